/*
 * A TextView that draws its text in the Typewriter font from the app's assets. Both constructors,
 * the one called from code and the one used for XML inflation with attributes, load and set the
 * same typeface. The setTypeface override only passes the value on to TextView.
 */
package com.classic.t20cricketscanner;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TypewriterTextView extends TextView {
    Context context;
    String TAG = this.getClass().getName();
    String ttfName;


    public TypewriterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ttfName = "fonts/Typewriter.ttf";
        // The asset is loaded again for each new view; if the file is missing, createFromAsset
        // throws and the view is not created.
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), ttfName));
    }


    public TypewriterTextView(Context context) {
        super(context);
        this.context = context;
        ttfName = "fonts/Typewriter.ttf";
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), ttfName));
    }


    @Override
    public void setTypeface(Typeface typeface) {
        super.setTypeface(typeface);
    }
}
