/*
 * Shows images full screen in a swipeable pager with zoomable PhotoView pages, a dot indicator and
 * optional captions. onCreateView takes the "images" and "captions" lists and the "imagePosition"
 * start page from the arguments, sets up ScreenSlidePagerAdapter and links the CircleIndicator to
 * the pager. Each page is inflated on demand, loads its image with Glide and hides its spinner
 * once the load ends either way. getCurrentImage lets other code read the URL on screen.
 */
package com.velvotia.neo.main.media.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.view.CustomViewPager;
import com.velvotia.neo.main.media.ShowMediaActivity;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import uk.co.senab.photoview.PhotoView;

public class ImageViewerFragment extends Fragment {
    private ArrayList<String> images;
    private ArrayList<String> captions;
    private CustomViewPager pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_viewer, container, false);

        pager = view.findViewById(R.id.pager);
        if (getArguments() != null) {
            images = getArguments().getStringArrayList("images");
            captions = getArguments().getStringArrayList("captions");
        }
        // GalleryFragment passes no captions, so pages opened from the grid show none.
        ScreenSlidePagerAdapter pagerAdapter = new ScreenSlidePagerAdapter(images, captions);
        pager.setAdapter(pagerAdapter);
        // Bundle.getInt yields 0 when the key is absent, so the pager then starts on the first
        // image.
        pager.setCurrentItem(getArguments().getInt("imagePosition"));

        CircleIndicator indicator = (CircleIndicator) view.findViewById(R.id.indicator);
        indicator.setViewPager(pager);

        TextUtil.setFonts(view);
        return view;
    }

    /**
     * Returns the URL of the page now on screen; any exception in the lookup, such as before the
     * view exists, yields an empty string.
     */
    public String getCurrentImage() {
        try {
            return images.get(pager.getCurrentItem());
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() != null) {
            if (getActivity() instanceof ShowMediaActivity) {
                ((ShowMediaActivity) getActivity()).setToolbar();
            }
        }
    }

    /**
     * One page per image URL; the page's own layout object is the key that instantiateItem returns
     * and isViewFromObject compares by identity.
     */
    private class ScreenSlidePagerAdapter extends PagerAdapter {
        ArrayList<String> mImages;
        ArrayList<String> mCaptions;

        ScreenSlidePagerAdapter(ArrayList<String> images, ArrayList<String> captions) {
            mImages = images;
            mCaptions = captions;
        }

        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.image_single, container, false);

            PhotoView imgDisplay = layout.findViewById(R.id.imgExpanded);
            TextView txtCaption = layout.findViewById(R.id.txtCaption);
            // Reads the fragment's caption list; a caption is set only when the list exists, has
            // an entry for this position and that entry is non-empty, so otherwise the text view
            // stays as inflated.
            boolean isCaptions = (captions != null);
            if (isCaptions)
                if (captions.size() > position)
                    if (!captions.get(position).isEmpty())
                        txtCaption.setText(captions.get(position));
            final ProgressBar pbViewPagerItem = layout.findViewById(R.id.pbViewPagerItem);
            if (getContext() != null) {
                RequestOptions options = new RequestOptions()
                        .error(R.drawable.ic_error_placeholder);
                Glide.with(getContext()).load(mImages.get(position))
                        .apply(options).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        pbViewPagerItem.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbViewPagerItem.setVisibility(View.GONE);
                        return false;
                    }
                }).into(imgDisplay);
            }
            // The page must be added to the container here; destroyItem removes the same view when
            // the pager drops it.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
