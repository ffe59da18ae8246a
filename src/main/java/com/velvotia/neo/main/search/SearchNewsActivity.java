/*
 * Hosts the news search screen. It sets the status bar color, injects the ad presenter, places a
 * SearchNewsFragment in the container and manages one banner image. An ad is requested at start
 * and again on each AdsShowMessage posted to RxBus; the presenter answers through
 * advertisementLoaded, which logs the impression, loads the creative with Glide and sets up the
 * click. The fragment hands back an IabHelper through a listener, and onActivityResult consults it
 * before the payment result reaches AccountActivator.
 */
package com.velvotia.neo.main.search;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.android.billingclient.util.IabHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsShowMessage;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.search.di.component.DaggerSearchAdsComponent;
import com.velvotia.neo.payment.AccountActivator;

import java.util.Calendar;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.functions.Action1;

public class SearchNewsActivity extends AppCompatActivity implements _AdsContracts.adsView {

    @Inject
    @Named("ADVERTISEMENT_API")
    _AdsContracts.AdsPresenter advertisementPresenter;
    /**
     * Null until the fragment calls mHelperListener; onActivityResult treats null as having no
     * helper.
     */
    private IabHelper paymentObject;

    private ImageView advertisementImageView;
    /**
     * Given to the fragment in onCreate; it only stores the helper the fragment supplies.
     */
    private Action1<IabHelper> mHelperListener = iabHelper -> this.paymentObject = iabHelper;
    /**
     * Collects the RxBus registrations made here so that onDestroy can unsubscribe each one.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        // Must come before handleAdvertisementShowing, which uses advertisementPresenter whenever
        // the user is not subscribed.
        injectDIs();
        advertisementImageView = findViewById(R.id.advertisement_imageview);
        // The first request passes a message that allows display, so at start only the
        // subscription status decides.
        handleAdvertisementShowing(new AdsShowMessage(true));
        // Later posts repeat the same decision: a message with canShow false hides the banner, and
        // a true one starts a new load.
        subscriptions.add(RxBus.getInstance()
                .register(AdsShowMessage.class, searchAdvertisement -> handleAdvertisementShowing(searchAdvertisement)));
        SearchNewsFragment searchNewsFragment = SearchNewsFragment.newInstance();
        searchNewsFragment.setPaymentResultListener(mHelperListener);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, searchNewsFragment).commit();
    }

    /**
     * Loads an ad only when the user is not subscribed and the message allows it, and hides the
     * banner in every other case. The current time in milliseconds goes with the request, and the
     * result arrives later in advertisementLoaded.
     */
    private void handleAdvertisementShowing(AdsShowMessage searchAdvertisement) {
        if (!UserStatusUtils.isSubscribed() && searchAdvertisement.canShow()) {
            advertisementPresenter.loadAds(getString(R.string.adv_url),
                    getString(R.string.adv_agent),
                    getResources().getInteger(R.integer.zone_id_news_list),
                    Calendar.getInstance().getTimeInMillis());
        } else {
            advertisementImageView.setVisibility(View.GONE);
        }
    }

    private void injectDIs() {
        // The activity is passed for both module arguments; it also implements
        // _AdsContracts.adsView.
        AdsModule adsModule = new AdsModule(this, this);
        DaggerSearchAdsComponent.builder()
                .adsModule(adsModule)
                .build()
                .inject(SearchNewsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Without a helper the result goes straight to AccountActivator; with one,
        // AccountActivator runs only when the helper handles the result.
        if (paymentObject == null ||
                paymentObject.handleActivityResult(requestCode, resultCode,
                        data)) {
            AccountActivator.handleResult(requestCode, resultCode, data);
        }
        // Always runs after the payment handling, so fragments still receive the result through
        // the superclass.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void advertisementLoaded(Ads ads, Throwable error) {
        // With null ads the banner keeps its current visibility, and the error argument is not
        // examined.
        if (ads != null) {
            advertisementPresenter.setLog(getString(R.string.adv_send_url),
                    ads.getBannerId(),
                    ads.getCampaignId(),
                    getResources().getInteger(R.integer.zone_id_single_news),
                    ads.getCb(),
                    Calendar.getInstance().getTimeInMillis());
            // Shown before Glide finishes; onLoadFailed hides it again if the creative cannot
            // load.
            advertisementImageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(ads.getCreativeUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            advertisementImageView.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Attached only after the creative is ready; a tap opens the ad's
                            // click URL with an ACTION_VIEW intent.
                            advertisementImageView.setOnClickListener(v -> {
                                AppUtils.handleIntentUri(SearchNewsActivity.this,
                                        Intent.ACTION_VIEW,
                                        Uri.parse(ads.getClickUrl()));
                            });
                            return false;
                        }
                    })
                    .into(advertisementImageView);
        }
    }

    @Override
    protected void onDestroy() {
        // Null if onCreate did not reach injection.
        if (advertisementPresenter != null) {
            advertisementPresenter.destroy();
        }
        if (subscriptions != null) {
            // Skips subscriptions that are already unsubscribed; the set itself is not cleared.
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
        super.onDestroy();
    }
}
