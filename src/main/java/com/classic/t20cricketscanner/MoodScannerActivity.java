/*
 * Runs a timed finger-press scan: a touch on the finger button starts an animation and queues four
 * runnables on one Handler, due at 1, 3, 5 and 6 seconds. Each of the first three adds a tick to
 * mCount if the button is still pressed at that moment. The fourth stops the animation and calls
 * AfterScan, which passes the scan only when all three ticks were counted. On a pass with a
 * network connection, an interstitial ad is loaded and the result screen opens once the ad closes
 * or fails; offline, the result screen opens at once. mCount is the state the runnables and
 * AfterScan share, and it is reset at the start of each scan and after each verdict.
 */
package com.classic.t20cricketscanner;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MoodScannerActivity extends Activity {

	ViewGroup mImage;
	private InterstitialAd interstitial;
	ConnectionDetector cd;
	Boolean isInternetPresent;
	ImageView laser;
	ImageButton mFinger;
	Vibrator mV;
	AdView adView;
	/**
	 * Pressed checks counted in the current scan, from 0 to 3; only the three check runnables
	 * raise it.
	 */
	int mCount;
	ImageView rate;
	ImageView more;
	/**
	 * Created on the activity's thread, so every queued runnable runs there and can touch views
	 * and mCount without locking.
	 */
	Handler mHandler = new Handler();
	Runnable first, second, third, fourth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		cd = new ConnectionDetector(getApplicationContext());
		//  AD
		LinearLayout layout = (LinearLayout) findViewById(R.id.add);
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		layout.addView(adView);

		//	Create an ad request. Check logcat output for the hashed device ID to get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.build();

		//		Start loading the ad in the background.
		adView.loadAd(adRequest);

		mFinger = (ImageButton) findViewById(R.id.imgFinger);
		mV = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		mImage = (ViewGroup) findViewById(R.id.laser);
		laser = (ImageView) findViewById(R.id.las);

		//	region Rate & More
		rate = (ImageView) findViewById(R.id.rating);
		more = (ImageView) findViewById(R.id.more);
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Rate the application on play store
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.classic.t20cricketscanner")));
			}
		});
		more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Show list of our applications

				Intent myIntent = new Intent(Intent.ACTION_VIEW);
				myIntent.setData(Uri.parse("market://search?q=pub:Sample_Studio"));
				startActivity(myIntent);
			}
		});
		//	endregion

		mFinger.setOnTouchListener(new View.OnTouchListener() {
									   @Override
									   public boolean onTouch(View v, MotionEvent event) {
										   // Only the initial press starts a scan. Returning false
										   // lets the button handle the touch itself, which keeps
										   // its pressed state current for the checks.
										   if (event.getAction() == MotionEvent.ACTION_DOWN) {
											   BeginScan();
										   }
										   return false;
									   }
								   }
		);
		// Example: a finger lifted at 4 s is counted by first (1 s) and second (3 s) but not by
		// third (5 s), so mCount ends at 2 and the scan fails.
		first = new Runnable() {
			@Override
			public void run() {
				if (mFinger.isPressed()) {
					mV.vibrate(100);
					mCount++;
				}
			}
		};
		second = new Runnable() {
			@Override
			public void run() {
				if (mFinger.isPressed()) {
					mV.vibrate(100);
					mCount++;
				}
			}
		};
		third = new Runnable() {
			@Override
			public void run() {
				if (mFinger.isPressed()) {
					mV.vibrate(100);
					mCount++;
				}
			}
		};
		// Runs last, at 6 s, after all three checks have run, so the verdict sees the final count.
		fourth = new Runnable() {
			@Override
			public void run() {
				StopScan();
				AfterScan();
			}
		};

	}

	@SuppressLint("NewApi")
	public void AfterScan() {

		// Connectivity only changes how the result screen is reached; the pass threshold is the
		// same in both branches.
		isInternetPresent = cd.isConnectingToInternet();

		if (isInternetPresent) {
			// Each check runs once per scan, so mCount is at most 3 and this test needs every
			// check to have passed.
			if (mCount > 2) {
				Toast.makeText(getApplicationContext(), "Successfully Scanned! Wait for few seconds..", 3000).show();

				//	Create a intrestitial AD object
				interstitial = new InterstitialAd(MoodScannerActivity.this);
				interstitial.setAdUnitId("ca-app-pub-0000000000000000/1111111111");

				AdRequest adRequest2 = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();
				//		Start loading the ad in the background.
				interstitial.loadAd(adRequest2);

				// Online, the result screen opens only when the interstitial is closed or fails, not
				// straight after the scan.
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						// The ad is shown as soon as it is ready; closing it fires onAdClosed,
						// which opens the result screen.
						displayInterstitial();
					}

					@Override
					public void onAdFailedToLoad(int errorCode) {
						startActivity(new Intent(getApplicationContext(), ResultActivity.class));
					}

					@Override
					public void onAdClosed() {
						startActivity(new Intent(getApplicationContext(), ResultActivity.class));
					}
				});
			} else
				Toast.makeText(getApplicationContext(), "Please place your finger at the right place", 3000).show();
		} else {
			if (mCount > 2) {
				Toast.makeText(getApplicationContext(), "Successfully Scanned!", 3000).show();
				startActivity(new Intent(getApplicationContext(), ResultActivity.class));
			} else
				Toast.makeText(getApplicationContext(), "Please place your finger at the right place", 3000).show();
		}
		// Reset after every verdict, pass or fail, so leftover ticks never carry into the next
		// scan.
		mCount = 0;
	}

	public void BeginScan() {
		// Clearing the animation and dropping pending runnables first means a second touch
		// mid-scan restarts the timeline instead of letting two schedules add to one count.
		StopScan();
		laser.setVisibility(View.VISIBLE);
		mHandler.removeCallbacks(first);
		mHandler.removeCallbacks(second);
		mHandler.removeCallbacks(third);
		mHandler.removeCallbacks(fourth);
		mCount = 0;
		mImage.setVisibility(View.VISIBLE);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.updown);
		mImage.startAnimation(animation);

		// Timeline: checks at 1, 3 and 5 s, verdict at 6 s; all delays count from this touch.
		mHandler.postDelayed(first, 1000);
		mHandler.postDelayed(second, 3000);
		mHandler.postDelayed(third, 5000);
		mHandler.postDelayed(fourth, 6000);
	}

	/**
	 * Hides only the animated group; laser keeps the visibility BeginScan gave it.
	 */
	public void StopScan() {
		mImage.clearAnimation();
		mImage.setVisibility(View.GONE);
	}

	/**
	 * Returns true as soon as any network the system lists is CONNECTED. It returns false when the
	 * service or its list is null, or when no entry is connected.
	 */
	public class ConnectionDetector {

		private Context _context;

		public ConnectionDetector(Context context) {
			this._context = context;
		}

		public boolean isConnectingToInternet() {
			ConnectivityManager connectivity = (ConnectivityManager) _context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo[] info = connectivity.getAllNetworkInfo();
				if (info != null)
					for (int i = 0; i < info.length; i++)
						if (info[i].getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}

			}
			return false;
		}
	}

	/**
	 * Shows the ad only if it has finished loading; otherwise nothing is shown and no result
	 * screen is opened from here.
	 */
	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

}
