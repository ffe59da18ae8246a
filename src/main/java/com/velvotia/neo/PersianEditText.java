/*
 * EditText that always draws its text with the farsi_digit.ttf asset font. Both setTypeface
 * overrides ignore the typeface they are given and load the asset instead. The two-argument form
 * still passes its style through. The constructors that take attributes apply the font at once,
 * while the context-only one leaves it until the next setTypeface call.
 */
package com.velvotia.neo;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A editText that will automatically apply farsi-digit typeface style
 */
public class PersianEditText extends AppCompatEditText {
    public PersianEditText(Context context) {
        super(context);
    }

    public PersianEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PersianEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * A method to set farsi-digit typeface to this EditText
     */
    private void init() {
        // Each call builds a new Typeface from the assets; no instance is cached.
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "farsi_digit.ttf");
        setTypeface(tf);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "farsi_digit.ttf");
        super.setTypeface(typeface, style);
    }

    @Override
    public void setTypeface(Typeface tf) {
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "farsi_digit.ttf");
        super.setTypeface(typeface);
    }
}
