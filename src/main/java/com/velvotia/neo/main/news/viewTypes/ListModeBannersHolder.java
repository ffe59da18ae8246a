/*
 * Holds the views of one banner row, found once by id when the holder is created and then read
 * through getters by ListModeBannerItem during binding.
 */
package com.velvotia.neo.main.news.viewTypes;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

public class ListModeBannersHolder extends RecyclerView.ViewHolder {


        /**
         * Every lookup happens here, so the row layout must contain the shimmer, clRowContainer
         * and imgBannerThumb ids or the matching getter returns null.
         */
        public ListModeBannersHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            shimmerFrameLayout = itemView.findViewById(R.id.shimmer);
            clContainer = itemView.findViewById(R.id.clRowContainer);
            imgBannersThumb = itemView.findViewById(R.id.imgBannerThumb);

            // Runs after the lookups and gets the whole item view, not the individual children.
            TextUtil.setFonts(itemView);

        }

        public Context getContext() {
            return context;
        }

        private Context context;


        public ConstraintLayout getClContainer() {
            return clContainer;
        }

        private ConstraintLayout clContainer;

        public MonoNetworkImageView getImgBannersThumb() {
            return imgBannersThumb;
        }

        private MonoNetworkImageView imgBannersThumb;


    public ShimmerFrameLayout getShimmerFrameLayout() {
        return shimmerFrameLayout;
    }

    private ShimmerFrameLayout shimmerFrameLayout;


}
