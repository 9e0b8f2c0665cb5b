/*
 * Button whose three constructors all run init, which swaps in the Lato font from the app's assets
 * and, on Lollipop and later, adds slight letter spacing.
 */
package com.lannevo.meal.planner.fontStyle;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class   ButonFontStyle extends AppCompatButton {

    public ButonFontStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ButonFontStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ButonFontStyle(Context context) {
        super(context);
        init();
    }

    private void init() {
        // A new Typeface is loaded for each button, and createFromAsset throws a RuntimeException
        // if the asset is missing.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "font/lato_regular.ttf");
        setTypeface(tf);
        // setLetterSpacing exists only from API 21; 0.03 is in ems of the text size.
        if  (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLetterSpacing(0.03f);
        }
    }
}
