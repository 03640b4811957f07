/*
 * Shows a random mood result. One index from 0 to 6 picks both the description text and the
 * background drawable, so both arrays need at least seven entries in matching order. An analysing
 * panel with a rotating image shows first. After 3 s a runnable swaps it for the mood panel, the
 * banner and the more button. The Again handler finishes the activity.
 */
package com.classic.t20cricketscanner;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class ResultActivity extends Activity {
    TextView txtTitle, txtDescription;
    ImageView mImgRotate;
    AdView adViewsec;
    ViewGroup wrapAnalyze, wrapMood;
    Runnable first;
    LinearLayout add2;
    ImageView more;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.result);

        txtTitle = (TextView) findViewById(R.id.txtMood);
        txtDescription = (TextView) findViewById(R.id.txtDescription);

        Random random = new Random();

        // nextInt(7) gives 0 to 6; for example, 4 selects description[4] and the fifth drawable of
        // the mood array.
        int intMood = random.nextInt(7);

        String[] description = getResources().getStringArray(R.array.description);

        txtDescription.setText(description[intMood]);

        wrapAnalyze = (ViewGroup) findViewById(R.id.wrapAnalyze);
        wrapMood = (ViewGroup) findViewById(R.id.wrapMood);


        // Get ids of drawables in this array
        TypedArray imgs = getResources().obtainTypedArray(R.array.mood);
        // getResourceId returns 0 when the entry isn't a resource. The TypedArray is recycled
        // right after and must not be read again.
        wrapMood.setBackgroundResource(imgs.getResourceId(intMood, 0));
        imgs.recycle();

        // 	Start rotating image
        mImgRotate = (ImageView) findViewById(R.id.imgRotate);

        //Instantiate an Animation object
        Animation a = AnimationUtils.loadAnimation(this, R.anim.rotate);
        mImgRotate.startAnimation(a);

        add2 = (LinearLayout) findViewById(R.id.add2);
        // The banner is built in code and added to add2, which the delayed runnable makes visible
        // together with the result.
        adViewsec = new AdView(this);
        adViewsec.setAdSize(AdSize.BANNER);
        adViewsec.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        add2.addView(adViewsec);

        //	Create an ad request. Check logcat output for the hashed device ID to get test ads on a physical device.
        AdRequest adRequestsec = new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build();

        //		Start loading the ad in the background.
        adViewsec.loadAd(adRequestsec);

        //	region more
        more = (ImageView) findViewById(R.id.moree);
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

        // Show the result after 3 seconds
        first = new Runnable() {
            @Override
            public void run() {
                wrapAnalyze.setVisibility(View.GONE);
                wrapMood.setVisibility(View.VISIBLE);
                add2.setVisibility(View.VISIBLE);
                more.setVisibility(View.VISIBLE);
            }
        };
        // A Handler made here uses the main thread's looper, so the runnable may change views;
        // nothing removes it, so it runs 3 s later whatever happens in between.
        new Handler().postDelayed(first, 3000);
    }

    /**
     * Takes the View parameter that an XML onClick handler needs; finishing returns to the
     * activity below in the back stack.
     */
    public void btnAgain_Click(View v) {
        finish();
    }
}
