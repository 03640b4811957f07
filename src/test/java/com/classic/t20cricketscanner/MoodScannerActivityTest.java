/*
 * Drives the scanner screen under Robolectric by sending touch events through the window's decor
 * view and moving the main looper's clock, then checks views, vibration, toasts and the next
 * started activity. Holding the finger image for 6 s is a good scan, with vibration checks at 1, 3
 * and 5 s. Online, the scan goes through the interstitial before the result opens; offline, it
 * goes straight to the result. Each test gets a freshly built activity. The static helpers touch,
 * idle and assertTapOpens are shared with ResultActivityTest.
 */
package com.classic.t20cricketscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoodScannerActivityTest {
    private MoodScannerActivity activity;
    /**
     * The laser view; while it is visible a scan is still running, and it goes GONE when the 6 s
     * timeline ends.
     */
    private View sweep;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MoodScannerActivity.class).setup().get();
        sweep = activity.findViewById(R.id.laser);
    }

    /** A touch at the middle of the view, sent to the window as the screen sends it. */
    static void touch(Activity activity, int id, int action) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        // Window coordinates are used because the decor view routes the event down the hierarchy
        // by position, so the touch listener on the view gets it as it would from the screen. For
        // example, a view at (100, 200) that is 80 by 40 is touched at (140, 220).
        view.getLocationInWindow(at);
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
    }

    static void idle(int millis) {
        // The paused main looper runs only the tasks due within the added time, so idle(0) runs
        // just what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void assertResultOpened() {
        // Takes the intent off the shadow's queue of started activities, so a later call sees only
        // later starts.
        assertEquals(ResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The activity is a parameter so ResultActivityTest can reuse this helper. A down then an up
     * on the same spot make a tap, and idle(0) runs any click work posted to the looper before the
     * started intent is read.
     */
    static void assertTapOpens(Activity activity, int id, String uri) {
        touch(activity, id, MotionEvent.ACTION_DOWN);
        touch(activity, id, MotionEvent.ACTION_UP);
        idle(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(uri, next.getDataString());
    }

    @Test
    public void launcherOpensTheScannerWithItsBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launcher intent decides which activity is built, so this fails if the
        // launcher entry names a different screen.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity launched = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        assertTrue(((ViewGroup) launched.findViewById(R.id.add)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void holdingThroughTheChecksOnlineShowsTheAdThenTheResult() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.las).getVisibility());
        assertEquals(View.VISIBLE, sweep.getVisibility());
        assertNotNull(sweep.getAnimation());
        // Waits of 1, 2 and 2 s land at 1, 3 and 5 s after the press, and each must start a new
        // 100 ms vibration.
        for (int wait : new int[] {1000, 2000, 2000}) {
            idle(wait);
            assertTrue(shadowOf(vibrator).isVibrating());
            assertEquals(100, shadowOf(vibrator).getMilliseconds());
            vibrator.cancel(); // so that the next check must vibrate anew
        }
        // At 6 s the laser hides and the ad is asked for. With Robolectric's connected default
        // network, the ad loads, closes as soon as it is shown, and then the result opens.
        idle(1000);
        assertEquals(View.GONE, sweep.getVisibility());
        assertEquals("Successfully Scanned! Wait for few seconds..", ShadowToast.getTextOfLatestToast());
        assertResultOpened();
    }

    @Test
    public void holdingThroughTheChecksOfflineOpensTheResultAtOnce() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network marked down the ad is skipped, and the shorter toast tells this path
        // from the online one.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(6000);
        assertEquals("Successfully Scanned!", ShadowToast.getTextOfLatestToast());
        assertResultOpened();
    }

    @Test
    public void anAdThatFailsToLoadStillOpensTheResult() {
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(5999);
        // Idling to 5999 ms and then running single tasks stops right after the task that hides
        // the laser, before the ad's posted load has run.
        while (sweep.getVisibility() == View.VISIBLE) { // up to the end of the scan, which asks for the ad
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Removing the active network makes that pending load report a failure, and the result
        // must still open.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        idle(0);
        assertResultOpened();
    }

    private void scan(int holdMillis) {
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(holdMillis);
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_UP);
        // Waits out the rest of the 6 s from the press, so the toast checked is the one the failed
        // scan shows.
        idle(6000 - holdMillis);
        assertEquals("Please place your finger at the right place", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void liftingEarlyFailsAndEachNewTouchCountsFromZero() {
        scan(4000); // counted at 1 s and 3 s
        scan(2000); // a third count if the first scan's two were kept
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(4000); // counted at 1 s and 3 s, then touched anew before this scan ends
        scan(2000);
        // After all four short holds no result has opened, so no count survives a lift or a new
        // touch.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void touchingAgainRestartsTheTimeline() {
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(2000);
        touch(activity, R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(4500); // past the first touch's end at 6 s
        assertEquals(View.VISIBLE, sweep.getVisibility());
        assertNull(ShadowToast.getLatestToast());
        // 1.5 s more reaches 6 s after the second touch, which is when the restarted timeline
        // ends.
        idle(1500);
        assertResultOpened();
    }

    @Test
    public void rateAndMoreOpenTheStore() {
        // Rate opens this app's store page by package name, and more opens a search for the
        // publisher.
        assertTapOpens(activity, R.id.rating, "market://details?id=com.classic.t20cricketscanner");
        assertTapOpens(activity, R.id.more, "market://search?q=pub:Sample_Studio");
    }
}
