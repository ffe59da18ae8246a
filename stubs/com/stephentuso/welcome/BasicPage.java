// Stand-in for com.stephentuso.welcome.BasicPage (welcome library): a page with an image, a title
// and a text.
package com.stephentuso.welcome;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class BasicPage extends WelcomePage<BasicPage> {
    private final int drawableRes;
    private final String title;
    private final String description;
    private String headerTypefacePath;
    private String descriptionTypefacePath;
    private int headerColor = Color.WHITE;
    private int descriptionColor = Color.WHITE;

    public BasicPage(int drawableRes, String title, String description) {
        this.drawableRes = drawableRes;
        this.title = title;
        this.description = description;
    }

    /**
     * Path of the title's font in the app's assets.
     */
    public BasicPage headerTypeface(String typefacePath) {
        headerTypefacePath = typefacePath;
        return this;
    }

    /**
     * Path of the text's font in the app's assets.
     */
    public BasicPage descriptionTypeface(String typefacePath) {
        descriptionTypefacePath = typefacePath;
        return this;
    }

    public BasicPage headerColor(int color) {
        headerColor = color;
        return this;
    }

    public BasicPage descriptionColor(int color) {
        descriptionColor = color;
        return this;
    }

    @Override
    protected Fragment fragment() {
        Bundle args = new Bundle();
        args.putInt(PageFragment.DRAWABLE, drawableRes);
        args.putString(PageFragment.TITLE, title);
        args.putString(PageFragment.DESCRIPTION, description);
        args.putString(PageFragment.HEADER_TYPEFACE, headerTypefacePath);
        args.putString(PageFragment.DESCRIPTION_TYPEFACE, descriptionTypefacePath);
        args.putInt(PageFragment.HEADER_COLOR, headerColor);
        args.putInt(PageFragment.DESCRIPTION_COLOR, descriptionColor);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The page's view, built in code: the image above the title above the text, centred.
     */
    public static class PageFragment extends Fragment {
        static final String DRAWABLE = "drawable";
        static final String TITLE = "title";
        static final String DESCRIPTION = "description";
        static final String HEADER_TYPEFACE = "header_typeface";
        static final String DESCRIPTION_TYPEFACE = "description_typeface";
        static final String HEADER_COLOR = "header_color";
        static final String DESCRIPTION_COLOR = "description_color";

        /**
         * Unlike the library's basic page, this fragment does not implement
         * WelcomePage.OnChangeListener, so its image and texts get no parallax while the pager
         * scrolls.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle args = requireArguments();
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());

            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding * 2);

            ImageView image = new ImageView(getContext());
            image.setImageResource(args.getInt(DRAWABLE));
            image.setAdjustViewBounds(true);
            layout.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0, 1f));

            layout.addView(text(args.getString(TITLE), 22, args.getInt(HEADER_COLOR), args.getString(HEADER_TYPEFACE), padding));
            layout.addView(text(args.getString(DESCRIPTION), 16, args.getInt(DESCRIPTION_COLOR), args.getString(DESCRIPTION_TYPEFACE), padding / 2));
            return layout;
        }

        private TextView text(String value, int sizeSp, int color, String typefacePath, int topPadding) {
            TextView view = new TextView(getContext());
            view.setText(value);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            view.setPadding(0, topPadding, 0, 0);
            Typeface typeface = WelcomeUtils.loadTypeface(getContext(), typefacePath);
            if (typeface != null)
                view.setTypeface(typeface);
            return view;
        }
    }
}
