/*
 * Shows one category's news as a paged RecyclerView list, in list, grid or big-card cells chosen
 * by a stored preference, and in list mode for the main category it mixes banners in between the
 * news items. onCreateView sets up the views, injects three presenters through a Dagger component
 * and starts the first load. The news presenter answers through newsLoaded, which appends items
 * through setNewsValues and, for category -1, copies the first page into the local database so
 * setNewsFromDb can show it offline. Scrolling near the end asks for further pages, while
 * swipe-to-refresh clears the adapter and reloads page 1. Item clicks open SingleNewsActivity,
 * bookmark taps flip the item at once and revert if the favorite call fails, and a bookmark change
 * posted on RxBus is held until the next resume.
 */
package com.velvotia.neo.main.news;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.util.IabHelper;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.android.material.snackbar.Snackbar;
import com.velvotia.legacy.view.CustomSwipeRefreshLayout;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.neo.NeoApplication;
import com.velvotia.neo.R;
import com.velvotia.neo.db.AppDbHelper;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.homeModel.Banner;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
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
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.news.adapter.GridSpacingItemDecoration;
import com.velvotia.neo.main.news.contract.NewsContract;
import com.velvotia.neo.main.news.di.components.DaggerAllNewsComponent;
import com.velvotia.neo.main.news.di.modules.FirstPageModule;
import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;
import com.velvotia.neo.main.news.viewTypes.ListModeBannerItem;
import com.velvotia.neo.main.news.viewTypes.ListModeCardNewsHolder;
import com.velvotia.neo.main.news.viewTypes.ListModeCardNewsItemVT;
import com.velvotia.neo.main.news.viewTypes.allNews.CardNewsItemVT;
import com.velvotia.neo.main.news.viewTypes.categorizedNews.CardCategorizedNewsItemVT;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.WelcomeHelper;

import ir.coderz.ghostadapter.GhostAdapter;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Implements three view contracts so the injected presenters can report back here;
 * injectDependencies passes this same instance into each module.
 */
public class NewsSimpleListFragment extends Fragment implements NewsContract.NewsView, _UserStatusContracts.UserStatusView, _FavoriteContracts.FavoriteView {

    /**
     * Its results arrive in newsLoaded; it is destroyed in every onStop.
     */
    @Inject
    @Named("NEWS_API")
    NewsContract.NewsLoaderPresenter newsLoaderPresenter;

    /**
     * Used for checkStatus on each resume and for subscribeUser; its replies arrive in
     * userStatusLoaded and userSubscribeCalled.
     */
    @Inject
    @Named("USER_STATUS_API")
    _UserStatusContracts.UserStatusPresenter userPresenter;

    /**
     * Replies arrive in favoriteAddResponse and favoriteRemoveResponse.
     */
    @Inject
    @Named("FAVORITE")
    _FavoriteContracts.FavoriteNewsPresenter favoritePresenter;

    /**
     * The swipe layout doubles as the loading indicator: showProgress and hideProgress toggle its
     * refreshing state, and setProgressLocationTop/Bottom move where the spinner stops.
     */
    private CustomSwipeRefreshLayout srlRoot;
    /**
     * Replaced by a new dialog on each showProgressDialog call and dismissed in userStatusLoaded
     * and userSubscribeCalled.
     */
    private CustomProgressDialog progressDialog;

    private View rootView;

    private RecyclerView rvNews;
    private GhostAdapter gridViewAdapter;
    /**
     * These constants are the values compared with the "listType" preference; as final fields with
     * literal values they are compile-time constants, which lets them serve as case labels in
     * setNewsValues.
     */
    private final String listModeList = "list";
    private final String listModeGrid = "grid";
    private final String listModeBig = "big";
    /**
     * Read in initUI and re-read in resumePage; a value matching none of the three constants gives
     * a one-column layout in which setNewsValues adds nothing.
     */
    private String listMode;

    /**
     * Stays false until the first userStatusLoaded call and is never reset; until then the list
     * and big-card click handlers only show a "please wait" toast.
     */
    private boolean USER_STATUS_LOAD_FLAG = false;

    private AppDbHelper dbHelper;
    /**
     * -1 is the main list (banners, database copy, no ID list passed on), -2 loads popular news,
     * any other value is a category; it stays 0 when the fragment has no arguments.
     */
    private int categoryIdArg;
    /**
     * Passed as the permission to AccountActivator in userStatusLoaded and reset to an empty
     * string after every status reply.
     */
    private String clickedNewsPermission;


    //paging and display
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Holds the id of the first item of the first non-empty batch; a later batch starting with the
     * same id is taken as a reload of page 1 and refills the banner queue.
     */
    private int firstNewsId = -1;

    /**
     * Holds the first page while the database is being cleared; dbCleared reads it to write the
     * page only after the delete finishes.
     */
    ArrayList<News> newsResponse;

    /**
     * Set through setPaymentResultListener and handed to every AccountActivator.activate call; it
     * is null until that setter runs.
     */
    private Action1<IabHelper> payResult;

    private Subscription bookmarkSubscription;
    /**
     * Working queue copied from MainActivity.banners; setNewsValues removes from the front as each
     * banner is placed, so the number already used is the source size minus this size.
     */
    private ArrayList<Banner> banners = new ArrayList<>();
    /**
     * Screen width in pixels, given to each ListModeBannerItem.
     */
    private int screenWidth;
    /**
     * Click handlers set this just before handleNewsShowLogic, which clears it again;
     * userStatusLoaded opens the account flow only while it is still true.
     */
    private boolean INACCESSIBLE_ITEM_CLICKED;

    /**
     * Stored by checkUserAccess and handed to AccountActivator as the callback for granted access
     * in userStatusLoaded.
     */
    private Action0 onAccessGrantedAction;

    /**
     * Receives banner taps from ListModeBannerItem cells.
     */
    Action1<Banner> listModeBannersClickListener = new Action1<Banner>() {
        @Override
        public void call(Banner banner) {
            handleBannersClickListener(banner);
        }
    };

    /**
     * Click handler for big-card cells; detail type 0 makes getIDs read every adapter item as a
     * CardCategorizedNewsItemVT.
     */
    Action1<News> categorizedNewsClikListener = new Action1<News>() {
        @Override
        public void call(News news) {
            if (!USER_STATUS_LOAD_FLAG)
                Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
            else {
                INACCESSIBLE_ITEM_CLICKED = true;
                handleNewsShowLogic(news, 0);
            }
        }
    };

    /**
     * Click handler for list-mode cells; detail type 2 makes getIDs read items as
     * ListModeCardNewsItemVT.
     */
    Action1<News> listModeNewsClikListener = new Action1<News>() {
        @Override
        public void call(News news) {
            if (!USER_STATUS_LOAD_FLAG)
                Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
            else {
                INACCESSIBLE_ITEM_CLICKED = true;
                handleNewsShowLogic(news, 2);
            }
        }
    };

    /**
     * Grid-cell handler with detail type 1; unlike the other two it does not wait for the user
     * status, so the news opens whether or not the status has loaded.
     */
    Action1<CardNewsItemVT> allNewsClickListener = new Action1<CardNewsItemVT>() {
        @Override
        public void call(CardNewsItemVT card) {

            if (!USER_STATUS_LOAD_FLAG) {
                AppUtils.isChaarkhunePayment();
            }
            INACCESSIBLE_ITEM_CLICKED = true;
            handleNewsShowLogic(card.getNewsItem(), 1);
        }
    };

    /**
     * Built in configView with 8 dp spacing for two columns, while oneSpanDecor uses one column
     * and no spacing.
     */
    GridSpacingItemDecoration twoSpanDecor;
    private GridSpacingItemDecoration oneSpanDecor = new GridSpacingItemDecoration(1, 0, true);
    /**
     * 2 in grid mode and 1 otherwise, set by setSpanCountValue before each new layout manager.
     */
    private int spanCount;
    /**
     * Connectivity taken in onCreateView; refreshWholePage compares it with the current state to
     * detect a change.
     */
    private boolean isOnline = false;
    /**
     * lastBookmarkItem and index are set by each bookmark tap and read by the favorite callbacks
     * to revert the cell at index when the request fails.
     */
    private News lastBookmarkItem;
    private int index;
    /**
     * A pending bookmark update from RxBus, run and cleared in checkBusAction on resume; a newer
     * event replaces one that has not run yet.
     */
    private Action0 bookmarkAction;


    public NewsSimpleListFragment() {
        // Required empty public constructor
    }

    /**
     * Stores param1 as the category id, except when param2 equals one of two fixed titles, which
     * map to ids 2487 and 3752; e.g. newInstance(5, other title) stores 5. param2 must not be
     * null, since equals is called on it.
     */
    public static NewsSimpleListFragment newInstance(int param1, String param2) {
        NewsSimpleListFragment fragment = new NewsSimpleListFragment();
        Bundle args = new Bundle();
        int catId = param1;
        if (param2.equals("نسخه چاپی روزنامه")) {
            catId = 2487;
        }
        if (param2.equals("پادکست ها")) {
            catId = 3752;
        }
        args.putInt("categoryIDArg", catId);
        args.putString("pageTitle", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The order matters: initUI reads the list mode and finds rvNews, which configView needs,
        // and injectDependencies must run before setViewContent because loading calls the
        // presenters.
        rootView = inflater.inflate(R.layout.fragment_simple_news_list, container, false);
        isOnline = AppUtils.isConnected(getActivity());

        // The screen width is read from the activity's default display, so the activity must
        // already be attached here.
        DisplayMetrics mMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        screenWidth = mMetrics.widthPixels;
        initDataHelper();
        initUI(rootView);
        configView(rootView);
        injectDependencies();
        setViewContent(rootView);
        // The subscription is kept so onDestroy can unsubscribe; each event is only stored by
        // bookmarkHasChanged and applied on the next resume.
        bookmarkSubscription = RxBus.getInstance().register(BookmarkChangedItem.class, new Action1<BookmarkChangedItem>() {
            @Override
            public void call(BookmarkChangedItem bookmarkChangedItem) {
                bookmarkHasChanged(bookmarkChangedItem);
            }
        });
        return rootView;
    }

    /**
     * Builds a deferred update that marks every list-mode cell whose news id matches the event. It
     * runs only when the first adapter item is a ListModeCardNewsItemVT, so grid and big modes,
     * and an empty list, are skipped.
     */
    private void bookmarkHasChanged(BookmarkChangedItem item) {

        bookmarkAction = new Action0() {
            @Override
            public void call() {
                List list = gridViewAdapter.getItems();

                if (list != null && list.size() > 0 && list.get(0) instanceof ListModeCardNewsItemVT)
                    for (int i = 0; i < list.size(); i++) {
                        if (gridViewAdapter.getItem(i) instanceof ListModeCardNewsItemVT) {
                            ListModeCardNewsItemVT itemVT = (ListModeCardNewsItemVT) gridViewAdapter.getItem(i);
                            if (itemVT.getNewsItem().getId() == item.getNewsId()) {
                                itemVT.onBookmarkChanged(item);
                                gridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
            }
        };

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void injectDependencies() {
        FirstPageModule firstPageModule = new FirstPageModule(this, getContext());
        UserModule userModule = new UserModule(this, getContext());
        FavoriteModule favoriteModule = new FavoriteModule(this, getContext());
        DaggerAllNewsComponent.builder()
                .firstPageModule(firstPageModule)
                .userModule(userModule)
                .favoriteModule(favoriteModule)
                .build()
                .inject(this);

    }

    /**
     * The list starts in the refreshing state so the spinner shows until the first load answers.
     */
    private void initUI(View rootView) {

        rvNews = rootView.findViewById(R.id.rvNews);
        listMode = GeneralConstants.getStringPreference(getContext(), "listType");

        srlRoot = rootView.findViewById(R.id.srlRoot);
        Context context = getContext();
        if (context != null) {
            srlRoot.setColorSchemeColors(ContextCompat.getColor(context, R.color.colorAccent));
        }
        srlRoot.setOnRefreshListener(this::refreshWholePage);
        srlRoot.setRefreshing(true);

    }

    /**
     * Builds the adapter and layout manager for the span count that matches the current list mode,
     * then attaches them and sets the decoration.
     */
    private void configView(View rootView) {

        if (getArguments() != null) {
            categoryIdArg = getArguments().getInt("categoryIDArg");
        }

        gridViewAdapter = new GhostAdapter();
        setSpanCountValue();
        setLayoutManager4Grid();
        rvNews.setAdapter(gridViewAdapter);
        rvNews.addOnScrollListener(endlessRecyclerOnScrollListener);
        TextUtil.setFonts(rootView);

        // 8 dp turned into pixels for the current density; e.g. at density 2.0 the grid spacing is
        // 16 px.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        twoSpanDecor = new GridSpacingItemDecoration(2, spacingInPixels, true);
        recyclerViewDecorating();

    }

    /**
     * Both decorations are removed before one is added, so calling this again after a mode change
     * never stacks spacing.
     */
    private void recyclerViewDecorating() {

        setSpanCountValue();
        rvNews.removeItemDecoration(oneSpanDecor);
        if (!listMode.equals(listModeGrid)) {
            rvNews.removeItemDecoration(twoSpanDecor);
            rvNews.addItemDecoration(NewsSimpleListFragment.this.oneSpanDecor);
        } else {
            rvNews.removeItemDecoration(twoSpanDecor);
            rvNews.addItemDecoration(twoSpanDecor);
        }
    }


    /**
     * Category -2 loads popular news; every other category goes through loadNews.
     */
    private void setViewContent(View rootView) {
        if (categoryIdArg == -2)
            loadPopNews();
        else
            loadNews();
    }

    /*
     * Init app database helper
     * */
    private void initDataHelper() {
        dbHelper = AppDbHelper.getInstance(getContext());
    }


    //Load news
    private void loadNews() {
        // Offline, the stored copy is shown instead of a network request; popular news has no such
        // fallback.
        if (isOnline) {
            showProgress();
            newsLoaderPresenter.loadLatestNewsDataWithAuthCode(categoryIdArg, 1, GeneralConstants.getToken(getContext()));
        } else {
            setNewsFromDb();
        }
    }

    //Load popular news
    private void loadPopNews() {
        showProgress();
        newsLoaderPresenter.loadPopNews(categoryIdArg, 1, GeneralConstants.getToken(getContext()));
    }

    /**
     * Copies to the database only for category -1 and only while the adapter held fewer than 20
     * items before this batch is appended. An empty adapter means page 1: the page is kept in a
     * field, the database is cleared, and dbCleared then writes it. With 12 items the batch is
     * inserted without clearing, and with 24 nothing is written. On failure, offline shows the
     * stored news and online shows the retry bar.
     */
    @Override
    public void newsLoaded(ArrayList<News> newsResponse, Throwable throwable) {
        hideProgress();
        if (throwable == null && isOnline) {
            RecyclerView.Adapter<?> adapter = rvNews.getAdapter();
            if (isOnline && rvNews != null && adapter != null && adapter.getItemCount() < 20 && categoryIdArg == -1) {
                if (adapter.getItemCount() == 0) {
                    this.newsResponse = newsResponse;
                    deleteNewsFromDb();
                } else
                    setNewsInDb(newsResponse);
            }
            setNewsValues(newsResponse);
        } else {
            if (!isOnline)
                setNewsFromDb();
            else
                showRetryMessage();
        }
        // onLoadMore moves the spinner to the bottom, so it is moved back to the top after every
        // result.
        setProgressLocationTop();
    }


    @Override
    public void NewsPresenterActStarted() {
        showProgress();
    }

    /**
     * Appends one cell per news item in the form for the current mode; a null or empty batch
     * changes nothing.
     */
    private void setNewsValues(ArrayList<News> news) {

        if (news == null || news.isEmpty())
            return;

        if (firstNewsId == -1)
            firstNewsId = news.get(0).getId();

        if (firstNewsId == news.get(0).getId()) {
            banners.clear();
            banners.addAll(MainActivity.banners);
        }

        for (int i = 0; i < news.size(); i++) {
            // For each inaccessible item, unless AppUtils.isChaarkhunePayment() returns true, the
            // shared user status becomes 1 when logged in and -1 otherwise.
            if (news.get(i).isAccessible() == false) {
                Context context = getContext();
                if (AppUtils.isChaarkhunePayment() == false)
                    if (AppUtils.isUserLoggedIn(context))
                        UserStatusUtils.setUserStatus(1);
                    else
                        UserStatusUtils.setUserStatus(-1);
            }

            switch (listMode) {

                case listModeBig:
                    CardCategorizedNewsItemVT card = new CardCategorizedNewsItemVT(news.get(i), categorizedNewsClikListener);
                    gridViewAdapter.addItem(card);
                    break;

                case listModeList:
                    // Before a news item is added, a banner goes in when the news count so far is
                    // a multiple of 4. With 3 source banners the limit is 15 items: at count 4
                    // (none used) a banner goes in, at count 9 (one used, 8 news) and at count 14
                    // (two used, 12 news) the next ones do, then the queue is empty. No banner is
                    // placed at the very top, because the count must be above 0.
                    if (categoryIdArg == -1 && !CollectionUtils.isEmpty(banners)) {
                        if (gridViewAdapter != null && gridViewAdapter.getItemCount() > 0
                                && gridViewAdapter.getItemCount() < ((MainActivity.banners.size() * 4) + MainActivity.banners.size())) {
                            if ((gridViewAdapter.getItemCount() - (MainActivity.banners.size() - banners.size())) % 4 == 0) {
                                ListModeBannerItem bannerVt = new ListModeBannerItem(listModeBannersClickListener, banners.get(0), screenWidth);
                                banners.remove(0);
                                gridViewAdapter.addItem(bannerVt);
                            }
                        }
                    }

                    // The toggleBookmark action field is passed as the cell's bookmark callback.
                    ListModeCardNewsItemVT listModeCard = new ListModeCardNewsItemVT(news.get(i), listModeNewsClikListener, toggleBookmark);
                    gridViewAdapter.addItem(listModeCard);
                    break;

                case listModeGrid:
                    CardNewsItemVT cardNews = new CardNewsItemVT(news.get(i), allNewsClickListener);
                    gridViewAdapter.addItem(cardNews);
                    break;

            }
        }

    }

    //Add news to db
    private void setNewsInDb(ArrayList<News> newsList) {
        // Inserts each item on its own, with an empty subscriber; the insert results are not
        // checked.
        for (int i = 0; i < newsList.size(); i++) {
            dbHelper.insert(newsList.get(i))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                    });
        }
    }

    //Get news from db
    private void setNewsFromDb() {

        // A read error is passed as a null list, which leads to the offline message.
        dbHelper.getAllNews()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> offlineNewsLoaded(list), throwable -> offlineNewsLoaded(null));
    }

    private void offlineNewsLoaded(List<News> newsList) {

        hideProgress();
        if (newsList != null && !newsList.isEmpty()) {
            // Sorted in the reverse of News's natural order, which Collections.reverseOrder needs
            // News to provide through Comparable.
            Collections.sort(newsList, Collections.reverseOrder());
            setNewsValues(new ArrayList<>(newsList));
        } else {
            showOfflineMessage();
        }

    }

    //Delete all news from db
    private void deleteNewsFromDb() {

        // Writing waits for this delete to finish, so the new page cannot be removed by a clear
        // that finishes later.
        dbHelper.deleteAllNews().observeOn(AndroidSchedulers.mainThread())
                .subscribe(cleared ->
                        dbCleared(cleared), throwable -> dbDidNotCleared(throwable));

    }


    /**
     * Writes the kept page only after a clear reported as successful; a false result only logs.
     */
    private void dbCleared(boolean cleared) {
        if (cleared) {
            Log.i("CleanDb", "db cleared");
            if (newsResponse != null && !newsResponse.isEmpty())
                setNewsInDb(newsResponse);

        } else {
            Log.i("CleanDb", "db did not cleared");
        }
    }

    private void dbDidNotCleared(Throwable throwable) {
        Log.i("CleanThrowable", throwable == null ? "CleanThrowable" : throwable.getMessage());
    }


    /**
     * Shows the blocking dialog and asks for a subscription; the reply comes to
     * userSubscribeCalled.
     */
    public void subscribe() {

        showProgressDialog();
        userPresenter.subscribeUser(UserStatusUtils.getAuthCode(getContext()));
    }

//For swipe to refresh over recycler view

    public void refreshWholePage() {

        // Refills the banner queue, then restarts MainActivity if connectivity changed since the
        // last check (e.g. opened offline, now online). Otherwise, when online, it refreshes the
        // parent's slider (for NewsPagedListFragment only on page 0), resets paging, clears the
        // list and loads page 1, and any exception on that path is dropped. Offline with no
        // change, it only shows the offline message.
        banners.clear();
        banners.addAll(MainActivity.banners);

        if (isOnline != AppUtils.isConnected(getActivity())) {
            isOnline = AppUtils.isConnected(getActivity());
            ((MainActivity) getActivity()).restartMain();
        } else {
            if (isOnline) {
                try {
                    Fragment parent = getParentFragment();
                    if (parent instanceof NewsPagedListFragment) {
                        NewsPagedListFragment home = (NewsPagedListFragment) parent;
                        if (home.getCurrentSelectedPage() == 0)
                            home.refreshSlider();
                    } else if (parent instanceof NewsFragment) {
                        NewsFragment home = (NewsFragment) parent;
                        home.refreshSlider();
                    }
                    //Call for first page new items
                    if (null != endlessRecyclerOnScrollListener) {
                        // Resetting the paging listener makes the next scroll request count from
                        // page 1 again.
                        endlessRecyclerOnScrollListener.reset();
                    }
                    gridViewAdapter.removeAll();
                    if (categoryIdArg == -2) {
                        loadPopNews();
                    } else {
                        loadNews();
                    }


                } catch (Exception e) {
                }
            } else {
                showOfflineMessage();
                hideProgress();
            }
        }
    }

    public void showConnectionError() {
        if (getContext() != null) {
            MonoToastViewer.showToast(getContext(), R.string.connection_error, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
        }
    }

    public void showOfflineMessage() {
        if (getContext() != null) {
            MonoToastViewer.showToast(getContext(), R.string.you_are_offline, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
        }
    }


    /**
     * The indefinite bar's action repeats the reset, clear and reload of a refresh, but without
     * the connectivity check or the slider refresh.
     */
    public void showRetryMessage() {
        if (rootView != null) {
            Snackbar.make(rootView.findViewById(R.id.news_list_container),
                    R.string.please_try_again, Snackbar.LENGTH_INDEFINITE)
                    .setAction(R.string.prompt_retry, view -> {
                        if (null != endlessRecyclerOnScrollListener) {
                            endlessRecyclerOnScrollListener.reset();
                        }
                        gridViewAdapter.removeAll();
                        if (categoryIdArg == -2) {
                            loadPopNews();
                        } else {
                            loadNews();
                        }
                    })
                    .show();

        }
    }

    /**
     * detailsType only tells getIDs which cell class to read; for category -1 no ID list is added,
     * so only the one postID is passed on.
     */
    private void showNews(News news, int i) {
        Intent singleNewsIntent = new Intent(getContext(), SingleNewsActivity.class);
        singleNewsIntent.putExtra("postID", news.getId());

        if (categoryIdArg != -1) {
            singleNewsIntent.putIntegerArrayListExtra("IDs", getIDs(i));
        }

        startActivity(singleNewsIntent);
    }


    /**
     * Maps the banner type text to a code; an unknown type stays -1 and the tap does nothing.
     * "subscription" works only online and while attached, "ads" opens the URL, and poll, question
     * and podcast open their item as news with detail type 2.
     */
    private void handleBannersClickListener(Banner banner) {

        int type = -1;
        switch (banner.getType()) {
            case "ads":
                type = 1;
                break;
            case "subscription":
                type = 0;
                break;
            case "polls":
                type = 2;
                break;
            case "question":
                type = 3;
                break;
            case "podcast":
                type = 4;
                break;
        }

        switch (type) {
            case 0:
                if (isOnline) {
                    if (isAdded()) {
                        activateUser(() -> checkUserStatus(), "members", getString(R.string.login_to_view));
                    } else {
                        return;
                    }
                }
                break;
            case 1:
                if (banner.getUrl() != null) {
                    AppUtils.handleIntentUri(getContext(), Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
                }
                break;

            case 2:
                if (banner.getPoll() != null) {
                    if (!USER_STATUS_LOAD_FLAG)
                        Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
                    else {
                        INACCESSIBLE_ITEM_CLICKED = true;
                        handleNewsShowLogic(banner.getPoll(), 2);
                    }
                }
                break;
            case 3:
                if (banner.getQuestion() != null) {
                    if (!USER_STATUS_LOAD_FLAG)
                        Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
                    else {
                        INACCESSIBLE_ITEM_CLICKED = true;
                        handleNewsShowLogic(banner.getQuestion(), 2);
                    }
                }
                break;
            case 4:
                if (banner.getPodcast() != null) {
                    if (!USER_STATUS_LOAD_FLAG)
                        Toast.makeText(getContext(), R.string.please_wait, Toast.LENGTH_SHORT).show();
                    else {
                        INACCESSIBLE_ITEM_CLICKED = true;
                        handleNewsShowLogic(banner.getPodcast(), 2);
                    }
                }
                break;
        }
    }

    /**
     * Opens the account flow with a failure toast and with subscribe as its purchase step; the
     * user status comes from UserStatusUtils.
     */
    public void activateUser(Action0 onAccessGrantedListener, String permission, String message) {
        AccountActivator.activate(permission, getActivity(), getFragmentManager(), onAccessGrantedListener, () -> onSubscriptionFailed(), () -> {
            subscribe();
        }, payResult, "", null, message, "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
    }

    /**
     * Does nothing offline; online, the reply comes to userStatusLoaded.
     */
    private void checkUserStatus() {
        if (isOnline) {
            userPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
        }
    }


    /**
     * Clears the flag the caller has just set, so a status reply that comes later does not open
     * the account flow for this click.
     */
    private void handleNewsShowLogic(News news, int detailsType) {
        INACCESSIBLE_ITEM_CLICKED = false;
        showNews(news, detailsType);
    }

    private void showNewsDirectly(News news, int detailsType) {
        showNews(news, detailsType);
    }


    /**
     * Stores the callback for granted access, shows the dialog and asks for the status;
     * userStatusLoaded hands the callback on to AccountActivator when INACCESSIBLE_ITEM_CLICKED is
     * set.
     */
    private void checkUserAccess(Action0 onAccessGranted) {
        onAccessGrantedAction = onAccessGranted;
        showProgressDialog();
        userPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
    }


    /**
     * Runs after the toggleBookmark action has already flipped the cell at index. When not logged
     * in it sets that cell back to the opposite of news's flag and opens a login prompt. When
     * logged in it calls deleteFavorite if news reports not bookmarked and setFavorite otherwise,
     * and the reply reverts the cell on failure.
     */
    public void toggleBookmark(News news, ListModeCardNewsHolder holder) {
        lastBookmarkItem = news;

        if (AppUtils.isUserLoggedIn(getContext()) == false) {
            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            if (getActivity() != null && this.getFragmentManager() != null) {
                String m = String.format(getString(R.string.login_to_bookmark), getString(R.string.app_name));
                AccountActivator.activate("", getActivity(), getFragmentManager(), () -> onSubscriptionSuccess(), () -> onSubscriptionFailed(), () -> {
                    subscribe();
                }, payResult, "", null, m, "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
            }
            return;
        }

        // Sign-in type is "mobile", so the auth code branch is taken
        if (news.isBookmarked() == false)
            if ("mobile".matches("email")) {
                favoritePresenter.deleteFavorite(news.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
            } else {
                favoritePresenter.deleteFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
            }
        else {
            if ("mobile".matches("email")) {
                favoritePresenter.setFavorite(news.getId(), GeneralConstants.getUsername(getContext()), GeneralConstants.getPassword(getContext()), "");
            } else {
                favoritePresenter.setFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
            }
        }
    }

    /**
     * Used as the failure callback of every AccountActivator flow in this fragment.
     */
    private void onSubscriptionFailed() {
        Toast.makeText(getContext(), getString(R.string.charkhune_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Appends the error message to the fixed prefix with no separator, e.g. a message "timeout"
     * becomes the prefix followed directly by "timeout"; an empty or null message shows the prefix
     * alone.
     */
    public void showErrorToast(Throwable throwable) {
        String toastMsg = "خطایی رخ داده است";
        if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {

            toastMsg += throwable.getMessage();

        }
        showMessage(toastMsg);
    }

    /**
     * Collects the news ids in adapter order, reading each item as the class for the given detail
     * type. A cast failure on any item, such as a banner cell in list mode, ends the loop, and the
     * ids gathered up to that point are returned; an unknown type returns an empty list.
     */
    private ArrayList<Integer> getIDs(int i) {
        ArrayList<Integer> ids = new ArrayList<>();

        if (gridViewAdapter == null || gridViewAdapter.getItems() == null)
            return ids;
        try {

            if (i == 0) {
                for (int k = 0; k < gridViewAdapter.getItems().size(); k++) {
                    ids.add(((CardCategorizedNewsItemVT) gridViewAdapter.getItem(k)).getNewsItem().getId());
                }
            } else if (i == 1) {
                for (int k = 0; k < gridViewAdapter.getItems().size(); k++) {
                    ids.add(((CardNewsItemVT) gridViewAdapter.getItem(k)).getNewsItem().getId());
                }
            } else if (i == 2) {
                for (int k = 0; k < gridViewAdapter.getItems().size(); k++) {
                    ids.add(((ListModeCardNewsItemVT) gridViewAdapter.getItem(k)).getNewsItem().getId());
                }
            }

        } catch (Exception e) {
        }

        return ids;
    }

    public void showProgress() {
        srlRoot.setRefreshing(true);
    }

    public void hideProgress() {
        srlRoot.setRefreshing(false);

    }

    /**
     * Grid mode is the only two-column layout.
     */
    private void setSpanCountValue() {
        if (listMode.equals(listModeGrid)) {
            spanCount = 2;
        } else
            spanCount = 1;

    }

    /**
     * Each call makes a new layout manager and a new paging listener. onLoadMore requests the page
     * number the listener supplies from the same endpoint as the first load, and the results reach
     * newsLoaded and are appended.
     */
    private void setLayoutManager4Grid() {

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        rvNews.setLayoutManager(layoutManager);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Offline the stored news are the whole list; a failed page would append them again.
                if (!isOnline) return;
                // Paging puts the spinner near the bottom, where the new items will appear.
                setProgressLocationBottom();
                if (categoryIdArg == -2)
                    newsLoaderPresenter.loadPopNews(categoryIdArg, current_page, GeneralConstants.getToken(getContext()));
                else
                    newsLoaderPresenter.loadLatestNewsDataWithAuthCode(categoryIdArg, current_page, GeneralConstants.getToken(getContext()));
            }
        };
        rvNews.addOnScrollListener(endlessRecyclerOnScrollListener);
    }


    private void setProgressLocationBottom() {
        // The spinner stops 10 dp above the bottom of the list.
        srlRoot.setProgressViewEndTarget(false, rvNews.getHeight() - (int) ScreenUtils.dpToPx(getContext(), 10));
    }

    private void setProgressLocationTop() {
        // The spinner stops 56 dp below the top.
        srlRoot.setProgressViewEndTarget(false, (int) ScreenUtils.dpToPx(getContext(), 56));
    }


    /**
     * All three presenters are destroyed on every stop, before super.onStop, and not only when the
     * fragment is torn down.
     */
    @Override
    public void onStop() {

        newsLoaderPresenter.destroy();
        favoritePresenter.destroy();
        userPresenter.destroy();
        super.onStop();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Any reply, success or error, marks the status as loaded and closes the dialog. If a click
     * flag is still set, the reply is handed to AccountActivator together with the stored
     * permission and callback; otherwise an error goes to handleUserStatusError.
     */
    @Override
    public void userStatusLoaded(UserStatus userStatus, Throwable throwable) {
        USER_STATUS_LOAD_FLAG = true;
        String m = String.format(getString(R.string.need_account_to_visit), getString(R.string.app_name));

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (INACCESSIBLE_ITEM_CLICKED) {
            INACCESSIBLE_ITEM_CLICKED = false;
            if (getActivity() != null)
                AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(), onAccessGrantedAction, () -> onSubscriptionFailed(), () -> {
                    subscribe();
                }, payResult, userStatus, throwable, getString(R.string.register), m, this::showErrorToast);
        } else {
            if (throwable != null) {
                handleUserStatusError(throwable);
            }
        }
        clickedNewsPermission = "";
    }

    /**
     * Only calls AppUtils.isChaarkhunePayment(); the error itself is not shown.
     */
    private void handleUserStatusError(Throwable throwable) {
        AppUtils.isChaarkhunePayment();
    }

    /**
     * Clears the "show welcome only once" preference, forces the introduction screens and then
     * finishes the host activity, which is captured before showWelcome runs.
     */
    private void routeToIntro() {
        GeneralConstants.putBooleanPreference(getContext(), "SHOW_WELCOME_ONLY_ONCE", false);
        Activity activity = getActivity();
        showWelcome();
        if (activity != null) {
            activity.finish();
        }

    }

    /**
     * forceShow opens IntroductionActivity whatever the welcome preference says.
     */
    private void showWelcome() {
        FragmentActivity activity = getActivity();
        WelcomeHelper helper = new WelcomeHelper(activity, IntroductionActivity.class);
        helper.forceShow();
    }

    public void showMessage(String message) {
        MonoToastViewer.showToast(getContext(), message, Toast.LENGTH_LONG, getString(R.string.iran_sans));
    }

    /**
     * Closes both dialogs first. On success with a body it shows the server's message and reloads
     * the whole page. For an HttpException it reads the "message" field from the JSON error body,
     * e.g. {"message":"x"} shows "x", and parse errors are silent. Other errors show the fixed
     * prefix plus the message.
     */
    @Override
    public void userSubscribeCalled(ResultResponse resultResponse, Throwable throwable) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AccountActivator.dismissPaymentDialog();
        if (throwable == null) {
            if (resultResponse != null) {
                showMessage(resultResponse.getMessage());
                refreshWholePage();
            }
        } else {
            if (throwable instanceof HttpException) {
                HttpException error = (HttpException) throwable;
                ResponseBody body = error.response().errorBody();
                try {
                    String errorMessage = new JSONObject(body.string()).getString("message");
                    showMessage(errorMessage);
                } catch (Exception ignored) {
                }
            } else {
                String toastMsg = "خطایی رخ داده است";
                if (throwable.getMessage() != null && !throwable.getMessage().isEmpty())
                    toastMsg += throwable.getMessage();
                showMessage(toastMsg);
            }
        }
    }

    /**
     * Needs an attached context; cancelling the dialog destroys the user presenter, so a pending
     * status or subscribe reply is dropped.
     */
    public void showProgressDialog() {
        if (getContext() != null) {
            progressDialog = new CustomProgressDialog(getContext());
            progressDialog.setCancel(new Action1<DialogInterface>() {
                @Override
                public void call(DialogInterface dialog) {
                    userPresenter.destroy();
                }
            });
            progressDialog.show();
        }
    }

    /**
     * On success the client cache is cleared so later lists show the new favorite. A null response
     * reverts the cell at index, redraws the list and shows a connection error.
     */
    @Override
    public void favoriteAddResponse(ResultResponse response, Throwable throwable) {
        if (response != null) {
            ClientProvider.clearCache();
        } else {
            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.notifyDataSetChanged();
            showConnectionError();
        }
    }

    @Override
    public void favoriteNewsLoaded(ArrayList<News> newsResponse, Throwable throwable) {

    }


    /**
     * Must be called before any account flow starts, or null is passed as the payment listener.
     */
    public void setPaymentResultListener(Action1<IabHelper> payResult) {
        this.payResult = payResult;
    }

    /**
     * Same handling as favoriteAddResponse, for removal.
     */
    @Override
    public void favoriteRemoveResponse(ResultResponse response, Throwable throwable) {
        if (response != null) {
            ClientProvider.clearCache();
        } else {
            ((ListModeCardNewsItemVT) gridViewAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            gridViewAdapter.notifyDataSetChanged();
            showConnectionError();

        }
    }


    /**
     * Each resume refills the banner queue, checks the user status again, applies a mode change or
     * premium change, and replays a held bookmark event.
     */
    @Override
    public void onResume() {
        super.onResume();
        banners.clear();
        banners.addAll(MainActivity.banners);
        userPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
        resumePage();
        checkBusAction();
    }

    /**
     * Runs the held bookmark update at most once, then drops it.
     */
    private void checkBusAction() {
        if (bookmarkAction != null) {
            bookmarkAction.call();
            bookmarkAction = null;
        }
    }

    public void resumePage() {
        // The list mode is re-read from preferences on resume. A changed mode rebuilds the layout
        // and reloads the list; otherwise only a redraw is done.
        String newListMode = GeneralConstants.getStringPreference(getContext(), "listType");
        if (!listMode.equals(newListMode)) {
            listMode = newListMode;
            // The paging listener may be attached twice at creation.
            rvNews.removeOnScrollListener(endlessRecyclerOnScrollListener);
            rvNews.removeOnScrollListener(endlessRecyclerOnScrollListener);
            setSpanCountValue();
            setLayoutManager4Grid();
            recyclerViewDecorating();
            gridViewAdapter.removeAll();
            setViewContent(rootView);
        }
        // The redraw runs even when the mode is unchanged, so any changes made to cells while the
        // fragment was paused appear.
        gridViewAdapter.notifyDataSetChanged();
        // The shared premium flag is used only once: a logged-in user's resume clears it and
        // reloads the whole page.
        if (AppUtils.isUserLoggedIn(getContext()) && NeoApplication.premiumChanged) {
            NeoApplication.premiumChanged = false;
            refreshWholePage();

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RxBus events from reaching a destroyed fragment; the subscription is made in
        // onCreateView, so this needs that method to have run.
        if (!bookmarkSubscription.isUnsubscribed()) bookmarkSubscription.unsubscribe();
    }

    /**
     * Finds the first list-mode cell with the tapped news id, flips its bookmark flag, redraws
     * that position and records it in index for a later revert. If no cell matches, index keeps
     * its previous value. It then calls the toggleBookmark method, which has the same name as this
     * field.
     */
    private Action2<News, ListModeCardNewsHolder> toggleBookmark = (news, holder) -> {
        for (int i = 0; i < gridViewAdapter.getItems().size(); i++) {
            if (gridViewAdapter.getItem(i) instanceof ListModeCardNewsItemVT) {
                ListModeCardNewsItemVT itemVT = (ListModeCardNewsItemVT) gridViewAdapter.getItem(i);
                if (itemVT.getNewsItem().getId() == news.getId()) {
                    itemVT.getNewsItem().setBookmarked(!news.isBookmarked());
                    gridViewAdapter.notifyItemChanged(i);
                    index = i;
                    break;
                }
            }
        }
        toggleBookmark(news, holder);

    };

    /**
     * Scrolls only when the adapter has at least one item.
     */
    public void smoothScrollToTop() {

        RecyclerView.Adapter<?> adp = rvNews.getAdapter();
        if (rvNews != null && adp != null && adp.getItemCount() > 0)
            rvNews.smoothScrollToPosition(0);

    }

    /**
     * Serves as the callback for granted access in the bookmark login prompt and does nothing.
     */
    private void onSubscriptionSuccess() {
    }
}
