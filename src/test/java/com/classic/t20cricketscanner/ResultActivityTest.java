/*
 * Each test first completes a good scan on the scanner and builds ResultActivity from the exact
 * intent that scan started, so the result screen gets whatever the scanner put in it. The tests
 * then check the 3 s analysing phase and the mood that follows, with its background and typeface.
 * They also check the store link, and that "Scan again" finishes the screen and leaves the scanner
 * able to scan again.
 */
package com.classic.t20cricketscanner;

import static com.classic.t20cricketscanner.MoodScannerActivityTest.assertTapOpens;
import static com.classic.t20cricketscanner.MoodScannerActivityTest.idle;
import static com.classic.t20cricketscanner.MoodScannerActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {
    /**
     * Kept as a controller so the tests can move the scanner through pause, stop, restart and
     * resume around the result screen.
     */
    private ActivityController<MoodScannerActivity> scanner;
    private ResultActivity result;

    @Before
    public void setUp() {
        scanner = Robolectric.buildActivity(MoodScannerActivity.class).setup();
        scan();
    }

    /** A good scan on the scanner opens the screen that it asks for. */
    private void scan() {
        touch(scanner.get(), R.id.imgFinger, MotionEvent.ACTION_DOWN);
        idle(6000);
        Intent started = shadowOf(scanner.get()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), started.getComponent().getClassName());
        // Pausing and stopping the scanner matches it going behind the result screen that it
        // started.
        scanner.pause().stop();
        result = Robolectric.buildActivity(ResultActivity.class, started).setup().get();
    }

    private void assertShown(int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, result.findViewById(id).getVisibility());
        }
    }

    @Test
    public void analysesThenShowsOneMoodInTheTypewriterFont() {
        assertShown(View.VISIBLE, R.id.wrapAnalyze);
        assertShown(View.GONE, R.id.wrapMood, R.id.add2, R.id.moree);
        assertNotNull(result.findViewById(R.id.imgRotate).getAnimation());
        // After 3 s the analysing views are hidden, and the mood, banner and more button are
        // shown.
        idle(3000);
        assertShown(View.GONE, R.id.wrapAnalyze);
        assertShown(View.VISIBLE, R.id.wrapMood, R.id.add2, R.id.moree);

        TextView description = result.findViewById(R.id.txtDescription);
        Resources res = result.getResources();
        // The description's index in its array selects the mood drawable the background must come
        // from. For example, the third description requires the third mood entry, which ties the
        // text and the picture to one pick.
        int i = Arrays.asList(res.getStringArray(R.array.description)).indexOf(description.getText().toString());
        assertEquals(res.obtainTypedArray(R.array.mood).getResourceId(i, 0),
                shadowOf(result.findViewById(R.id.wrapMood).getBackground()).getCreatedFromResId());
        assertEquals("fonts/Typewriter.ttf", shadowOf(description.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void moreOpensTheStore() {
        idle(3000);
        assertTapOpens(result, R.id.moree, "market://search?q=pub:Sample_Studio");
    }

    @Test
    public void scanAgainReturnsToTheScannerReadyForANewScan() {
        idle(3000);
        ArrayList<View> again = new ArrayList<>();
        // The button is found by its visible text and clicked directly, since it is not looked up
        // by id.
        result.getWindow().getDecorView().findViewsWithText(again, "Scan again", View.FIND_VIEWS_WITH_TEXT);
        again.get(0).performClick();
        assertTrue(result.isFinishing());
        // Bringing the scanner back and running scan() again shows that a fresh 6 s hold opens the
        // result once more.
        scanner.restart().resume();
        scan();
    }
}
