/*
 * A text view that sets its typeface from a font file in the app's assets, named either by the
 * fontName layout attribute or by a call to setTypeface(String).
 */
package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import ir.valnetix.monowidgets.R;

public class MonoTextView extends AppCompatTextView {
    /**
     * The code-only constructor reads no attributes, so the view keeps its default typeface until
     * setTypeface(String) is called.
     */
    public MonoTextView(Context context) {
        super(context);
    }

    public MonoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    public MonoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFont(attrs);
    }

    private void initFont(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributeArray = getContext().obtainStyledAttributes(attrs, R.styleable.MonoTextView, 0, 0);
            try {
                String fontName = attributeArray.getString(R.styleable.MonoTextView_fontName);

                // If the name does not match an asset, createFromAsset throws; the inner catch
                // prints the error and keeps the default typeface, so inflation still succeeds.
                try {
                    Typeface face = Typeface.createFromAsset(getContext()
                            .getAssets(), fontName);
                    setTypeface(face);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                attributeArray.recycle();
            }
        }
    }

    /**
     * Unlike the attribute path, this overload catches nothing, so a font name with no matching
     * asset throws to the caller.
     */
    public void setTypeface(String fontName) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), fontName));
    }
}
