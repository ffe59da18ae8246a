package ir.valnetix.monowidgets.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a Material Icons glyph: its text is the icon's ligature name ("play_arrow", "close"),
 * drawn with the MaterialIcons-Regular.ttf asset. The icon font is kept whatever typeface is set
 * later, so helpers that give a whole view tree the text font leave the icons intact.
 */
public class MaterialIconTextView extends AppCompatTextView {

    /**
     * Loaded once and shared by every instance. The asset is read through the first view's
     * context.
     */
    private static Typeface iconFont;

    public MaterialIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The argument is ignored by the overrides below, which always apply the icon font.
        setTypeface(getIconFont());
    }

    private Typeface getIconFont() {
        if (iconFont == null) {
            iconFont = Typeface.createFromAsset(getContext().getAssets(), "MaterialIcons-Regular.ttf");
        }
        return iconFont;
    }

    public void setIcon(String ligature) {
        setText(ligature);
    }

    @Override
    public void setTypeface(Typeface tf) {
        // tf is dropped, so no caller can replace the icon font.
        super.setTypeface(getIconFont());
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        // The requested style is dropped as well, so bold or italic is never applied to the
        // glyphs.
        super.setTypeface(getIconFont(), Typeface.NORMAL);
    }
}
