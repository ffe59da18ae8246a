/*
 * Shows a grid of media tiles built from the "images" and "videos" URL lists in the fragment
 * arguments, and opens a full-screen viewer for a tapped tile. fillGallery turns the lists into
 * GalleryItem entries, all images first and then all videos, and GalleryAdapter draws them. The
 * click handler uses that same order to map a grid position back to an image or video index, so
 * the two must change together.
 */
package com.velvotia.neo.main.media.gallery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.media.ShowMediaActivity;
import com.velvotia.neo.main.media.gallery.adapter.GalleryAdapter;
import com.velvotia.neo.main.media.gallery.model.GalleryItem;
import com.velvotia.neo.main.media.image.ImageViewerFragment;
import com.velvotia.neo.main.media.video.exo.VideoPlayerFragment;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {
    /**
     * Tile models in grid order; the adapter holds this list itself, so it is filled before
     * setAdapter.
     */
    private ArrayList<GalleryItem> gItems;
    private ArrayList<String> images;
    private ArrayList<String> videos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grid_view, container, false);
        gItems = new ArrayList<>();
        if (getArguments() != null) {
            images = getArguments().getStringArrayList("images");
            videos = getArguments().getStringArrayList("videos");
        }

        fillGallery();
        GridView gridView = (GridView) view.findViewById(R.id.gridview);
        gridView.setAdapter(new GalleryAdapter(this.getContext(), gItems));
        gridView.setOnItemClickListener((parent, v, position, id) -> {
            Bundle bundle = new Bundle();
            Fragment fragment = null;
            // Image positions equal image indices; the viewer gets the whole list and the start
            // position so it can page through all images.
            if (position < images.size()) {
                fragment = new ImageViewerFragment();
                bundle.putString("imageUrl", images.get(position));
                bundle.putStringArrayList("images", images);
                bundle.putInt("imagePosition", position);
                fragment.setArguments(bundle);
            } else if (videos != null) {
                // video items are listed after all image items
                int videoPosition = position - images.size();
                // With 3 images and 2 videos, for example, position 4 gives videoPosition 4 - 3 =
                // 1, the second video.
                if (videos.size() > 0) {
                    fragment = new VideoPlayerFragment();
                    bundle.putString("downloadUrl", videos.get(videoPosition));
                    fragment.setArguments(bundle);
                }
            }
            // The viewer replaces the grid in fragment_container and joins the back stack, so Back
            // returns to the grid.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction()
                        .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                        .replace(R.id.fragment_container, fragment, "IMAGE_VIEWER")
                        .addToBackStack("full-screen")
                        .commit();
            }
        });

        TextUtil.setFonts(view);
        return view;
    }

    /**
     * Each video tile takes the first image URL as its thumbnail and keeps its own address in the
     * url field.
     */
    private void fillGallery() {
        for (int i = 0; i < images.size(); i++) {
            GalleryItem item = new GalleryItem();
            item.setImageUrl(images.get(i));
            item.setType("image");
            gItems.add(item);
        }

        if (videos != null) {
            for (int i = 0; i < videos.size(); i++) {
                GalleryItem item = new GalleryItem();
                item.setUrl(videos.get(i));
                item.setImageUrl(images.get(0));
                item.setType("video");
                gItems.add(item);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only a ShowMediaActivity host is asked to set its toolbar.
        if (getActivity() != null) {
            if (getActivity() instanceof ShowMediaActivity) {
                ((ShowMediaActivity) getActivity()).setToolbar();
            }
        }
    }
}
