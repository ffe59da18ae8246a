/*
 * Describes one banner row for the ghostadapter list. The annotation ties it to the row_banners
 * layout and ListModeBannersHolder, and bind() fills a holder with this banner's image and click
 * handling. The banner and the click action are fixed at construction, while the holder reference
 * is replaced on each bind.
 */
package com.velvotia.neo.main.news.viewTypes;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.homeModel.Banner;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(layout = R.layout.row_banners, holder = ListModeBannersHolder.class)
public class ListModeBannerItem {
    private ListModeBannersHolder holder;

    public Banner getBannerItem() {
        return bannerItem;
    }

    private Banner bannerItem;

    private Action1<Banner> click;

    private int screenWidth;

    public ListModeBannerItem(Action1<Banner> click, Banner bannerItem, int screenWidth) {
        this.bannerItem = bannerItem;
        this.click = click;
        this.screenWidth = screenWidth;
    }

    @Binder
    public void bind(ListModeBannersHolder holder) {
        this.holder = holder;
        if (screenWidth > 0) {
            // 16:9 aspect ratio for the banner image
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.getImgBannersThumb().getLayoutParams();
            // Integer division truncates before the multiply: a width of 1080 gives 1080 / 16 =
            // 67, then 67 * 9 = 603 instead of 607.
            params.height = (screenWidth / 16) * 9;
        }

        holder.getShimmerFrameLayout().setClickable(true);
        // The click action receives this item's banner, not a value read from the view.
        holder.getShimmerFrameLayout().setOnClickListener(view -> ListModeBannerItem.this.click.call(getBannerItem()));

        setThumbs(ResourcesCompat.getColor(holder.getContext().getResources(), android.R.color.transparent, null));
    }


    private void setThumbs(int defaultBackGroundColor) {
        // Without an image URL the view shows the bright color as both background and image.
        // Otherwise the previous image is cleared to transparent before Glide starts, so a reused
        // holder does not show another banner while loading.
        if (getBannerItem().getImage() == null) {
            holder.getImgBannersThumb().setBackgroundColor(ResourcesCompat.getColor(holder.getContext().getResources(), R.color.bright, null));
            holder.getImgBannersThumb().setImageResource(R.color.bright);
            holder.getImgBannersThumb().setImageUrl("http://news-portal.example");
        } else {
            holder.getImgBannersThumb().setBackgroundColor(defaultBackGroundColor);
            holder.getImgBannersThumb().setImageResource(android.R.color.transparent);
            Glide.with(holder.getContext())
                    .load(getBannerItem().getImage())
                    .into(holder.getImgBannersThumb());
        }
    }
}
