/*
 * Runs a keyword news search screen with optional date range and category filters, showing pages
 * of results in a one- or two-column list and opening a chosen item after an access check. The
 * search button, the keyboard action, voice input, the swipe refresh, the date pickers and the
 * category sheet mostly call resetList and then beginSearch, which sends the query to the search
 * presenter. Results come back through newsSearchLoaded, which either replaces the rows or appends
 * to them, depending on shouldRemoveAll. Scrolling near the end asks for the next page through the
 * endless scroll listener. Taps on items go through handleNewsShowLogic; for a locked item, a user
 * status request follows, and its reply in userStatusLoaded hands the stored action to
 * AccountActivator. Bookmark toggles update the row at once and are sent to the favorite
 * presenter, whose replies undo the row change on failure.
 */
package com.velvotia.neo.main.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alirezaafkar.sundatepicker.DatePicker;
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.android.billingclient.util.IabHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvotia.legacy.view.CustomSwipeRefreshLayout;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.newsModel.News;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.ScreenUtils;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.general.view.EndlessRecyclerOnScrollListener;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.menu.repo.MenuNetServices;
import com.velvotia.neo.main.menu.repo.MenuRepo;
import com.velvotia.neo.main.menu.repo.model.Menu;
import com.velvotia.neo.main.news.adapter.GridSpacingItemDecoration;
import com.velvotia.neo.main.news.repo.model.BookmarkChangedItem;
import com.velvotia.neo.main.search.categorybottomsheet.presenter.CategoryBottomsheetContract;
import com.velvotia.neo.main.search.categorybottomsheet.presenter.CategoryBottomsheetPresenterImp;
import com.velvotia.neo.main.search.categorybottomsheet.viewTypes.CategoryBottomsheetItemView;
import com.velvotia.neo.main.search.di.component.DaggerSearchNewsComponent;
import com.velvotia.neo.main.search.di.module.SearchNewsModule;
import com.velvotia.neo.main.search.presenters._SearchNewsContracts;
import com.velvotia.neo.main.search.viewTypes.CardCategorizedNewsItemVT;
import com.velvotia.neo.main.search.viewTypes.CardNewsItemVT;
import com.velvotia.neo.main.search.viewTypes.ListModeCardNewsHolder;
import com.velvotia.neo.main.search.viewTypes.ListModeCardNewsItemVT;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.WelcomeHelper;

import ir.coderz.ghostadapter.GhostAdapter;
import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;

public class SearchNewsFragment extends Fragment implements _SearchNewsContracts.SearchNewsView, _UserStatusContracts.UserStatusView,
        View.OnClickListener, _FavoriteContracts.FavoriteView, DateSetListener, CategoryBottomsheetContract.CategoryBottomsheetView {
    /**
     * Spacing decoration for the two-column grid; setSpanCountValue replaces it with a fresh
     * instance each time it runs.
     */
    GridSpacingItemDecoration twoSpanDecor;
    /**
     * Filled by the generated component in injectDependencies; item access checks and subscription
     * requests both go through it, and its replies are handled by userStatusLoaded and
     * userSubscribeCalled.
     */
    @Inject
    @Named("USER_STATUS_API")
    _UserStatusContracts.UserStatusPresenter userStatusPresenter;
    @Inject
    @Named("SEARCH")
    _SearchNewsContracts.SearchPresenter searchPresenter;
    /**
     * Trimmed keyword length below which beginSearch sends nothing; with 1, only an empty or
     * all-whitespace box is skipped.
     */
    private static final int KEYWORD_MIN_LENGTH = 1;
    /**
     * Picker ids passed to the date picker builder and read back in onDateSet to tell which of the
     * two dates was chosen.
     */
    private static final int START_DATE = 100;
    private static final int END_DATE = 200;
    /**
     * True from the moment search sends a request until newsSearchLoaded runs; while it is set,
     * taps on the date fields and the category field are ignored.
     */
    private boolean searchLoading;
    @Inject
    @Named("FAVORITE")
    _FavoriteContracts.FavoriteNewsPresenter favoritePresenter;
    /**
     * shouldRemoveAll is set by resetList so the next result batch replaces the list instead of
     * being appended; newsSearchLoaded clears it once it has emptied the adapter.
     */
    private boolean isNightMode, shouldRemoveAll;
    /**
     * maxDate is taken as the current time when the views are set up. It is both pickers' upper
     * bound and the end of the range when no end date is chosen.
     */
    private Calendar minDate, maxDate;
    private RecyclerView recyclerView;
    private View container, frontLayout;
    private TextView emptySearchedTextView;
    private EditText searchEditText;
    private ProgressBar prgSpeech;
    private EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * Last keyword actually sent; the swipe refresh reruns a search only when this is non-empty,
     * while beginSearch always reads the box afresh.
     */
    private String keyWord;
    private MaterialIconTextView mitBack, mitSearch, mitClearText;
    /**
     * One adapter for the fragment's lifetime, attached to the list in setRecyclerView and filled
     * only by newsSearchLoaded.
     */
    private GhostAdapter newsListAdapter = new GhostAdapter();
    /**
     * Action to run once access is granted; checkUserAccess sets it and userStatusLoaded hands it
     * to AccountActivator.
     */
    private Action0 onAccessGrantedAction;
    private Action1<IabHelper> payResult;
    /**
     * Permission of the locked item last tapped; it is reset to an empty string after every user
     * status reply.
     */
    private String clickedNewsPermission;
    private SpannableString spannableString;
    /**
     * -1 means the date is not set; otherwise the value is milliseconds since the epoch, as
     * returned by the picker's Calendar.
     */
    private long startDateToMilis = -1, finishDateToMilis = -1;
    private EditText etCategory, etStartDate, etEndDate;
    private int spanCount;
    /**
     * -1 matches the id of the first entry added to the category sheet, so it stands for no
     * category filter.
     */
    private int categoryId = -1;
    private String listMode;
    private CustomSwipeRefreshLayout srlRoot;
    /**
     * Page number passed to the presenter; resetList sets it back to 1 and the scroll listener's
     * onLoadMore advances it.
     */
    private int page = 1;
    private Subscription bookmarkSubscription;
    /**
     * News object of the latest bookmark toggle; its current bookmark flag is used to flip the row
     * back when a request fails or the user is logged out.
     */
    private News lastBookmarkItem;
    private SpeechRecognizer speechRecognizer;
    private View frmStartDate, frmEndDate, frmCategorySelect;
    private RecognizerListenerImpl speechRecognizerListener;
    private CustomProgressDialog progressDialog;
    /**
     * Set once any user status reply has arrived; until then, each item click first calls
     * AppUtils.isChaarkhunePayment().
     */
    private boolean USER_STATUS_LOAD_FLAG = false;
    /**
     * Marks that the next user status reply should start the activation flow. Item clicks set it;
     * it is cleared for items shown directly and in onPause, so the status check made in onResume
     * does not open that flow on its own.
     */
    private boolean INACCESSIBLE_ITEM_CLICKED = false;
    private GridSpacingItemDecoration oneSpanDecor;
    /**
     * Adapter position of the row last matched by the toggleBookmark lambda; the favorite replies
     * use it to revert that row.
     */
    private int index;
    private BottomSheetDialog mBottomSheetDialog;
    CategoryBottomsheetContract.CategoryBottomsheetPresenter categoryBottomsheetPresenter;
    private GhostAdapter categoriesAdapter;
    private ProgressBar bottomsheetProgress;
    /**
     * Pending patch built by bookmarkHasChanged and run once in onResume; each new bookmark event
     * replaces the previous pending one, so only the latest is applied.
     */
    private Action0 bookmarkAction;

    /**
     * Takes no arguments; the fragment reads its settings from preferences when the view is
     * created.
     */
    public static SearchNewsFragment newInstance() {
        return new SearchNewsFragment();
    }

    /**
     * Click handler for grid-mode cards; it follows the same steps as the other two item click
     * handlers and differs only in how it gets the News from the clicked item.
     */
    Action1<CardNewsItemVT> allNewsClickListener = cardNewsItemVT -> {
        if (!USER_STATUS_LOAD_FLAG)
            AppUtils.isChaarkhunePayment();
        INACCESSIBLE_ITEM_CLICKED = true;
        handleNewsShowLogic(cardNewsItemVT.getNewsItem());
    };

    /**
     * Video items and items flagged accessible open at once and clear the pending-activation flag.
     * Any other item records its permission and goes through checkUserAccess, with opening the
     * item as the action to run once access is granted.
     */
    private void handleNewsShowLogic(News news) {
        if (news.getFormat().equals("video")) {
            INACCESSIBLE_ITEM_CLICKED = false;
            showNews(news);
        } else if (news.isAccessible()) {
            INACCESSIBLE_ITEM_CLICKED = false;
            showNews(news);
        } else {
            clickedNewsPermission = news.getPermission();
            checkUserAccess(new Action0() {
                @Override
                public void call() {
                    showNews(news);
                }
            });
        }
    }

    /**
     * Opens the detail screen and passes only the news id, under the extra key "postID".
     */
    private void showNews(News news) {
        Intent intent = new Intent(getContext(), SingleNewsActivity.class);
        intent.putExtra("postID", news.getId());
        startActivity(intent);
    }

    /**
     * The dialog is shown and the action stored before the status request, because
     * userStatusLoaded dismisses the dialog and reads onAccessGrantedAction when the reply
     * arrives.
     */
    private void checkUserAccess(Action0 onAccessGranted) {
        INACCESSIBLE_ITEM_CLICKED = true;
        showProgressDialog();
        onAccessGrantedAction = onAccessGranted;
        userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
    }

    private void injectDependencies() {
        SearchNewsModule searchModule = new SearchNewsModule(this, getContext());
        UserModule userModule = new UserModule(this, getContext());
        FavoriteModule favoriteModule = new FavoriteModule(this, getContext());
        categoryBottomsheetPresenter = new CategoryBottomsheetPresenterImp(new MenuRepo(RetrofitProvider
                .provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext())
                .create(MenuNetServices.class)), this);
        DaggerSearchNewsComponent.builder().searchNewsModule(searchModule).userModule(userModule).favoriteModule(favoriteModule)
                .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        injectDependencies();
        View view = inflater.inflate(R.layout.search_news_fragment_ltr, container, false);
        // The "listType" preference decides both the column count and which item type
        // newsSearchLoaded builds; onResume reads it again.
        listMode = GeneralConstants
                .getStringPreference(getContext(), "listType");

        // initView must come before setViewsActions, because setViewsActions attaches listeners to
        // the views that initView looks up.
        initView(view);
        setViewsActions();
        considerBackPos();
        // Bookmark changes made elsewhere in the app are only queued here; onDestroy ends this
        // subscription.
        bookmarkSubscription = RxBus.getInstance().register(BookmarkChangedItem.class, bookmarkChangedItem -> bookmarkHasChanged(bookmarkChangedItem));
        TextUtil.setFonts(view);

        return view;
    }

    /**
     * Does not touch the list straight away; it stores a patch that onResume runs and clears.
     */
    private void bookmarkHasChanged(BookmarkChangedItem bookmarkChangedItem) {

        bookmarkAction = () -> {

            List<?> ls = newsListAdapter.getItems();
            // Items are patched only when the first adapter item is the list-mode type. Every item
            // is then cast to that type, so the list must hold only that type.
            if (ls != null)
                if (ls.size() > 0)
                    if (ls.get(0) instanceof ListModeCardNewsItemVT)
                        for (int i = 0; i < ls.size(); i++) {
                            ListModeCardNewsItemVT temp = (ListModeCardNewsItemVT) newsListAdapter.getItem(i);
                            if (temp.getNewsItem().getId() == bookmarkChangedItem.getNewsId()) {
                                temp.onBookmarkChanged(bookmarkChangedItem);
                                newsListAdapter.notifyDataSetChanged();
                            }
                        }
        };

    }

    private void considerBackPos() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets the "en" locale when the fragment attaches, which happens before onCreateView
        // inflates any view.
        AppUtils.setLocale(getContext(), "en");
    }

    /**
     * Looks up the views, hides the search button until text is typed and shows the advanced
     * filter area. recyclerViewDecorating must run before setRecyclerView, because it sets
     * spanCount, which the grid manager is built with.
     */
    private void initView(View view) {
        prgSpeech = view.findViewById(R.id.progressSearch);
        container = view.findViewById(R.id.rootview);
        frontLayout = view.findViewById(R.id.front_layer);
        mitBack = view.findViewById(R.id.mitBack);
        mitSearch = view.findViewById(R.id.mitSearch);
        mitClearText = view.findViewById(R.id.mitClearText);
        searchEditText = view.findViewById(R.id.etSearch);
        recyclerView = view.findViewById(R.id.rvNews);
        emptySearchedTextView = view.findViewById(R.id.emptyView);
        srlRoot = view.findViewById(R.id.srlRoot);
        if (getContext() != null) {
            srlRoot.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.colorAccent));
        }
        etCategory = view.findViewById(R.id.etCategory);
        etStartDate = view.findViewById(R.id.etStartDate);
        etEndDate = view.findViewById(R.id.etEndDate);
        frmStartDate = view.findViewById(R.id.viewStartDate);
        frmEndDate = view.findViewById(R.id.viewEndDate);
        frmCategorySelect = view.findViewById(R.id.viewSelectCategory);

        mitSearch.setVisibility(View.GONE);

        view.findViewById(R.id.advancedSearchContainer).setVisibility(View.VISIBLE);

        TextUtil.setFonts(view);
        recyclerViewDecorating();
        setRecyclerView();
    }

    private void recyclerViewDecorating() {
        // The decorations added last time are removed before setSpanCountValue makes new ones, so
        // repeated calls do not stack spacing on the list.
        recyclerView.removeItemDecoration(oneSpanDecor);
        recyclerView.removeItemDecoration(twoSpanDecor);
        setSpanCountValue();
        if (!listMode.equals("grid")) {
            recyclerView.addItemDecoration(oneSpanDecor);
        } else {
            recyclerView.addItemDecoration(twoSpanDecor);
        }
    }

    private void setSpanCountValue() {
        // Converts 8dp to pixels for the current screen; for example, 8dp is 16 px at a density of
        // 2.0. The single-column decoration uses no spacing.
        int spacingInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        oneSpanDecor = new GridSpacingItemDecoration(1, 0, true);
        twoSpanDecor = new GridSpacingItemDecoration(2, spacingInPixels, true);
        // Any listType other than "grid" gives one column.
        if (!listMode.equals("grid")) {
            spanCount = 1;
        } else {
            spanCount = 2;
        }
    }

    /**
     * Marks a request as in flight and sends the connection state, keyword, auth code, page, date
     * range in seconds and category to the presenter; the reply comes to newsSearchLoaded.
     */
    private void search(int page) {
        searchLoading = true;
        searchPresenter.loadSearchedNews(AppUtils.isConnected(getContext()), keyWord, UserStatusUtils.getAuthCode(getContext()), page,
                getStartDate(), getFinishDate(), categoryId);
    }

    /**
     * Keeps -1 as "no start" and otherwise converts milliseconds to seconds; for example,
     * 1700000000000 becomes 1700000000.
     */
    private long getStartDate() {
        return startDateToMilis == -1 ? startDateToMilis : startDateToMilis / 1000;
    }

    /**
     * With no end date chosen, the end is maxDate in seconds, so the range always has an upper
     * bound; a chosen end is converted the same way as the start.
     */
    private long getFinishDate() {
        return finishDateToMilis == -1 ? maxDate.getTimeInMillis() / 1000 : finishDateToMilis / 1000;
    }

    /**
     * The scroll listener shares the layout manager so it can tell when the last rows are near.
     * onLoadMore appends the next page by clearing shouldRemoveAll before searching, and it moves
     * the spinner to the bottom of the list while the page loads.
     */
    private void setRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(newsListAdapter);
        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                setProgressLocationBottom();
                shouldRemoveAll = false;
                page = current_page;
                srlRoot.setRefreshing(true);
                beginSearch();

            }
        };
        recyclerView.addOnScrollListener(endlessRecyclerOnScrollListener);
    }

    /**
     * Stored so it can be forwarded to AccountActivator on later activations; setting it after an
     * activation has started does not change that call.
     */
    public void setPaymentResultListener(Action1<IabHelper> payResult) {
        this.payResult = payResult;
    }

    private void onSubscriptionFailed() {

    }

    /**
     * Passed to AccountActivator as the subscribe callback; it shows the dialog that
     * userSubscribeCalled later dismisses.
     */
    public void subscribe() {
        showProgressDialog();
        userStatusPresenter.subscribeUser(UserStatusUtils.getAuthCode(getContext()));
    }

    private void setViewsActions() {

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int beforeCount, int afterCount) {

                // The third count is the number of characters just inserted, so any deletion, not
                // only clearing the box, empties the list and hides the search button; for
                // example, erasing one letter of "news" clears the results while "new" stays
                // typed.
                if (afterCount == 0) {
                    newsListAdapter.removeAll();
                    mitSearch.setVisibility(View.GONE);
                } else
                    mitSearch.setVisibility(View.VISIBLE);

                // The same button serves as a microphone when the box is empty and as a clear
                // button when it has text; onClick chooses its action by the same length test.
                if (charSequence.length() < 1)
                    mitClearText.setIcon("mic");
                else
                    mitClearText.setIcon("close");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        searchEditText.setSelectAllOnFocus(true);
        // The keyboard's search action starts a fresh search from page 1 and hides the keyboard;
        // returning true marks the action as handled.
        searchEditText.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                resetList();
                beginSearch();
                closeKeyboard();
                return true;
            }

            return false;
        });

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        // The recognizer's listener updates the box, and on a result it starts a fresh search
        // through the TextRetriver callback.
        speechRecognizerListener = new RecognizerListenerImpl(getContext(), searchEditText, mitClearText, prgSpeech, new TextRetriver() {
            @Override
            public void onTextRetrived(String text) {
                resetList();
                beginSearch();
            }
        });
        speechRecognizer.setRecognitionListener(speechRecognizerListener);

        String searchText = getString(R.string.c_mic);
        String searchFrasis = " " + "برای جستجو،" + " عبارت مورد نظر خود را وارد کنید یا با لمس " +
                searchText + " عبارت مورد نظر خود را بگویید. ";
        spannableString = new SpannableString(searchFrasis);
        // The span covers the first place the mic text appears in the sentence and draws that
        // range with the icon font; the same spannable is shown again when the box is cleared.
        spannableString.setSpan(new AppUtils.MaterialIconSpanner(getContext(), "sans-serif"),
                searchFrasis.indexOf(searchText), searchFrasis.indexOf(searchText) + searchText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptySearchedTextView.setText(spannableString);
        mitBack.setOnClickListener(this);
        mitSearch.setOnClickListener(this);
        mitClearText.setOnClickListener(this);


        // Both bounds are set when the views are set up; minDate starts at -1 ms and onDateSet
        // moves it to the chosen start date.
        maxDate = Calendar.getInstance();
        minDate = Calendar.getInstance();
        minDate.setTimeInMillis(-1);

        // The start picker opens on the chosen start date, or on the current date if none is set,
        // and cannot go past maxDate.
        frmStartDate.setOnClickListener(v -> {
            if (!searchLoading) {
                Calendar calendar = Calendar.getInstance();

                if (startDateToMilis != -1)
                    calendar.setTimeInMillis(startDateToMilis);
                com.alirezaafkar.sundatepicker.DatePicker datePicker = new com.alirezaafkar.sundatepicker.DatePicker.Builder()
                        .id(START_DATE)
                        .nightMode(isNightMode)
                        .currentDate(startDateToMilis)
                        .setRetainInstance(false)
                        .date(calendar)
                        .maxDate(maxDate)
                        .typeFace(TextUtil.getFarsiFont(getContext()))
                        .build(SearchNewsFragment.this);
                datePicker.show(getChildFragmentManager(), "startdatepicker");
            }
        });

        // The end picker has the same upper bound and opens on the chosen end date, passing -1
        // when none is set.
        frmEndDate.setOnClickListener(v -> {
            if (!searchLoading) {
                com.alirezaafkar.sundatepicker.DatePicker datePicker = new com.alirezaafkar.sundatepicker.DatePicker.Builder()
                        .id(END_DATE)
                        .nightMode(isNightMode)
                        .currentDate(finishDateToMilis)
                        .maxDate(maxDate)
                        .typeFace(TextUtil.getFarsiFont(getContext()))
                        .build(SearchNewsFragment.this);
                datePicker.show(getChildFragmentManager(), "enddatepicker");
            }
        });

        frmCategorySelect.setOnClickListener(v -> {
            if (!searchLoading)
                showCategoriesBottomBar();
        });

        // A refresh reruns the search only if a search has been sent before; otherwise the spinner
        // is stopped at once.
        srlRoot.setOnRefreshListener(() -> {
            if (keyWord != null && keyWord.length() >= 1) {
                resetList();
                beginSearch();
            } else
                srlRoot.setRefreshing(false);
        });

    }

    /**
     * A new dialog and a new adapter are made on each open, so showCategories always fills the
     * sheet currently shown; the progress bar stays visible until that reply fills the rows.
     */
    private void showCategoriesBottomBar() {
        if (getContext() != null)
            mBottomSheetDialog = new BottomSheetDialog(getContext());
        @SuppressLint("InflateParams") View bottomSheetLayout = getLayoutInflater().inflate(R.layout.bottomsheet_category, null);
        bottomSheetLayout.setBackgroundColor(GeneralConstants.getBooleanPreference(getContext(), "nightMode") ? getResources().getColor(R.color.nightModeBg) : getResources().getColor(R.color.dayModeBg));
        TextUtil.setFonts(bottomSheetLayout);
        mBottomSheetDialog.setContentView(bottomSheetLayout);
        mBottomSheetDialog.setTitle(getString(R.string.select_category));
        mBottomSheetDialog.show();
        RecyclerView rvCategories = bottomSheetLayout.findViewById(R.id.rvCategory);
        categoriesAdapter = new GhostAdapter();
        rvCategories.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCategories.setAdapter(categoriesAdapter);
        bottomsheetProgress = bottomSheetLayout.findViewById(R.id.category_progress);
        categoryBottomsheetPresenter.getCategories();
    }

    /**
     * Prepares a fresh first-page search without clearing the list yet; the old rows stay until
     * the next batch arrives and newsSearchLoaded removes them.
     */
    private void resetList() {
        shouldRemoveAll = true;
        endlessRecyclerOnScrollListener.reset();
        page = 1;
    }

    /**
     * Rechecks the user status, rereads night mode and list mode, rebuilds the decorations and the
     * column count, reruns the current search from page 1, and then applies any queued bookmark
     * patch.
     */
    @Override
    public void onResume() {
        userStatusPresenter.checkStatus(UserStatusUtils.getAuthCode(getContext()));
        super.onResume();
        isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        listMode = GeneralConstants.getStringPreference(getContext(), "listType");
        recyclerViewDecorating();
        ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(spanCount);
        if (getContext() != null) {
            if (isNightMode) {
                container.setBackgroundColor(getContext().getResources().getColor(R.color.grayDark));
                emptySearchedTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
            } else {
                container.setBackgroundColor(getContext().getResources().getColor(R.color.white));
                emptySearchedTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.black, null));
            }
        }


        resetList();
        beginSearch();

        // The pending patch is cleared after it runs, so each bookmark event is applied at most
        // once.
        if (bookmarkAction != null) {
            bookmarkAction.call();
            bookmarkAction = null;
        }

    }

    /**
     * Hides the keyboard for whichever view has focus; it does nothing when the fragment is
     * detached or no view is focused.
     */
    private void closeKeyboard() {
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    private void showKeyboard(EditText editText) {
        if (getContext() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null)
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Click handler for list-mode rows; it receives the News directly.
     */
    private Action1<News> listModeCardNewsItemClick = news -> {
        if (!USER_STATUS_LOAD_FLAG)
            AppUtils.isChaarkhunePayment();
        INACCESSIBLE_ITEM_CLICKED = true;
        handleNewsShowLogic(news);
    };

    private Action1<CardCategorizedNewsItemVT> cardNewsItemClick = cardNewsItemVT -> {
        if (!USER_STATUS_LOAD_FLAG)
            AppUtils.isChaarkhunePayment();
        INACCESSIBLE_ITEM_CLICKED = true;
        handleNewsShowLogic(cardNewsItemVT.getNewsItem());
    };

    /**
     * Casts every adapter item to the list-mode type, so it holds only while the list contains
     * list-mode rows, which are the only rows built with this handler. The row with the matching
     * id gets its flag flipped and is redrawn, and its position is kept in index for later
     * reverts.
     */
    private Action2<News, ListModeCardNewsHolder> toggleBookmark = (news, itemHolder) -> {
        for (int i = 0; i < newsListAdapter.getItems().size(); i++) {
            if (((ListModeCardNewsItemVT) newsListAdapter.getItem(i)).getNewsItem().getId() == news.getId()) {
                ((ListModeCardNewsItemVT) newsListAdapter.getItem(i)).getNewsItem().setBookmarked(!news.isBookmarked());
                newsListAdapter.notifyItemChanged(i);
                index = i;
            }
        }
        // The row holds this same news object, so the request is chosen from the flipped state: an
        // item now bookmarked is added, one no longer bookmarked is removed.
        toggleBookmark(news, itemHolder);
    };

    /**
     * Each builder ties one News to the click handler of its item type; newsSearchLoaded picks the
     * builder from listMode.
     */
    private ListModeCardNewsItemVT buildListModeCardNewsItemVT(News news) {
        return new ListModeCardNewsItemVT(news, listModeCardNewsItemClick, toggleBookmark);
    }

    private CardCategorizedNewsItemVT buildBigCardNewsVT(News news) {
        return new CardCategorizedNewsItemVT(news, cardNewsItemClick);
    }

    private CardNewsItemVT buildSmallCardNewsVT(News news) {
        return new CardNewsItemVT(news, allNewsClickListener);
    }

    /**
     * Runs for every status reply, including the one requested in onResume. Only when an item
     * click is pending does it hand the stored permission and action to AccountActivator;
     * otherwise an error reply goes to handleUserStatusError and a success reply needs no further
     * step.
     */
    @Override
    public void userStatusLoaded(UserStatus userStatus, Throwable throwable) {
        USER_STATUS_LOAD_FLAG = true;
        String registerMessage = String.format(getString(R.string.need_account_to_visit), getString(R.string.app_name));
        if (progressDialog != null)
            progressDialog.dismiss();
        if (INACCESSIBLE_ITEM_CLICKED) {
            // Both branches pass the same arguments; the second one first makes frontLayout
            // visible.
            if (AppUtils.isSevenMorningStyle()) {
                AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(), onAccessGrantedAction,
                        this::onSubscriptionFailed, this::subscribe, payResult, userStatus, throwable, getString(R.string.register),
                        registerMessage, this::showErrorToast);
            } else {
                if (frontLayout != null)
                    frontLayout.setVisibility(View.VISIBLE);
                AccountActivator.activate(clickedNewsPermission, getActivity(), getFragmentManager(), onAccessGrantedAction,
                        this::onSubscriptionFailed, this::subscribe, payResult, userStatus, throwable, getString(R.string.register),
                        registerMessage, this::showErrorToast);
            }
        } else if (throwable != null)
            handleUserStatusError(throwable);
        clickedNewsPermission = "";
    }

    /**
     * Appends the throwable's message to the fixed error text when the message is non-empty.
     */
    public void showErrorToast(Throwable throwable) {
        if (throwable.getMessage() != null && !throwable.getMessage().isEmpty())
            showMessage("خطایی رخ داده است" + throwable.getMessage());
        else
            showMessage("خطایی رخ داده است");
    }

    private void handleUserStatusError(Throwable e) {
        AppUtils.isChaarkhunePayment();
    }

    /**
     * Sets the "SHOW_WELCOME_ONLY_ONCE" preference to false, forces the introduction screen to
     * show and then finishes the host activity.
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
        new WelcomeHelper(activity, IntroductionActivity.class).forceShow();
    }

    /**
     * On success, the search is rerun from page 1. On an HTTP error, the "message" field of the
     * JSON error body is shown, and nothing is shown if the body cannot be read or parsed. Other
     * errors show the fixed text, with the throwable's message appended when there is one.
     */
    @Override
    public void userSubscribeCalled(ResultResponse subscribeResponse, Throwable throwable) {
        if (progressDialog != null)
            progressDialog.dismiss();

        AccountActivator.dismissPaymentDialog();
        if (throwable == null) {
            resetList();
            beginSearch();
        } else {
            if (throwable instanceof HttpException) {
                ResponseBody body = ((HttpException) throwable).response().errorBody();
                try {
                    JSONObject jsonObject = new JSONObject(body.string());
                    showMessage(jsonObject.getString("message"));
                } catch (Exception ignored) {
                }
            } else if (throwable.getMessage() != null && !throwable.getMessage().isEmpty()) {
                showMessage("خطایی رخ داده است" + throwable.getMessage());
            } else {
                showMessage("خطایی رخ داده است");
            }
        }


    }

    /**
     * Long toast in the app font, used for subscription and status errors.
     */
    public void showMessage(String message) {
        MonoToastViewer.showToast(getContext(), message, Toast.LENGTH_LONG, getString(R.string.iran_sans));
    }

    @Override
    public void onPause() {
        INACCESSIBLE_ITEM_CLICKED = false;
        super.onPause();
        closeKeyboard();
    }

    /**
     * Releases the user status and search presenters and ends the bookmark bus subscription taken
     * in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        userStatusPresenter.destroy();
        searchPresenter.destroy();
        if (!bookmarkSubscription.isUnsubscribed())
            bookmarkSubscription.unsubscribe();
        closeKeyboard();
    }

    /**
     * Two overloads, one for a string resource id and one for literal text, both shown as short
     * toasts; the recognizer's error handler uses both.
     */
    public void showErrorMessage(int message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showErrorMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The presenter's progress calls map onto the swipe refresh spinner.
     */
    public void showProgress() {
        srlRoot.setRefreshing(true);
    }

    public void hideProgress() {
        srlRoot.setRefreshing(false);
    }

    /**
     * Handles the three toolbar icons registered in setViewsActions.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mitBack:
                closeKeyboard();
                if (getActivity() != null)
                    getActivity().onBackPressed();
                break;
            case R.id.mitSearch:
                resetList();
                beginSearch();
                break;
            case R.id.mitClearText:
                // Empty box: the button acts as the microphone. If the in-app recognizer reports
                // that it is listening, this tap stops it. Otherwise, the system speech activity
                // starts with Persian as the main language, two English variants as extras and at
                // most five results; its reply comes to onActivityResult under request code 9090.
                if (searchEditText.getText().length() < 1) {
                    if (!speechRecognizerListener.isListening()) {
                        Intent speechRecognizerIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);

                        String languageCodeFaIr = "fa-IR";
                        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCodeFaIr);
                        String[] optional_languages = {"en-US", "en-UK"};
                        speechRecognizerIntent.putExtra("android.speech.extra.EXTRA_ADDITIONAL_LANGUAGES", optional_languages);
                        if (getContext() != null)
                            speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getContext().getPackageName());
                        speechRecognizerIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
                        try {
                            startActivityForResult(speechRecognizerIntent, 9090);
                        } catch (ActivityNotFoundException a) {
                            // On devices with no speech activity, the tap only logs a warning.
                            Log.w("search news fragment", "no activity to handle this intent");
                        }
                    } else
                        speechRecognizer.stopListening();
                } else {
                    // Box has text: the button clears it, shows the keyboard and brings back the
                    // hint text; the text watcher then switches the icon back to the microphone
                    // and empties the list.
                    searchEditText.setText("");
                    showKeyboard(searchEditText);
                    emptySearchedTextView.setVisibility(View.VISIBLE);
                    emptySearchedTextView.setText(spannableString);
                }
                break;
        }
    }

    /**
     * Reads and trims the box on every call, so the keyword sent always matches the visible text.
     * When the trimmed text is empty, it sends nothing and leaves keyWord and the spinner as they
     * were. It does not reset paging, so callers that want page 1 call resetList first.
     */
    private void beginSearch() {
        String newKeyWord = searchEditText.getText().toString().trim();
        if (newKeyWord.length() < KEYWORD_MIN_LENGTH)
            return;
        keyWord = newKeyWord;
        srlRoot.setRefreshing(true);
        search(page);
    }

    /**
     * Clears the in-flight flag and, when a reset is pending, empties the adapter before adding
     * rows. The "no result" text appears only when both the adapter and the new batch are empty,
     * so an empty later page keeps the rows already shown. A null list means the request failed:
     * the rows are removed and an error text is shown.
     */
    @Override
    public void newsSearchLoaded(ArrayList<News> newsList, Throwable throwable) {
        srlRoot.setRefreshing(false);
        searchLoading = false;
        hideKeyboard();
        if (shouldRemoveAll) {
            shouldRemoveAll = false;
            newsListAdapter.removeAll();
        }
        if (newsList != null) {
            if (newsListAdapter.getItemCount() == 0 && newsList.size() == 0) {
                newsListAdapter.removeAll();
                emptySearchedTextView.setText(R.string.no_result_for_search);
                emptySearchedTextView.setVisibility(View.VISIBLE);
            } else {
                emptySearchedTextView.setVisibility(View.GONE);
                for (News news : newsList) {
                    // Only "big", "list" and "grid" build rows; any other listMode adds nothing
                    // for the batch.
                    switch (listMode) {
                        case "big":
                            newsListAdapter.addItem(buildBigCardNewsVT(news));
                            break;

                        case "list":
                            newsListAdapter.addItem(buildListModeCardNewsItemVT(news));
                            break;

                        case "grid":
                            newsListAdapter.addItem(buildSmallCardNewsVT(news));
                            break;
                    }
                }
            }
        } else {
            newsListAdapter.removeAll();
            String responseError = null;
            // The error text is read through the activity when one is attached; otherwise the
            // connection error string is used.
            if (getActivity() != null)
                responseError = getActivity().getResources().getString(R.string.an_error_occurred);
            if (responseError != null && !responseError.isEmpty())
                emptySearchedTextView.setText(responseError);
            else
                emptySearchedTextView.setText(getString(R.string.connection_error));
            emptySearchedTextView.setVisibility(View.VISIBLE);
        }
        // Puts the spinner back at the top after onLoadMore moved it to the bottom.
        setProgressLocationTop();

    }

    /**
     * Reacts to the in-app SpeechRecognizer's callbacks. While listening, it empties and disables
     * the target box and shows a prompt hint; when speech ends, fails or yields results, it
     * restores the box, the icon and the spinner. isListening mirrors these callbacks so that
     * onClick can choose between starting and stopping.
     */
    class RecognizerListenerImpl implements RecognitionListener {
        private Context context;
        private MaterialIconTextView mitMicrophone;
        private CharSequence defaultHint = "";
        private EditText etDestination;
        private TextRetriver retriver;
        private boolean listening = false;

        RecognizerListenerImpl(Context context, EditText etDestination, MaterialIconTextView mitMicrophone, ProgressBar prgSpeechSearch, TextRetriver retriver) {
            this.context = context;
            this.etDestination = etDestination;
            this.mitMicrophone = mitMicrophone;
            this.retriver = retriver;
            // The speech progress bar is hidden once, when the listener is built.
            prgSpeechSearch.setVisibility(View.GONE);
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
            Log.e("SP", "ready");

            mitMicrophone.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            etDestination.setText("");
            // The hint is saved before being replaced so that onEndOfSpeech can put it back.
            defaultHint = etDestination.getHint();
            etDestination.setEnabled(false);
            etDestination.setHint(R.string.prompt_please_say_what_to_search);
            listening = true;

        }

        @Override
        public void onBeginningOfSpeech() {
            Log.e("SP", "begin");
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            Log.e("SP", "rms");
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
            Log.e("SP", "buffer");
        }

        /**
         * onError and onResults also call this, so the hint and icon are handled on every ending;
         * the spinner started here is stopped by those two callers.
         */
        @Override
        public void onEndOfSpeech() {
            if (defaultHint.length() > 0)
                etDestination.setHint(defaultHint);
            mitMicrophone.setTextColor(ContextCompat.getColor(context, R.color.gray));
            mitMicrophone.clearAnimation();
            mitMicrophone.setVisibility(View.INVISIBLE);
            srlRoot.setRefreshing(true);
            listening = false;
            Log.e("SP", "end");
        }

        @Override
        public void onError(int error) {
            onEndOfSpeech();
            etDestination.setEnabled(true);
            mitMicrophone.setVisibility(View.VISIBLE);
            srlRoot.setRefreshing(false);
            listening = false;
            // Codes not listed here show no message and are only logged.
            switch (error) {
                case SpeechRecognizer.ERROR_AUDIO:
                    showErrorMessage(getString(R.string.error_audio_recording));
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    showErrorMessage(getString(R.string.error_audio_proccessing));
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    showErrorMessage(R.string.connection_error);
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    showErrorMessage(R.string.please_try_again);
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    showErrorMessage(getString(R.string.error_audio_proccessing));
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    showErrorMessage(getString(R.string.error_audio_proccessing));
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    showErrorMessage(getString(R.string.please_say_the_keywork));
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    showErrorMessage("برای استفاده از این قسمت ، لطفا دسترسی برنامه به میکروفون دستگاه را آزاد کنید!");
                    break;
            }
            Log.e("SP", "error : " + error);
        }

        @Override
        public void onResults(Bundle results) {
            // Only the first recognized string is used; writing it into the box runs the text
            // watcher before the callback starts a fresh search.
            listening = false;
            onEndOfSpeech();
            etDestination.setEnabled(true);
            mitMicrophone.setVisibility(View.VISIBLE);
            srlRoot.setRefreshing(false);
            ArrayList<String> inputString = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            if (inputString != null) {
                etDestination.setText(inputString.get(0));
                if (retriver != null)
                    retriver.onTextRetrived(inputString.get(0));
            }


        }

        /**
         * Partial results are not read; they only re-enable the box and icon and stop the spinner.
         */
        @Override
        public void onPartialResults(Bundle partialResults) {
            etDestination.setEnabled(true);
            mitMicrophone.setVisibility(View.VISIBLE);
            srlRoot.setRefreshing(false);
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            Log.e("SP", "event");
        }

        boolean isListening() {
            return listening;
        }
    }

    /**
     * Uses the fragment view's own window token, so unlike closeKeyboard it needs no focused view.
     */
    private void hideKeyboard() {
        if (getContext() != null && getView() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * A null calendar keeps the old value, and a date still at -1 afterwards has its field
     * cleared. A start later than the end clears the end, and an end earlier than the start clears
     * the start; for example, start 9000 ms and then end 5000 ms leaves only the end. Every call
     * then reruns the search from page 1.
     */
    @Override
    public void onDateSet(int id, Calendar calendar, int i1, int i2, int i3) {
        if (id == START_DATE) {
            if (calendar != null)
                startDateToMilis = calendar.getTimeInMillis();
            minDate.setTimeInMillis(startDateToMilis);
            if (finishDateToMilis < startDateToMilis)
                resetFinishDate();
            etStartDate.setText(AppUtils.getRelativeTime(startDateToMilis, true, "showExactTime"));
            if (startDateToMilis == -1)
                resetStartDate();
        } else if (id == END_DATE) {
            if (calendar != null)
                finishDateToMilis = calendar.getTimeInMillis();
            if (finishDateToMilis < startDateToMilis)
                resetStartDate();
            etEndDate.setText(AppUtils.getRelativeTime(finishDateToMilis, true, "showExactTime"));
            if (finishDateToMilis == -1)
                resetFinishDate();
        }

        resetList();
        beginSearch();

    }

    private void resetStartDate() {
        startDateToMilis = -1;
        etStartDate.setText("");
    }

    private void resetFinishDate() {
        finishDateToMilis = -1;
        etEndDate.setText("");
    }

    private void setProgressLocationBottom() {
        srlRoot.setProgressViewEndTarget(false, recyclerView.getHeight() - (int) ScreenUtils.dpToPx(getContext(), 10));
    }

    private void setProgressLocationTop() {
        srlRoot.setProgressViewEndTarget(false, (int) ScreenUtils.dpToPx(getContext(), 56));
    }

    /**
     * Ignores the reply when the sheet has not been opened or the list is null, and in that case
     * the progress bar stays visible. Otherwise it rebuilds the rows: first an entry with id -1,
     * then the children of each top-level menu. Top-level menus themselves get no row, and menus
     * without children add nothing.
     */
    @Override
    public void showCategories(List<Menu> menuList, Throwable throwable) {
        if (categoriesAdapter != null && menuList != null) {
            categoriesAdapter.removeAll();

            // Picking an entry stores its id as the filter, shows its shortened title, closes the
            // sheet and runs a fresh search.
            Action1<Menu> categoryClick = menu -> {
                categoryId = menu.getId();
                etCategory.setText(getMenuTitle(menu));
                resetList();
                mBottomSheetDialog.dismiss();
                beginSearch();
            };

            //add home category ...
            Menu home = new Menu();
            home.setId(-1);
            home.setTitle("همه");
            categoriesAdapter.addItem(new CategoryBottomsheetItemView(home, categoryClick));
            //add each category item to bottomsheet ...
            for (Menu item : menuList) {
                List<Menu> childItems = item.getChildren();
                if (childItems != null) {
                    if (childItems.size() > 0) {
                        for (Menu childItem : childItems) {
                            categoriesAdapter.addItem(new CategoryBottomsheetItemView(childItem, categoryClick));
                        }
                    }
                }
            }
            if (bottomsheetProgress != null)
                bottomsheetProgress.setVisibility(View.GONE);
        }
    }

    /**
     * A null menu or title gives an empty string. Titles over 13 characters are cut to their first
     * 12 plus "...", so a 20-character title becomes 15 characters; a title of exactly 13 is kept
     * whole.
     */
    private String getMenuTitle(Menu menu) {
        if (menu == null || menu.getTitle() == null)
            return "";

        if (menu.getTitle().length() > 13)
            return menu.getTitle().substring(0, 12) + "...";
        else
            return menu.getTitle();
    }

    /**
     * Single callback that the recognizer listener uses to hand recognized text back to the
     * fragment.
     */
    interface TextRetriver {
        void onTextRetrived(String text);
    }

    /**
     * Handles only the system speech activity started in onClick. The first returned phrase
     * replaces the box text, and the search runs with the current page and reset state, since
     * resetList is not called here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9090 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> result =
                    data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (result != null) {
                searchEditText.setText(result.get(0));
                beginSearch();
            }

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each call makes a new dialog and replaces the reference; cancelling the dialog destroys the
     * user status presenter.
     */
    public void showProgressDialog() {
        if (getContext() != null) {
            progressDialog = new CustomProgressDialog(getContext());
            progressDialog.setCancel(dialogInterface -> userStatusPresenter.destroy());
            progressDialog.show();
        }
    }

    /**
     * Counts the user as logged out only when the stored username is the text "null" and there is
     * no token; either value alone is enough to count as logged in.
     */
    private boolean isUserLoggedIn() {
        return !(GeneralConstants.getUsername(getContext()).matches("null") &&
                GeneralConstants.getToken(getContext()) == null);
    }

    /**
     * Runs after the row's flag has been flipped. For a logged-out user, the flip is undone on the
     * row at index and the user is sent to AccountActivator with the login message. For a
     * logged-in user, the request follows the flipped flag, and the reply arrives in
     * favoriteAddResponse or favoriteRemoveResponse.
     */
    public void toggleBookmark(News news, ListModeCardNewsHolder itemHolder) {
        lastBookmarkItem = news;
        if (!isUserLoggedIn()) {
            ((ListModeCardNewsItemVT) newsListAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            String registerMessage = String.format(getString(R.string.login_to_bookmark), getString(R.string.app_name));
            AccountActivator.activate(news.getPermission(), getActivity(), getFragmentManager(), onAccessGrantedAction, this::onSubscriptionFailed,
                    this::subscribe, payResult, "", null, registerMessage, "", getString(R.string.register),
                    UserStatusUtils.getUserStatus(), 0);
        } else if (!news.isBookmarked()) {
            if ("mobile".matches("email"))
                favoritePresenter.deleteFavorite(news.getId(), GeneralConstants.getUsername(getContext()),
                        GeneralConstants.getPassword(getContext()), "");
            else
                favoritePresenter.deleteFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
        } else {
            if ("mobile".matches("email"))
                favoritePresenter.setFavorite(news.getId(), GeneralConstants.getUsername(getContext()),
                        GeneralConstants.getPassword(getContext()), "");
            else
                favoritePresenter.setFavorite(news.getId(), "", "", UserStatusUtils.getAuthCode(getContext()));
        }
    }

    @Override
    public void favoriteNewsLoaded(ArrayList<News> newsList, Throwable throwable) {

    }

    /**
     * Success clears the client cache and sets the "REFRESH" preference. Failure undoes the row
     * flip at index, using lastBookmarkItem's current flag, redraws the list and shows a
     * connection error.
     */
    @Override
    public void favoriteAddResponse(ResultResponse response, Throwable throwable) {
        if (response != null) {
            ClientProvider.clearCache();
            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
        } else {
            ((ListModeCardNewsItemVT) newsListAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            newsListAdapter.notifyDataSetChanged();
            showConnectionError();
        }
    }

    /**
     * Handles the remove request's reply the same way favoriteAddResponse handles the add
     * request's reply.
     */
    @Override
    public void favoriteRemoveResponse(ResultResponse response, Throwable throwable) {
        if (response != null) {
            ClientProvider.clearCache();
            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
        } else {
            ((ListModeCardNewsItemVT) newsListAdapter.getItem(index)).getNewsItem().setBookmarked(!lastBookmarkItem.isBookmarked());
            newsListAdapter.notifyDataSetChanged();
            showConnectionError();
        }
    }

    /**
     * Shown only while the fragment is attached to a context.
     */
    public void showConnectionError() {
        if (getContext() != null)
            MonoToastViewer.showToast(getContext(), R.string.connection_error, Toast.LENGTH_SHORT, getString(R.string.iran_sans));
    }

}
