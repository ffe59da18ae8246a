/*
 * Hosts a swipeable pager of single-news fragments, built either from a page name or from a list
 * of post IDs and a starting post ID read from the intent. onCreate injects the ads presenter,
 * reads the extras, then builds the toolbar, the pager and the hidden font-settings overlay before
 * any ad is requested. Toolbar buttons, the font buttons and the night-mode switch act on
 * whichever fragment is current, found by its pager tag. Page changes go through
 * changePageSelection, which tells the previous page it lost selection and the new page it gained
 * it. Ad requests run now and on each AdsShowMessage from RxBus, whose subscriptions are released
 * in onDestroy.
 */
package com.velvotia.neo.main.singleNews;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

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
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.general.view.ViewPagerWithoutFocus;
import com.velvotia.neo.main.menu.MenuFragment;
import com.velvotia.neo.main.search.SearchNewsActivity;
import com.velvotia.neo.main.singleNews.di.component.DaggerAdsComponent;
import com.velvotia.neo.payment.AccountActivator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Subscription;
import rx.functions.Action1;

public class SingleNewsActivity extends AppCompatActivity implements View.OnClickListener, _AdsContracts.adsView {
    /**
     * Intent extra key for the list of post IDs the pager pages through.
     */
    public static final String ARG_IDS = "IDs";
    private RelativeLayout fontSettingRoot;
    private ProgressBar progressBookmark;
    private ImageView bookmark;
    private ViewGroup parent;
    private ViewGroup formParent;
    private ViewGroup rlChangeFont;
    private PagerAdapter pagerAdapter;

    private ImageView advertisementImageView;

    @Inject
    @Named("ADVERTISEMENT_API")
    _AdsContracts.AdsPresenter advertisementPresenter;

    private ImageView fontSettingTriangle;
    private TextView tvNightTitle;
    private String pageName;

    private ViewPagerWithoutFocus newsPager;
    /**
     * Set to true whenever font size or night mode changes from this screen; this class only
     * writes it.
     */
    public boolean shouldNotifyDataSetChanged = false;
    private int postID;
    private ArrayList<Integer> IDs;
    private IabHelper paymentObject;
    // Handle the asynchronous requests from payment in this listener
    private Action1<IabHelper> mHelperListener = billingFoundation -> paymentObject = billingFoundation;

    /**
     * Position last reported through changePageSelection; -1 means no page has been selected yet.
     */
    private int lastSelected = -1;

    /**
     * RxBus registrations made by this activity, unsubscribed in onDestroy so no callback reaches
     * a destroyed activity.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public SingleNewsActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first: handleAdvertisementShowing below calls the injected presenter.
        injectDIs();

        setContentView(R.layout.activity_news_pager);
        // Extras are read before initForm, which builds the adapter from pageName, postID and IDs.
        getIntentExtras();
        setToolbar();
        initForm();
        initNightMode();

        // Runs after initForm because its offline branch hides advertisementImageView, which
        // initForm looks up.
        handleAdvertisementShowing(new AdsShowMessage(true));

        subscriptions.add(
                RxBus.getInstance().register(AdsShowMessage.class, e -> handleAdvertisementShowing(e))
        );
    }

    private void initNightMode() {
        if (GeneralConstants.getBooleanPreference(SingleNewsActivity.this, "nightMode"))
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.nightModeBg));
        else
            getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.dayModeBg));
    }

    private void injectDIs() {
        AdsModule advertisementModule = new AdsModule(this, this);
        DaggerAdsComponent.builder()
                .adsModule(advertisementModule)
                .build()
                .inject(this);
    }

    private void getIntentExtras() {
        pageName = getIntent().getStringExtra("page-name");
        postID = getIntent().getIntExtra("postID", -1);
        IDs = getIntent().getIntegerArrayListExtra(ARG_IDS);
    }

    private void initForm() {
        // The container must be found before injectFontSettings, which adds the overlay to it.
        parent = (ViewGroup) findViewById(R.id.container);
        TextUtil.setFonts(getWindow().getDecorView());
        injectFontSettings();
        rlChangeFont = (ViewGroup) findViewById(R.id.rlChangeFont);
        newsPager = (ViewPagerWithoutFocus) findViewById(R.id.newsPager);
        // Without an ID list the pager gets one page holding postID, which is -1 when that extra
        // is also absent.
        if (IDs == null) {
            IDs = new ArrayList<>();
            IDs.add(postID);
        }
        // A page name takes priority: the adapter is then built from the name and the ID list is
        // not passed.
        if (pageName != null)
            pagerAdapter = new PagerAdapter(SingleNewsFragment.class, getSupportFragmentManager(), pageName, mHelperListener);
        else
            pagerAdapter = new PagerAdapter(IDs, SingleNewsFragment.class, getSupportFragmentManager(), postID, mHelperListener);

        pagerAdapter.isPage = getIntent().getBooleanExtra("isPage", false);
        // Attach the page change listener inside the activity
        newsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {
            }

            // This method will be invoked when a new page becomes selected.
            @Override
            public void onPageSelected(int position) {
                // The activity and the adapter each keep their own record of the last selected
                // position.
                changePageSelection(position);
                pagerAdapter.lastSelected = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // The adapter must be set before setCurrentItem, otherwise the pager has no pages to move
        // to.
        newsPager.setAdapter(pagerAdapter);
        // Change the current position
        // It means which new/page should be shown at first
        if (pageName == null) {
            if (IDs != null) {
                // For IDs [10, 20, 30] and postID 20 the pager opens at position 1; indexOf gives
                // -1 for an unknown post, which ViewPager clamps to the first page.
                int position = IDs.indexOf(postID);
                newsPager.setCurrentItem(position);
                changePageSelection(position);
            } else {
                newsPager.setCurrentItem(0);
                changePageSelection(0);
            }
        }
        fontSettingRoot = (RelativeLayout) findViewById(R.id.bgChangeFont);
        fontSettingTriangle = (ImageView) findViewById(R.id.imgTriangle);
        advertisementImageView = (ImageView) findViewById(R.id.advertisement_imageview);
        tvNightTitle = (TextView) findViewById(R.id.tv_fontnight);
        // Needs the four views looked up just above, so it cannot move earlier.
        initFontSettingNightMode();
        findViewById(R.id.txtDecFont).setOnClickListener(view -> {
            getCurrentFragment(newsPager.getCurrentItem()).decreaseFontSize();
            // The static needsUpdate flag marks the change for every SingleNewsFragment, not only
            // the current one.
            SingleNewsFragment.needsUpdate = true;
            shouldNotifyDataSetChanged = true;
        });

        findViewById(R.id.txtIncFont).setOnClickListener(view -> {
            getCurrentFragment(newsPager.getCurrentItem()).increaseFontSize();
            SingleNewsFragment.needsUpdate = true;
            shouldNotifyDataSetChanged = true;
        });

        SwitchCompat toggleChangeColor = (SwitchCompat) findViewById(R.id.swNightMode);
        // Any exception raised while switching modes is swallowed, so a failure leaves the switch
        // toggled without restyling.
        toggleChangeColor.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                if (getCurrentFragment(newsPager.getCurrentItem()) != null) {
                    if (isChecked) {
                        getCurrentFragment(newsPager.getCurrentItem()).turnOnNightMode();
                        getCurrentFragment(newsPager.getCurrentItem()).notifyItemsChanged();
                    } else {
                        getCurrentFragment(newsPager.getCurrentItem()).turnOffNightMode();
                        getCurrentFragment(newsPager.getCurrentItem()).notifyItemsChanged();
                    }
                    shouldNotifyDataSetChanged = true;
                    MenuFragment.dayNightIsChanged = true;
                }
                // Restyles the overlay from the stored nightMode preference, whether or not a
                // current fragment was found.
                initFontSettingNightMode();
                SingleNewsFragment.needsUpdate = true;
            } catch (Exception e) {
            }
        });
        // Set after the listener is attached, so a stored night mode of true fires the listener
        // and applies night mode to the current page at startup.
        toggleChangeColor.setChecked(GeneralConstants.getBooleanPreference(SingleNewsActivity.this, "nightMode"));
    }

    public void changePageSelection(int position) {
        // The previous page is told it lost selection only when a different page is chosen, so
        // reselecting the same page sends just the selected call.
        if (lastSelected != -1 && lastSelected != position) {
            PageSelectListener selectAnimator = (PageSelectListener) pagerAdapter.getItem(lastSelected);
            selectAnimator.onSelected(false, 0);
        }
        // Moving from page 2 to page 3 sends onSelected(false, 0) to page 2 and onSelected(true,
        // 3) to page 3, then stores 3.
        PageSelectListener selectAnimator = (PageSelectListener) pagerAdapter.getItem(newsPager.getCurrentItem());
        selectAnimator.onSelected(true, position);
        lastSelected = position;
    }

    private void handleAdvertisementShowing(AdsShowMessage showMessage) {
        // Ads load only when the device is online, the user is not subscribed and the message
        // permits it; in any other case the banner is hidden.
        if (AppUtils.isConnected(SingleNewsActivity.this) && !UserStatusUtils.isSubscribed() && showMessage.canShow()) {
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

    private void initFontSettingNightMode() {
        if (GeneralConstants.getBooleanPreference(SingleNewsActivity.this, "nightMode")) {
            fontSettingRoot.setBackgroundColor(getResources().getColor(R.color.nightModeBg));
            fontSettingTriangle.setImageResource(R.drawable.ic_triangle_night);
            tvNightTitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
        } else {
            fontSettingRoot.setBackgroundColor(getResources().getColor(R.color.dayModeBg));
            fontSettingTriangle.setImageResource(R.drawable.ic_triangle);
            tvNightTitle.setTextColor(getResources().getColor(R.color.dayModeTxt));
        }
    }

    private void injectFontSettings() {
        // Wraps the inflated font settings in a full-screen, initially hidden layer whose own
        // click hides it; being clickable, it also keeps taps from reaching the pager beneath.
        formParent = new RelativeLayout(this);
        View fontSettingsForm = LayoutInflater.from(this).inflate(R.layout.font_settings, formParent, false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        formParent.setLayoutParams(layoutParams);
        formParent.setVisibility(View.GONE);
        formParent.addView(fontSettingsForm);
        formParent.setClickable(true);
        formParent.setOnClickListener(v -> v.setVisibility(View.GONE));
        parent.addView(formParent);
    }

    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_singlenews);
        setSupportActionBar(toolbar);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the theme's
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ResourcesCompat.getColor(getResources(), R.color.colorPrimaryDark, null));
        }
        ImageView mitBack = (ImageView) toolbar.findViewById(R.id.mitBack);
        bookmark = (ImageView) toolbar.findViewById(R.id.action_bookmark);
        progressBookmark = (ProgressBar) toolbar.findViewById(R.id.progressBookmark);

        View backContainer = findViewById(R.id.back_container);
        LinearLayout menuContainer = (LinearLayout) findViewById(R.id.menu_container);

        RelativeLayout.LayoutParams backContainerLayoutParams = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();
        RelativeLayout.LayoutParams menuContainerLayoutParams = (RelativeLayout.LayoutParams) menuContainer.getLayoutParams();
        RelativeLayout.LayoutParams progressBookmarkLayoutParams = (RelativeLayout.LayoutParams) progressBookmark.getLayoutParams();
        // Pins the back button to the left and the menu and bookmark progress to the right of the
        // toolbar.
        backContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);

        menuContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        progressBookmarkLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

        menuContainer.setLayoutParams(menuContainerLayoutParams);
        backContainer.setLayoutParams(backContainerLayoutParams);
        mitBack.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        mitBack.setScaleType(ImageView.ScaleType.CENTER);
        progressBookmark.setLayoutParams(progressBookmarkLayoutParams);
        mitBack.setOnClickListener(v -> onBackPressed());

        View share = toolbar.findViewById(R.id.action_share);
        share.setOnClickListener(this);

        bookmark.setOnClickListener(this);

        View changeFont = toolbar.findViewById(R.id.action_change_font_size);
        changeFont.setOnClickListener(this);

        // The search button and logo are resolved by name at run time through getIdentifier rather
        // than by generated ID constants.
        ImageView search_button = (ImageView) findViewById(getResources().getIdentifier("search_button", "id", getPackageName()));
        search_button.setOnClickListener(v -> startActivity(new Intent(SingleNewsActivity.this, SearchNewsActivity.class)));
        ImageView logo = (ImageView) findViewById(getResources().getIdentifier("app_logo_typo", "id", getPackageName()));
        logo.setImageResource(R.drawable.actionbar_logo);
        // Tapping the logo closes this screen without going through onBackPressed.
        logo.setOnClickListener(v -> finish());
    }

    private SingleNewsFragment getCurrentFragment(int position) {
        // Looks the fragment up by the tag format FragmentPagerAdapter gives its pages; returns
        // null when no fragment with that tag has been added yet, and reattaches the billing
        // listener to any fragment found.
        SingleNewsFragment singleNewsFragment = (SingleNewsFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.newsPager + ":" + position);
        if (singleNewsFragment != null) singleNewsFragment.setPaymentResultListener(mHelperListener);
        return singleNewsFragment;
    }

    public void initialBookmarkIcon() {
        getCurrentFragment(newsPager.getCurrentItem()).setBookmarkStatus(bookmark);
    }

    /**
     * hide bookmarkButton Progress
     */
    public void hideBookmarkProgress() {
        progressBookmark.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Looked up once before the switch, and a null result is not checked in the branches
        // below.
        SingleNewsFragment currentFragment = getCurrentFragment(newsPager.getCurrentItem());
        switch (v.getId()) {
            case R.id.action_change_font_size:
                // The dialog is positioned before it is toggled visible, so it never appears at a
                // stale location.
                fixDialogLocation();
                showSettings();
                break;
            case R.id.action_share:
                currentFragment.sharePost();
                break;
            case R.id.action_bookmark:
                if (AppUtils.isConnected(this)) {
                    // Progress is shown first and hidden again when the news has not loaded yet,
                    // so the user sees a brief spinner and a wait message.
                    progressBookmark.setVisibility(View.VISIBLE);
                    if (bookmark != null) {
                        if (currentFragment.isNewsLoaded()) {
                            currentFragment.toggleBookmark(bookmark);
                            currentFragment.handleBookmarkCheckup();
                        } else {
                            hideBookmarkProgress();
                            currentFragment.stopBookmarkButtonProgress();
                            Toast.makeText(getApplicationContext(), R.string.wait, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, R.string.wait, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.you_are_offline, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The current fragment reloads its news on every resume; the null check covers the case
        // where the pager has not added the fragment yet.
        SingleNewsFragment currentFragment = getCurrentFragment(newsPager.getCurrentItem());
        if (currentFragment != null)
            currentFragment.loadSingleNews();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the RxBus subscriptions are dropped, so no ad callback
        // arrives afterwards.
        if (advertisementPresenter != null) advertisementPresenter.destroy();

        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed()) subscription.unsubscribe();
            }
        }

        ViewGroup root = ((ViewGroup) findViewById(R.id.container));
        root.removeAllViews();
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void fixDialogLocation() {
        // Center the font settings dialog horizontally under the font size button
        View anchor = getWindow().getDecorView().findViewById(R.id.action_change_font_size);
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        // The half width is an integer division done before the float math; for an anchor at x 900
        // and width 96, centre is 948, and with a 300 px settings width the left margin becomes
        // 798.
        float center = (loc[0] + (anchor.getWidth() / 2));
        float fontSettingsWidth = getResources().getDimension(R.dimen.font_settings_width);
        float leftShift = (fontSettingsWidth / 2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlChangeFont.getLayoutParams();
        layoutParams.leftMargin = (int) (center - leftShift);
        // The dialog starts just below the button by using the anchor's height as its top margin.
        layoutParams.topMargin = anchor.getHeight();
        rlChangeFont.setLayoutParams(layoutParams);
    }

    public void showSettings() {
        // The overlay's own click hides it as GONE while this toggle hides it as INVISIBLE; both
        // count as not visible, so the next press always shows it.
        if (formParent.getVisibility() == View.VISIBLE) {
            formParent.setVisibility(View.INVISIBLE);
        } else {
            formParent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (paymentObject != null) {
            if (!paymentObject.handleActivityResult(requestCode, resultCode, data))
                super.onActivityResult(requestCode, resultCode, data);
        } else {
            AccountActivator.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void advertisementLoaded(Ads ads, Throwable error) {
        // A null ad, with or without an error, leaves the banner's visibility unchanged.
        if (ads != null) {
            // The impression is logged before the image loads, so it is recorded even when the
            // image later fails.
            advertisementPresenter.setLog(
                    getString(R.string.adv_send_url),
                    ads.getBannerId(),
                    ads.getCampaignId(),
                    getResources().getInteger(R.integer.zone_id_single_news),
                    ads.getCb(),
                    Calendar.getInstance().getTimeInMillis()
            );
            advertisementImageView.setVisibility(View.VISIBLE);
            Glide.with(SingleNewsActivity.this)
                    .load(ads.getCreativeUrl())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            advertisementImageView.setVisibility(View.GONE);
                            // Returning false lets Glide finish its normal failure handling after
                            // the banner is hidden.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The click handler is attached only once the image is ready, so
                            // tapping a banner that never loaded does nothing.
                            advertisementImageView.setOnClickListener(view -> AppUtils.handleIntentUri(SingleNewsActivity.this, Intent.ACTION_VIEW, Uri.parse(ads.getClickUrl())));
                            return false;
                        }
                    }).into(advertisementImageView);
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels the current fragment's delayed login prompt and clears the shared
        // DATA_HAS_CHANGED flag before the screen closes.
        getCurrentFragment(newsPager.getCurrentItem()).removeDelayedLoginShowing();
        UserStatusUtils.DATA_HAS_CHANGED = false;
        super.onBackPressed();
    }

    public void refreshAdapter() {
        // The position is saved first because setting the adapter again resets the pager to page
        // 0.
        int currentItem = newsPager.getCurrentItem();
        newsPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
        // Hands the current page's fragment to the adapter's restoreOtherFragment, then returns
        // the pager to that page.
        pagerAdapter.restoreOtherFragment(currentItem, pagerAdapter.getItem(currentItem));
        newsPager.setCurrentItem(currentItem);
    }
}
