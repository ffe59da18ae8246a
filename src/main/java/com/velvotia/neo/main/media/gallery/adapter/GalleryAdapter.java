/*
 * Feeds GalleryFragment's grid with one square tile per GalleryItem, the image loaded through
 * Glide and a play icon marking non-image items. Views are recycled through a Holder stored as the
 * tile's tag, so the child lookups run once per inflated tile.
 */
package com.velvotia.neo.main.media.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.media.gallery.model.GalleryItem;

import ir.valnetix.monowidgets.widget.MonoSquareNetworkImageView;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
    private ArrayList<GalleryItem> galleryItems;
    private Context mContext;

    /**
     * Keeps the given list reference, so count and contents follow that list.
     */
    public GalleryAdapter(Context c, ArrayList<GalleryItem> urls) {
        mContext = c;
        galleryItems = urls;
    }

    @Override
    public int getCount() {
        return galleryItems.size();
    }

    /**
     * No item object or id is exposed; callers work from the position alone, as GalleryFragment's
     * click handler does.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * A new view is inflated only when there is none to recycle; either way the tile gets the image
     * and play icon of this position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            holder = new Holder();

            if (mInflater != null) {
                convertView = mInflater.inflate(
                        R.layout.grid_item, parent, false);
                holder.pbGridItem = (ProgressBar) convertView.findViewById(R.id.pbGridItem);
                holder.siv = (MonoSquareNetworkImageView) convertView.findViewById(R.id.item_image);
                holder.imgPlayGallery = (ImageView) convertView.findViewById(R.id.imgPlayGallery);
                convertView.setTag(holder);
            }
        } else {
            holder = (Holder) convertView.getTag();
        }

        if (convertView != null) {
            //Glide
            RequestOptions options = new RequestOptions()
                    .error(R.drawable.ic_error_placeholder);
            // A failed load leaves the error placeholder in the tile.
            Glide.with(mContext).load(galleryItems.get(position).getImageUrl())
                    .apply(options).into(holder.siv);

            // matches needs the whole type to equal "image", so only image items hide the play
            // icon; "video" and any other type shows it.
            holder.imgPlayGallery.setVisibility(galleryItems.get(position).getType().matches("image") ? View.GONE : View.VISIBLE);
        }

        if (convertView != null) {
            TextUtil.setFonts(convertView);
        }
        return convertView;
    }

    /**
     * Caches a tile's child views; it is attached with setTag and read back when the tile is
     * reused.
     */
    public class Holder {
        ProgressBar pbGridItem;
        MonoSquareNetworkImageView siv;
        ImageView imgPlayGallery;
    }
}
