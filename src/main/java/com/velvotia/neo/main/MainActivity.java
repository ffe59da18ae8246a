/*
 * Runs the app's main news screen. On create it reports the push token and build state to the
 * server, sets up the about presenter and the layout, then either shows a splash fragment for a
 * fixed delay or starts straight away, depending on an "addSplash" intent extra. startApp adds the
 * news fragment. When the device is connected it also adds the menu fragment, whose load callback
 * passes menus to the news fragment. The paused flag and the single deferred action hold back work
 * that arrives while paused until the next onResume. Presenters answer through the view callbacks
 * near the end, which store preferences, open screens or build the update manager.
 */
package com.velvotia.neo.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.util.IabHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.neo.NeoApplication;
import com.velvotia.neo.BuildConfig;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.UserInteractionResponse;
import com.velvotia.neo.general.model.homeModel.Banner;
import com.velvotia.neo.general.model.updateModel.Update;
import com.velvotia.neo.general.presenters.DeepLinkContract;
import com.velvotia.neo.general.presenters.DeepLinkPresenterImpl;
import com.velvotia.neo.general.presenters.FcmPresenterImpl;
import com.velvotia.neo.general.presenters._UpdateContracts;
import com.velvotia.neo.general.presenters._UserInteractionContract;
import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.repo.userRepo.UserStatusService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.ScreenUtils;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.about.AboutContracts;
import com.velvotia.neo.main.about.AboutInterface;
import com.velvotia.neo.main.about.aboutRepo.AboutNetServices;
import com.velvotia.neo.main.about.aboutRepo.AboutRepo;
import com.velvotia.neo.main.about.aboutRepo.model.AboutResultHolder;
import com.velvotia.neo.main.about.presenter.AboutPresenterImpl;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.bookmark.BookmarkedActivity;
import com.velvotia.neo.main.menu.MenuFragment;
import com.velvotia.neo.main.menu.OnMenuItemClicked;
import com.velvotia.neo.main.menu.repo.model.Menu;
import com.velvotia.neo.main.menu.repo.model.MenuPlus;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;
import com.velvotia.neo.main.news.NewsFragment;
import com.velvotia.neo.main.search.SearchNewsActivity;
import com.velvotia.neo.main.setting.SettingsActivity;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.payment.AccountActivator;
import com.velvotia.neo.splash.SplashFragment;
import com.velvotia.splash.SplashResolver;
import com.stephentuso.welcome.WelcomeHelper;

import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import karina.module.appupdate.UpdateBuilder;
import karina.module.appupdate.UpdateManager;
import karina.module.appupdate.UpdateModel;

import okhttp3.HttpUrl;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Serves as the menu click target, the registration form listener and the view for the update,
 * about, user-interaction and deep-link presenters, so their results all arrive on this activity.
 */
public class MainActivity extends BaseActivity implements OnMenuItemClicked, View.OnClickListener, _UpdateContracts.UpdateView
        , AboutInterface, RegistrationFormFragment.RegistrationFormFragmentInteraction, _UserInteractionContract.UserInteractionContractView, DeepLinkContract.DeepLinkPresenterView {
    //lifecycle
    private static final long SPLASH_DELAY = 1700L;
    /**
     * Window in milliseconds during which a second back press on the home category exits; after
     * it, backPressedOnce is reset.
     */
    private static final long DOUBLE_TAP_DELAY = 1500L;
    /**
     * Request code for the OTP login screen; a RESULT_OK reply with this code schedules a new
     * splash for the next onResume.
     */
    public static final int LOGIN_REQUEST = 11;
    /**
     * True between onPause and onResume; while true, removeSplash does nothing and the splash
     * timer parks handleFlow in action instead of running it.
     */
    private boolean paused = false;
    private Fragment splash;
    /**
     * Splash timer subscription; onDestroy unsubscribes it so the tick cannot touch a destroyed
     * activity.
     */
    private Subscription subscription;
    private boolean backPressedOnce = false;
    /**
     * Category position last chosen through onItemClicked; any value other than 0 makes back
     * return to the home category first.
     */
    public int selectedCatPos;
    /**
     * One news fragment made with the activity and added only once under the "newsFragment" tag;
     * menu data, category changes and the post-payment refresh all go to this instance.
     */
    private NewsFragment firstPageFragment = new NewsFragment();
    //menus
    public static int whichFragmentIsOn;
    /**
     * Static, so the list is shared by every instance of this activity.
     */
    public static ArrayList<Banner> banners = new ArrayList<>();
    public DrawerLayout drawer;
    public NavigationView nav;
    public Toolbar fake_toolbar;
    /**
     * Stays null until showMenuFragment runs, which happens only when startApp finds the device
     * connected.
     */
    private MenuFragment menuFragment;
    /**
     * First menu loaded by menuLoaded; back uses it to return to category 0.
     */
    private Menu homeMenuItem;
    private AboutContracts.AboutPresenter aboutPresenter;
    /**
     * Static holder for the about text as plain text, filled in showAbout after the HTML is
     * stripped.
     */
    public static String RulesStrings = "";
    //outer button
    private LinearLayout profileContainer, searchContainer, bookmarkContainer, settingContainer;
    private ImageView profile, search, bookmark;
    private AppCompatImageView setting;
    /**
     * Refreshed from the "nightMode" preference on every onResume through initialNightMode.
     */
    private boolean isNightMode;
    private _UpdateContracts.UpdatePresenter updatePresenter;
    /**
     * Built in onUpdateStateLoaded; permission results are forwarded to it.
     */
    private UpdateManager manager;
    /**
     * Given to the news fragments so they can hand back their payment helper, which
     * onActivityResult then offers every result to first.
     */
    private Action1<IabHelper> mHelperListener = paymentObject -> this.paymentObject = paymentObject;
    private IabHelper paymentObject;
    /**
     * One deferred task, run once at the next onResume and then cleared; a later assignment
     * replaces an earlier one that has not run.
     */
    private Action0 action;
    private _UserInteractionContract.UserInteractionPresenter userInteractionPresenter;
    private DeepLinkContract.DeepLinkPresenter deepLinkPresenter;
    /**
     * Defaults to true; the intent extra can turn it off, as restartMain does, to skip the splash.
     */
    private boolean addSplash = true;
    private String addSplashFlag = "addSplash";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a token that is already stored; if none is stored yet, initFcmToken at the end
        // fetches one and calls this again.
        sendFcmTokenToServer();
        sendBuildStateToServer();
        initialAboutPresenter();
        HandlingAppUpdate();
        // Must run before splash or startApp, since both add fragments into content_container from
        // this layout.
        initialUI();
        // A failure to start the service is swallowed so startup continues.
        try {
            startService(new Intent(this, SplashResolver.class));
        } catch (Exception e) {
        }
        // An intent without the extra keeps the default of true.
        if (getIntent() != null) {
            addSplash = getIntent().getBooleanExtra(addSplashFlag, true);
        }
        if (addSplash) {
            splash();
        } else {
            startApp();
        }
        initFcmToken();
    }

    /**
     * Returns early when there is no auth code, when the auth code is "_", or when the stored
     * state is already "apiCharging". Otherwise it stores one of two state strings chosen by an
     * AppUtils payment check and sends it with the auth code.
     */
    private void sendBuildStateToServer() {
        if (UserStatusUtils.getAuthCode(this).equals("") ||
                UserStatusUtils.getAuthCode(this).equals("_") ||
                "apiCharging".equals(GeneralConstants.getStringPreference(this, "appBuildState")))
            return;
        if (AppUtils.isCafeBazaarPayment()) {
            GeneralConstants.putStringPreference(this, "appBuildState", "cafebazaar");
        } else {
            GeneralConstants.putStringPreference(this, "appBuildState", "normal");
        }
        // Reuses the presenter that sendFcmTokenToServer may have created earlier in onCreate.
        if (userInteractionPresenter == null) {
            userInteractionPresenter = new FcmPresenterImpl(this, new UserStatusRepo(RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), this).create(UserStatusService.class)));
        }
        // buildStateResponseReceived sets this preference to null when the call fails.
        userInteractionPresenter.sendBuildState(UserStatusUtils.getAuthCode(this), GeneralConstants.getStringPreference(this, "appBuildState"));
    }

    private void initFcmToken() {
        // Fetches a token only when none is stored; on success it saves the token and resends, and
        // a failed fetch is not handled here.
        if (GeneralConstants.getFcmToken(this).isEmpty()) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnSuccessListener(instanceIdResult -> {
                        GeneralConstants.setFcmToken(this, instanceIdResult.getToken());
                        sendFcmTokenToServer();
                    });
        }
    }

    private void sendFcmTokenToServer() {
        // Sends only when a token exists and "PREF_FCM_TOKEN_FLAG" is unset;
        // fcmTokenResponseReceived sets that flag on a successful reply, which ends the resends.
        if (!GeneralConstants.getFcmToken(this).isEmpty() && !GeneralConstants.getBooleanPreference(this, "PREF_FCM_TOKEN_FLAG")) {
            // Creates a fresh presenter on each send, replacing any earlier one.
            userInteractionPresenter = new FcmPresenterImpl(this, new UserStatusRepo(RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), this).create(UserStatusService.class)));
            userInteractionPresenter.sendFcmToken(GeneralConstants.getFcmToken(this), UserStatusUtils.getAuthCode(this));
        }
    }

    private void splash() {
        showSplashFragment();
        // The timer emits a single tick after SPLASH_DELAY, delivered on the main thread.
        subscription = Observable.timer(SPLASH_DELAY, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> {
                    // While paused this removal does nothing; onResume calls removeSplash again
                    // after running the deferred flow.
                    removeSplash();
                    if (paused) {
                        action = this::handleFlow;
                    } else {
                        handleFlow();
                    }
                }, Throwable::printStackTrace);
    }

    private void handleFlow() {
        startApp();
    }

    private void startApp() {
        // A "postSlug" extra is resolved to a news id by the deep-link presenter; newsIdLoaded
        // then opens that story.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("postSlug") != null) {
            if (deepLinkPresenter == null) {
                deepLinkPresenter = new DeepLinkPresenterImpl(this, RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), this));
            }
            deepLinkPresenter.getNewsIdFromUrlEncode(getIntent().getStringExtra("postSlug"));
        }
        showFragment();
        // Offline, only the news fragment is shown: there is no menu fragment, so menuLoaded never
        // runs and no registration popup appears.
        if(AppUtils.isConnected(this)) {
            showMenuFragment();
            if(AppUtils.isHafteSobh() && !AppUtils.isCafeBazaarPayment()) {
                showRegistrationPopUp();
            }
        }
        // Shows the notification text from the intent in a dialog that only its OK button can
        // close.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getStringExtra("argNotificationText") != null) {
            AlertDialog.Builder builder;
            // With night mode on, the builder keeps the activity's theme; otherwise it uses the
            // DayNight alert style.
            if (GeneralConstants.getBooleanPreference(getApplicationContext(), "nightMode")) {
                builder = new AlertDialog.Builder(this);
            } else {
                builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_DayNight_Dialog_Alert);
            }
            builder.setMessage(getIntent().getStringExtra("argNotificationText"))
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok_btn,
                            (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    private void showRegistrationPopUp() {
        String authCode = UserStatusUtils.getAuthCode(this);
        // Shown only to users without an auth code (empty or "_") who have not set
        // "formCheckBoxPrefValue"; onFormActivate receives the form's answer.
        if ((authCode.isEmpty() || authCode.equals("_")) && !GeneralConstants.getBooleanPreference(this, "formCheckBoxPrefValue")) {
            RegistrationFormFragment fragment = new RegistrationFormFragment();
            fragment.setListener(this);
            fragment.show(getSupportFragmentManager(), RegistrationFormFragment.class.getName());
        }
    }

    private void showLoginActivity() {
        // The reply comes back in onActivityResult under LOGIN_REQUEST.
        startActivityForResult(new Intent(this, OtpActivity.class), LOGIN_REQUEST);
    }

    private void initialAboutPresenter() {
        AboutRepo aboutRepo = new AboutRepo(RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), this).create(AboutNetServices.class));
        // The presenter reports back through showAbout.
        aboutPresenter = new AboutPresenterImpl(aboutRepo, this);
    }

    private void initialUI() {
        // The theme is set before setContentView in doHamrahUiConfig, so the layout inflates with
        // the night or light theme.
        setTheme(GeneralConstants.getBooleanPreference(getApplicationContext(), "nightMode") ?
                R.style.FeedActivityThemeDark : R.style.FeedActivityThemeLight);
        doHamrahUiConfig();
        setMenuOuterButtons();
        setTitle(getString(R.string.app_name));
        // Fonts are applied to the whole view tree only after the content view is set.
        TextUtil.setFonts(getWindow().getDecorView());
    }

    private void doIrUiConfig() {
        setContentView(R.layout.activity_home_ir);
        // The drawer and nav must be found before setupIrToolbar reads nav's layout params.
        setNavigationDrawer();
        setupIrToolbar();
        setupIrToolbarLogo();
    }

    private void doHamrahUiConfig() {
        setContentView(R.layout.activity_home);
        setNavigationDrawer();
    }

    private void setNavigationDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        // nav is looked up inside the drawer, not the whole window.
        nav = drawer.findViewById(R.id.nav_view);
    }

    private void setupIrToolbar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        // Changing gravity on the existing params object moves the drawer to the right edge.
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) nav.getLayoutParams();
        lp.gravity = Gravity.RIGHT;

        fake_toolbar = findViewById(R.id.fake_toolbar);
        // The toolbar is hidden but still set as the action bar, so the drawer toggle can attach
        // to it.
        fake_toolbar.setVisibility(View.GONE);
        setSupportActionBar(fake_toolbar);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, fake_toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            fake_toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        toggle.syncState();

        // The navigation button opens or closes the drawer on the right edge.
        fake_toolbar.setNavigationOnClickListener(view -> {
            if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                drawer.closeDrawer(Gravity.RIGHT);
            } else {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
    }

    public void setupIrToolbarLogo() {
        TextView logoText = findViewById(R.id.tvAppTitle_fake);
        ImageView logoImage = findViewById(R.id.app_logo_typo_fake);
        View logoContainer = findViewById(R.id.app_logo_layout_fake);
        if (MainActivity.whichFragmentIsOn < 2) {
            // getIdentifier returns 0 when no "actionbar_logo" drawable exists, and then the text
            // title is shown instead.
            int identifier = this.getResources().getIdentifier("actionbar_logo", "drawable", this.getPackageName());
            if (identifier > 0) {
                logoImage.setImageResource(identifier);
                logoText.setVisibility(View.GONE);
            } else {
                logoText.setText(getTitle());
                logoText.setVisibility(View.VISIBLE);
            }
        } else {
            logoText.setText(getTitle());
            logoText.setVisibility(View.VISIBLE);
        }
        // The container padding is 56 raw pixels, while the text and image get 56 dp converted
        // through ScreenUtils.
        logoContainer.setPadding(56, 0, 0, 0);
        logoText.setPadding((int) ScreenUtils.dpToPx(this, 56), 0, 0, 0);
        logoImage.setPadding((int) ScreenUtils.dpToPx(this, 56), 0, 0, 0);
    }

    private void setMenuOuterButtons() {
        profile = findViewById(R.id.imgAccountCircle);
        search = findViewById(R.id.imgSearch);
        bookmark = findViewById(R.id.imgBookmarkedNews);
        setting = findViewById(R.id.imgSettings);
        profileContainer = findViewById(R.id.imgAccountCircle_container);
        searchContainer = findViewById(R.id.imgSearch_container);
        bookmarkContainer = findViewById(R.id.imgBookmarkedNews_container);
        settingContainer = findViewById(R.id.imgSettings_container);
        // Only search and settings stay visible, though all four containers still get click
        // listeners.
        profileContainer.setVisibility(View.GONE);
        bookmarkContainer.setVisibility(View.GONE);
        setMenuButtonsClick();
    }

    private void setMenuButtonsClick() {
        profileContainer.setOnClickListener(this);
        searchContainer.setOnClickListener(this);
        bookmarkContainer.setOnClickListener(this);
        settingContainer.setOnClickListener(this);
    }

    private void setIrMenuButtonsColor() {
        // Each background is dark at night and bright by day; icon tint and label colour switch
        // between bright and black.
        findViewById(R.id.llIcons).setBackgroundColor(ContextCompat.getColor(this, isNightMode ? android.R.color.background_dark : R.color.bright));
        profileContainer.setBackgroundColor(ContextCompat.getColor(this, isNightMode ? android.R.color.background_dark : R.color.bright));
        searchContainer.setBackgroundColor(ContextCompat.getColor(this, isNightMode ? android.R.color.background_dark : R.color.bright));
        bookmarkContainer.setBackgroundColor(ContextCompat.getColor(this, isNightMode ? android.R.color.background_dark : R.color.bright));
        settingContainer.setBackgroundColor(ContextCompat.getColor(this, isNightMode ? android.R.color.background_dark : R.color.bright));
        if (isNightMode) {
            setExtraMenuButtonColors(ContextCompat.getColor(this, R.color.bright));
            setMenuExtraButtonTextColors(ContextCompat.getColor(this, R.color.bright));
        } else {
            setExtraMenuButtonColors(ContextCompat.getColor(this, R.color.black));
            setMenuExtraButtonTextColors(ContextCompat.getColor(this, android.R.color.black));
        }
    }

    private void setExtraMenuButtonColors(int color) {
        profile.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        bookmark.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        search.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setting.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    private void setMenuExtraButtonTextColors(int color) {
        ((TextView) profileContainer.getChildAt(0)).setTextColor(color);
        ((TextView) bookmarkContainer.getChildAt(0)).setTextColor(color);
        ((TextView) settingContainer.getChildAt(0)).setTextColor(color);
        ((TextView) searchContainer.getChildAt(0)).setTextColor(color);
    }

    private void showFragment() {
        // The tag check stops a second copy being added on a repeat call.
        if (getSupportFragmentManager().findFragmentByTag("newsFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The category comes from the "menuId" extra, and is -1 when the extra is absent.
            bundle.putInt("categoryIDArg", getIntent().getIntExtra("menuId", -1));
            bundle.putString("pageTitle", getString(R.string.app_name));
            firstPageFragment.setOnMenuItemClicked(this);
            firstPageFragment.setArguments(bundle);
            firstPageFragment.setPaymentResultListener(mHelperListener);
            transaction.add(R.id.content_container, firstPageFragment, "newsFragment");
            transaction.commit();
        }
    }

    private void showSplashFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Switches the window to fullscreen; removeSplash switches it back.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        splash = new SplashFragment();
        fragmentManager.beginTransaction().add(R.id.content_container, splash).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes 25 and 26 are payment flows: RESULT_OK reports success and reloads the page, and
        // any other result reports failure.
        if (requestCode == 26 || requestCode == 25) {
            if (resultCode == RESULT_OK) {
                AccountActivator.callSuccessAct();
                firstPageFragment.refreshWholePage();
            } else {
                AccountActivator.callFailedAct();
            }
        }
        if (requestCode == LOGIN_REQUEST && resultCode == RESULT_OK) {
            // The successful login shows the splash again at the next onResume, which follows this
            // result.
            action = () -> splash();
        }
        // Request 1 answered with result code 9 closes this activity.
        if (requestCode == 1 && resultCode == 9) {
            finish();
        }
        // The payment helper gets first chance at every result; super is called when no helper
        // exists or the helper declines the result.
        if (paymentObject == null || !paymentObject.handleActivityResult(
                requestCode, resultCode, intent)) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void removeSplash() {
        // The splash is kept if it is not visible or the activity is paused; otherwise it is
        // removed and fullscreen is undone.
        if (splash != null && splash.isVisible() && !paused) {
            getSupportFragmentManager().beginTransaction().remove(splash).commit();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }

    }

    private void showMenuFragment() {
        // Added once, under the "menuFragment" tag; when loading finishes, the fragment calls
        // menuLoaded.
        if ((getSupportFragmentManager()).findFragmentByTag("menuFragment") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
            menuFragment = MenuFragment.newInstance(this, this::menuLoaded);
            // Below Lollipop the menu container gets an extra 8 dp of top padding.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                findViewById(R.id.menu_container).setPadding(0, (int) ScreenUtils.dpToPx(this, 8), 0, 0);
            }
            transaction.replace(R.id.menu_container, menuFragment, "menuFragment").commit();
        }
    }

    private void menuLoaded(List<Menu> menus) {
        // With no menus, the news fragment gets no data and homeMenuItem keeps its earlier value,
        // which may be null.
        if (menus != null && menus.size() > 0) {
            firstPageFragment.setMenuData(menus);
            homeMenuItem = menus.get(0);
        }
        // A menu link's category becomes the page the paged news opens on.
        Menu linked = new Menu();
        linked.setId(getIntent().getIntExtra("menuId", -1));
        int linkedPage = MenuPlus.getSelectableItemIndex(MenuPlus.getPureIndex(linked));
        // Without a "menuId" extra the id is -1 and hasExtra fails, so the stored page stays as it
        // is; an index of 0 or below is not stored either.
        if (getIntent().hasExtra("menuId") && linkedPage > 0) GeneralConstants.putIntPreference(this, "lastNewsPagedSelected", linkedPage);
        // Runs whether or not any menus arrived.
        firstPageFragment.showPagedNewsFrag();
    }

    private void initialNightMode() {
        isNightMode = GeneralConstants.getBooleanPreference(this, "nightMode");
        // The root background follows the night-mode preference on every resume.
        getWindow().
                getDecorView().
                getRootView().
                setBackgroundColor(ContextCompat.getColor(this,
                        isNightMode ? R.color.nightModeBg :
                                R.color.lightBackgroundColor));
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The deferred action runs before paused is cleared; when it is handleFlow from the splash
        // timer, the next removeSplash call takes the splash down.
        if (action != null) {
            action.call();
            action = null;
        }
        paused = false;
        removeSplash();
        initialNightMode();
        // Only DATA_HAS_CHANGED is reset here; premiumChanged keeps its value.
        if(UserStatusUtils.DATA_HAS_CHANGED || NeoApplication.premiumChanged) {
            UserStatusUtils.DATA_HAS_CHANGED = false;
        }
    }


    @Override
    protected void onDestroy() {
        // Resets the stored page to 0, so a later launch opens on the first page unless a menuId
        // extra overrides it.
        GeneralConstants.putIntPreference(this, "lastNewsPagedSelected", 0);
        super.onDestroy();
        if (aboutPresenter != null)
            aboutPresenter.destroy();
        if (updatePresenter != null)
            updatePresenter.destroy();
        if (userInteractionPresenter != null)
            userInteractionPresenter.destroy();
        if (deepLinkPresenter != null)
            deepLinkPresenter.destroy();
        // Stops a splash timer that is still running.
        if (subscription != null && !subscription.isUnsubscribed()) subscription.unsubscribe();
    }

    @Override
    public void onClick(final View view) {
        // The action waits 100 ms, while the drawer starts closing at once.
        view.postDelayed(() -> {
            switch (view.getId()) {
                case R.id.imgAccountCircle_container:
                    tryToShowProfile();
                    break;
                case R.id.imgBookmarkedNews_container:
                    startBookmarkActivity();
                    break;
                case R.id.imgSearch_container:
                    startSearchActivity();
                    break;
                case R.id.imgSettings_container:
                    startSettingsActivity();
                    break;
                default:
                    break;
            }
        }, 100L);
        drawer.closeDrawer(Gravity.LEFT);
    }

    private void startSettingsActivity() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    private void startSearchActivity() {
        startActivity(new Intent(this, SearchNewsActivity.class));
    }

    private void startBookmarkActivity() {
        String token = GeneralConstants.getToken(this);
        // A null or empty token leads to the activation flow instead of the bookmarks screen.
        if (token != null && !token.isEmpty()) {
            startActivity(new Intent(this, BookmarkedActivity.class));
        } else {
            activateUserAndShowBookmark(getString(R.string.bl_need_login), getString(R.string.register), 0);
        }
    }

    public void activateUserAndShowBookmark(String screenTitleForNoAccountStatus, String btnTextForNoAccountStatus, int choice) {
        // Passes the current user status and screen title to AccountActivator; on success the
        // callback opens bookmarks.
        AccountActivator.activate("", this, getSupportFragmentManager(),
                () -> startActivity(new Intent(this, BookmarkedActivity.class)),
                null,
                null,
                null, "", "\u06a9\u0627\u0631\u0628\u0631 \u06af\u0631\u0627\u0645\u06cc", screenTitleForNoAccountStatus, "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
    }

    private void tryToShowProfile() {
        // A status of -1 sends the user to the OTP login instead of the profile screen.
        if (UserStatusUtils.getUserStatus() != -1) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else {
            showLoginActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the update manager.
        manager.handleReqPermResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onItemClicked(int catPos, Menu menuItem) {
        // Moves the drawer back to the left edge before closing it.
        DrawerLayout.LayoutParams lp = (DrawerLayout.LayoutParams) nav.getLayoutParams();
        lp.gravity = Gravity.LEFT;
        nav.setLayoutParams(lp);
        closeDrawer();
        // The category change goes to the existing news fragment rather than a new one.
        firstPageFragment.changeCategory(catPos, menuItem);
        NewsFragment fragment = new NewsFragment();
        fragment.setOnMenuItemClicked(this);
        fragment.setPaymentResultListener(mHelperListener);
        // Position 0 highlights home, and any other position highlights the clicked item;
        // selectedCatPos changes only when both fragments exist.
        if (this.menuFragment != null && this.firstPageFragment != null) {
            if (catPos == 0)
                this.menuFragment.selectHome();
            else
                this.menuFragment.selectMenuByItem(menuItem);
            firstPageFragment.setSliderClosed();
            selectedCatPos = catPos;
        }
    }

    @Override
    public void onItemShareClicked() {
        // The progress view stays up until showAbout hides it.
        showProgress();
        aboutPresenter.loadAbout();
        closeDrawer();
    }

    @Override
    public void onItemAboutClicked() {
        startActivity(new Intent(this, com.velvotia.neo.main.about.AboutActivity.class));
    }

    @Override
    public void onItemBookmarksClicked() {
        startBookmarkActivity();
    }

    @Override
    public void onBackPressed() {
        // Back works in three steps. First it closes the drawer, then it returns to home from any
        // other category, then it needs a second press within DOUBLE_TAP_DELAY. For example, on
        // category 3 the first press goes home, the second shows the toast and sets the flag, and
        // a third within 1500 ms exits.
        if (isDrawerOpen()) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if (selectedCatPos != 0 && homeMenuItem != null) {
            onItemClicked(0, homeMenuItem);
            setTitle(getString(R.string.app_name));
        } else {
            if(backPressedOnce) {
                super.onBackPressed();
                return;
            }
            backPressedOnce = true;
            MonoToastViewer.showToast(this, R.string.tap_back_again_to_exit, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
            new Handler().postDelayed(() -> {
                backPressedOnce = false;
            }, DOUBLE_TAP_DELAY);

        }
    }

    public boolean isDrawerOpen() {
        // Checks only the left-edge drawer.
        return drawer.isDrawerOpen(Gravity.LEFT);
    }

    private void closeDrawer() {
        if (isDrawerOpen())
            drawer.closeDrawer(Gravity.LEFT);
    }

    private boolean isIntroRequired() {
        GeneralConstants.getBooleanPreference(this, "SHOW_WELCOME_ONLY_ONCE");
        if (!UserStatusUtils.isSubscribed()) {
        }
        return false;
    }

    private void showIntro() {
        new WelcomeHelper(this, IntroductionActivity.class).forceShow();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState);
    }

    public void tryToRefresh() {
        // Does nothing until the menu fragment exists.
        if (menuFragment == null)
            return;
        menuFragment.tryToRefresh();
    }

    public void restartMain() {
        // CLEAR_TOP together with addSplash false relaunches this screen without the splash;
        // finish closes this instance.
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(addSplashFlag, false);
        startActivity(intent);
        finish();
    }

    public void shareJob(String downloadUrl) {
        // When app_name matches seven_morning (trimmed, ignoring case), the share text uses the
        // template with only the link; otherwise it uses the general template with the app name
        // and the link.
        AppUtils.shareText(this, getString(R.string.app_name).trim().equalsIgnoreCase(getString(R.string.seven_morning).trim()) ? getResources().getString(R.string.share_application_seven_morning_via_link, downloadUrl)
                : getResources().getString(R.string.share_application_via_link, getString(R.string.app_name), downloadUrl), getString(R.string.way_to_share), "application");
    }

    public void showProgress() {
        findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        findViewById(R.id.progress_container).setVisibility(View.GONE);
        findViewById(R.id.progress).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateStateLoaded(Update updates, Throwable throwable) {
        // Failed update checks are ignored.
        if (throwable == null) {
            //if call to api to check update was successful
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // When storage is in any state other than mounted, the manager is built from the
                // first result with no file or URI and is not shown.
                manager = new UpdateBuilder().setUpdateObject(updates.getResults().get(0)).setFragmentManager(getSupportFragmentManager()).setStorageMounted(true).build();

            } else {
                UpdateModel model = updates.getResults().get(0);
                // The APK path is a folder under the external storage root; for app name "X" and
                // version "2.1" the file name is "X-2.1.apk".
                String filePathString = Environment.getExternalStorageDirectory().getPath() + File.separator + "HafteSobh";
                String fileName = String.format("%s-%s.apk", getString(R.string.app_name), model.getVersion());
                File file = new File(filePathString, fileName);
                // The same file as a content URI from FileProvider, which the Android 7 and later
                // branch uses.
                Uri uri = FileProvider.getUriForFile(this, "ir.velvotia.haftesobh.android.fileprovider", file);
                // An update is offered only when the server code is above this build's version
                // code; a code that is not a number throws NumberFormatException.
                if (Integer.parseInt(model.getCode()) > BuildConfig.VERSION_CODE) {

                    // currentVersion is lower than the server version
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        //android 7+ code
                        manager = new UpdateBuilder().setUpdateObject(updates.getResults().get(0)).setFragmentManager(getSupportFragmentManager()).setUri(uri).build();

                    } else {
                        // Android 6 and below get the raw File.
                        manager = new UpdateBuilder().setUpdateObject(updates.getResults().get(0)).setFragmentManager(getSupportFragmentManager()).setFile(file).build();
                    }
                    // The dialog appears only when the server code is newer.
                    manager.show("HafteSobh");
                }
            }
        }
    }

    @Override
    public void showAbout(AboutResultHolder holder, Throwable throwable) {
        hideProgress();
        // On error the progress view is already hidden and a short connection-error toast is
        // shown.
        if (throwable != null) {
            throwable.printStackTrace();
            Toast.makeText(this, R.string.connection_error, Toast.LENGTH_SHORT).show();
        } else {
            String url = "http://app.example/?platform=android&project=7sobh";
            // Uses the server's Android download URL when it is present and not empty, otherwise
            // the built-in default.
            if (holder.getDownloadUrl().getAndroid() != null &&
                    !holder.getDownloadUrl().getAndroid().equals("")) {
                url = holder.getDownloadUrl().getAndroid();
            }
            shareJob(url);
            RulesStrings = Html.fromHtml(holder.getAbout()).toString();
        }
    }

    public void selectMenu(int menuID) {
        // Throws if the menu fragment has not been created yet.
        menuFragment.selectMenuByPosition(menuID);
    }

    private void showSubscriptionFragment() {
        // Subscribed users never see the dialog.
        if (UserStatusUtils.isSubscribed()) return;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        SubscriptionDialog subscriptionDialog = SubscriptionDialog.newInstance(null);
        fragmentTransaction.add(subscriptionDialog, "");
        // commitAllowingStateLoss lets the dialog commit even after the activity's state has been
        // saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onFormActivate(boolean isSubscribed) {
        // The subscription dialog is set as the success callback only when the form reports
        // isSubscribed as true.
        AccountActivator.activate("", this, getSupportFragmentManager(), isSubscribed ? () -> showSubscriptionFragment() : null, null, null,
                null, "", getString(R.string.dear_user), "", "",
                getString(R.string.register), UserStatusUtils.getUserStatus(), -1);
    }

    @Override
    public void fcmTokenResponseReceived(UserInteractionResponse response, Throwable throwable) {
        if (throwable == null && response != null && !response.isError()) {
            // Setting the flag stops sendFcmTokenToServer from resending on later launches.
            GeneralConstants.putBooleanPreference(this, "PREF_FCM_TOKEN_FLAG", true);
        }
    }

    @Override
    public void logOutSet(UserInteractionResponse response, Throwable throwable) {

    }

    @Override
    public void buildStateResponseReceived(DefaultResponseModel response, Throwable throwable) {
        if (throwable != null) {
            // On failure the preference is set to null; successful replies leave it alone.
            GeneralConstants.putStringPreference(this, "appBuildState", null);
        }
    }

    @Override
    public void newsIdLoaded(Integer newsId, Throwable throwable) {
        if (throwable == null) {
            // An id of 0 is ignored, and so are errors; newsId is auto-unboxed, so a null value
            // would throw.
            if (newsId == 0) return;
            Intent intent = new Intent(this, SingleNewsActivity.class);
            intent.putExtra("postID", newsId);
            startActivity(intent);
        }
    }
    private void HandlingAppUpdate() {
    }

}
