/*
 * Runs the news screen. It has a collapsing header holding an auto-advancing featured-news slider,
 * several home sections (breaking-news pager, podcast player, video selfies and a newspaper
 * shortcut), an ad banner, and a child list fragment placed in news_container. onCreateView
 * injects the presenters and builds the views. It then either requests featured news and home data
 * (category -1) or hides those sections for any other category. The presenters answer through
 * featuredNewsResponse, homeResponse, userStatusLoaded, userSubscribeCalled and
 * advertisementLoaded. Two app-bar offset listeners are swapped by lockAppBar and unlockAppBar:
 * one keeps the header shut, the other fades the toolbar title. Main-thread handlers drive the
 * slider, the breaking-news pager and the podcast countdown.
 */
package com.velvotia.neo.main.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.util.IabHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eftimoff.viewpagertransformers.StackTransformer;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.legacy.view.widget.FixedSpeedScroller;
import com.velvotia.neo.NeoApplication;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsShowMessage;
import com.velvotia.neo.general.model.homeModel.Breaking;
import com.velvotia.neo.general.model.homeModel.Home;
import com.velvotia.neo.general.model.homeModel.Podcast;
import com.velvotia.neo.general.model.homeModel.Selfie;
import com.velvotia.neo.general.model.newsModel.Audio;
import com.velvotia.neo.general.model.newsModel.BreakingNews;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters.HomeContracts;
import com.velvotia.neo.general.presenters.HomePresenterImpl;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.ScreenUtils;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.general.view.CustomViewPager;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.menu.OnMenuItemClicked;
import com.velvotia.neo.main.menu.repo.model.Menu;
import com.velvotia.neo.main.menu.repo.model.MenuPlus;
import com.velvotia.neo.main.news.adapter.AlertNewsPagerAdapter;
import com.velvotia.neo.main.news.adapter.SliderViewPagerAdapter;
import com.velvotia.neo.main.news.adapter.VideoSelfiesAdapter;
import com.velvotia.neo.main.news.contract.FeaturedNewsContract;
import com.velvotia.neo.main.news.di.components.DaggerFeaturedNewsComponent;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;
import com.velvotia.neo.main.singleNews.ClosePlayer;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.payment.AccountActivator;

import ir.coderz.ghostadapter.GhostAdapter;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Named;

import me.relex.circleindicator.CircleIndicator;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Serves as the view for four presenter contracts and as the click listener of the selfie adapter.
 * The presenters receive this instance through the modules built in injectDependencies.
 */
public class NewsFragment extends Fragment implements FeaturedNewsContract.FeaturedNewsView,
        _UserStatusContracts.UserStatusView,
        _AdsContracts.adsView,
        HomeContracts.HomeView,
        VideoSelfiesAdapter.VideoSelfiesInterface {
    /**
     * Minimum time in milliseconds since the last page change before the auto-slide runnable moves
     * the slider. The runnable polls every 100 ms, so a manual swipe delays the next automatic
     * move by up to 4.5 seconds.
     */
    private static final long SLIDER_INTERVAL = 4500;

    /**
     * Delay between automatic breaking-news page moves, so each breaking page stays on screen for
     * this long.
     */
    private static final long ALERT_SLIDER_INTERVAL = 6500;

    /**
     * Static, so all instances share it. The offset listener sets it to false only at full
     * collapse and to true only at offset 0, and leaves it unchanged at any offset in between.
     */
    public static boolean LAST_APPBAR_STATE_EXPANDED = true;
    private ViewPager vpAlertNews;
    /**
     * Static flag written only by featuredNewsResponse: true after a non-empty featured list,
     * false otherwise.
     */
    public static boolean hasFeaturedNews;
    /**
     * The named qualifiers pick which binding fills each presenter. These fields stay null until
     * injectDependencies runs at the start of onCreateView.
     */
    @Inject @Named("FEATURED_API")
    FeaturedNewsContract.FeaturedNewsLoaderPresenter featuredNewsLoaderPresenter;
    @Inject @Named("USER_STATUS_API") _UserStatusContracts.UserStatusPresenter userPresenter;
    @Inject @Named("ADVERTISEMENT_API") _AdsContracts.AdsPresenter advertisementPresenter;
    private HomeContracts.HomePresenter homePresenter;
    private CollapsingToolbarLayout ctlHeader;
    private View container;
    private TextView tvAppTitle;
    private AppBarLayout appbarLayout;
    private ImageView pdfNewspaper;
    private FrameLayout appLogoLayout;
    private ImageView appLogoTypo;
    private boolean shouldOpenAppBar;
    private ImageView advertisementImageView;
    int currentAlertPage = 0;
    Runnable alertRunnable;
    /**
     * Bound to the main looper. It runs alertRunnable, and every stop path removes that runnable
     * from it.
     */
    Handler alertHandler = new Handler(Looper.getMainLooper());

    /**
     * Fades the toolbar title, logo and newspaper icon in as the header nears collapse and out
     * again as it reopens. isShow and scrollRange live inside the listener object, so they persist
     * across calls.
     */
    private final AppBarLayout.OnOffsetChangedListener appBarOffsetChangeListener = new AppBarLayout.OnOffsetChangedListener() {
        boolean isShow = false;
        int scrollRange = -1;
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            if (Math.abs(i) == appBarLayout.getTotalScrollRange()) {
                // Collapsed
                LAST_APPBAR_STATE_EXPANDED = false;
            } else if (i == 0) {
                // Expanded
                LAST_APPBAR_STATE_EXPANDED = true;
            }
            // The total range is captured on the first call and reused, so later changes in header
            // height are not picked up.
            if (scrollRange == -1) {
                scrollRange = appBarLayout.getTotalScrollRange();
            }
            // The offset i runs from 0 (expanded) to -scrollRange (collapsed), so scrollRange + i
            // is the header height still visible. Example: with scrollRange 600 and logo plus
            // title heights of 80 + 40 = 120, i = -500 leaves 100, which is below 120, so the
            // items fade in; i = -300 leaves 300, so they fade out if shown.
            if (scrollRange + i < appLogoTypo.getHeight() + tvAppTitle.getHeight()) {
                tvAppTitle.animate().alpha(1f).setDuration(250);
                appLogoTypo.animate().alpha(1f).setDuration(250);
                pdfNewspaper.animate().alpha(1f).setDuration(250);
                isShow = true;
            } else if(isShow) {
                tvAppTitle.animate().alpha(0f).setDuration(250);
                appLogoTypo.animate().alpha(0f).setDuration(250);
                pdfNewspaper.animate().alpha(0f).setDuration(250);
                isShow = false;
            }
        }
    };

    /**
     * Drawable id resolved by name at runtime; it is 0 when no such drawable exists, and
     * setupBarItems treats 0 as no logo.
     */
    private int actionlogo;
    private OnMenuItemClicked menuItemClicked;
    /**
     * Permission of the last tapped slider item. It is passed to AccountActivator in
     * userStatusLoaded and reset to "" after every status result.
     */
    private String clickedNewsPermission;
    private boolean isNightMode;

    // 1 = slide forward, 2 = slide backward
    private int sliderAutoSlideDirection = 1;

    /**
     * Set to true when a slider tap starts a status check. userStatusLoaded opens the access flow
     * only while it is true, and onPause clears it.
     */
    private boolean INACCESSIBLE_ITEM_CLICKED;
    /**
     * -1 means the home page with slider and home sections. It stays 0 when no arguments are
     * given, and 0 is treated like any other category, so the slider container is hidden.
     */
    private int categoryIdArg;
    private String pageTitle;
    private CustomProgressDialog progressDialog;
    private Handler sliderAutoSlideHandler;
    private Runnable sliderAutoSlideRunnable;

    private View videoSelfiesLayout;
    private ImageView playPause;
    private TextView playerTimer;
    private TextView playerAuthor;
    private View podCastPlayerLayout;
    private View podCastLayout;
    private RecyclerView rvVideoSelfies;
    private GhostAdapter gridViewAdapter;
    /**
     * Null while no podcast is loaded. mediaPlayerPrepared turns true only in the prepared
     * callback, and play/pause toggling waits for it.
     */
    private MediaPlayer mediaPlayer;
    private boolean mediaPlayerPrepared;
    private TextView alertNewsSize;
    private TextView alertNewsTitle;
    private View alertNewsLayout;
    private TextView podCastTitle;
    private View podCastListen;
    private TextView podCastStatus;

    /**
     * Forces the app bar closed, without animation, on every offset change that leaves it open
     * (closing asks for a layout, which reports the offset again). While this listener is
     * registered the slider header cannot be dragged open.
     */
    private final AppBarLayout.OnOffsetChangedListener keepSliderClose = (appBarLayout, i)
            -> {
        if (i != -appBarLayout.getTotalScrollRange()) appbarLayout.setExpanded(false, false);
    };

    private CustomViewPager sliderPager;
    private CircleIndicator sliderIndicator;
    private SliderViewPagerAdapter sliderPagerAdapter;
    /**
     * Starts at -1, so on the first poll the elapsed time already exceeds SLIDER_INTERVAL and the
     * slider moves at once.
     */
    private long sliderLastSlideTime = -1;

    /**
     * Passed to AccountActivator and to the child list fragments. It must be set before
     * showSimpleNewsFrag or showPagedNewsFrag for a child to receive it.
     */
    private Action1<IabHelper> payResult;
    private View rootView;
    /**
     * Created with no looper argument, so it uses the looper of the thread that constructs the
     * fragment.
     */
    private Handler mHandler = new Handler();
    /**
     * Once a second, shows the remaining time (duration minus position) and reposts itself until
     * closeMediaPlayer removes it. Example: duration 185000 ms at position 60000 ms leaves 125000
     * ms, which showTime renders as 2:05.
     */
    Runnable mediaPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                showTime(duration - mCurrentPosition);
            }
            mHandler.postDelayed(this, 1000);
        }
    };
    private DrawerLayout.DrawerListener drawerListener;
    private float lastSlideOffset = 1000f;
    /**
     * Event-bus subscriptions registered in onCreateView; onDestroy unsubscribes every one still
     * active.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();
    /**
     * The child fragment in news_container, either the paged or the simple list. It stays null
     * until one of the show*NewsFrag methods runs, and changeCategory and refreshWholePage act on
     * its runtime type.
     */
    private Fragment newsFrag;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come first, because the presenters are used further down in this method
        // through loadFeaturedNews and handleAdvertisementShowing.
        injectDependencies();
        // The home presenter is built by hand with a Retrofit instance for the API url rather than
        // injected.
        homePresenter = new HomePresenterImpl(this,
                RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), this.getContext()));
        // Clears the flag so that resumePage refreshes only for premium changes made after this
        // view was created.
        NeoApplication.premiumChanged = false;
        rootView = inflater.inflate(R.layout.fragment_home_page, container, false);
        isNightMode = GeneralConstants.getBooleanPreference(this.getContext(), "nightMode");
        if (getArguments() != null) {
            categoryIdArg = getArguments().getInt("categoryIDArg");
            pageTitle = getArguments().getString("pageTitle");
        }
        // Views must exist before setFonts and the load calls below, since both touch fields
        // assigned in initViews.
        initUi();
        TextUtil.setFonts(this.rootView);
        // Only the home category (-1) fetches featured and home data; any other category hides the
        // slider container and the home sections.
        if (categoryIdArg == -1) {
            loadFeaturedNews();
        } else {
            this.rootView.findViewById(R.id.slider_container).setVisibility(View.GONE);
            disableHomeApi();
        }
        // Requests an ad right away with showing allowed. Later AdsShowMessage events on the bus
        // re-run the same check.
        handleAdvertisementShowing(new AdsShowMessage(true));
        subscriptions.add(RxBus.getInstance().register(AdsShowMessage.class, this::handleAdvertisementShowing));
        subscriptions.add(RxBus.getInstance().register(ClosePlayer.class, closePlayer -> closeMediaPlayer()));

        return rootView;
    }

    /**
     * Used when there is no connection at load time. It locks the drawer closed, shuts the header,
     * and shows the simple list, which hides the home sections again while offline.
     */
    private void handleOfflineMode() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            ((MainActivity) getActivity()).drawer.setEnabled(false);
        }
        setSliderClosed();
        showSimpleNewsFrag();
    }

    /**
     * Called back from AccountActivator. While offline nothing happens, so no progress dialog is
     * left open.
     */
    public void subscribe() {
        if (AppUtils.isConnected(getActivity())) {
            showProgressDialog();
            userPresenter.subscribeUser(UserStatusUtils.getAuthCode(getContext()));
        }
    }

    /**
     * Hides every home-only section and stops the breaking-news cycle. The slider container is not
     * touched here, so callers hide it separately.
     */
    public void disableHomeApi() {
        pdfNewspaper.setVisibility(View.GONE);
        alertNewsLayout.setVisibility(View.GONE);
        podCastLayout.setVisibility(View.GONE);
        videoSelfiesLayout.setVisibility(View.GONE);
        try {
            alertHandler.removeCallbacks(alertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadHomePage() {
        if (homePresenter != null)
            homePresenter.loadHomePage();
    }

    /**
     * Stops any running breaking-news cycle first so that handleBreakings, run on the new
     * response, does not start a second one. Online, it asks for page 1 of the featured list and
     * the home data; offline, it falls back to handleOfflineMode.
     */
    private void loadFeaturedNews() {
        try {
            alertHandler.removeCallbacks(alertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppUtils.isConnected(getActivity())) {
            featuredNewsLoaderPresenter.loadFeaturedNewsWithAuthCode(1, GeneralConstants.getToken(this.getContext()));
            loadHomePage();
        } else {
            handleOfflineMode();
        }
    }

    /**
     * initSlider replaces the scroller of sliderPager, which initViews assigns, so initViews must
     * run first.
     */
    private void initUi() {
        initViews();
        initSlider();
    }

    /**
     * Destroys all four presenters and stops the breaking-news cycle when the fragment leaves its
     * activity.
     */
    @Override
    public void onDetach() {
        homePresenter.destroy();
        featuredNewsLoaderPresenter.destroy();
        advertisementPresenter.destroy();
        userPresenter.destroy();
        try {
            alertHandler.removeCallbacks(alertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * initToolbar runs first because setupBarItems and the listeners below use tvAppTitle,
     * pdfNewspaper and appLogoLayout, which it assigns.
     */
    private void initViews() {
        initToolbar();
        final Context context = this.getContext();
        advertisementImageView = this.rootView.findViewById(R.id.advertisement_imageview);
        container = rootView.findViewById(R.id.first_page_container);
        if (getActivity() != null) {
            actionlogo = getResources().getIdentifier("actionbar_logo", "drawable", getActivity().getPackageName());
        }
        setupBarItems(actionlogo);
        // On the home page a logo tap does nothing. Elsewhere it hands the listener a synthetic
        // menu entry with id -1 and type custom, the same id changeCategory treats as home.
        appLogoLayout.setOnClickListener(view -> {
            if (categoryIdArg == -1) return;
            if (menuItemClicked != null) {
                Menu menu = new Menu();
                menu.setId(-1);
                menu.setTitle("صفحه اصلی");
                menu.setType("custom");
                menuItemClicked.onItemClicked(0, menu);
            }
        });

        videoSelfiesLayout = rootView.findViewById(R.id.lSelfie);
        rvVideoSelfies = rootView.findViewById(R.id.rvVideoSelfies);
        rvVideoSelfies.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rvVideoSelfies.setHasFixedSize(true);
        vpAlertNews = rootView.findViewById(R.id.vpAlertNews);
        alertNewsLayout = rootView.findViewById(R.id.lAlertNews);
        alertNewsSize = rootView.findViewById(R.id.alertNewsSize);
        alertNewsTitle = rootView.findViewById(R.id.alertNewsTitle);
        podCastLayout = rootView.findViewById(R.id.lPodcast);
        podCastTitle = rootView.findViewById(R.id.podcast_title);
        podCastStatus = rootView.findViewById(R.id.podCastStatus);
        podCastPlayerLayout = rootView.findViewById(R.id.podCast_player_layout);
        playerAuthor = rootView.findViewById(R.id.player_author);
        podCastListen = rootView.findViewById(R.id.pod_cast_listen);
        playerTimer = rootView.findViewById(R.id.player_time);
        rootView.findViewById(R.id.player_close).setOnClickListener(view -> closeMediaPlayer());
        playPause = rootView.findViewById(R.id.play_pause);
        playPause.setOnClickListener(view -> initMediaPlayer(null));

        ctlHeader = (CollapsingToolbarLayout) rootView.findViewById(R.id.ctlHeader);
        // Only ever notified in resumePage.
        gridViewAdapter = new GhostAdapter();

        sliderPager = rootView.findViewById(R.id.pagerSlider);
        // One offscreen page at first; featuredNewsResponse raises it to the item count.
        sliderPager.setOffscreenPageLimit(1);
        sliderPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Any page change, manual or automatic, restarts the SLIDER_INTERVAL wait of the
                // auto-slide runnable.
                sliderLastSlideTime = System.currentTimeMillis();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        AppUtils.adjustFixed11X16Bounds(sliderPager, getActivity());
        sliderPager.setPageTransformer(true, new StackTransformer());
        // Starts with no items. Tapping a slide stores its permission and starts a status check,
        // whose result decides whether the access flow opens.
        this.sliderPagerAdapter = new SliderViewPagerAdapter(null, news -> {
            clickedNewsPermission = news.getPermission();
            checkUserAccess(context);
        });
        sliderPager.setAdapter(this.sliderPagerAdapter);
        sliderIndicator = rootView.findViewById(R.id.indicator);
        if (context != null) {
            if (isNightMode) {
                container.setBackgroundColor(context.getResources().getColor(R.color.grayDark));
            } else {
                container.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
    }

    /**
     * Resets the listen label, releases the player, stops the countdown, clears the timer and
     * hides the player bar.
     */
    private void closeMediaPlayer() {
        podCastStatus.setText(R.string.listen);
        try {
            if (mediaPlayer != null) {
                try {
                    // stop has its own catch because it throws IllegalStateException when the
                    // player is not in a stoppable state, for example still preparing. release
                    // still runs afterwards.
                    mediaPlayer.stop();
                } catch (IllegalStateException ignore) {
                }
                mediaPlayer.release();
                mediaPlayer = null;
                mediaPlayerPrepared = false;
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(mediaPlayerRunnable);
            }
            playerTimer.setText("");
            podCastPlayerLayout.setVisibility(View.GONE);
        } catch (Exception ignore) {
        }
    }

    /**
     * Share text is a fixed phrase with the podcast date, followed by the url on its own line.
     */
    private void sharePodCastLink(String url, String podCastDate, String title) {
        String link = "پادکست خبری " + podCastDate + " اپلیکیشن خبرنامه نمونه" + "\n" + url;
        AppUtils.shareText(getActivity(), link, getString(R.string.way_to_share), "podcast");
    }

    /**
     * A non-null url is ignored while a player exists, so the listen button never restarts
     * playback. A null url, from the play/pause button, toggles the existing player once it is
     * prepared. With no
     * player and a null url, only the player bar is shown.
     */
    private void initMediaPlayer(String url) {
        if (mediaPlayer != null && url != null) {
            return;
        }
        podCastStatus.setText(R.string.listening);
        podCastPlayerLayout.setVisibility(View.VISIBLE);
        // Toggle branch: the player already exists and the call came from the play/pause button.
        if (mediaPlayer != null) {
            // Taps made before preparation finishes are dropped.
            if (!mediaPlayerPrepared) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playPause.setImageResource(R.drawable.ic_baseline_play_circle_outline);
            } else {
                mediaPlayer.start();
                playPause.setImageResource(R.drawable.ic_baseline_pause_circle_outline);
            }
            return;
        }

        if (getContext() != null && url != null) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(url);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // prepareAsync returns at once. Playback begins in the prepared listener, not
                // here.
                mediaPlayer.prepareAsync();
                // Once prepared, it starts playback, shows the pause icon, starts the countdown,
                // and closes the player on completion.
                mediaPlayer.setOnPreparedListener(player -> {
                    mediaPlayerPrepared = true;
                    mediaPlayer.start();
                    playPause.setImageResource(R.drawable.ic_baseline_pause_circle_outline);
                    mHandler.post(mediaPlayerRunnable);
                    mediaPlayer.setOnCompletionListener(player1 -> closeMediaPlayer());
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Converts milliseconds to m:ss with a Persian locale, so digits use that locale. Example:
     * 125000 ms becomes 125 s, which is 2 minutes and 5 seconds, shown as 2:05 with zero-padded
     * seconds.
     */
    private void showTime(int mCurrentPosition) {
        mCurrentPosition /= 1000;
        int minute = mCurrentPosition / 60;
        int second = mCurrentPosition % 60;
        String current_time = String.format(new Locale("fa"), "%d:%02d", minute, second);
        playerTimer.setText(current_time);
    }

    /**
     * Offline, nothing happens and the flag stays as it was. Online, the flag is set before the
     * request so that userStatusLoaded sees it.
     */
    private void checkUserAccess(Context context) {
        if (AppUtils.isConnected(getActivity())) {
            this.INACCESSIBLE_ITEM_CLICKED = true;
            showProgressDialog();
            userPresenter.checkStatus(UserStatusUtils.getAuthCode(context));
        }
    }

    /**
     * Shows the page title text when no logo drawable exists or when the page is not home.
     * Otherwise the logo image replaces the title. The newspaper icon is hidden only in the first
     * case.
     */
    private void setupBarItems(int actionlogo) {
        if (actionlogo <= 0 || this.categoryIdArg != -1) {
            tvAppTitle.setVisibility(View.VISIBLE);
            pdfNewspaper.setVisibility(View.GONE);
            appLogoLayout.setVisibility(View.VISIBLE);
            tvAppTitle.setText(pageTitle);
        } else {
            appLogoTypo.setImageResource(actionlogo);
            appLogoLayout.setVisibility(View.VISIBLE);
            tvAppTitle.setVisibility(View.GONE);
        }

    }

    private void initSlider() {
        // set scroller speed
        try {
            // Replaces the pager's private scroller field, declared in ViewPager, through
            // reflection, to control the slide speed.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(this.getContext(), new DecelerateInterpolator());
            // If the field cannot be found or set, the catch leaves the default scroller in place.
            mScroller.set(this.sliderPager, scroller);
        } catch (Exception ignore) {
        }

        sliderAutoSlideHandler = new Handler(Looper.getMainLooper());
        // Polls every 100 ms and bounces between the ends of the slider. Example with 3 items: at
        // index 2 the direction becomes backward, so it goes 2 to 1 to 0, then at 0 it turns
        // forward, 0 to 1.
        sliderAutoSlideRunnable = new TimerTask() {
            @Override
            public void run() {
                if (sliderPager != null) {
                    if (System.currentTimeMillis() - sliderLastSlideTime > SLIDER_INTERVAL) {
                        if (sliderPager.getCurrentItem() == sliderPagerAdapter.getCount() - 1) {
                            sliderAutoSlideDirection = 2;
                        } else if (sliderPager.getCurrentItem() == 0) {
                            sliderAutoSlideDirection = 1;
                        }
                        if (sliderAutoSlideDirection == 1) {
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem() + 1, true);
                        } else if (sliderAutoSlideDirection == 2) {
                            sliderPager.setCurrentItem(sliderPager.getCurrentItem() - 1, true);
                        }
                    }
                }
                // Reposts itself every time, so it runs until onPause or setSliderClosed removes
                // it.
                sliderAutoSlideHandler.postDelayed(this, 100);
            }
        };
    }

    /**
     * Asks the activity to refresh, then reloads the home data or, for other categories, hides the
     * home parts and the slider.
     */
    private void refreshPage() {
        MainActivity activity = ((MainActivity) getActivity());
        if (activity != null) {
            activity.tryToRefresh();
        }
        if (categoryIdArg == -1) {
            loadFeaturedNews();
        } else {
            disableHomeApi();
            rootView.findViewById(R.id.slider_container).setVisibility(View.GONE);
        }
    }

    /**
     * Passes the refresh to the child list. For the paged list, it goes to that list's current
     * page fragment. Any exception is swallowed.
     */
    public void refreshWholePage() {
        try {
            if (newsFrag instanceof NewsPagedListFragment) {
                ((NewsSimpleListFragment) ((NewsPagedListFragment) newsFrag).getCurrentFragment()).refreshWholePage();
            } else if (newsFrag instanceof NewsSimpleListFragment) {
                ((NewsSimpleListFragment) newsFrag).refreshWholePage();
            }
        } catch (Exception ignore) {
        }
    }

    private void initToolbar() {
        tvAppTitle = rootView.findViewById(R.id.tvAppTitle);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        if (newsFrag instanceof NewsSimpleListFragment) {
            toolbar.setOnClickListener(view -> {
                ((NewsSimpleListFragment) newsFrag).smoothScrollToTop();
            });
        } else if (newsFrag instanceof NewsPagedListFragment) {
            refreshWholePage();
        }
        pdfNewspaper = rootView.findViewById(R.id.ivFirstPage);
        appLogoLayout = toolbar.findViewById(R.id.app_logo_layout);
        appLogoTypo = rootView.findViewById(R.id.app_logo_typo);
        // Title, logo and newspaper icon start invisible. The offset listener or setSliderClosed
        // fades them in later.
        tvAppTitle.animate().alpha(0f);
        appLogoTypo.animate().alpha(0f);
        pdfNewspaper.animate().alpha(0f);
        appbarLayout = rootView.findViewById(R.id.app_bar);
        tvAppTitle.setText(pageTitle);
        appbarLayout.addOnOffsetChangedListener(appBarOffsetChangeListener);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        }
        // Casts the host to MainActivity to reach its drawer.
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(getActivity(), ((MainActivity) getActivity()).drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Offline, the hamburger indicator is turned off and the toggle is not registered with the
        // drawer.
        if (!AppUtils.isConnected(getActivity())) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
        } else {
            ((MainActivity) getActivity()).drawer.addDrawerListener(mDrawerToggle);
            mDrawerToggle.syncState();
        }
        // setLayoutDirection exists from API 17 on, so older devices keep their default direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        ScreenUtils.dpToPx(getContext(), 56);
        ScreenUtils.dpToPx(getContext(), 40);

        // The navigation button opens the left drawer, or closes it if it is already open.
        toolbar.setNavigationOnClickListener(view -> {
            if (((MainActivity) getActivity()).drawer.isDrawerOpen(Gravity.LEFT)) {
                ((MainActivity) getActivity()).drawer.closeDrawer(Gravity.LEFT);
            } else {
                ((MainActivity) getActivity()).drawer.openDrawer(Gravity.LEFT);
            }
        });
    }

    private void toggleEndDrawer(View view) {
        if (((MainActivity) getActivity()).drawer.isDrawerOpen(Gravity.RIGHT)) {
            ((MainActivity) getActivity()).drawer.closeDrawer(Gravity.RIGHT);
        } else {
            ((MainActivity) getActivity()).drawer.openDrawer(Gravity.RIGHT);
        }
    }

    private void injectDependencies() {
        FirstPageModule firstPageModule = new FirstPageModule(this, this.getContext());
        UserModule userModule = new UserModule(this, this.getContext());
        AdsModule adsModule = new AdsModule(this, this.getContext());
        DaggerFeaturedNewsComponent
                .builder()
                .firstPageModule(firstPageModule)
                .userModule(userModule)
                .adsModule(adsModule)
                .build()
                .inject(this);
    }

    public void showMessage(String message) {
        MonoToastViewer.showToast(this.getContext(), message,
                Toast.LENGTH_LONG,
                this.getString(R.string.iran_sans));
    }

    public void showOfflineMessage() {
        if (this.getContext() != null)
            MonoToastViewer.showToast(this.getContext(), R.string.you_are_offline,
                    Toast.LENGTH_SHORT,
                    this.getString(R.string.iran_sans));
    }

    public void showConnectionError() {
        if (this.getContext() != null)
            MonoToastViewer.showToast(this.getContext(), R.string.connection_error,
                    Toast.LENGTH_SHORT,
                    this.getString(R.string.iran_sans));
    }

    /**
     * While the slider has no items, it clears the header's scroll flags so the header does not
     * scroll, and removes the fading listener.
     */
    public void showProgress() {
        boolean emptySlider = sliderPagerAdapter.getCount() == 0;
        if (emptySlider) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) ctlHeader.getLayoutParams();
            lp.setScrollFlags(0);
            this.appbarLayout.removeOnOffsetChangedListener(appBarOffsetChangeListener);
        }
    }

    /**
     * Restores the header's scroll flags. The fading listener is re-added only when there is more
     * than one slide.
     */
    public void hideProgress() {
        setEmptySliderView(true);
        if (sliderPagerAdapter.getCount() > 1) {
            this.appbarLayout.addOnOffsetChangedListener(appBarOffsetChangeListener);
        }
    }

    /**
     * Unsubscribes the bus subscriptions, stops the breaking-news cycle and releases any podcast
     * player.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        featuredNewsLoaderPresenter.destroy();
        userPresenter.destroy();
        homePresenter.destroy();
        advertisementPresenter.destroy();
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
        try {
            alertHandler.removeCallbacks(alertRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        closeMediaPlayer();
    }

    @Override
    public void onPause() {
        // Cleared so that a status result arriving while paused does not open the access flow.
        INACCESSIBLE_ITEM_CLICKED = false;
        try {
            // Stops auto-sliding while the screen is not visible; resumePage restarts it.
            sliderAutoSlideHandler.removeCallbacks(sliderAutoSlideRunnable);
        } catch (Exception ignore) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the subscription status when online, then restores page state.
        super.onResume();
        if (AppUtils.isConnected(getActivity()))
            userPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
        resumePage();
    }

    /**
     * Requests an ad only when online, not subscribed and the message allows it; otherwise it
     * hides the banner. The current time in milliseconds is sent with the request.
     */
    private void handleAdvertisementShowing(AdsShowMessage adsShowMessage) {
        if (AppUtils.isConnected(getActivity()) && !UserStatusUtils.isSubscribed() && adsShowMessage.canShow()) {
            advertisementPresenter.loadAds(
                    getString(R.string.adv_url),
                    getString(R.string.adv_agent),
                    getResources().getInteger(R.integer.zone_id_news_list),
                    Calendar.getInstance().getTimeInMillis()
            );
        } else {
            advertisementImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies night mode, since it may have changed while the screen was away, and restarts the
     * auto-slide after 100 ms. Auto-sliding starts only here and stops in onPause.
     */
    public void resumePage() {
        isNightMode = GeneralConstants.getBooleanPreference(this.getContext(), "nightMode");
        if (getContext() != null) {
            if (isNightMode) {
                container.setBackgroundColor(getContext().getResources().getColor(R.color.grayDark));
            } else {
                container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            }
        }
        gridViewAdapter.notifyDataSetChanged();
        sliderAutoSlideHandler.postDelayed(this.sliderAutoSlideRunnable, 100);
        // The flag is cleared before refreshPage, so one premium change causes one refresh.
        if (AppUtils.isUserLoggedIn(getContext()) && NeoApplication.premiumChanged) {
            NeoApplication.premiumChanged = false;
            refreshPage();
        }
        tvAppTitle.setText(pageTitle);
    }

    @Override
    public void featuredNewsResponse(ArrayList<News> arrayList, Throwable e) {
        hideProgress();
        if (arrayList != null && arrayList.size() >= 1) {
            appbarLayout.removeOnOffsetChangedListener(keepSliderClose);
            // Read before setNewsItems, so it reflects whether the slider was empty before this
            // response.
            boolean emptySlider = sliderPagerAdapter.getCount() < 1;
            sliderPagerAdapter.setNewsItems(arrayList);
            setEmptySliderView(emptySlider);
            // Keeps every slide alive. Example: 5 items gives an offscreen limit of 5.
            sliderPager.setOffscreenPageLimit(arrayList.size());
            sliderIndicator.setViewPager(sliderPager);
            // Starts on the last slide. With 5 items that is index 4, so the auto-slide first
            // turns backward.
            sliderPager.setCurrentItem(sliderPagerAdapter.getCount() - 1);
            openSlider();
            hasFeaturedNews = true;
        } else {
            setSliderClosed();
            hasFeaturedNews = false;
        }
    }

    @Override
    public void breakingNewsResponse(BreakingNews breakingNews, Throwable e) {

    }

    @Override
    public void podCastNewsResponse(ArrayList<News> arrayList, Throwable e) {

    }

    /**
     * Logs a podcast event with no parameters, skipped when detached.
     */
    private void sendPodCastFireBaseEvent() {
        if (getActivity() == null) return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("podcast", null);
    }

    /**
     * true sets scroll, exit-until-collapsed and snap flags; false leaves the current flags
     * untouched.
     */
    private void setEmptySliderView(boolean emptySlider) {
        if (emptySlider) {
            AppBarLayout.LayoutParams lp = (AppBarLayout.LayoutParams) ctlHeader.getLayoutParams();
            lp.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        }
    }

    /**
     * Stops auto-sliding, locks the header shut without animation, and shows the title, logo and
     * newspaper icon fully.
     */
    public void setSliderClosed() {
        hideProgress();
        this.sliderAutoSlideHandler.removeCallbacks(this.sliderAutoSlideRunnable);
        shouldOpenAppBar = false;
        setEmptySliderView(true);
        lockAppBar();
        appbarLayout.setExpanded(false, false);
        appLogoTypo.animate().alpha(1f).setDuration(250);
        pdfNewspaper.animate().alpha(1f).setDuration(250);
        tvAppTitle.animate().alpha(1f).setDuration(250);
    }

    /**
     * Removing before adding keeps keepSliderClose registered once, even when this runs
     * repeatedly. The fading listener is removed so it cannot act while the header is locked.
     */
    public void lockAppBar() {
        this.appbarLayout.removeOnOffsetChangedListener(appBarOffsetChangeListener);
        this.appbarLayout.removeOnOffsetChangedListener(keepSliderClose);
        this.appbarLayout.addOnOffsetChangedListener(keepSliderClose);
    }

    /**
     * Mirror of lockAppBar: it drops the closing lock and registers the fading listener exactly
     * once.
     */
    private void unlockAppBar() {
        this.appbarLayout.removeOnOffsetChangedListener(keepSliderClose);
        this.appbarLayout.removeOnOffsetChangedListener(appBarOffsetChangeListener);
        this.appbarLayout.addOnOffsetChangedListener(appBarOffsetChangeListener);
    }

    /**
     * Expands the header with animation and fades the title items out, since the slider now fills
     * the header.
     */
    private void openSlider() {
        unlockAppBar();
        tvAppTitle.setText(pageTitle);
        shouldOpenAppBar = true;
        appbarLayout.setExpanded(true, true);
        appLogoTypo.animate().alpha(0f).setDuration(250);
        pdfNewspaper.animate().alpha(0f).setDuration(250);
        tvAppTitle.animate().alpha(0f).setDuration(250);
    }

    @Override
    public void FeaturedNewsPresenterActStarted() {
        if (AppUtils.isConnected(getActivity()))
            showProgress();
    }

    @Override
    public void userStatusLoaded(UserStatus result, Throwable t) {
        if (progressDialog != null)
            progressDialog.dismiss();

        updateUserStatus();
        // Message built from a format string filled with the app name.
        String accessErrorMsg = String.format(getString(R.string.need_account_to_visit), getString(R.string.app_name));
        if (INACCESSIBLE_ITEM_CLICKED) {
            if (getActivity() != null) {
                AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(),
                        () -> refreshPage(),
                        () -> onSubscriptionFailed(),
                        () -> subscribe(),
                        payResult,
                        result,
                        t,
                        getString(R.string.register),
                        accessErrorMsg,
                        error -> showErrorToast(error));
            }
        } else if (t != null) {
            handleOnUserStatusLoadFailed(t);
        }
        clickedNewsPermission = "";
    }

    private void onSubscriptionFailed() {
    }

    public void updateUserStatus() {
        if (!AppUtils.isUserLoggedIn(this.getContext())) {
            UserStatusUtils.setUserStatus(-1);
        }
    }

    public void showErrorToast(Throwable t) {
        // For HTTP errors, shows the message field of the JSON error body, and nothing if parsing
        // fails. Timeouts and all other errors show fixed texts.
        if (t instanceof HttpException) {
            ResponseBody responseBody = ((HttpException) t).response().errorBody();
            try {
                JSONObject jObjError = new JSONObject(responseBody.string());
                showMessage(jObjError.getString("message"));
            } catch (Exception ignored) {
            }
        } else if (t instanceof SocketTimeoutException) {
            showMessage("سرور پاسخ نمی‌دهد. لطفا دوباره تلاش کنید");
        } else {
            showMessage("خطایی رخ داده است");
        }
    }

    private void handleOnUserStatusLoadFailed(Throwable t) {
        AppUtils.isChaarkhunePayment();
    }

    @Override
    public void userSubscribeCalled(ResultResponse resultResponse, Throwable t) {
        if (progressDialog != null)
            progressDialog.dismiss();

        AccountActivator.dismissPaymentDialog();

        if (t == null) {
            if (resultResponse != null) {
                showMessage(resultResponse.getMessage());
                refreshPage();
            }
        } else if (t instanceof HttpException) {
            ResponseBody responseBody = ((HttpException) t).response().errorBody();
            try {
                JSONObject jObjError = new JSONObject(responseBody.string());
                showMessage(jObjError.getString("message"));
            } catch (Exception ignored) {
            }
        } else {
            showErrorToast(t);
        }
    }

    /**
     * Creates a new dialog on each call, and the field keeps only the latest one. Cancelling it
     * destroys the user presenter.
     */
    public void showProgressDialog() {
        if (getContext() != null) {
            progressDialog = new CustomProgressDialog(getContext());
            progressDialog.setCancel(dialog -> userPresenter.destroy());
            progressDialog.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setPaymentResultListener(Action1<IabHelper> payResult) {
        this.payResult = payResult;
    }

    @Override
    public void advertisementLoaded(Ads ads, Throwable t) {
        if (ads != null) {
            advertisementPresenter.setLog(getString(R.string.adv_send_url),
                            ads.getBannerId(),
                            ads.getCampaignId(),
                            getResources().getInteger(R.integer.zone_id_news_list),
                            ads.getCb(),
                            Calendar.getInstance().getTimeInMillis());

            advertisementImageView.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(ads.getCreativeUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target,
                                                    final boolean isFirstResource) {
                            // Returning false lets Glide carry on with its default handling of the
                            // target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target,
                                                       final DataSource dataSource, final boolean isFirstResource) {
                            advertisementImageView.setOnClickListener(v -> AppUtils.handleIntentUri(
                                    NewsFragment.this.getContext(),
                                    Intent.ACTION_VIEW,
                                    Uri.parse(ads.getClickUrl())
                            ));
                            return false;
                        }
                    })
                    .into(advertisementImageView);
        }
    }

    /**
     * Rebuilds MenuPlus positions. The first entry gets id -1 and the second id -2. Later entries
     * are added only if their type is custom, and the children of any group entry are added right
     * after it. Example: [A, B group(b1, b2), C custom, D group(d1)] gives A 0, B 1, b1 2, b2 3, C
     * 4, d1 5.
     */
    public void setMenuData(List<Menu> parsedMenus) {
        int counter = 0;
        MenuPlus.reset();
        for (int i = 0; i < parsedMenus.size(); i++) {
            if (i == 0) {
                parsedMenus.get(i).setId(-1);
                MenuPlus.addMenuItem(parsedMenus.get(i), counter++);
            } else if (i == 1) {
                parsedMenus.get(i).setId(-2);
                MenuPlus.addMenuItem(parsedMenus.get(i), counter++);
            } else {
                if (parsedMenus.get(i).getType().equals("custom")) {
                    MenuPlus.addMenuItem(parsedMenus.get(i), counter++);
                }
            }
            if (parsedMenus.get(i).getType().equals("group")) {
                for (Menu menu1 : parsedMenus.get(i).getChildren()) {
                    MenuPlus.addMenuItem(menu1, counter++);
                }
            }
        }
    }

    private void selectMenu(int position) {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectMenu(position);
        }
    }

    public void setOnMenuItemClicked(OnMenuItemClicked onMenuItemClicked) {
        this.menuItemClicked = onMenuItemClicked;
    }

    /**
     * Menu id -1 loads the home data, and any other id hides the home sections. An existing child
     * gets the page change; otherwise the category and title are stored and a simple list is
     * shown.
     */
    public void changeCategory(final int position, Menu menu) {
        if (menu.getId() != -1) {
            disableHomeApi();
        } else {
            loadFeaturedNews();
        }
        try {
            if (newsFrag != null) {
                ((NewsPagedListFragment) newsFrag).changePage(position, menu);
            } else {
                categoryIdArg = menu.getId();
                pageTitle = menu.getTitle();
                showSimpleNewsFrag();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Creates the paged list with callbacks that update the bar title, select the drawer menu, and
     * close, open or unlock the slider header. commitAllowingStateLoss lets the replace go through
     * even after the state has been saved.
     */
    public void showPagedNewsFrag() {
        try {
            newsFrag = NewsPagedListFragment.newInstance(payResult,
                    (s, i) -> {
                        categoryIdArg = i;
                        pageTitle = s;
                        setupBarItems(actionlogo);
                    },
                    i -> {
                        selectMenu(i);
                    },
                    () -> setSliderClosed(),
                    () -> this.openSlider(),
                    () -> this.unlockAppBar());
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.news_container, newsFrag)
                    .commitAllowingStateLoss();
        } catch (Exception ignore) {
        }
    }

    public void refreshSlider() {
        refreshPage();
    }

    /**
     * Offline or outside home, it hides the home sections; otherwise it loads them. Then it
     * replaces the child with a simple list for the current category and updates the bar.
     */
    public void showSimpleNewsFrag() {
        if (!AppUtils.isConnected(getActivity()) || categoryIdArg != -1) {
            disableHomeApi();
        } else {
            loadFeaturedNews();
        }
        newsFrag = NewsSimpleListFragment.newInstance(categoryIdArg, pageTitle);
        ((NewsSimpleListFragment) newsFrag).setPaymentResultListener(payResult);
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.news_container, newsFrag)
                .commitAllowingStateLoss();
        setupBarItems(actionlogo);
    }

    @Override
    public void homeResponse(Home home) {
        // The static banner list in MainActivity is replaced only when the response has banners;
        // otherwise the previous banners stay.
        if (!CollectionUtils.isEmpty(home.getBanners())) {
            MainActivity.banners.clear();
            MainActivity.banners.addAll(home.getBanners());
        }
        if (CollectionUtils.isEmpty(home.getNewspapers())) {
            pdfNewspaper.setVisibility(View.GONE);
        } else {
            pdfNewspaper.setVisibility(View.VISIBLE);
            pdfNewspaper.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), SingleNewsActivity.class);
                // The newspaper button opens the news item of the last newspaper in the list.
                intent.putExtra("postID", home.getNewspapers().get(home.getNewspapers().size() - 1).getNews().getId());
                startActivity(intent);
            });
        }
        handleVideoSelfies(home.getSelfies());
        handlePodCast(home.getPodcasts());
        handleBreakings(home.getBreakings());
    }

    /**
     * Uses the last podcast in the list. The section is hidden when the list is empty, when the
     * podcast news has no audio or is not accessible, or when its first audio is unavailable.
     */
    private void handlePodCast(ArrayList<Podcast> podcasts) {
        if (CollectionUtils.isEmpty(podcasts)) {
            podCastLayout.setVisibility(View.GONE);
            return;
        }

        News news = podcasts.get(podcasts.size() - 1).getNews();
        if (!news.hasAudio() || !news.isAccessible()) {
            podCastLayout.setVisibility(View.GONE);
            return;
        }
        Audio podCastAudio = news.getMedia().getAudio().get(0);
        if (!podCastAudio.isAvailable()) {
            podCastLayout.setVisibility(View.GONE);
            return;
        }
        podCastLayout.setVisibility(View.VISIBLE);
        podCastTitle.setText(String.format(getString(R.string.podcast_placeholder), podcasts.get(podcasts.size() - 1).getTitle()));
        playerAuthor.setText(podcasts.get(podcasts.size() - 1).getTitle());
        String date = AppUtils.getRelativeTime(news.getPostDate(), false, "showExactTime");
        // A listen tap starts playback, which is ignored if a player already exists, and logs the
        // analytics event.
        podCastListen.setOnClickListener(v -> {
            initMediaPlayer(podCastAudio.getUrl());
            sendPodCastFireBaseEvent();
        });
        // getView is null until onCreateView has returned; in that case the share button keeps no
        // listener.
        if (getView() == null) return;
        getView().findViewById(R.id.player_share).setOnClickListener(v -> sharePodCastLink(podCastAudio.getUrl(), date, news.getTitle()));
    }

    private void handleBreakings(ArrayList<Breaking> breakings) {
        if (CollectionUtils.isEmpty(breakings)) {
            alertNewsLayout.setVisibility(View.GONE);
            return;
        }

        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/esfehan_bold.ttf");
        alertNewsLayout.setVisibility(View.VISIBLE);
        alertNewsSize.setTypeface(typeface);
        alertNewsTitle.setTypeface(typeface);
        AlertNewsPagerAdapter alertNewsPagerAdapter = new AlertNewsPagerAdapter(getChildFragmentManager(), breakings);
        vpAlertNews.setAdapter(alertNewsPagerAdapter);
        vpAlertNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Shows the 1-based number of the page being scrolled. Example: position 0 shows
                // 1.
                alertNewsSize.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // cycles through the breaking news, wrapping back to the first page
        alertRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentAlertPage == breakings.size()) {
                    currentAlertPage = 0;
                }
                // Moves one page forward and wraps from the last page to 0. Example with 3 items:
                // 0 to 1, then 1 to 2, then 2 to 0, one step per interval.
                vpAlertNews.setCurrentItem(vpAlertNews.getCurrentItem() != breakings.size() - 1 ? vpAlertNews.getCurrentItem() + 1 : 0, true);
                alertHandler.postDelayed(this, ALERT_SLIDER_INTERVAL);
            }
        };
        // The first run is posted without delay, so the pager advances from the first page at
        // once.
        alertHandler.post(alertRunnable);
    }

    /**
     * Hides the section when there are no selfies. Otherwise it passes the screen width in pixels
     * to the adapter and registers this fragment for item clicks.
     */
    private void handleVideoSelfies(ArrayList<Selfie> selfies) {
        if (CollectionUtils.isEmpty(selfies)) {
            videoSelfiesLayout.setVisibility(View.GONE);
            return;
        }

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        videoSelfiesLayout.setVisibility(View.VISIBLE);
        VideoSelfiesAdapter videoSelfiesAdapter = new VideoSelfiesAdapter(selfies, width);
        videoSelfiesAdapter.setListener(this);
        rvVideoSelfies.setAdapter(videoSelfiesAdapter);

    }

    @Override
    public void onSelfiesItemClick(int postId) {
        Intent intent = new Intent(getContext(), SingleNewsActivity.class);
        intent.putExtra("postID", postId);
        startActivity(intent);
    }
}
