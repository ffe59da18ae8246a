/*
 * Drives a ViewPager slider of news pages, inflating one shimmer layout per item in
 * instantiateItem and removing it in destroyItem. The adapter owns a private copy of the items,
 * filled by the constructor and replaced through setNewsItems. Pages whose item has id 0 are drawn
 * as a shimmering placeholder, and all others as a titled, timed cover image with an optional
 * premium star. Clicking a page opens SingleNewsActivity with the clicked id plus the ids of every
 * slide. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds all pages.
 */
package com.velvotia.neo.main.news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import ir.valnetix.monowidgets.widget.MonoNetworkImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SliderViewPagerAdapter extends PagerAdapter {
    private List<News> newsItems;
    private rx.functions.Action1<News> act;

    public SliderViewPagerAdapter(List<News> newsItems, rx.functions.Action1<News> act) {
        // Copying the items keeps later changes to the caller's list from affecting the pager. A
        // null list becomes a single default News, so the count is 1 rather than 0.
        this.newsItems = new ArrayList<>();
        if (newsItems != null)
            this.newsItems.addAll(newsItems);
        else
            this.newsItems.add(new News());
        this.act = act;
    }

    /**
     * Builds the id list in slide order. It runs at click time, so it reflects the current items.
     */
    private ArrayList<Integer> getIDs() {
        ArrayList<Integer> IDs = new ArrayList<>();
        for (int i = 0; i < newsItems.size(); i++) {
            IDs.add(newsItems.get(i).getId());
        }

        return IDs;
    }

    /**
     * Clears and refills the same list object and applies the same null rule as the constructor,
     * so a null argument leaves one default item.
     */
    public void setNewsItems(ArrayList<News> newsItems) {
        this.newsItems.clear();
        if (newsItems != null)
            this.newsItems.addAll(newsItems);
        else
            this.newsItems.add(new News());

        // Paired with POSITION_NONE, this makes the pager destroy and recreate every page, not
        // just the changed ones.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes it possible to reload the PagerAdapter
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Fonts are applied to the container here and again after addView, so the second pass also
        // covers the page added below.
        TextUtil.setFonts(container);

        Context context = container.getContext();
        ShimmerFrameLayout layout = (ShimmerFrameLayout) View.inflate(context, R.layout.fragment_featured_news_slide, null);
        FrameLayout lockFrame = layout.findViewById(R.id.lock_frame);
        View titleGradient = layout.findViewById(R.id.rlTitleGradient);
        ImageView ivPremiumStar = layout.findViewById(R.id.premium_star_right);
        View contentLayout = layout.findViewById(R.id.foreground);
        MonoNetworkImageView imageView = layout.findViewById(R.id.imgCover);
        TextView tvTitle = layout.findViewById(R.id.tvNewsTitle);
        TextView tvTimeAgo = layout.findViewById(R.id.tvNewsTimeAgo);

        News item = newsItems.get(position);

        // The lock frame is always hidden, whatever the item.
        setupLock(lockFrame, item);

        // An id of 0 marks a placeholder. Its text is blanked and its background painted bright so
        // that the text areas show as shimmer bars, and the image stays invisible but keeps its
        // space.
        if (item.getId() == 0) {
            //return loading layout
            layout.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            layout.setDuration(800);
            layout.setAngle(ShimmerFrameLayout.MaskAngle.CW_180);
            layout.setRepeatDelay(500);
            layout.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);
            layout.setBaseAlpha(.5f);
            layout.startShimmerAnimation();

            contentLayout.setVisibility(View.GONE);
            tvTimeAgo.setText("");
            tvTitle.setText("");
            tvTimeAgo.setBackgroundColor(ContextCompat.getColor(context, R.color.bright));
            tvTitle.setBackgroundColor(ContextCompat.getColor(context, R.color.bright));
            titleGradient.setBackgroundColor(Color.TRANSPARENT);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            //return news layout
            contentLayout.setVisibility(View.VISIBLE);
            // The relative time string depends on the post date and on the "timeType" string
            // preference read from the context.
            tvTimeAgo.setText(AppUtils.getRelativeTime(item.getPostDate(), true, GeneralConstants.getStringPreference(context, "timeType")));
            // The title is wrapped in a bold tag and parsed as HTML, so HTML markup inside the
            // title is also interpreted. The Persian locale only affects how the format call
            // handles the text.
            tvTitle.setText(Html.fromHtml(String.format(new Locale("fa"), "<b>%s</b>", item.getTitle())));
            tvTimeAgo.setBackgroundColor(Color.TRANSPARENT);
            tvTitle.setBackgroundColor(Color.TRANSPARENT);
            titleGradient.setBackgroundResource(R.drawable.slider_title_grad_bg);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageUrl(item.getThumb());

            Animation sliderAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_scale_translate_animation);

            // The scale and translate animation runs only on Lollipop and above, where the cover
            // is still shown but stays still.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
                imageView.startAnimation(sliderAnimation);

            setupStar(ivPremiumStar, item);
        }

        // The listener is attached to placeholder pages too. It looks up the item again by the
        // captured position at click time instead of using the item variable.
        contentLayout.setOnClickListener(view -> {
            Intent singleNewsIntent = new Intent(view.getContext(), SingleNewsActivity.class);
            singleNewsIntent.putExtra("postID", newsItems.get(position).getId());
            singleNewsIntent.putIntegerArrayListExtra("IDs", getIDs());
            view.getContext().startActivity(singleNewsIntent);
        });

        container.addView(layout);

        TextUtil.setFonts(container);
        return layout;
    }

    /**
     * With the seven-morning style, the star is always hidden. If the permission is null,
     * visibility is left as the layout set it. An inaccessible item hides it. An accessible item
     * shows it only for the members value, compared exactly, or the special-members value,
     * compared ignoring case.
     */
    private void setupStar(ImageView ivStar, News news) {
        String permission = news.getPermission();

        if (AppUtils.isSevenMorningStyle()) {
            ivStar.setVisibility(View.GONE);
        } else {
            if (permission != null) {
                if (!news.isAccessible()) {
                    ivStar.setVisibility(View.GONE);
                } else {
                    if (permission.equals(News.Permission.MEMBERS.getValue()) || permission.equalsIgnoreCase(News.Permission.SPECIAL_MEMBERS.getValue())) {
                        ivStar.setVisibility(View.VISIBLE);
                    } else {
                        ivStar.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setupLock(FrameLayout frameLayout, News news) {
        frameLayout.setVisibility(View.GONE);
    }

    private void onLockClick(News item, View v) {
        act.call(item);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The view removed is the one instantiateItem returned, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }
}
