/*
 * A network image view that forces its measured height to follow its width, so it always lays out
 * as a square.
 */
package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MonoSquareNetworkImageView extends MonoNetworkImageView {
    public MonoSquareNetworkImageView(Context context) {
        super(context);
    }

    public MonoSquareNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonoSquareNetworkImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as both specs makes the parent's height constraint ignored; an
        // exact 300px width therefore measures as 300x300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
