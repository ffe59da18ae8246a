/*
 * Shows one news item, or a page looked up by name, and handles everything a reader can do with
 * it: reading in day or night colors, resizing text, audio playback, gallery and video viewers,
 * likes, bookmarks, moods, polls, related news, sharing and PDF purchase. Loading starts in
 * normalViewConf through loadSingleNews, which asks the injected presenter or, when offline, the
 * local database; both paths end in setNews, which fills every view from the News object kept in
 * the news field. Each presenter calls back into the view methods at the bottom, which update the
 * views and can start more requests. Locked content goes through handleAccessibilityRoutToContent
 * and requestUserStatusToSub, which hand a user-status response to AccountActivator. The static
 * actionAfterSub holds one action that runs once after the next successful load. Receivers and bus
 * subscriptions are registered in onAttach and released in onDetach; the media player, WebView and
 * presenters are released in onDestroyView.
 */
package com.velvotia.neo.main.singleNews;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.util.IabHelper;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.legacy.view.CustomSwipeRefreshLayout;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.db.AppDbHelper;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.newsModel.Media;
import com.velvotia.neo.general.model.newsModel.Mood;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.model.newsModel.PollOption;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters._AdsContracts;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.ScreenUtils;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.CafeBazaarInteraction;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.comment.CommentActivity;
import com.velvotia.neo.main.media.ShowMediaActivity;
import com.velvotia.neo.main.menu.MenuFragment;
import com.velvotia.neo.main.monetize.payment.PaymentDialogFragment;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;
import com.velvotia.neo.main.monetize.subscription.model.PaymentState;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionState;
import com.velvotia.neo.main.singleNews.contract.LikeContract;
import com.velvotia.neo.main.singleNews.contract.MoodContract;
import com.velvotia.neo.main.singleNews.contract.PollContract;
import com.velvotia.neo.main.singleNews.contract.RelatedNewsContract;
import com.velvotia.neo.main.singleNews.contract.SingleNewsContract;
import com.velvotia.neo.main.singleNews.di.component.DaggerSingleNewsComponent;
import com.velvotia.neo.main.singleNews.di.module.SingleNewsModule;
import com.velvotia.neo.main.singleNews.repo.model.LikeResponse;
import com.velvotia.neo.main.singleNews.repo.model.PollVoteResult;
import com.velvotia.neo.main.singleNews.repo.model.Result;
import com.velvotia.neo.main.singleNews.viewTypes.CustomScrollNestedScrollView;
import com.velvotia.neo.main.singleNews.viewTypes.PollItemVT;
import com.velvotia.neo.main.singleNews.viewTypes.RelatedNewsItemVT;
import com.velvotia.neo.payment.AccountActivator;
import com.velvotia.service.downloader.FileManager;
import com.velvotia.service.downloader.downloadStates.TaskCompleted;
import com.stephentuso.welcome.WelcomeHelper;

import ir.coderz.ghostadapter.GhostAdapter;
import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

public class SingleNewsFragment extends Fragment implements RelatedNewsContract.RelatedNewsView, SingleNewsContract.SingleNewsView, LikeContract.LikeView, _FavoriteContracts.FavoriteView, _UserStatusContracts.UserStatusView,
        PollContract.PollView, _AdsContracts.adsView, MoodContract.MoodView, View.OnClickListener, PageSelectListener {
    /**
     * One-shot callback: setNews runs it after the first news is stored, then clears it.
     */
    private Action0 contentLoadedAction;

    /**
     * Static, so one fragment can set it and another sees it. onResume reapplies the stored day or
     * night colors when it is set; comments, font changes, the night switch and bookmark login all
     * set it.
     */
    public static boolean needsUpdate = false;
    public static final String ARG_POST_ID = "postID";
    public static final String ARG_PAGE_NAME = "page-name";
    private Action1<IabHelper> payResult;
    /**
     * Four thumbnail slots of the gallery strip, filled in setViews and shown by createGallery.
     */
    private ImageView[] imagesOfContent;
    private ConstraintLayout pollContainer;
    private ProgressBar moodProgress;
    private View moodContainer;
    private Button btnDownloadPdf;

    /**
     * Five mood labels and five mood icons, indexed 0 to 4 in the same order as the view ids bound
     * in setViews.
     */
    private TextView[] moodsTexts = new TextView[5];
    private ImageView[] moodsImages = new ImageView[5];

    @Inject
    PollContract.PollPresenter pollPresenter;
    @Inject
    @Named("USER_STATUS_API")
    _UserStatusContracts.UserStatusPresenter userStatusPresenter;
    @Inject
    RelatedNewsContract.RelatedNewsLoaderPresenter relatedNewsPresenter;
    @Inject
    SingleNewsContract.NewsLoaderPresenter singleNewsPresenter;
    @Inject
    LikeContract.LikePresenter likePresenter;
    @Inject
    @Named("FAVORITE")
    _FavoriteContracts.FavoriteNewsPresenter favoritePresenter;
    @Inject
    MoodContract.MoodPresenter moodPresenter;

    private String pageName;

    private MusicIntentReceiver myReceiver;
    private NumberFormat nf;
    private boolean isOnline;
    private int postId;
    private boolean isPage;
    private CustomScrollNestedScrollView nsvParent;


    private RelativeLayout rlInfo;
    private RecyclerView rvRelatedNews;
    private View errorLayout;
    private CustomSwipeRefreshLayout pb;

    private TextView txtTitle, txtContent;

    private TextView tvLikesNumber, txtCommentNumber;

    public boolean isVisibleToUser;

    private FrameLayout lockFrame;
    private View blurFrame;

    private TextView txtDate, txtGallerySize, tvAudioDuration;

    public MaterialIconTextView audioPlayIc;

    private Button btnRetry;

    private ViewGroup relatedNewsContainer;
    private ViewGroup rootContainer;

    private MaterialIconTextView tvComments, mitLike;

    private boolean newsLoaded = false;

    public MediaPlayer mediaPlayer;
    private LinearLayout llLogin;
    private TextView tvLogin;
    private View loginRegisterContainer;

    private ImageView imgPost;
    private AppCompatImageView playVideoImage;

    private View audioPlayer;
    private String audioUri;
    private SeekBar sbAudioPlayer;
    public Handler mediaPlayerHandler;
    private boolean isClickedOnImage;

    /**
     * Updates the seek bar and remaining time every 200 ms while the fragment is added, by
     * reposting itself. Example: at 30000 ms of a 120000 ms track the bar shows 25 and showTime
     * gets 90000, which reads 1:30. play and the pause paths remove it from mediaPlayerHandler,
     * which is created only once the player is prepared.
     */
    public Runnable seekBarRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAdded()) {
                mediaPlayerHandler.obtainMessage(1000);
                int mediaPos = mediaPlayer.getCurrentPosition();
                int mediaMax = mediaPlayer.getDuration();
                sbAudioPlayer.setProgress((int) (mediaPos * 1.0f / mediaMax * 100));
                showTime(mediaMax - mediaPos);
                mediaPlayerHandler.postDelayed(this, 200);
            }
        }
    };

    private News news;
    private String postTitle, videoName, videoUrl;
    /**
     * Stays -1 until setNewsViewValues copies the loaded id; LikeCurrentPost sends this value.
     */
    private long newsId = -1;
    private int commentCount;
    /**
     * Action stored by requestUserStatusToSub and handed to AccountActivator when the next
     * user-status response arrives.
     */
    private Action0 onAccessGrantedAction;

    //Flags
    private boolean isNightMode;

    public int NIGHT_MODE_TXT, DAY_MODE_TXT, NIGH_MODE_BG, DAY_MODE_BG;
    /**
     * True while a user-status request was started for locked content; userStatusLoaded picks its
     * branch on it and then resets it, and onPause resets it too.
     */
    private boolean INACCESSIBLE_ITEM_CLICKED;
    /**
     * Static, so it outlives this instance. doActionAfterSubs runs it once after the next
     * successful singleNewsLoaded and then clears it.
     */
    private static Action0 actionAfterSub;
    /**
     * Font bounds set by initFontSize; increaseFontSize and decreaseFontSize compare the current
     * size with them.
     */
    private int MINIMUM_FONT_SIZE;
    private int MAXIMUM_FONT_SIZE;

    /**
     * Bookmark icon most recently passed to toggleBookmark; the favorite callbacks repaint it when
     * a request fails.
     */
    private ImageView lastItem;

    private GhostAdapter relatedNewsListAdapter = new GhostAdapter();
    /**
     * -1 means no mood is chosen; selectMood then only resets the icons.
     */
    private int selectedMood = -1;
    private String clickedNewsPermission;

    private CustomProgressDialog progressDialog;

    /**
     * images and imageCaptions grow in step in setNewsViewValues, one entry per gallery item, so
     * index i of one matches index i of the other.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ArrayList<String> videos = new ArrayList<>();
    private ArrayList<String> videoCovers = new ArrayList<>();
    private ArrayList<String> imageCaptions = new ArrayList<>();

    private CafeBazaarInteraction cafeBazaarInteraction;
    private WebView webView;
    private ViewGroup rlGallery;
    private RelativeLayout fontSettingForm;
    private SwitchCompat swNightMode;
    private TextView tvNightTitle;
    private Button continuation;
    private ImageView btnChangeTextFont;
    private ImageView btnBookmark, btnShare;
    private ProgressBar progressBookmark;
    private ViewGroup fontSettingContainer;
    private ImageView fontSettingTriangle;
    private View fontSettingBg;
    private Handler delayedOtpHandler = new Handler();
    /**
     * Key of the first option this user voted for; pollVoteResultLoaded passes it to each row.
     */
    private String userPole = "";

    /**
     * The post id goes into the arguments; isPage is set straight on the instance.
     */
    public static SingleNewsFragment newInstance(int postId, boolean isPage) {
        Bundle args = new Bundle();
        args.putInt(ARG_POST_ID, postId);
        SingleNewsFragment fragment = new SingleNewsFragment();
        fragment.isPage = isPage;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Page variant: stores only the page name, so onCreateView reads postId as 0 and
     * loadSingleNews loads by name.
     */
    public static SingleNewsFragment newInstance(String pageName) {
        Bundle args = new Bundle();
        args.putString(ARG_PAGE_NAME, pageName);
        SingleNewsFragment fragment = new SingleNewsFragment();
        fragment.isPage = true;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same fragment serves as the view of every presenter the modules build, so each
        // presenter calls back into the callback methods here.
        SingleNewsModule singleNewsModule = new SingleNewsModule(this, this, this, this, this, getContext());
        UserModule userModule = new UserModule(this, getContext());
        FavoriteModule favoriteModule = new FavoriteModule(this, getContext());
        DaggerSingleNewsComponent.builder()
                .singleNewsModule(singleNewsModule)
                .userModule(userModule)
                .favoriteModule(favoriteModule)
                .build().inject(this);
        // First connectivity check; loadSingleNews and setPollClicks refresh this flag, and every
        // click handler reads it.
        isOnline = AppUtils.isConnected(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // getInt returns 0 when the post id is absent, as in the page variant.
        if (getArguments() != null) {
            pageName = getArguments().getString(ARG_PAGE_NAME, null);
            postId = getArguments().getInt(ARG_POST_ID);
        }
        View view = null;
        // Any failure while building the views sends a back press, and the method then returns a
        // null view.
        try {
            view = inflater.inflate(R.layout.fragment_single_news, container, false);
            setViews(view);
            // The extra widgets exist only in that style's layout, so they are bound before
            // normalViewConf, which relies on them.
            if (AppUtils.isSevenMorningStyle()) {
                sevenMorningViewConf(view);
            }
            normalViewConf(view);
            TextUtil.setFonts(view);
        } catch (Exception e) {
            getActivity().onBackPressed();
        }
        return view;
    }

    /**
     * Each registration here is undone in onDetach: the headset receiver and the three bus
     * subscriptions kept in eventSubs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppUtils.setLocale(getContext(), "en");
        myReceiver = new MusicIntentReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        if (getContext() != null) {
            getContext().registerReceiver(myReceiver, filter);
        }
        // Download completion refreshes the PDF button label, a subscription change reloads the
        // page, and a payment change reloads the news.
        eventSubs.add(RxBus.getInstance().register(TaskCompleted.class, taskCompleted -> refreshDownloadBtn(), throwable -> throwable.printStackTrace()));
        eventSubs.add(RxBus.getInstance().register(SubscriptionState.class, subscriptionState -> refreshPage()));
        eventSubs.add(RxBus.getInstance().register(PaymentState.class, paymentState -> loadSingleNews()));
    }

    @Override
    public void onPause() {
        // Cleared first, so a user-status response that arrives after leaving takes the plain flow
        // instead of the activation flow.
        INACCESSIBLE_ITEM_CLICKED = false;
        super.onPause();
        // The player and icon are only touched once audio has been set up; any failure while
        // pausing is ignored.
        try {
            if (mediaPlayerHandler != null) {
                mediaPlayerHandler.removeCallbacks(seekBarRunnable);
                audioPlayIc.setIcon("play_arrow");
            }
            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        } catch (Exception e) {

        }
    }

    public void setListener(CafeBazaarInteraction cafeBazaarInteraction) {
        this.cafeBazaarInteraction = cafeBazaarInteraction;
    }

    //--------------------------------------------- view configuration ----------------------------------------------------
    private void normalViewConf(View view) {
        pb.setEnabled(false);
        nightModeDataLoad(view);
        if (isPage)
            setViewToPage(view);
        // For locked video, the first lambda stores a player launch in actionAfterSub and reloads,
        // so the video opens after access is granted; when accessible it opens at once. The
        // permission is read from news at click time.
        playVideoImage.setOnClickListener(view12 -> handleAccessibilityRoutToContent(() -> {
                    actionAfterSub = () -> goToVideoPlayer();
                    refreshPage();
                },
                news.getPermission(), () -> goToVideoPlayer()));
        // The gallery counter always asks for the members permission, whatever the post's own
        // permission is.
        txtGallerySize.setOnClickListener(view1 -> handleAccessibilityRoutToContent(() -> {
                    actionAfterSub = () -> goToGridView();
                    refreshPage();
                },
                "members", () -> goToGridView()));
        // Like, comment and count numbers are formatted with this Persian locale formatter.
        nf = NumberFormat.getInstance(new Locale("fa", "IR"));
        if (getActivity() != null) {
            AppUtils.adjustFixed11X16Bounds(imgPost, getActivity());
        }
        TextUtil.setFonts(view);
        // Starts the load; setNews later applies the colors chosen by nightModeDataLoad.
        loadSingleNews();
        setEmojiColors(isNightMode);
    }

    /**
     * Stores the grant action and permission for userStatusLoaded, then asks the server for the
     * user's status with a progress dialog; when offline only a message is shown and the stored
     * state stays set.
     */
    private void requestUserStatusToSub(Action0 onGranted, String clickedNewsPermission) {
        INACCESSIBLE_ITEM_CLICKED = true;
        onAccessGrantedAction = onGranted;
        this.clickedNewsPermission = clickedNewsPermission;
        if (isOnline) {
            showProgressDialog();
            userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Reads the four theme colors once into fields, then applies the mode saved under the
     * nightMode preference.
     */
    private void nightModeDataLoad(View view) {
        NIGH_MODE_BG = ResourcesCompat.getColor(getResources(), R.color.nightModeBg, null);
        NIGHT_MODE_TXT = ResourcesCompat.getColor(getResources(), R.color.nightModeTxt, null);
        DAY_MODE_TXT = ResourcesCompat.getColor(getResources(), R.color.dayModeTxt, null);
        DAY_MODE_BG = ResourcesCompat.getColor(getResources(), R.color.dayModeBg, null);

        isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");


        if (isNightMode) {
            initialNightMode(view);
        } else {
            initialDayMode(view);
        }
    }

    /**
     * Pages hide the poster, interaction panel, gallery and watermark, leaving only the text.
     */
    private void setViewToPage(View view) {
        View poster = view.findViewById(R.id.rlPoster);
        poster.setVisibility(View.GONE);
        View rlInteractionPanel = view.findViewById(R.id.rlInteractionPanel);
        rlInteractionPanel.setVisibility(View.GONE);
        View gallery = view.findViewById(R.id.rlGallery);
        gallery.setVisibility(View.GONE);
        View waterMark = view.findViewById(R.id.imgBorder);
        waterMark.setVisibility(View.GONE);
    }

    private void setViews(View view) {
        webView = view.findViewById(R.id.webView);
        audioPlayer = view.findViewById(R.id.rlAudioPlayer);
        lockFrame = view.findViewById(R.id.lock_frame);
        blurFrame = view.findViewById(R.id.blur_frame);
        sbAudioPlayer = view.findViewById(R.id.seekBarAudio);
        nsvParent = view.findViewById(R.id.nsvParent);
        imgPost = view.findViewById(R.id.imgPost);
        playVideoImage = view.findViewById(R.id.imgPlay);
        rlInfo = view.findViewById(R.id.rlInfo);
        errorLayout = view.findViewById(R.id.errorLayout);
        rvRelatedNews = view.findViewById(R.id.rvRelatedNews);
        pb = view.findViewById(R.id.pb);
        txtTitle = view.findViewById(R.id.txtTitle);
        txtContent = view.findViewById(R.id.txtContent);
        txtDate = view.findViewById(R.id.txtRelativeTime);
        txtCommentNumber = view.findViewById(R.id.txtCommentNumber);
        tvLikesNumber = view.findViewById(R.id.tvLikesNumber);
        txtGallerySize = view.findViewById(R.id.txtGalleySize);
        tvAudioDuration = view.findViewById(R.id.txtAudioDuration);
        tvComments = view.findViewById(R.id.tvComments);
        audioPlayIc = view.findViewById(R.id.icPlay);
        mitLike = view.findViewById(R.id.mitLike);
        imagesOfContent = new ImageView[4];
        imagesOfContent[0] = view.findViewById(R.id.imgFirst);
        imagesOfContent[1] = view.findViewById(R.id.imgSecond);
        imagesOfContent[2] = view.findViewById(R.id.imgThird);
        imagesOfContent[3] = view.findViewById(R.id.imgFourth);
        relatedNewsContainer = view.findViewById(R.id.rlRelatedNews);
        rootContainer = view.findViewById(R.id.container);
        rlGallery = view.findViewById(R.id.rlGallery);
        btnRetry = view.findViewById(R.id.btnRetry);
        llLogin = view.findViewById(R.id.ll_login);
        tvLogin = view.findViewById(R.id.tv_login);
        pollContainer = view.findViewById(R.id.poll_container);
        txtPollTitle = view.findViewById(R.id.txt_poll_title);
        txtPollQuestion = view.findViewById(R.id.poll_question);

        // The poll list sits inside the parent scroll view, so its own nested scrolling is turned
        // off.
        RecyclerView rvPoll = view.findViewById(R.id.rv_poll);
        rvPoll.setNestedScrollingEnabled(false);
        rvPoll.setLayoutManager(new LinearLayoutManager(getContext()));
        pollAdapter = new GhostAdapter();
        rvPoll.setAdapter(pollAdapter);
        fontSettingForm = view.findViewById(R.id.rlChangeFont);

        //mood initialize
        moodsImages[0] = view.findViewById(R.id.angry_mood_img);
        moodsImages[1] = view.findViewById(R.id.boring_mood_img);
        moodsImages[2] = view.findViewById(R.id.excited_mood_img);
        moodsImages[3] = view.findViewById(R.id.sad_mood_img);
        moodsImages[4] = view.findViewById(R.id.happy_mood_img);

        moodsTexts[0] = view.findViewById(R.id.angry_mood_txt);
        moodsTexts[1] = view.findViewById(R.id.boring_mood_txt);
        moodsTexts[2] = view.findViewById(R.id.excited_mood_txt);
        moodsTexts[3] = view.findViewById(R.id.sad_mood_txt);
        moodsTexts[4] = view.findViewById(R.id.happy_mood_txt);

        moodProgress = view.findViewById(R.id.mood_progress);
        moodContainer = view.findViewById(R.id.mood_container);
        rlGallery = view.findViewById(R.id.rlGallery);
    }

    /**
     * These views are found by resource name at runtime. When there is no context the lookup of
     * fontSettingContainer is skipped, and the later calls use whatever that field already holds.
     */
    private void sevenMorningViewConf(View view) {
        if (getContext() != null) {
            loginRegisterContainer = view.findViewById(getResources().getIdentifier("loginRegisterContainer", "id", getContext().getPackageName()));
            btnDownloadPdf = view.findViewById(getResources().getIdentifier("btnDownloadPdf", "id", getContext().getPackageName()));
            continuation = view.findViewById(getResources().getIdentifier("continuation", "id", getContext().getPackageName()));
            continuation.setOnClickListener(continuationView -> {
                openSubscriptionDialog(true);
            });
            btnDownloadPdf.setOnClickListener(pdfView -> {
                downloadPdfClicked();
            });
            fontSettingContainer = view.findViewById(getResources().getIdentifier("font_setting_container", "id", getContext().getPackageName()));
        }
        fontSettingContainer.setOnClickListener(fontSettingContainerView -> {
            fontSettingContainerView.setVisibility(View.GONE);
        });
        fontSettingBg = fontSettingForm.findViewById(R.id.bgChangeFont);
        fontSettingTriangle = fontSettingForm.findViewById(R.id.imgTriangle);
        btnChangeTextFont = view.findViewById(getResources().getIdentifier("btnChangeFontSize", "id", getContext().getPackageName()));
        btnShare = view.findViewById(getResources().getIdentifier("btnShare", "id", getContext().getPackageName()));
        btnBookmark = view.findViewById(getResources().getIdentifier("btnBookmark", "id", getContext().getPackageName()));
        progressBookmark = view.findViewById(getResources().getIdentifier("progressBookmark", "id", getContext().getPackageName()));
        btnShare.setOnClickListener(view13 -> {
            sharePost();
        });
        // Bookmark flow: toggleBookmark flips the state on screen at once, then
        // handleBookmarkCheckup sends the request or asks the user to log in. Before the news has
        // loaded, only the progress is hidden and a wait message is shown.
        btnBookmark.setOnClickListener(view13 -> {
            if (isOnline) {
                startBookmarkButtonProgress();
                if (isNewsLoaded()) {
                    toggleBookmark(btnBookmark);
                    handleBookmarkCheckup();
                } else {
                    if (getActivity() != null && getActivity() instanceof SingleNewsActivity) {
                        ((SingleNewsActivity) getActivity()).hideBookmarkProgress();
                    }
                    stopBookmarkButtonProgress();
                    Toast.makeText(getContext(), R.string.wait, Toast.LENGTH_SHORT).show();
                }
            } else {
                showOfflineMessage();
            }
        });
        // The popup is placed under the button each time, because its margins come from the
        // button's current screen position.
        btnChangeTextFont.setOnClickListener(view12 -> {
            injectFontSettings(view);
            initFontSettingNightMode();
            toggleFontSettingForm();
        });
    }

    /**
     * An accessible post opens its PDF. Otherwise an auth code that is empty or equal to "_"
     * counts as not logged in and leads to the login prompt with an empty action; any other code
     * goes to purchase.
     */
    private void downloadPdfClicked() {
        if (news.isAccessible()) {
            openPdf();
        } else {
            if (isOnline) {
                String authCode = UserStatusUtils.getAuthCode(getContext());
                if (authCode.isEmpty() || authCode.equals("_"))
                    activateUser(() -> {
                    }, "members", getString(R.string.login_to_view));
                else
                    buyPdf();
            } else
                showOfflineMessage();
        }
    }

    /**
     * Two payment routes: the listener call, which is skipped when no listener was set, or a
     * payment dialog added to this fragment's child manager. commitAllowingStateLoss lets the
     * dialog be added even after state is saved.
     */
    private void buyPdf() {
        if (AppUtils.isCafeBazaarPayment()) {
            if (cafeBazaarInteraction != null) {
                cafeBazaarInteraction.buyPdf(news.getId(), news.getFields().getPdfPrice(), "haftsobh_pdf_product");
            }
        } else {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            PaymentDialogFragment dialogFragment = PaymentDialogFragment.newInstance(String.valueOf(news.getId()), "خرید", news.getTitle(), String.valueOf(news.getFields().getPdfPrice()));
            transaction.add(dialogFragment, "");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Not logged in: progress stops, both icons are repainted from the flipped state, and the
     * request is deferred to the action given to activateUser.
     */
    public void handleBookmarkCheckup() {
        if (isOnline) {
            if (!isUserLoggedIn()) {
                if (getActivity() != null && getActivity() instanceof SingleNewsActivity) {
                    ((SingleNewsActivity) getActivity()).hideBookmarkProgress();
                }
                stopBookmarkButtonProgress();
                SingleNewsFragment.this.setBookmarkStatus(lastItem);
                SingleNewsFragment.this.setBookmarkButtonStatus();
                SingleNewsFragment.this.activateUser(() -> bookmarkCurrentPost(), "members", String.format(getString(R.string.login_to_bookmark), getString(R.string.app_name)));
                needsUpdate = true;
            } else {
                bookmarkCurrentPost();
            }
        } else {
            showOfflineMessage();
        }
    }

    private void goToOtpActivity() {
        if (isOnline) {
            Intent intent = new Intent(getContext(), OtpActivity.class);
            // Resets the activator, then queues a reload for after login so the page shows content
            // unlocked by the new account.
            AccountActivator.invalidateActs();
            actionAfterSub = () -> refreshPage();
            intent.putExtra("POST_REQUEST_PERMISSION_NEED", news.getPermission());
            startActivityForResult(intent, MainActivity.LOGIN_REQUEST);
        }
    }

    private void showMoodsProgress() {
        moodContainer.setVisibility(View.GONE);
        moodProgress.setVisibility(View.VISIBLE);
    }

    public void setPaymentResultListener(Action1<IabHelper> payResult) {
        this.payResult = payResult;
    }

    public void subscribe() {
        if (isOnline) {
            showProgressDialog();
            userStatusPresenter.subscribeUser(UserStatusUtils.getAuthCode(getContext()));
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Waits one second after a download completes before checking the file and relabelling the
     * button.
     */
    private void refreshDownloadBtn() {
        new Handler().postDelayed(() -> setBtnText(), 1000);
    }

    /**
     * The activity refreshes its pager adapter first, then this fragment reloads its news.
     */
    private void refreshPage() {
        if (getActivity() instanceof SingleNewsActivity) {
            ((SingleNewsActivity) getActivity()).refreshAdapter();
        }
        loadSingleNews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribers never see the lock frame.
        if (UserStatusUtils.isSubscribed())
            lockFrame.setVisibility(View.GONE);
        if (needsUpdate) {
            if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
                initialNightMode(getView());
                turnOnNightMode();
            } else {
                initialDayMode(getView());
                turnOffNightMode();
            }
        }
    }

    /**
     * Does nothing while the view is null, such as before onCreateView or after it is destroyed.
     */
    private void initialNightMode(View view) {
        if (view != null) {
            rootContainer.setBackgroundColor(NIGH_MODE_BG);
            rlInfo.setBackgroundColor(NIGH_MODE_BG);
            relatedNewsListAdapter.notifyDataSetChanged();
            // One color for body text, icons and title alike in night mode; day mode uses three
            // different colors.
            setTextColor((ViewGroup) view, NIGHT_MODE_TXT, NIGHT_MODE_TXT, NIGHT_MODE_TXT);
            isNightMode = true;

            if (AppUtils.isSevenMorningStyle()) {
                blurFrame.setBackgroundResource(R.drawable.blur_night);
                btnDownloadPdf.setTextColor(getResources().getColor(R.color.light));
                continuation.setTextColor(getResources().getColor(R.color.light));
                btnShare.setColorFilter(NIGHT_MODE_TXT);
                btnBookmark.setColorFilter(NIGHT_MODE_TXT);
                btnChangeTextFont.setColorFilter(NIGHT_MODE_TXT);
                tvLogin.setTextColor(getResources().getColor(R.color.colorAccent));
            }
        }
    }

    /**
     * Loads the plain icon set for all five moods, dark or light to match the mode; no icon stays
     * highlighted.
     */
    private void setEmojiColors(boolean isInNightMode) {
        if (isInNightMode)
            selectNoneMood(R.drawable.angry_dark, R.drawable.boring_dark, R.drawable.sad_dark, R.drawable.excited_dark, R.drawable.happy_dark);
        else
            selectNoneMood(R.drawable.angry, R.drawable.boring, R.drawable.sad, R.drawable.excited, R.drawable.happy);
    }

    private void selectNoneMood(int img0, int img1, int img2, int img3, int img4) {
        if (getContext() == null)
            return;

        Glide.with(getContext()).load(img0).into(moodsImages[0]);
        Glide.with(getContext()).load(img1).into(moodsImages[1]);
        Glide.with(getContext()).load(img2).into(moodsImages[2]);
        Glide.with(getContext()).load(img3).into(moodsImages[3]);
        Glide.with(getContext()).load(img4).into(moodsImages[4]);
    }

    /**
     * Resets all icons, then for any index other than -1 calls setCurrentPostMood, which
     * highlights one icon and also posts that mood to the server. Callers that only repaint, such
     * as the night switch and moodsLoaded, pass the stored index, so they send it as well.
     */
    private void selectMood(int index) {
        setEmojiColors(isNightMode);
        if (index != -1) {
            if (isOnline) {
                setCurrentPostMood(index);
            } else {
                showOfflineMessage();
            }
        }
    }

    /**
     * Index 0 to 4 picks the highlighted icon; other values highlight none but are still stored
     * and sent.
     */
    private void setCurrentPostMood(int moodIndex) {
        if (getContext() == null) {
            return;
        }

        switch (moodIndex) {
            case 0:
                Glide.with(getContext()).load(R.drawable.angry_selected).into(moodsImages[0]);
                break;
            case 1:
                Glide.with(getContext()).load(R.drawable.boring_selected).into(moodsImages[1]);
                break;
            case 2:
                Glide.with(getContext()).load(R.drawable.sad_selected).into(moodsImages[2]);
                break;
            case 3:
                Glide.with(getContext()).load(R.drawable.excited_selected).into(moodsImages[3]);
                break;
            case 4:
                Glide.with(getContext()).load(R.drawable.happy_selected).into(moodsImages[4]);
                break;
        }
        selectedMood = moodIndex;
        // The mood row is hidden behind the spinner until moodSet answers.
        showMoodsProgress();
        moodPresenter.setMood(postId, UserStatusUtils.getAuthCode(getContext()), MoodHelper.getMoodString(moodIndex));
    }

    private void initialDayMode(View view) {
        if (view != null) {
            rootContainer.setBackgroundColor(DAY_MODE_BG);
            rlInfo.setBackgroundColor(DAY_MODE_BG);
            relatedNewsListAdapter.notifyDataSetChanged();
            setTextColor((ViewGroup) view, DAY_MODE_TXT, getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.grayDark));
            isNightMode = false;

            if (AppUtils.isSevenMorningStyle()) {
                btnDownloadPdf.setTextColor(getResources().getColor(R.color.light));
                continuation.setTextColor(getResources().getColor(R.color.light));
                btnShare.setColorFilter(getResources().getColor(R.color.colorPrimary));
                btnBookmark.setColorFilter(getResources().getColor(R.color.colorPrimary));
                btnChangeTextFont.setColorFilter(getResources().getColor(R.color.colorPrimary));
                if (getActivity() != null) {
                    txtPollTitle.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    tvLogin.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
                blurFrame.setBackgroundResource(R.drawable.blur_day);
            }
        }
    }

    /**
     * The options menu is rebuilt and the retry button is hidden, since retrying a missing post
     * cannot succeed.
     */
    private void show404Error() {
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        nsvParent.setVisibility(View.INVISIBLE);
        errorLayout.setVisibility(View.VISIBLE);
        TextView txtError = errorLayout.findViewById(R.id.tvError);
        txtError.setText(R.string.news_not_found);
        btnRetry.setVisibility(View.GONE);
    }

    /**
     * Play stays disabled until the player reports it is prepared, because initMediaPlayer
     * prepares it asynchronously.
     */
    private void createAudioPlayer(String uri) {
        audioPlayer.setVisibility(View.VISIBLE);
        audioPlayIc.setEnabled(false);
        audioPlayIc.setClickable(false);
        this.audioUri = uri;
        initMediaPlayer();
    }

    /**
     * Any previous player is released, and its seek-bar updates are stopped, before a new one is
     * made, so only one player exists at a time.
     */
    private void initMediaPlayer() {
        Context context = getContext();
        if (context == null) return;

        try {
            sbAudioPlayer.setEnabled(false);
            if (mediaPlayer != null) {
                if (mediaPlayerHandler != null) {
                    mediaPlayerHandler.removeCallbacks(seekBarRunnable);
                }
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            // A failure to set the source is only printed; the listeners below are still attached
            // to the new player.
            mediaPlayer.setDataSource(context, Uri.parse(audioUri));
            mediaPlayer.setOnPreparedListener(mediaPlayer -> {
                showTime(mediaPlayer.getDuration());
                sbAudioPlayer.setEnabled(true);
                sbAudioPlayer.setMax(100);
                sbAudioPlayer.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // progress is a percentage of the track duration
                        if (fromUser) {
                            mediaPlayer.seekTo((int) (mediaPlayer.getDuration() * (progress / 100.0f)));
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
                audioPlayIc.setEnabled(true);
                audioPlayIc.setClickable(true);
                audioPlayIc.setIcon("play_arrow");
                // The handler exists only after preparation, which is why the pause paths test it
                // for null before using the player.
                mediaPlayerHandler = new Handler();
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The buffering percentage from the player goes straight into the secondary progress,
        // which shares the 0 to 100 range.
        mediaPlayer.setOnBufferingUpdateListener((mediaPlayer, i) -> sbAudioPlayer.setSecondaryProgress(i));
        mediaPlayer.setOnCompletionListener(mediaPlayer -> {
            audioPlayIc.setIcon("play_arrow");
        });

        // Play checks access when clicked; locked audio reloads the page and queues play for after
        // access is granted.
        audioPlayIc.setOnClickListener(view -> {
            handleAccessibilityRoutToContent(() -> {
                refreshPage();
                actionAfterSub = () -> play();
            }, news.getPermission(), () -> play());
        });
    }

    private void sendPodCastFireBaseEvent() {
        if (getActivity() == null) {
            return;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("podcast", null);
    }

    /**
     * Toggles between playing and paused. Starting also posts a ClosePlayer event on the bus and
     * logs a podcast analytics event.
     */
    private void play() {
        if (mediaPlayer.isPlaying()) {
            audioPlayIc.setIcon("play_arrow");
            mediaPlayerHandler.removeCallbacks(seekBarRunnable);
            mediaPlayer.pause();
        } else {
            audioPlayIc.setIcon("pause");
            mediaPlayerHandler.post(seekBarRunnable);
            mediaPlayer.start();
            sendPodCastFireBaseEvent();
            RxBus.getInstance().post(new ClosePlayer());
        }
    }

    /**
     * Formats milliseconds as minutes and two-digit seconds. Example: 125000 gives 125 seconds, so
     * minutes 2 and seconds 5, shown as 2:05.
     */
    private void showTime(int millis) {
        int seconds = (millis / 1000) % 60;
        int minutes = millis / 1000 / 60;
        String time = String.format(new Locale("fa"), "%d:%02d", minutes, seconds);
        tvAudioDuration.setText(time);
    }

    private TextView txtPollTitle;
    private TextView txtPollQuestion;
    private GhostAdapter pollAdapter;

    /**
     * Builds one row per related item. Both row listeners are shared by every row and take the
     * clicked row as their argument.
     */
    private void fillRecyclerView(ArrayList<News> data) {

        Action1<RelatedNewsItemVT> imageSelectListener = imageListener -> {
            Context context = getContext();
            if (context == null) return;
            // In that style every related item opens directly; otherwise locked items first go
            // through the status check, and the opening waits in actionAfterSub.
            if (AppUtils.isSevenMorningStyle()) {
                showSinglePost(imageListener, context);
            } else {
                if (imageListener.getNewsItem().isAccessible()) {
                    showSinglePost(imageListener, context);
                } else {
                    requestUserStatusToSub(() -> {
                        actionAfterSub = () -> showSinglePost(imageListener, context);
                    }, imageListener.getNewsItem().getPermission());
                }
            }

        };

        Action1<RelatedNewsItemVT> bookmarkListener = result -> {
            News item = result.getNewsItem();
            if (isOnline) {
                if (!isUserLoggedIn()) {
                    activateUser(() -> bookmarkRelatedPost(item), "members", String.format(getString(R.string.login_to_bookmark), getString(R.string.app_name)));
                } else {
                    bookmarkRelatedPost(item);
                }
            } else {
                showOfflineMessage();
            }
        };

        // Clears old rows so a reload does not stack a second copy of the list.
        relatedNewsListAdapter.removeAll();

        for (News item : data) {
            RelatedNewsItemVT relatedItem = new RelatedNewsItemVT(item, imageSelectListener, bookmarkListener);
            relatedNewsListAdapter.addItem(relatedItem);
        }

        rvRelatedNews.setAdapter(relatedNewsListAdapter);
        rvRelatedNews.setNestedScrollingEnabled(false);
        rvRelatedNews.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Flips the item's flag locally first, then sends delete or add to match the flag it had
     * before the flip.
     */
    private void bookmarkRelatedPost(News item) {
        if (isOnline) {
            relatedNewsListAdapter.notifyDataSetChanged();
            if (item.isBookmarked()) {
                item.setBookmarked(!item.isBookmarked());
                if (("mobile").matches("email"))
                    favoritePresenter.deleteFavorite(item.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
                else
                    favoritePresenter.deleteFavorite(item.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
            } else {
                item.setBookmarked(!item.isBookmarked());
                if (("mobile").matches("email"))
                    favoritePresenter.setFavorite(item.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
                else
                    favoritePresenter.setFavorite(item.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
            }
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Passes the clicked id plus every related id so the next screen can page through the same
     * list.
     */
    private void showSinglePost(RelatedNewsItemVT imagesListVT, Context context) {
        Intent intent = new Intent(context, SingleNewsActivity.class);
        intent.putExtra(ARG_POST_ID, imagesListVT.getNewsItem().getId());
        intent.putIntegerArrayListExtra("IDs", getIDs());
        startActivity(intent);
    }

    private ArrayList<Integer> getIDs() {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < relatedNewsListAdapter.getItems().size(); i++) {
            ids.add(((RelatedNewsItemVT) relatedNewsListAdapter.getItem(i)).getNewsItem().getId());
        }
        return ids;
    }

    /**
     * Body renderer used below KitKat. Accessible posts show the HTML content, falling back to
     * plain content when it is null; locked posts show only the limited content.
     */
    private void fillNewsTextView(boolean isNightMode) {
        int fore, bg;
        if (isNightMode) {
            fore = NIGHT_MODE_TXT;
            bg = NIGH_MODE_BG;
        } else {
            fore = DAY_MODE_TXT;
            bg = DAY_MODE_BG;
        }

        // The mask drops the alpha byte, so 0xFF1A2B3C becomes #1A2B3C, which the cleaned HTML can
        // use as a CSS color.
        final String foreColor = String.format("#%06X", 0xFFFFFF & fore);
        final String bgColor = String.format("#%06X", 0xFFFFFF & bg);
        News news = this.news;
        if (news != null) {
            String htmlBody;
            if (news.isAccessible()) {
                htmlBody = AppUtils.clearHtml(((news.getHtmlContent() == null) ? news.getContent() : news.getHtmlContent()), bgColor, foreColor);
            } else {
                htmlBody = AppUtils.clearHtml(news.getLimitedContent(), bgColor, foreColor);
            }
            // These patterns are a backslash followed by a letter in the text, not real line
            // breaks; each is turned into a <br>.
            htmlBody = htmlBody.replace("\\r\\n", "<br>").replace("\\n", "<br>");
            txtContent.setText(Html.fromHtml(htmlBody, new AppUtils.GlideImageGetter(txtContent, getResources(), Glide.with(getContext())), null));
        }
    }

    private void fillWebView(boolean isNightMode) {
        int fore, bg;
        if (isNightMode) {
            fore = NIGHT_MODE_TXT;
            bg = NIGH_MODE_BG;
        } else {
            fore = DAY_MODE_TXT;
            bg = DAY_MODE_BG;
        }

        final String foreColor = String.format("#%06X", 0xFFFFFF & fore);
        final String bgColor = String.format("#%06X", 0xFFFFFF & bg);

        News news = this.news;
        if (news != null) {
            String htmlBody;

            // With no HTML content the WebView and blur overlay are hidden, though the plain
            // content is still loaded into it below.
            if (news.getHtmlContent() != null && !news.getHtmlContent().isEmpty())
                webView.setVisibility(View.VISIBLE);
            else {
                webView.setVisibility(View.GONE);
                blurFrame.setVisibility(View.GONE);
            }

            htmlBody = AppUtils.clearHtml(((news.getHtmlContent() == null) ? news.getContent() : news.getHtmlContent()), bgColor, foreColor);
            htmlBody = htmlBody.replace("\\r\\n", "<br>").replace("\\n", "<br>");
            // The asset base address lets the page reach files shipped in the app's assets folder.
            webView.loadDataWithBaseURL("file:///android_asset/", htmlBody, "text/html; charset=utf-8", "UTF-8", null);

            // The continue button shows only for locked posts.
            if (news.isAccessible())
                continuation.setVisibility(View.GONE);
            else
                continuation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only readable posts are counted; special_members posts also log a premium event. Any failure
     * while logging is ignored.
     */
    private void sendFireBaseReadNewsEvent(News news) {
        if (news.isAccessible() && getActivity() != null)
            try {
                Bundle bundle = new Bundle();
                bundle.putString("user_id", GeneralConstants.getStringPreference(getContext(), "user_identification"));
                bundle.putString("news_id", String.valueOf(news.getId()));
                FirebaseAnalytics.getInstance(getActivity()).logEvent("user_read_news", bundle);
                if (news.getPermission().equals("special_members")) {
                    FirebaseAnalytics.getInstance(getActivity()).logEvent("user_read_premium_news", null);
                }
            } catch (Exception e) {

            }
    }

    public void showMessage(String message) {
        MonoToastViewer.showToast(getContext(), message, Toast.LENGTH_LONG, getString(R.string.iran_sans));
    }

    public void showOfflineMessage() {
        if (getContext() == null)
            return;
        MonoToastViewer.showToast(getContext(), R.string.you_are_offline, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
    }

    public void showConnectionError() {
        if (getContext() == null)
            return;
        MonoToastViewer.showToast(getContext(), R.string.connection_error, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
        showRetryMessage();
    }

    public void showProgress() {
        pb.setRefreshing(true);
    }

    public void hideProgress() {
        pb.setRefreshing(false);
    }

    /**
     * Only when nothing has loaded yet is the content swapped for the error layout, whose retry
     * button reloads. An already shown post stays on screen.
     */
    public void showRetryMessage() {
        newsLoaded = false;
        if (news == null) {
            if (getView() != null) {
                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                nsvParent.setVisibility(View.INVISIBLE);
                errorLayout.setVisibility(View.VISIBLE);
                btnRetry.setOnClickListener(view1 -> {
                    nsvParent.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.INVISIBLE);
                    loadSingleNews();
                });
            }
        }
    }

    /**
     * Skipped when not added, since it needs a context. Online, it loads by page name or by post
     * id with the stored token, or "_" when none exists. Offline, pages only show a message while
     * posts are read from the local database.
     */
    public void loadSingleNews() {
        if (!isAdded()) {
            return;
        }
        isOnline = AppUtils.isConnected(getActivity());

        if (isOnline) {
            showProgress();
            rootContainer.setVisibility(View.INVISIBLE);
            String token = GeneralConstants.getToken(getContext());
            if (token == null)
                token = "_";
            if (pageName != null)
                singleNewsPresenter.loadPageWithAuthCode(pageName, token);
            else
                singleNewsPresenter.loadSingleNewsData(postId, "", token);
        } else {
            if (pageName != null)
                showOfflineMessage();
            else {
                showProgress();
                setSingleNewsFromDb();
            }
        }
    }

    /**
     * The database result is delivered on the main thread; an error is handled like a missing row.
     */
    private void setSingleNewsFromDb() {
        AppDbHelper.getInstance(getContext()).findNewsById(postId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(news -> offlineNewsLoaded(news), (throwable) -> {
                    offlineNewsLoaded(null);
                });
    }

    /**
     * A stored item with id 0 is treated as not found. Mood clicks are wired in every case.
     */
    private void offlineNewsLoaded(News news) {
        hideProgress();
        if (news != null) {
            if (news.getId() == 0) {
                show404Error();
            } else {
                setNews(news);
            }
        } else {
            showOfflineMessage();
        }
        setMoodClicks();
    }

    private ArrayList<String> encodedImages;

    /**
     * Up to four thumbnails are shown and the rest are counted on the gallery label. Example:
     * seven images show four thumbnails and the label +3; three images hide the label, and the
     * fourth slot stays invisible from setImagesOfContentVisibility.
     */
    private void createGallery() {
        rlGallery.setVisibility(View.VISIBLE);
        encodedImages = getEncodedImages();
        setImagesOfContentVisibility();
        int sizeOfGallery = encodedImages.size();
        if (sizeOfGallery > 4) {
            txtGallerySize.setVisibility(View.VISIBLE);
            txtGallerySize.setClickable(true);
            txtGallerySize.setText(String.format(new Locale("fa"), "+%d", sizeOfGallery - 4));
        } else {
            txtGallerySize.setClickable(false);
            txtGallerySize.setVisibility(View.GONE);
        }
        int imagesQuantity = sizeOfGallery > 4 ? 4 : sizeOfGallery;
        for (int index = 0; index < imagesQuantity; index++) {
            imagesOfContent[index].setClickable(true);
            imagesOfContent[index].setVisibility(View.VISIBLE);
            final int finalIndex = index;
            imagesOfContent[index].setOnClickListener(view -> {
                // Each thumbnail opens the viewer at its own index; locked posts ask for the
                // members permission first.
                handleAccessibilityRoutToContent(() -> goToImageViewer(encodedImages.get(finalIndex), finalIndex), "members", () -> goToImageViewer(encodedImages.get(finalIndex), finalIndex));
            });
            loadGalleryImages(encodedImages.get(index), imagesOfContent[index]);
        }
    }

    /**
     * Resets all four slots so leftovers from a larger gallery do not stay clickable.
     */
    private void setImagesOfContentVisibility() {
        for (int i = 0; i < 4; i++) {
            imagesOfContent[i].setVisibility(View.INVISIBLE);
            imagesOfContent[i].setClickable(false);
        }
    }

    /**
     * Assumes news has loaded; the empty border icon means not bookmarked.
     */
    public void setBookmarkStatus(ImageView imgButton) {
        if (!news.isBookmarked()) {
            imgButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_border_white_24dp));
        } else {
            imgButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white_24dp));
        }
    }

    public void setBookmarkButtonStatus() {
        if (btnBookmark != null) {
            if (news.isBookmarked()) {
                btnBookmark.setImageResource(R.drawable.ic_bookmark);
            } else {
                btnBookmark.setImageResource(R.drawable.ic_bookmark_border);
            }
        }
    }

    public void startBookmarkButtonProgress() {
        if (progressBookmark != null)
            progressBookmark.setVisibility(View.VISIBLE);
    }

    public void stopBookmarkButtonProgress() {
        if (progressBookmark != null)
            progressBookmark.setVisibility(View.GONE);
    }

    /**
     * The share text differs only in the sender line, chosen by app style; with no loaded news a
     * retry message is shown.
     */
    public void sharePost() {
        if (news != null) {
            String text = "";
            if (!AppUtils.isHafteSobh() && AppUtils.isSevenMorningStyle()) {
                text = String.format(new Locale("fa"), getString(R.string.share_text_format), txtTitle.getText().toString(), news.getUrl(), getString(R.string.sent_from_app), getString(R.string.app_name));
            } else {
                text = String.format(new Locale("fa"), getString(R.string.share_text_format), txtTitle.getText().toString(), news.getUrl(), getString(R.string.sent_from), getString(R.string.app_name));
            }
            AppUtils.shareText(getActivity(), text, getString(R.string.way_to_share), "news");
        } else {
            showMessage(getString(R.string.please_try_again));
        }
    }

    /**
     * The x center of the button is half its width plus its screen x; the popup's left margin is
     * that minus half the popup width, and its top is the button's screen y less 56 dp. Example: a
     * 48 px wide button at x 600 has center 624.
     */
    private void injectFontSettings(View view) {
        int[] location = new int[2];
        btnChangeTextFont.getLocationOnScreen(location);

        float buttonCenterY = btnChangeTextFont.getWidth() / 2 + location[0], offset, formCenterY, formCenterX;

        offset = getResources().getDimension(R.dimen.font_settings_width) / 2;
        formCenterY = location[1] - ScreenUtils.dpToPx(getContext(), 56);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fontSettingForm.getLayoutParams();
        formCenterX = (buttonCenterY - offset);
        layoutParams.leftMargin = (int) formCenterX;
        layoutParams.topMargin = (int) formCenterY;

        fontSettingForm.setLayoutParams(layoutParams);

        tvNightTitle = view.findViewById(R.id.tv_fontnight);
        fontSettingForm = view.findViewById(R.id.rlChangeFont);
        swNightMode = fontSettingForm.findViewById(R.id.swNightMode);
        // Switch changes save the mode, repaint the related rows and the popup itself, and set the
        // flags other screens check.
        swNightMode.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                turnOnNightMode();
                notifyItemsChanged();
            } else {
                turnOffNightMode();
                notifyItemsChanged();
            }
            MenuFragment.dayNightIsChanged = true;
            initFontSettingNightMode();
            needsUpdate = true;
        });

        View decFont = fontSettingForm.findViewById(R.id.txtDecFont);
        decFont.setOnClickListener(view1 -> {
            decreaseFontSize();
            needsUpdate = true;
        });

        View incFont = fontSettingForm.findViewById(R.id.txtIncFont);
        incFont.setOnClickListener(view12 -> {
            increaseFontSize();
            needsUpdate = true;
        });
    }

    private void initFontSettingNightMode() {
        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            fontSettingBg.setBackgroundColor(getResources().getColor(R.color.nightModeBg));
            fontSettingTriangle.setImageResource(R.drawable.ic_triangle_night);
            tvNightTitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
            swNightMode.setChecked(true);
        } else {
            fontSettingBg.setBackgroundColor(getResources().getColor(R.color.dayModeBg));
            fontSettingTriangle.setImageResource(R.drawable.ic_triangle);
            tvNightTitle.setTextColor(getResources().getColor(R.color.dayModeTxt));
            swNightMode.setChecked(false);
        }
    }


    public void toggleFontSettingForm() {
        if (fontSettingContainer.getVisibility() == View.VISIBLE)
            fontSettingContainer.setVisibility(View.GONE);
        else
            fontSettingContainer.setVisibility(View.VISIBLE);
    }

    public boolean isNewsLoaded() {
        return news != null;
    }

    /**
     * Saves a REFRESH flag, stores the icon for later repaints, and flips the bookmark state
     * before any request is sent.
     */
    public void toggleBookmark(ImageView view) {
        GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
        lastItem = view;
        news.setBookmarked(!news.isBookmarked());
        setBookmarkStatus(view);
        setBookmarkButtonStatus();
    }

    /**
     * Reads the already flipped state: not bookmarked now sends delete, bookmarked now sends add.
     */
    private void bookmarkCurrentPost() {
        if (!news.isBookmarked()) {
            favoritePresenter.deleteFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
        } else {
            favoritePresenter.setFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
        }
    }

    /**
     * Treats the user as logged out only when the stored username matches "null" and there is no
     * token; any other mix counts as logged in.
     */
    private boolean isUserLoggedIn() {
        return (GeneralConstants.getUsername(getContext()).matches("null") && GeneralConstants.getToken(getContext()) == null) != true;
    }

    /**
     * With no usable video address a status check is sent with the flag set, so userStatusLoaded
     * goes down the activation path.
     */
    private void goToVideoPlayer() {
        if (isOnline) {
            if (getVideoDownloadUrl().isEmpty()) {
                INACCESSIBLE_ITEM_CLICKED = true;
                userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
            } else {
                Intent intent = new Intent(getActivity(), ShowMediaActivity.class);
                intent.putExtra("type", "video");
                intent.putExtra("downloadUrl", getVideoDownloadUrl());
                intent.putExtra("videoUrl", videoName);
                intent.putExtra("image", news.getThumb());
                startActivity(intent);
            }
        } else {
            showOfflineMessage();
        }
    }

    private void openPdf() {
        FileManager.getInstance().usePurchasedItem(getActivity(), news.getFields().getPdf(), String.valueOf(postId), postTitle, false);
    }

    /**
     * The viewer gets the whole encoded list and captions, plus the start address and position.
     */
    private void goToImageViewer(String image, int index) {
        Intent intent = new Intent(getActivity(), ShowMediaActivity.class);
        intent.putExtra("type", "image");
        intent.putStringArrayListExtra("images", getEncodedImages());
        intent.putStringArrayListExtra("captions", imageCaptions);
        intent.putExtra("imageUrl", image);
        intent.putExtra("imagePosition", index);
        startActivity(intent);
    }

    private void goToSingleImageViewer(String image) {
        Intent intent = new Intent(getActivity(), ShowMediaActivity.class);
        intent.putExtra("type", "single-image");
        intent.putExtra("image", image);
        startActivity(intent);
    }

    private void goToGridView() {
        Intent intent = new Intent(getActivity(), ShowMediaActivity.class);
        intent.putExtra("type", "gridView");
        intent.putStringArrayListExtra("images", getEncodedImages());
        intent.putStringArrayListExtra("videos", videos);
        intent.putStringArrayListExtra("videoCovers", videoCovers);
        startActivity(intent);
    }

    private void goToComments() {
        if (getActivity() == null) return;
        Intent intent = new Intent(getActivity(), CommentActivity.class);
        intent.putExtra("pId", postId);
        intent.putExtra("pTitle", postTitle);
        intent.putExtra("type", "comments");
        intent.putExtra("pCommentCount", commentCount);
        startActivity(intent);
        needsUpdate = true;
    }

    /**
     * Likes or unlikes based on the user's current action; a missing like record or action counts
     * as not liked.
     */
    private void LikeCurrentPost() {
        boolean like = false;
        if (news.getLike() != null && news.getLike().getCurrentUserAction() != null) {
            if (news.getLike().getCurrentUserAction().equalsIgnoreCase("like")) {
                like = true;
            }
        }
        if (like) {
            likePresenter.setUnLike(newsId, "", "", GeneralConstants.getToken(getContext()));
        } else {
            likePresenter.setLike(newsId, "", "", GeneralConstants.getToken(getContext()));
        }
    }

    /**
     * Like needs a login; comments need one only in the seven-morning style.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mitLike:
                if (isOnline) {
                    if (isUserLoggedIn()) {
                        LikeCurrentPost();
                    } else {
                        activateUser(() -> LikeCurrentPost(), "members", String.format(getString(R.string.login_to_like), getString(R.string.app_name)));
                    }
                } else {
                    showOfflineMessage();
                }
                break;
            case R.id.tvComments:
                if (isOnline) {
                    if (AppUtils.isSevenMorningStyle()) {
                        if (isUserLoggedIn()) {
                            goToComments();
                        } else {
                            activateUser(() -> goToComments(), "members", getString(R.string.login_to_comment));
                        }
                    } else {
                        goToComments();
                    }
                } else {
                    showOfflineMessage();
                }
                break;
        }
    }

    public void activateUser(Action0 action, String permission, String message) {
        AccountActivator.activate(permission, getActivity(), getFragmentManager(),
                action, () -> onSubscriptionFailed(), this::subscribe, payResult, "", null,
                message, "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
    }

    private void showUserLike(String currentUserAction) {
        if (currentUserAction.equalsIgnoreCase("like")) {
            mitLike.setIcon("favorite");
        } else {
            mitLike.setIcon("favorite_border");
        }
    }

    /**
     * Encodes each image address, keeping the characters listed in the allowed_chars resource as
     * they are.
     */
    private ArrayList<String> getEncodedImages() {
        ArrayList<String> encodedImages = new ArrayList<>();
        for (String image : images) {
            encodedImages.add(Uri.encode(image, getString(R.string.allowed_chars)));
        }
        return encodedImages;
    }

    private String getEncodedUrl(String url) {
        return Uri.encode(url, getString(R.string.allowed_chars));
    }

    /**
     * Both image loaders do nothing once the fragment is detached, and use a fixed fallback
     * address for a null or empty image.
     */
    private void loadGalleryImages(String image, ImageView imageView) {
        if (!isAdded() || getContext() == null)
            return;
        Glide.with(getContext())
                .load(image == null || image.isEmpty() ? "http://news.example" : image)
                .into(imageView);
    }

    private void loadPostImage(String image) {
        if (!isAdded() || getContext() == null)
            return;
        Glide.with(getContext())
                .load(image == null || image.isEmpty() ? "http://news.example" : image)
                .into(imgPost);
    }

    /**
     * On KitKat and newer the size comes from the WebView's default font size; older versions read
     * the text view's size in pixels.
     */
    private int getFontSize() {
        int val;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val = webView.getSettings().getDefaultFontSize();
        } else {
            val = (int) txtContent.getTextSize();
        }

        return val;
    }

    /**
     * The WebView is reset to wrap its content and the scroll offset is restored, so a new size
     * keeps the reader's place. The title is always the body size plus twice TextUtil.rate.
     */
    private void setFontSize(int size) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
            webView.getSettings().setDefaultFontSize(size);
            int pos = nsvParent.getScrollY();
            relParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            relParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            webView.setLayoutParams(relParams);
            nsvParent.scrollToPos(0, pos);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (size + TextUtil.rate * 2));
        } else {
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (size + TextUtil.rate * 2));
        }
    }

    /**
     * Raises the shared TextUtil size by two steps of rate; with rate 1, 16 becomes 18. The bound
     * is tested against the size before the step is added.
     */
    public void increaseFontSize() {
        int increment = 0, currentSize;

        currentSize = getFontSize();

        if (currentSize < MAXIMUM_FONT_SIZE) {
            increment = 2;
            TextUtil.factor = 0;
            TextUtil.setCurrentFontSize(TextUtil.getCurrentFontSize() + TextUtil.rate * increment);
            currentSize = (int) TextUtil.getCurrentFontSize();
            setFontSize(currentSize);
        }
    }

    public void decreaseFontSize() {
        int decrement = 0, currentSize;
        currentSize = getFontSize();

        if (currentSize > MINIMUM_FONT_SIZE) {
            decrement = 2;
            TextUtil.factor = 0;
            TextUtil.setCurrentFontSize(TextUtil.getCurrentFontSize() - TextUtil.rate * decrement);
            currentSize = (int) TextUtil.getCurrentFontSize();
            setFontSize(currentSize);
        }
    }

    /**
     * Saves the mode, repaints the views and body, restores the chosen mood icon, and redraws the
     * poll rows so they pick up the new colors.
     */
    public void turnOffNightMode() {
        GeneralConstants.putBooleanPreference(getContext(), "nightMode", false);
        initialDayMode(getView());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fillWebView(false);
        } else {
            fillNewsTextView(false);
        }
        selectMood(selectedMood);
        if (pollContainer.getVisibility() == View.VISIBLE) {
            if (pollAdapter != null)
                pollAdapter.notifyDataSetChanged();
        }
    }

    public void turnOnNightMode() {
        GeneralConstants.putBooleanPreference(getContext(), "nightMode", true);
        initialNightMode(getView());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            fillWebView(true);
        } else {
            fillNewsTextView(true);
        }
        selectMood(selectedMood);
        if (pollContainer.getVisibility() == View.VISIBLE) {
            if (pollAdapter != null)
                pollAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemsChanged() {
        relatedNewsListAdapter.notifyDataSetChanged();
    }

    /**
     * Walks the view tree. Retry, gallery counter and audio time views are skipped along with
     * their children. Icons get iconColor before the TextView branch is tried, the title gets
     * titleColor, the watermark gets iconColor as its background, and other groups are walked in
     * turn.
     */
    private void setTextColor(ViewGroup viewGroup, int textColor, int iconColor, int titleColor) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child.getId() != R.id.btnRetry && child.getId() != R.id.txtGalleySize && child.getId() != R.id.txtAudioDuration) {
                if (child instanceof MaterialIconTextView) {
                    ((MaterialIconTextView) child).setTextColor(iconColor);
                } else if (child instanceof TextView) {
                    if (child.getId() == R.id.txtTitle)
                        ((TextView) child).setTextColor(titleColor);
                    else
                        ((TextView) child).setTextColor(textColor);
                } else if (child.getId() == R.id.imgBorder) {
                    child.setBackgroundColor(iconColor);
                } else if (child instanceof ViewGroup) {
                    setTextColor((ViewGroup) child, textColor, iconColor, titleColor);
                }
            }
        }
    }

    /**
     * Pending login launches are cancelled first, then the player and WebView are released, and
     * each presenter is destroyed so no callback reaches views that are gone.
     */
    @Override
    public void onDestroyView() {
        removeDelayedLoginShowing();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (getView() != null) {
            ((ViewGroup) getView()).removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        userStatusPresenter.destroy();
        favoritePresenter.destroy();
        relatedNewsPresenter.destroy();
        likePresenter.destroy();
        singleNewsPresenter.destroy();
        moodPresenter.destroy();
        pollPresenter.destroy();
        super.onDestroyView();
    }

    public void removeDelayedLoginShowing() {
        if (delayedOtpHandler != null)
            if (goToOtpRunnable != null)
                delayedOtpHandler.removeCallbacks(goToOtpRunnable);
    }

    /**
     * Balances onAttach: unregisters the headset receiver and drops every bus subscription that is
     * still active.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        userStatusPresenter.destroy();
        likePresenter.destroy();
        singleNewsPresenter.destroy();
        relatedNewsPresenter.destroy();
        favoritePresenter.destroy();
        if (getContext() != null) {
            getContext().unregisterReceiver(myReceiver);
        }
        for (Subscription sub : eventSubs) {
            if (!sub.isUnsubscribed()) {
                sub.unsubscribe();
            }
        }
    }

    public boolean isPage() {
        return isPage;
    }


    /**
     * A video name starting with http wins; otherwise the video URL; otherwise an empty string,
     * which goToVideoPlayer takes as no access.
     */
    public String getVideoDownloadUrl() {
        return (videoName != null && videoName.startsWith("http")) ? videoName : (videoUrl != null) ? videoUrl : "";
    }

    /**
     * Cancelling the dialog destroys the user-status presenter.
     */
    public void showProgressDialog() {
        if (getContext() != null) {
            progressDialog = new CustomProgressDialog(getContext());
            progressDialog.setCancel(dialog -> userStatusPresenter.destroy());
            progressDialog.show();
        }
    }

    /**
     * On becoming hidden, audio is paused. On becoming visible, font size and theme are reapplied
     * from the shared settings so changes made on another page appear here, and the bookmark icons
     * are refreshed once news has loaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.isVisibleToUser = isVisibleToUser;
        if (!isVisibleToUser) {
            if (mediaPlayerHandler != null) {
                mediaPlayerHandler.removeCallbacks(seekBarRunnable);
                audioPlayIc.setIcon("play_arrow");
                try {
                    mediaPlayer.pause();
                } catch (Exception e) {
                }
            }
        } else {
            if (getView() != null) {
                initFontSize();
                if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
                    initialNightMode(getView());
                    turnOnNightMode();
                } else {
                    initialDayMode(getView());
                    turnOffNightMode();
                }
            }
            if (newsLoaded) {
                if (getActivity() != null && getActivity() instanceof SingleNewsActivity) {
                    ((SingleNewsActivity) getActivity()).initialBookmarkIcon();
                }
                setBookmarkButtonStatus();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
    //------------------------------------------------ Presenter callbacks ----------------------------------------------------------

    @Override
    public void likesLoaded(LikeResponse result, Throwable t) {

        // Adds one to the shown total and marks the user as liking; a missing like record counts
        // as 0, so the result is 1. Example: 12 becomes 13.
        if (t == null) {
            news.setLike((news.getLike() == null ? 0 : news.getLike().getTotalLike()) + 1, "like");
            tvLikesNumber.setText(nf.format(news.getLike().getTotalLike()));
            showUserLike("like");
            ClientProvider.clearCache();
        } else {
            showMessage("خطایی رخ داده است");
        }
    }

    @Override
    public void unlikeLoaded(LikeResponse result, Throwable t) {
        if (t == null) {
            news.setLike((news.getLike() == null ? 0 : news.getLike().getTotalLike()) - 1, "unlike");
            tvLikesNumber.setText(nf.format(news.getLike().getTotalLike()));
            showUserLike("dislike");
            ClientProvider.clearCache();
        } else {
            showMessage("خطایی رخ داده است");
        }
    }

    /**
     * Callback from the news presenter. A result id of 0 means not found: the 404 view is shown
     * instead of the news, as in offlineNewsLoaded. A null result falls back to the retry view when
     * online, or to the local database when offline.
     */
    @Override
    public void singleNewsLoaded(News result, Throwable t) {
        if (result != null) {
            if (result.getId() == 0) {
                hideProgress();
                show404Error();
            } else {
                GeneralConstants.setLastNewsLoaded(getContext(), result.getId());
                sendFireBaseReadNewsEvent(result);
                setNews(result);
            }

            // Related news is requested even when the result was a 404.
            if (isOnline) {
                relatedNewsPresenter.loadRelatedNews(postId, UserStatusUtils.getAuthCode(getContext()));
            }
        } else {
            hideProgress();
            rootContainer.setVisibility(View.VISIBLE);
            if (isOnline)
                showRetryMessage();
            else
                setSingleNewsFromDb();
        }

        // The pending action runs last, after mood clicks are wired and the news is shown.
        setMoodClicks();
        doActionAfterSubs();
    }

    private void setNews(News result) {
        // Audio is set up only for accessible posts with at least one audio item, using the first.
        setLockContents(result);
        if (result.isAccessible()) {
            if (result.getMedia() != null && result.getMedia().getAudio() != null && result.getMedia().getAudio().size() > 0) {
                if (getView() != null) {
                    createAudioPlayer((result.getMedia().getAudio().get(0)).getUrl());
                }
            }
        }
        nsvParent.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.INVISIBLE);
        // Stored here, after the audio setup; the click handlers read the news field when clicked.
        news = result;
        newsLoaded = true;
        if (contentLoadedAction != null) {
            contentLoadedAction.call();
            contentLoadedAction = null;
        }

        // The poll shows only for accessible posts that have a poll and a non-null options list;
        // rows are numbered from 1.
        if (getActivity() != null && result.getFields() != null && result.getFields().isHas_poll()
                && result.getFields().getPoll_options() != null && result.isAccessible()) {
            llLogin.setVisibility(View.GONE);
            pollContainer.setVisibility(View.VISIBLE);
            txtPollTitle.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));

            txtPollQuestion.setText(result.getFields().getPoll_question());
            pollAdapter.removeAll();

            for (int i = 0; i < result.getFields().getPoll_options().size(); i++)
                pollAdapter.addItem(new PollItemVT(result.getFields().getPoll_options().get(i),
                        option -> setPollClicks(option),
                        i + 1, result.getFields().getUser_poll()));
        } else {
            llLogin.setVisibility(View.GONE);
            pollContainer.setVisibility(View.GONE);
        }
        moodsLoaded(result.getMood());

        if (isVisibleToUser && getActivity() != null) {
            ((SingleNewsActivity) getActivity()).initialBookmarkIcon();
            setBookmarkButtonStatus();
        }
        setNewsViewValues(result);
        initFontSize();
        fillContents(result);
        // The poster image always triggers a status check; isClickedOnImage tells handleFlow to
        // open the image afterwards.
        imgPost.setOnClickListener(v -> {
            handleAccessibilityRoutToContent(() -> userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext())), result.getPermission(),
                    () -> userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext())));
            isClickedOnImage = true;
        });
        // A single image gets no gallery strip, only the poster.
        if (images != null)
            if (images.size() > 1)
                createGallery();
        // Last step: hides progress, reveals the content and paints the body in the current mode.
        initNightMode();
    }

    private void addVoteToPoll(PollOption pollOption) {
        if (isOnline) {
            showProgress();
            // Only the first option this user voted for is kept; later votes still go to the
            // presenter.
            if (userPole.isEmpty())
                userPole = pollOption.getKey();
            pollPresenter.addVoteToPoll(postId, pollOption.getKey());
        } else {
            showOfflineMessage();
        }
    }

    private void getPollResult() {
        if (isOnline) {
            showProgress();
            pollPresenter.getPollVoteResult(postId);
        } else {
            showOfflineMessage();
        }
    }

    public void doActionAfterSubs() {
        if (actionAfterSub != null) {
            actionAfterSub.call();
            actionAfterSub = null;
        }
    }

    /**
     * Video posts act as a tap on the play image; others open the gallery at its first image, or
     * the thumbnail alone when there is none.
     */
    public void showImage(News news) {
        if (news.getFormat().equals("video")) {
            playVideoImage.callOnClick();
        } else {
            if (images.size() > 0)
                goToImageViewer(images.get(0), 0);
            else {
                if (news.getThumb() != null)
                    goToSingleImageViewer(news.getThumb());
            }
        }
    }

    /**
     * A user status of -1, set in setNewsViewValues for logged-out users, leads to a login prompt
     * in the seven-morning style and to the access check otherwise.
     */
    private void setMoodClicks() {
        for (int i = 0; i < 5; i++) {
            int finalI = i;
            moodsImages[i].setOnClickListener(view -> {
                if (isOnline) {
                    if (UserStatusUtils.getUserStatus() != -1) {
                        selectMood(finalI);
                    } else {
                        if (AppUtils.isSevenMorningStyle()) {
                            activateUser(() -> selectMood(finalI), "members", String.format(getString(R.string.login_to_mood), getString(R.string.app_name)));
                        } else {
                            handleAccessibilityRoutToContent(() -> selectMood(finalI), "members", () -> selectMood(finalI));
                        }
                    }
                } else {
                    showOfflineMessage();
                }
            });
        }
    }

    private void setPollClicks(PollOption pollOption) {
        isOnline = AppUtils.isConnected(getActivity());
        if (isOnline) {
            if (UserStatusUtils.getUserStatus() != -1) {
                addVoteToPoll(pollOption);
            } else {
                if (AppUtils.isSevenMorningStyle())
                    activateUser(() -> addVoteToPoll(pollOption), "members", String.format(getString(R.string.login_to_mood), getString(R.string.app_name)));
                else
                    handleAccessibilityRoutToContent(() -> addVoteToPoll(pollOption), "members", () -> addVoteToPoll(pollOption));
            }
        } else {
            showOfflineMessage();
        }
    }

    /**
     * Note the order: the first action is used when access is denied and the last when granted. A
     * denied action goes to requestUserStatusToSub as the grant action for the activation flow.
     */
    private void handleAccessibilityRoutToContent(Action0 onDenied, String requestPermission, Action0 onGranted) {
        if (news.isAccessible())
            onGranted.call();
        else {
            if (isOnline)
                requestUserStatusToSub(onDenied, requestPermission);
            else {
                showOfflineMessage();
            }
        }
    }

    /**
     * KitKat and newer use 10 to 30; older versions use 20 and 40, since applyDimension returns a
     * pixel value unchanged. The stored size is then applied.
     */
    public void initFontSize() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MAXIMUM_FONT_SIZE = 30;
            MINIMUM_FONT_SIZE = 10;
        } else {
            MINIMUM_FONT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20.0f, getResources().getDisplayMetrics());
            MAXIMUM_FONT_SIZE = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 40.0f, getResources().getDisplayMetrics());
        }
        setFontSize((int) TextUtil.getCurrentFontSize());
    }

    public void setLockContents(News news) {
        lockFrame.setVisibility(View.GONE);
    }

    private void onLockFrameClicked(News news, View view1) {
        requestUserStatusToSub(() -> lockFrame.setVisibility(View.GONE), news.getPermission());
    }

    public void fillContents(News news) {
        txtCommentNumber.setText(nf.format(news.getCommentCount()));

        if (news.getLike() == null) {
            tvLikesNumber.setText(nf.format(0));
        } else {
            tvLikesNumber.setText(nf.format(news.getLike().getTotalLike()));
        }
        if (news.getLike() != null && news.getLike().getCurrentUserAction() != null) {
            showUserLike(news.getLike().getCurrentUserAction());
        } else {
            showUserLike("dislike");
        }

        // Video details are copied only when the post is accessible; otherwise getVideoDownloadUrl
        // stays empty.
        if (news.getFormat().equals("video")) {
            playVideoImage.setVisibility(View.VISIBLE);
            if (news.isAccessible()) {
                videoName = news.getMedia().getVideo().get(0).getName();
                videoUrl = news.getMedia().getVideo().get(0).getUrl();
            }
        }
        // The PDF button is shown only for a valid PDF address and is never hidden again here.
        if (btnDownloadPdf != null)
            if (news.getFields() != null)
                if (news.getFields().isHas_pdf() && news.getFields().getPdf() != null && URLUtil.isValidUrl(news.getFields().getPdf())) {
                    btnDownloadPdf.setVisibility(View.VISIBLE);
                }
        // The poster uses the first gallery thumbnail when a gallery exists, otherwise the post
        // thumbnail.
        String imgUrl = getEncodedUrl(news.getMedia() != null && !CollectionUtils.isEmpty(news.getMedia().getGallery()) ? news.getMedia().getGallery().get(0).getThumbnail() : news.getThumb());
        loadPostImage(imgUrl);
        // Locked text posts hide the moods and show the blur overlay; a tap on it checks status
        // and then opens the subscription dialog.
        if (!news.isAccessible() && news.getFormat().equals("text")) {
            moodContainer.setVisibility(View.GONE);
            blurFrame.setVisibility(View.VISIBLE);
            blurFrame.setOnClickListener(blurFrameView -> requestUserStatusToSub(() -> actionAfterSub = () -> openSubscriptionDialog(), news.getPermission()));
        } else {
            if (news.getMood() != null)
                moodContainer.setVisibility(View.VISIBLE);
            blurFrame.setVisibility(View.GONE);
            blurFrame.setOnClickListener(blurFrameView -> refreshPage());
            if (loginRegisterContainer != null)
                loginRegisterContainer.setVisibility(View.GONE);
        }
        setBtnText();
    }

    /**
     * Open when the file is already saved, download when accessible but not saved, buy when
     * locked.
     */
    private void setBtnText() {
        if (btnDownloadPdf == null)
            return;
        if (news != null && news.isAccessible()) {
            if (FileManager.getInstance().isPdfFileExists(String.valueOf(news.getId()), false))
                btnDownloadPdf.setText(R.string.open_pdf);
            else
                btnDownloadPdf.setText(R.string.downloadPdf);
        } else {
            btnDownloadPdf.setText(R.string.buy_pdf);
        }
    }

    public void initNightMode() {
        if (isAdded()) {
            hideProgress();
            rootContainer.setVisibility(View.VISIBLE);
            if (isNightMode) {
                turnOnNightMode();
            } else {
                turnOffNightMode();
            }
        }
    }

    public void setNewsViewValues(News news) {
        tvComments.setOnClickListener(this);
        mitLike.setOnClickListener(this);
        newsId = news.getId();
        postTitle = news.getTitle();
        commentCount = news.getCommentCount();
        if (news.getMedia() != null) {
            // Gallery images are collected only while the list is empty, and the video lists are
            // rebuilt, so a reload does not duplicate them.
            if (news.getMedia().getGallery() != null && images.size() == 0) {
                for (Media.Gallery gallery : news.getMedia().getGallery()) {
                    images.add(gallery.getLarge());
                    imageCaptions.add(gallery.getCaption());
                }
            }
            videos.clear();
            videoCovers.clear();
            if (news.getMedia().getVideo() != null) {
                videoCovers.add(news.getMedia().getThumbnail());
                for (Media.Video video : news.getMedia().getVideo()) {
                    videos.add(video.getName());
                }
            }
        }

        txtTitle.setText(Html.fromHtml(String.format(new Locale("fa"), "<b>%s</b>", news.getTitle())));
        if (AppUtils.isSevenMorningStyle() && getActivity() != null)
            txtDate.setText(getActivity().getResources().getString(R.string.publication_date).
                    concat(TextUtil.toPersianNumber(AppUtils.showFullJalaliDateTimeRTL(news.getPostDate()))));
        else
            txtDate.setText(AppUtils.getRelativeTime(news.getPostDate(), false, GeneralConstants.getStringPreference(getContext(), "timeType")));

        // Updates the shared status from login state when the post is locked: -1 logged out, 1
        // logged in.
        if (!news.isAccessible() && !AppUtils.isChaarkhunePayment()) {
            if (!isUserLoggedIn()) {
                UserStatusUtils.setUserStatus(-1);
            } else {
                UserStatusUtils.setUserStatus(1);
            }
        }
    }

    @Override
    public void relatedNewsLoaded(ArrayList<News> result, Throwable t) {
        // An empty result hides the related section; a failure only ends the loading state.
        if (t == null) {
            if (!result.isEmpty()) {
                relatedNewsContainer.setVisibility(View.VISIBLE);
                fillRecyclerView(result);
            } else {
                relatedNewsContainer.setVisibility(View.GONE);
            }
        } else {
            hideProgress();
            rootContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSelected(boolean isSelected, int viewType) {
    }

    @Override
    public void advertisementLoaded(Ads result, Throwable
            t) {
    }

    /**
     * On success the page reloads and the server message is shown. On failure the message field of
     * the HTTP error body is shown; if that cannot be read, nothing is shown.
     */
    @Override
    public void userSubscribeCalled(ResultResponse result, Throwable t) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        AccountActivator.dismissPaymentDialog();
        if (t == null) {
            refreshPage();
            showMessage(result.getMessage());
        } else {
            if (t instanceof HttpException) {
                ResponseBody errorBody = ((HttpException) t).response().errorBody();
                try {
                    showMessage(new JSONObject(errorBody.string()).getString("message"));
                } catch (Exception e) {
                }
            } else if (t.getMessage() != null && !t.getMessage().isEmpty()) {
                showMessage("خطایی رخ داده است" + t.getMessage());
            } else {
                showMessage("خطایی رخ داده است");
            }
        }
    }

    @Override
    public void userStatusLoaded(UserStatus result, Throwable t) {
        // Built before any branch because both activation paths may use it.
        String loginToBuyText = String.format(getString(R.string.need_account_to_visit), getString(R.string.app_name));

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // While the flag is set, the status response goes to the activation flow with the stored
        // grant action. The flag is reset after each response and in onPause.
        if (INACCESSIBLE_ITEM_CLICKED)
            AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(),
                    onAccessGrantedAction, () -> onSubscriptionFailed(), this::subscribe, payResult,
                    result, t, getString(R.string.register), loginToBuyText, throwable -> showErrorToast(throwable));
        else {
            if (t == null) {
                handleFlow(result);
            } else {
                handleUserStatusError(t);
            }
        }
        // Both are reset after every response so the next status check starts clean.
        clickedNewsPermission = "";
        INACCESSIBLE_ITEM_CLICKED = false;
    }

    public void showErrorToast(Throwable t) {
        if (t instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) t).response().errorBody();
            try {
                showMessage(new JSONObject(errorBody.string()).getString("message"));
            } catch (Exception e) {
            }
        } else if (t instanceof SocketTimeoutException) {
            showMessage("سرور پاسخ نمی‌دهد. لطفا دوباره تلاش کنید");
        } else {
            showMessage("خطایی رخ داده است");
        }
    }

    /**
     * Only the seven-morning style reacts. Action 0 sets status 0 and opens a pending image;
     * action 2 opens the image when accessible or the subscription dialog otherwise; other values
     * do nothing.
     */
    private void handleFlow(UserStatus result) {
        if (AppUtils.isSevenMorningStyle()) {
            if (result.getData().getAction() == 0) {
                UserStatusUtils.setUserStatus(0);
                if (isClickedOnImage) {
                    showImage(news);
                    isClickedOnImage = false;
                }
            } else if (result.getData().getAction() == 2) {
                if (news != null && news.isAccessible()) {
                    showImage(news);
                    isClickedOnImage = false;
                }
                else openSubscriptionDialog();
            }
        }
    }

    private List<Subscription> eventSubs = new ArrayList<>();

    private void handleUserStatusError(Throwable t) {
        AppUtils.isChaarkhunePayment();
    }

    /**
     * Asks for login when there is no auth code; otherwise adds the dialog only for a locked post
     * and only when no subscription dialog is already attached.
     */
    private void openSubscriptionDialog() {
        if (isOnline) {
            String authCode = UserStatusUtils.getAuthCode(getContext());
            if (authCode.isEmpty() || authCode.equals("_")) {
                activateUser(() -> openSubscriptionDialog(), "members", getString(R.string.login_to_view));
            } else {
                if (SubscriptionDialog.isFragmentAttached)
                    return;
                if (news != null && !news.isAccessible()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(SubscriptionDialog.ARG_SHOULD_GET_TITLE, true);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    SubscriptionDialog dialogFragment = SubscriptionDialog.newInstance(bundle);
                    transaction.add(dialogFragment, "");
                    transaction.commitAllowingStateLoss();
                }
            }
        } else showOfflineMessage();
    }

    private Runnable goToOtpRunnable = this::goToOtpActivity;

    /**
     * Always goes through the activation prompt, and checks the user's status once activation
     * completes.
     */
    private void openSubscriptionDialog(boolean shouldGetTitle) {
        if (isOnline) {
            if (!isAdded())
                return;
            activateUser(() -> checkUserStatus(), "members", getString(R.string.login_to_view));
        } else showOfflineMessage();
    }

    private void checkUserStatus() {
        if (isOnline)
            userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
    }

    /**
     * Clears the show-once flag, forces the welcome screen, then closes the current activity.
     */
    private void routeToIntro() {
        GeneralConstants.putBooleanPreference(getContext(), "SHOW_WELCOME_ONLY_ONCE", false);
        Activity activity = getActivity();
        showWelcome();
        if (activity != null)
            activity.finish();
    }

    private void showWelcome() {
        FragmentActivity activity = getActivity();
        WelcomeHelper welcomeScreen = new WelcomeHelper(activity, IntroductionActivity.class);
        welcomeScreen.forceShow();
    }

    /**
     * A null result means the add failed: the flag flips back, both icons are repainted and a
     * connection error is shown. Any failure inside is ignored.
     */
    @Override
    public void favoriteAddResponse(ResultResponse result, Throwable t) {
        try {
            if (getActivity() != null && getActivity() instanceof SingleNewsActivity) {
                ((SingleNewsActivity) getActivity()).hideBookmarkProgress();
            }
            stopBookmarkButtonProgress();
            if (result != null) {
                ClientProvider.clearCache();
            } else {
                news.setBookmarked(!news.isBookmarked());
                setBookmarkStatus(lastItem);
                setBookmarkButtonStatus();
                showConnectionError();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void favoriteRemoveResponse(ResultResponse result, Throwable t) {
        try {

            if (getActivity() != null && getActivity() instanceof SingleNewsActivity) {
                ((SingleNewsActivity) getActivity()).hideBookmarkProgress();
            }
            stopBookmarkButtonProgress();

            ClientProvider.clearCache();
            if (result != null) {
                ClientProvider.clearCache();
            } else {
                news.setBookmarked(!news.isBookmarked());
                setBookmarkStatus(lastItem);
                setBookmarkButtonStatus();
                showConnectionError();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void favoriteNewsLoaded(ArrayList<News> result, Throwable t) {
    }

    /**
     * Shows the counts and restores the user's own mood; a null mood hides the row.
     */
    public void moodsLoaded(Mood result) {
        moodProgress.setVisibility(View.GONE);
        moodContainer.setVisibility(View.VISIBLE);
        if (result != null) {
            setMoodsText(result);
            selectMood(MoodHelper.getMoodId(result.getMoodCUA()));
        } else
            moodContainer.setVisibility(View.GONE);
    }

    private void setMoodsText(Mood result) {
        moodsTexts[0].setText(TextUtil.toPersianNumber(String.valueOf(result.getAngry())));
        moodsTexts[1].setText(TextUtil.toPersianNumber(String.valueOf(result.getBored())));
        moodsTexts[2].setText(TextUtil.toPersianNumber(String.valueOf(result.getSad())));
        moodsTexts[3].setText(TextUtil.toPersianNumber(String.valueOf(result.getShocked())));
        moodsTexts[4].setText(TextUtil.toPersianNumber(String.valueOf(result.getHappy())));
    }

    @Override
    public void moodSet(Mood result, Throwable t) {
        moodProgress.setVisibility(View.GONE);
        if (result != null) {
            moodContainer.setVisibility(View.VISIBLE);
            setMoodsText(result);
        } else
            moodContainer.setVisibility(View.GONE);
    }

    @Override
    public void pollVoteResultLoaded(PollVoteResult result, Throwable t) {
        // Rebuilds the rows from the results, numbered from 1 and marked with the user's first
        // vote.
        if (result != null) {
            pollAdapter.removeAll();
            for (int i = 0; i < result.getResults().size(); i++)
                pollAdapter.addItem(new PollItemVT(result.getResults().get(i),
                        option -> setPollClicks(option),
                        i + 1, userPole));
        }
        hideProgress();
    }

    @Override
    public void voteAddedToPoll(Result result, Throwable t) {
        hideProgress();
        if (result != null) {
            if ("SUCCESS".equals(result.getCode())) {
                sendPollFireBaseEvent();
            }
            Toast.makeText(getActivity(), result.getMessage(), Toast.LENGTH_SHORT).show();
            getPollResult();
        } else if (t != null) {
            if (getActivity() != null)
                Toast.makeText(getActivity(), getErrorMessage(t), Toast.LENGTH_SHORT).show();
        }
    }

    private void sendPollFireBaseEvent() {
        if (getActivity() == null)
            return;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        firebaseAnalytics.logEvent("poll", null);
    }

    /**
     * Reads the message field of an HTTP error body, falling back to a fixed message for other
     * errors or an unreadable body.
     */
    private String getErrorMessage(Throwable t) {
        if (t instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) t).response().errorBody();
            try {
                return new JSONObject(errorBody.string()).getString("message");
            } catch (Exception e) {
                return "خطایی رخ داده است";
            }
        }
        return "خطایی رخ داده است";
    }

    private void onSubscriptionFailed() {
    }

    private class MusicIntentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (intent != null) {
                if (intent.getAction() != null) {
                    if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                        // State 0 of the headset broadcast means unplugged, so playback pauses.
                        // Failures, such as when the player is not ready yet, are ignored.
                        int state = intent.getIntExtra("state", -1);
                        switch (state) {
                            case 0:
                                try {
                                    mediaPlayerHandler.removeCallbacks(seekBarRunnable);
                                    mediaPlayer.pause();
                                    audioPlayIc.setIcon("play_arrow");
                                } catch (Exception e) {
                                }
                                break;
                        }
                    }
                }
            }
        }
    }
}
