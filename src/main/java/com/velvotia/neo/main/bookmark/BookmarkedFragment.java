/*
 * Shows the signed-in user's bookmarked news in a paged RecyclerView. The "listType" preference
 * picks the item layout: big cards, a two-column grid, or list rows. On creation the fragment
 * injects three presenters through Dagger, builds the empty view and the recycler, and subscribes
 * to RxBus events for bookmark changes and ad visibility; once the view exists it clears the list
 * and loads page 1, and scrolling loads later pages. Item clicks either open SingleNewsActivity
 * directly or first ask userPresenter for the account status, whose reply is handed to
 * AccountActivator. A list-mode bookmark toggle stores its item, holder and position in fields
 * that the add and remove replies read back, so a second toggle before the reply overwrites them.
 */
package com.velvotia.neo.main.bookmark;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.util.IabHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.velvotia.legacy.view.CustomSwipeRefreshLayout;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.AdsModule;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.advModel.Ads;
import com.velvotia.neo.general.model.advModel.AdsShowMessage;
import com.velvotia.neo.general.model.newsModel.News;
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
import com.velvotia.neo.general.view.EndlessRecyclerOnScrollListener;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.bookmark.di.component.DaggerBookmarksComponent;
import com.velvotia.neo.main.news.adapter.GridSpacingItemDecoration;
import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;
import com.velvotia.neo.main.news.viewTypes.ListModeCardNewsHolder;
import com.velvotia.neo.main.news.viewTypes.ListModeCardNewsItemVT;
import com.velvotia.neo.main.news.viewTypes.allNews.CardNewsItemVT;
import com.velvotia.neo.main.news.viewTypes.categorizedNews.CardCategorizedNewsItemVT;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.WelcomeHelper;

import ir.coderz.ghostadapter.GhostAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class BookmarkedFragment extends Fragment  implements _UserStatusContracts.UserStatusView , _FavoriteContracts.FavoriteView , _AdsContracts.adsView{


    /**
     * 1-based page passed to loadFavorites; -1 marks that a later page came back empty, and
     * loadBookmarkedNews then requests nothing.
     */
    private int page = 1;
    /**
     * Value of the "listType" preference; "grid" gives two columns, and setNewsValues only adds
     * items for "big", "grid" and "list", having no default branch.
     */
    private String listMode;
    private int spanCount;
    private CustomProgressDialog progressDialog;
    private View emptyView;
    /**
     * Set by toggleBookmark and read back by favoriteAddResponse and favoriteRemoveResponse to
     * restore the holder and the item's flag.
     */
    private News lastBookmarkItem;
    private ListModeCardNewsHolder lastBookmarkItemholder;
    /**
     * Adapter position of the toggled item, found by the toggleBookmark action's scan; both
     * bookmark replies address the item through it.
     */
    private int index;
    /**
     * Permission of the inaccessible text item last clicked; handed to AccountActivator in
     * userStatusLoaded and then reset to "".
     */
    private String clickedNewsPermission;
    private ImageView advertisementImageView;

    private GridSpacingItemDecoration oneSpanDecor;
    GridSpacingItemDecoration twoSpanDecor;

    /**
     * Payment callback set from outside and forwarded unchanged to AccountActivator.
     */
    private Action1<IabHelper> payResult;
    /**
     * Opens the post that was clicked; stored by checkUserAccess so AccountActivator can run it
     * once access is granted.
     */
    private Action0 onAccessGrantedAction;

    /**
     * Tell getIDs which view type to cast adapter items to, so each click listener passes the
     * constant matching the view type it belongs to.
     */
    private final static int BIG_ITEM_TYPE = 0;
    private final static int GRID_ITEM_TYPE = 1;
    private final static int LIST_ITEM_TYPE = 2;

    /**
     * Stays false until the first userStatusLoaded reply; until then big and list clicks are
     * refused with a toast.
     */
    private boolean USER_STATUS_LOAD_FLAG;
    /**
     * When true at the moment userStatusLoaded runs, the status reply goes to AccountActivator
     * instead of plain error handling; onPause and direct post opens clear it.
     */
    private boolean INACCESSIBLE_ITEM_CLICKED;
    /**
     * RxBus registrations made in onCreateView; onDestroy unsubscribes each one still active.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    /**
     * The three presenters are injected by injectDependencies with this fragment as their view, so
     * their results come back through the callbacks further down.
     */
    @Inject
    @Named("USER_STATUS_API")
    _UserStatusContracts.UserStatusPresenter userPresenter;

    @Inject
    @Named("FAVORITE")
    _FavoriteContracts.FavoriteNewsPresenter favoritePresenter;

    @Inject
    @Named("ADVERTISEMENT_API")
    _AdsContracts.AdsPresenter advertisementPresenter;

    private CustomSwipeRefreshLayout srlRoot;
    private RecyclerView rvNews;
    private GhostAdapter gridViewAdapter;

    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;


    /**
     * Unlike the big and list listeners, this one does not wait for the user status: it calls
     * AppUtils.isChaarkhunePayment() and still goes on to open the item.
     */
    Action1<CardNewsItemVT> allNewsClickListener = newsItemVT -> {
        if (!USER_STATUS_LOAD_FLAG) {
            AppUtils.isChaarkhunePayment();
        }
        INACCESSIBLE_ITEM_CLICKED = true;
        handleNewsShowLogic(newsItemVT.getNewsItem() , GRID_ITEM_TYPE);

    };


    /*
     * category news clickListener
     */
    Action1<News> categorizedNewsClikListener = newsItem -> {
        // The status must be known before a click can be routed, since handleNewsShowLogic may
        // defer to the account check.
        if (!USER_STATUS_LOAD_FLAG) {
            Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
        } else {
            INACCESSIBLE_ITEM_CLICKED = true;
            handleNewsShowLogic(newsItem , BIG_ITEM_TYPE);
        }

    };


    Action1<News> listModeNewsClikListener = newsItem -> {
        if (!USER_STATUS_LOAD_FLAG) {
            Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
        } else {
            INACCESSIBLE_ITEM_CLICKED = true;
            handleNewsShowLogic(newsItem , LIST_ITEM_TYPE);
        }

    };

    /**
     * Scans the adapter for the item with the same id, flips its bookmarked flag in place, redraws
     * that row and records its position in index. For example, id 42 found at position 3 gives
     * index = 3. The casts assume list mode, the only mode whose items carry this action. It then
     * calls the toggleBookmark method, which reads the flag as the requested state.
     */
    private Action2<News, ListModeCardNewsHolder> toggleBookmark = (newsItem, holder) -> {
        for (int i=0; i< gridViewAdapter.getItems().size(); i++){
            if (((ListModeCardNewsItemVT)gridViewAdapter.getItem(i)).getNewsItem().getId() == newsItem.getId()){
                ((ListModeCardNewsItemVT)gridViewAdapter.getItem(i)).getNewsItem().setBookmarked(!newsItem.isBookmarked());
                gridViewAdapter.notifyItemChanged(i);
                index = i;
            }
        }
        toggleBookmark(newsItem, holder);
    };


    /**
     * Dependencies are injected first because handleAdvertisementShowing already uses
     * advertisementPresenter, and initView must run before any reload since clearAndLoadAgainBMs
     * resets the endless scroll listener it creates.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.injectDependencies();

        View view = inflater.inflate(R.layout.fragment_bookmark, container, false);
        prepareEmptyView(inflater ,(ViewGroup)view);
        initView(view);

        // Any BookmarkChangedItem event on the bus reloads the list from page 1.
        subscriptions.add(RxBus.getInstance().register(BookmarkChangedItem.class , val-> {
            clearAndLoadAgainBMs();
        }));

        // Requests an ad once at start as if a show message had allowed it; later messages arrive
        // through the bus registration below.
        handleAdvertisementShowing(new AdsShowMessage(true));

        subscriptions.add(RxBus.getInstance()
                .register(AdsShowMessage.class, message -> handleAdvertisementShowing
                        (message)));



        return view;
    }

    /**
     * The first load is started here, after onCreateView has built the adapter and the scroll
     * listener.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        clearAndLoadAgainBMs();
    }

    /**
     * Ads are requested only for users who are not subscribed and only when the message allows it;
     * in every other case the ad image is hidden. A loaded ad arrives in advertisementLoaded.
     */
    private void handleAdvertisementShowing(AdsShowMessage message){

        if (!UserStatusUtils.isSubscribed() && message.canShow()){
            advertisementPresenter.loadAds(getString(R.string.adv_url) , getString(R.string.adv_agent) ,
                    getResources().getInteger(R.integer.zone_id_news_list) , Calendar.getInstance().getTimeInMillis());
        } else {
            advertisementImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Cleared so that the status check made on the next onResume is not treated as a reply to an
     * item click.
     */
    @Override
    public void onPause() {
        INACCESSIBLE_ITEM_CLICKED = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        // Refreshes the account status each time the fragment resumes; the reply sets
        // USER_STATUS_LOAD_FLAG.
        userPresenter.checkStatus(getAuthCode());
        super.onResume();
    }


    /**
     * Sets the callback that receives the payment IabHelper.
     *
     * @param mainIabHelper payment result callback.
     */
    public void setPaymentResultListener(Action1<IabHelper> mainIabHelper) {

        this.payResult = mainIabHelper;

    }


    private void initView(View view) {


        // The refresh spinner starts on and is turned off by hideProgress once a load finishes.
        // Pull-to-refresh gets a listener only for a logged-in user.
        listMode = GeneralConstants.getStringPreference(getContext() , "listType");
        srlRoot = view.findViewById(R.id.srlRoot);
        rvNews = view.findViewById(R.id.rvNews);
        srlRoot.setRefreshing(true);
        gridViewAdapter = new GhostAdapter();
        TextUtil.setFonts(view);
        advertisementImageView = view.findViewById(R.id.advertisement_imageview);

        if (isUserLoggedIn()) {
            srlRoot.setEnabled(true);
            srlRoot.setOnRefreshListener(() -> {
                clearAndLoadAgainBMs();
            });
        }


        recyclerViewDecorating();
        setRecyclerView();
    }

    /**
     * Must run before setRecyclerView, because setSpanCountValue sets the spanCount used by the
     * layout manager. One column gets zero spacing, the grid gets 8 dp.
     */
    private void recyclerViewDecorating() {
        setSpanCountValue();
        if (!listMode.equals("grid")) {
            rvNews.removeItemDecoration(twoSpanDecor);
            rvNews.addItemDecoration(oneSpanDecor);
        }else {
            rvNews.removeItemDecoration(twoSpanDecor);
            rvNews.addItemDecoration(twoSpanDecor);
        }
    }


    private void setSpanCountValue() {

        // 8 dp converted to pixels for the current screen; at a density of 2.0 this gives 16 px.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        oneSpanDecor = new GridSpacingItemDecoration(1 , 0 , true);
        twoSpanDecor = new GridSpacingItemDecoration(2 , spacingInPixels , true);

        if (!listMode.equals("grid")) {
            spanCount = 1;
        }else {
            spanCount = 2;
        }

    }

    private void setRecyclerView() {

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        rvNews.setLayoutManager(gridLayoutManager);
        rvNews.setAdapter(gridViewAdapter);


        // The listener's page 1 is ignored because clearAndLoadAgainBMs already loads page 1.
        // Later pages move the spinner to the bottom, store the page number and load it.
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener
                (gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {

                setProgressLocationBottom();
                if (current_page != 1) {
                    page = current_page;
                    loadBookmarkedNews();
                }

            }

        };
        rvNews.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * Shows the spinner and requests a page only for a logged-in user while the end has not been
     * reached; otherwise it just hides the spinner. Results arrive in favoriteNewsLoaded.
     */
    private void loadBookmarkedNews() {

        srlRoot.setRefreshing(true);


        if (isUserLoggedIn() && page != -1) {
            favoritePresenter.loadFavorites(page , null, null , getAuthCode());
        } else {
            hideProgress();
        }

    }

    /**
     * Counts as logged in when the stored username is anything but the exact text "null", or when
     * a token is stored.
     */
    private boolean isUserLoggedIn() {
        return !GeneralConstants.getUsername(getContext()).matches("null") || GeneralConstants.getToken(getContext())!=null;
    }

    /**
     * The empty view is laid out below the app bar inside the root, which must be a RelativeLayout
     * for the cast to work. It stays visible until a non-empty page arrives.
     */
    private void prepareEmptyView(LayoutInflater inflater, ViewGroup rootView) {


        emptyView = inflater.inflate(R.layout.empty_view_icon_text, rootView, false);
        ((RelativeLayout.LayoutParams)emptyView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.app_bar);
        rootView.addView(emptyView);
        ((TextView) emptyView.findViewById(R.id.tvEmptyMessage)).setText(getString(R.string.no_item_to_show));

    }

    private void setProgressLocationTop() {

        // Places the refresh spinner 56 dp from the top for full reloads.
        srlRoot.setProgressViewEndTarget(false,(int)ScreenUtils.dpToPx(getContext(),56));

    }




    private void setProgressLocationBottom() {

        // Places the spinner 10 dp above the recycler's bottom edge while a further page loads.
        srlRoot.setProgressViewEndTarget(false, rvNews.getHeight() - ((int)ScreenUtils.dpToPx(getContext(), 10)));

    }

    private void showOfflineMessage() {

        Toast.makeText(getContext(), R.string.you_are_offline, Toast.LENGTH_SHORT).show();
        showRetryMessage();

    }

    private void showRetryMessage() {

        // Without an attached view there is nothing to anchor the Snackbar to. Its retry action
        // reloads from page 1, and it stays until dismissed.
        if (getView() == null)
            return;

        Snackbar.make(getView(), R.string.please_try_again, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.prompt_retry, v -> clearAndLoadAgainBMs()).show();


    }

    private void hideProgress() {

        srlRoot.setRefreshing(false);

    }


    /*
     * Wrap each news item in the view type of the current list mode and add it
     *
     */
    private void setNewsValues(ArrayList<News> result) {

        for (News newsItem : result) {

            // Only list-mode items receive the bookmark toggle action.
            switch (listMode) {
                case "big":
                    gridViewAdapter.addItem(new CardCategorizedNewsItemVT(newsItem, categorizedNewsClikListener));
                    break;
                case "grid":
                    gridViewAdapter.addItem(new CardNewsItemVT(newsItem, allNewsClickListener));
                    break;
                case "list":
                    gridViewAdapter.addItem(new ListModeCardNewsItemVT(newsItem, listModeNewsClikListener, toggleBookmark));
                    break;
            }

        }
    }

    /**
     * Non-text formats and accessible text items open at once and clear the click flag.
     * Inaccessible text items store their permission and wait for the account check, with opening
     * the post as the action to run once access is granted.
     */
    private void handleNewsShowLogic(News newsItem, int listType) {

        if (!newsItem.getFormat().equals("text")) {
            INACCESSIBLE_ITEM_CLICKED = false;
            showPost(newsItem , listType);
        } else if (newsItem.isAccessible()) {
            INACCESSIBLE_ITEM_CLICKED = false;
            showPost(newsItem , listType);
        } else {

            clickedNewsPermission = newsItem.getPermission();
            checkUserAccess(() -> showPost(newsItem, listType));
        }

    }

    private void showPost(News newsItem, int listType) {

        // Sends the clicked id together with the ids of every loaded item, in adapter order.
        Intent single = new Intent(getContext(), SingleNewsActivity.class);
        single.putExtra("postID", newsItem.getId());
        single.putIntegerArrayListExtra("IDs" , getIDs(listType));
        startActivity(single);

    }

    /**
     * The stored action and the flag are read when userStatusLoaded arrives; the progress dialog
     * stays up until that reply.
     */
    private void checkUserAccess(Action0 onAccessGrantedAction) {

        this.onAccessGrantedAction = onAccessGrantedAction;
        INACCESSIBLE_ITEM_CLICKED = true;

        showProgressDialog();
        userPresenter.checkStatus(getAuthCode());


    }

    /**
     * Falls back to "_" when no token is stored or it is empty, so the presenters always receive a
     * non-empty code.
     */
    private String getAuthCode(){

        String authCode = GeneralConstants.getToken(getContext());
        if (authCode==null || authCode.isEmpty()){
            AppUtils.isChaarkhunePayment();
            authCode = "_";
        }

        return authCode;

    }


    /*
     * IDs of the listed news for the given list type.
     *
     */
    private ArrayList<Integer> getIDs(int listType) {

        // Each branch casts every adapter item to the view type belonging to listType. An unknown
        // type returns an empty list.
        ArrayList<Integer> ids = new ArrayList<>();

        if (listType == BIG_ITEM_TYPE){

            for (int i = 0 ; i < gridViewAdapter.getItems().size() ; i++){

                ids.add(((CardCategorizedNewsItemVT)gridViewAdapter.getItem(i)).getNewsItem().getId());

            }

        } else if (listType == GRID_ITEM_TYPE){

            for (int i=0; i<gridViewAdapter.getItems().size() ; i++){

                ids.add(((CardNewsItemVT)gridViewAdapter.getItem(i)).getNewsItem().getId());

            }
        } else if (listType == LIST_ITEM_TYPE){

            for (int i=0 ; i <gridViewAdapter.getItems().size() ; i++){

                ids.add(((ListModeCardNewsItemVT)gridViewAdapter.getItem(i)).getNewsItem().getId());

            }

        }

        return ids;

    }


    private void showProgressDialog() {

        // No dialog is shown when the fragment is detached. Cancelling it calls
        // userPresenter.destroy().
        if (getContext() == null)
            return;

        progressDialog = new CustomProgressDialog(getContext());

        progressDialog.setCancel(dialogInterface -> userPresenter.destroy());
        progressDialog.show();
    }


    /**
     * Logged out, no request is sent: the item at index gets the opposite of newsItem's flag and
     * AccountActivator shows the login prompt. Logged in, a false flag means the bookmark is
     * removed and a true flag means it is added, with replies in favoriteRemoveResponse or
     * favoriteAddResponse.
     */
    public void toggleBookmark(News newsItem, ListModeCardNewsHolder holder) {

        lastBookmarkItem = newsItem;
        lastBookmarkItemholder = holder;


        // logged out
        if (!isUserLoggedIn()) {
            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index)).getNewsItem()
                    .setBookmarked(!lastBookmarkItem.isBookmarked());


            String message = String.format(getString(R.string.login_to_bookmark), getString(R.string.app_name));

            if (getActivity() != null && getFragmentManager() != null) {
                AccountActivator.activate(newsItem.getPermission(), getActivity(), getFragmentManager(), onAccessGrantedAction, this::onSubscriptionFailed,
                        this::subscribe, payResult, "", null , message,
                        "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
            }


        } else {

            // The row stays disabled until the add or remove reply re-enables it, which blocks
            // repeated taps in the meantime.
            holder.enable(false);

            if (!newsItem.isBookmarked()) {

                if ("mobile".matches("email")) {
                    favoritePresenter.deleteFavorite(newsItem.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
                } else {
                    favoritePresenter.deleteFavorite(newsItem.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
                }

            } else {

                if ("mobile".matches("email")) {
                    favoritePresenter.setFavorite(newsItem.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
                } else {

                    favoritePresenter.setFavorite(newsItem.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
                }



            }

        }



    }

    @Override
    public void onDestroy() {

        // Tears down every presenter and bus subscription so no callback reaches a destroyed
        // fragment.
        userPresenter.destroy();

        if (advertisementPresenter != null)
            advertisementPresenter.destroy();

        favoritePresenter.destroy();

        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                if (!subscription.isUnsubscribed())
                    subscription.unsubscribe();
            }
        }

        super.onDestroy();
    }


    void injectDependencies() {

        // Each module gets this fragment as its view, which is how the presenters' results come
        // back here.
        UserModule userModule = new UserModule(this , getContext());
        FavoriteModule favoriteModule = new FavoriteModule(this , getContext());
        AdsModule adsModule = new AdsModule(this , getContext());

        DaggerBookmarksComponent.builder()

                .userModule(userModule)
                .favoriteModule(favoriteModule)
                .adsModule(adsModule)
                .build()
                .inject(this);

    }


    private void onSubscriptionFailed() {
    }


    /*
     * UserStatus View implementation
     *
     */
    @Override
    public void userStatusLoaded(UserStatus result, Throwable error) {

        // The first reply unlocks item clicks. The dialog from checkUserAccess or subscribe is
        // dismissed whatever the outcome.
        USER_STATUS_LOAD_FLAG = true;

        String message = String.format(getString(R.string.need_account_to_visit), getString(R.string.app_name));
        if (progressDialog != null)
            progressDialog.dismiss();

        // After a gated click, AccountActivator gets both the result and the error and decides
        // what to show. Otherwise only an error is acted on.
        if (INACCESSIBLE_ITEM_CLICKED) {

            if (getActivity() != null)
                AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(), onAccessGrantedAction, this::onSubscriptionFailed,
                        this::subscribe, payResult, result, error, getString(R.string.register), message,this::showErrorToast);
        } else if (error != null) {
            handleUserStatusError(error);
        }
        clickedNewsPermission = "";

    }

    /**
     * Adds the error's message to a fixed prefix when the message is non-empty, otherwise shows
     * the prefix alone.
     */
    public void showErrorToast(Throwable error){
        if (error.getMessage()!=null && !error.getMessage().isEmpty())
            showMessage("خطایی رخ داده است"+ error.getMessage());
        else
            showMessage("خطایی رخ داده است");
    }


    private void handleUserStatusError(Throwable error) {
        AppUtils.isChaarkhunePayment();
    }

    private void routeToIntro() {

        GeneralConstants.putBooleanPreference(getContext(), "SHOW_WELCOME_ONLY_ONCE", false);
        Activity activity = getActivity();
        showWelcome();

        if (activity != null)
            activity.finish();
    }

    private void showWelcome() {
        FragmentActivity activity = getActivity();

        WelcomeHelper welcomeScreen = new WelcomeHelper(activity , IntroductionActivity.class);

        welcomeScreen.forceShow();
    }

    /*
     * _FavoriteContracts.FavoriteView implementation
     *
     */
    @Override
    public void favoriteNewsLoaded(ArrayList<News> result, Throwable error) {

        // Connectivity is checked up front so an offline notice can still be shown when a result
        // did arrive.
        boolean isConnected = AppUtils.isConnected(getContext());

        hideProgress();

        if (result != null) {

            // Page 1 replaces everything shown; later pages append.
            if (page == 1)
                gridViewAdapter.removeAll();

            // An empty later page marks the end: for example, page 3 returning 0 items sets page
            // to -1, and the method returns before moving the spinner back to the top.
            if (page > 1 && result.size() == 0) {
                page = -1;
                return;
            }

            setNewsValues(result);


            if (!isConnected) showOfflineMessage();

            // The empty view is only ever hidden here; an empty first page leaves it showing.
            if (result.size() != 0){
                emptyView.setVisibility(View.GONE);
            }

        } else if (isConnected) {
            showRetryMessage();
        } else {
            showOfflineMessage();
        }

        setProgressLocationTop();

    }

    @Override
    public void favoriteAddResponse(ResultResponse response, Throwable error) {

        // In both outcomes the row is re-enabled and the item at index gets the opposite of
        // lastBookmarkItem's flag. On success the client cache is cleared and the "REFRESH"
        // preference is set; on failure a connection toast is shown.
        lastBookmarkItemholder.enable(true);
        if (response != null) {
            ClientProvider.clearCache();
            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);

            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index))
                    .getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.notifyDataSetChanged();
        } else {

            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index))
                    .getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void favoriteRemoveResponse(ResultResponse response, Throwable error) {

        lastBookmarkItemholder.enable(true);

        // On success the item is removed from this list entirely, since it is no longer
        // bookmarked. On failure it stays, gets the opposite of lastBookmarkItem's flag and is
        // redrawn, and a toast is shown.
        ListModeCardNewsItemVT removeItem = (ListModeCardNewsItemVT) gridViewAdapter.getItem(index);

        if (response != null) {
            ClientProvider.clearCache();

            removeItem.getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.removeItem(gridViewAdapter.getItem(index));

            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
        } else {

            removeItem.getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.notifyDataSetChanged();
            Toast.makeText(getContext(), R.string.connection_error, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Passed to AccountActivator as its subscribe callback; the result comes back in
     * userSubscribeCalled.
     */
    public void subscribe() {

        showProgressDialog();

        userPresenter.subscribeUser(getAuthCode());

    }


    @Override
    public void userSubscribeCalled(ResultResponse result, Throwable error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }


        /*No matter what remove spinner*/
        AccountActivator.dismissPaymentDialog();

        // Success reloads the bookmarks and sets "REFRESH". An HTTP error shows the "message"
        // field parsed from the JSON error body, and any failure to read or parse that body shows
        // nothing. Other errors use the same fixed prefix as showErrorToast.
        if (error == null) {

            showMessage(result.getMessage());
            clearAndLoadAgainBMs();
            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);

        } else if (error instanceof HttpException){
            ResponseBody responseBody = ((HttpException) error).response().errorBody();
            try {
                JSONObject jsonObject = new JSONObject(responseBody.string());
                showMessage(jsonObject.getString("message"));

            } catch (Exception e) {

            }

        }else{
            if (error.getMessage()!=null && !error.getMessage().isEmpty())
                showMessage("خطایی رخ داده است"+ error.getMessage());
            else
                showMessage("خطایی رخ داده است");
        }

    }

    private void clearAndLoadAgainBMs() {


        setProgressLocationTop();
        // Resetting the scroll listener restarts its page count, so the next scroll asks for page
        // 2 again after page 1 reloads.
        endlessRecyclerOnScrollListener.reset();
        page = 1;
        gridViewAdapter.removeAll();
        loadBookmarkedNews();

    }



    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }


    /*
     * _AdsContracts.adsView implementation
     *
     */
    @Override
    public void advertisementLoaded(Ads result, Throwable error) {

        // The impression is logged as soon as an ad arrives, before its image loads. The click URL
        // is bound only once Glide reports the image ready, so a failed load leaves the view
        // visible with no click action. Both callbacks return false, which lets Glide go on and
        // set the image or failure result itself.
        if (result != null) {

            advertisementPresenter.setLog(getString(R.string.adv_send_url), result.getBannerId(), result.getCampaignId(),
                    getResources().getInteger(R.integer.zone_id_favorite), result.getCb(), Calendar.getInstance().getTimeInMillis());

            advertisementImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(result.getCreativeUrl()).listener(new RequestListener<Drawable>() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }


                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    advertisementImageView.setOnClickListener(v ->
                            AppUtils.handleIntentUri(getContext(), Intent.ACTION_VIEW, Uri.parse(result.getClickUrl())));
                    return false;
                }

            }).into(advertisementImageView);


        }

    }


}
