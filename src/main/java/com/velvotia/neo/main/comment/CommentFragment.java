/*
 * Shows either a post's paged comment list or a single comment's replies, and lets a logged-in
 * user post a comment or a reply. The host sets ids, title and mode through setters before the
 * view is created. onCreateView then injects a presenter, builds the list and loads the first
 * page. Results return through setCommentsValues and sentCommentValue, which turn off the refresh
 * spinner; that spinner also blocks paging while a load is pending. The static levelCount tracks
 * how many of these fragments are alive, and each row is told whether that count is below four.
 */
package com.velvotia.neo.main.comment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.velvotia.legacy.view.CustomSwipeRefreshLayout;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.comment.di.component.DaggerCommentComponent;
import com.velvotia.neo.main.comment.di.module.CommentModule;
import com.velvotia.neo.main.comment.model.CommentResponse;
import com.velvotia.neo.main.comment.viewTypes.CommentItemVT;
import com.velvotia.neo.payment.AccountActivator;

import ir.coderz.ghostadapter.GhostAdapter;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class CommentFragment extends Fragment implements CommentContract.CommentView {
    /**
     * Error code in an HTTP error body that shows the complete-profile dialog instead of a plain
     * message.
     */
    public static final String PROFILE_NOT_COMPLETE = "profile_not_completed";

    private GhostAdapter mAdapter;
    private CustomSwipeRefreshLayout srlRoot;

    /**
     * Next comment page to request. It starts at 1, advances after each successful load and resets
     * to 1 on pull-to-refresh. loadComments does nothing while it is -1.
     */
    private int page = 1;
    private Dialog dialog;
    private EditText edtComment;
    private View emptyView;
    private int postId;
    private int commentId;
    private int postCommentCount;
    /**
     * Id of the comment being answered. A row's reply callback sets it just before the reply
     * dialog opens.
     */
    private int cId;
    private EditText etComment;
    private TextView send;
    private View sendCommentRoot;
    private TextView tvShowLoginError;
    private boolean isCommentPage;
    /**
     * Static, so every instance shares it. It is read only when a comment page's view is built.
     */
    private static String postTitle;

    @Inject CommentContract.CommentPresenter commentPresenter;
    /**
     * Static count of fragments whose view was created but which are not yet destroyed. It rises
     * in onCreateView and falls in onDestroy.
     */
    private static int levelCount;


    public CommentFragment() {
    }

    public static CommentFragment newInstance() {
        return new CommentFragment();
    }

    public void setPostTitle(String postTitle) {
        CommentFragment.postTitle = postTitle;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses a themed inflater so the layout's attributes resolve from the night or light theme
        // chosen by the stored preference.
        ContextThemeWrapper cw = new ContextThemeWrapper(getActivity(), (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) ? R.style.FeedActivityThemeDark : R.style.FeedActivityThemeLight);
        LayoutInflater localInflater = inflater.cloneInContext(cw);

        View v = localInflater.inflate(R.layout.fragment_comment, container, false);
        levelCount += 1;
        // Injection must come before the page setup below, because both setup paths start a load
        // through commentPresenter.
        injectDependencies();
        initUi(v);
        // isCommentPage must already be set by the host. It defaults to false, which gives the
        // reply page.
        if (isCommentPage) {
            initCommentPage(v);
        } else {
            initReplyPage(v);
        }
        return v;
    }

    private void initCommentPage(View v) {
        loadComments();

        // A logged-out user sees a tappable prompt in place of the input. Tapping it opens the
        // account flow, whose success callback reveals the input.
        if (!isUserLoggedIn()) {
            hideSendView();
            String str = String.format(getString(R.string.need_account_to_comment), getString(R.string.app_name));
            tvShowLoginError.setText(str);
            tvShowLoginError.setOnClickListener(view -> login("", getString(R.string.login), str, 1));
        }

        TextView commentTitle = v.findViewById(R.id.txtCommentPageTitle);
        TextView commentCount = v.findViewById(R.id.txtCommentCount);

        commentTitle.setText(postTitle);
        // The Persian locale renders the count in Persian digits, so 12 shows as the Persian
        // number followed by the comment string.
        commentCount.setText(String.format(new Locale("fa"), "%d %s", postCommentCount, getString(R.string.comment)));

        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            sendCommentRoot.setBackgroundColor(getResources().getColor(R.color.nightModeBg));
            commentTitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
            commentCount.setTextColor(getResources().getColor(R.color.nightModeTxt));
        } else {
            tvShowLoginError.setTextColor(getResources().getColor(R.color.gray));
            etComment.setHintTextColor(getResources().getColor(R.color.gray));
            etComment.setTextColor(getResources().getColor(R.color.textColorPrimary));
        }
    }

    /**
     * The reply page hides the title row and the inline input, so replies are posted only through
     * a row's reply dialog.
     */
    private void initReplyPage(View v) {
        loadCommentReplies();
        v.findViewById(R.id.rlCommentTitle).setVisibility(View.GONE);
        v.findViewById(R.id.sendContainer).setVisibility(View.GONE);
    }

    private void showCommentDialog() {
        if (getContext() == null) {
            return;
        }
        dialog = new Dialog(getContext());

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.comment_dialog);
        EditText edtName = dialog.findViewById(R.id.edtName);
        EditText edtEmail = dialog.findViewById(R.id.edtEmail);
        edtComment = dialog.findViewById(R.id.edtComment);
        TextView txtSend = dialog.findViewById(R.id.txtSend);
        TextView txtDialogTitle = dialog.findViewById(R.id.txtDialogTitle);

        View closeDialogButton = dialog.findViewById(R.id.imgCloseDialog);

        closeDialogButton.setOnClickListener(v -> dialog.dismiss());

        edtName.setVisibility(View.GONE);
        edtEmail.setVisibility(View.GONE);
        txtDialogTitle.setText(R.string.write_a_reply);

        txtSend.setOnClickListener(this::sendCommentReply);

        dialog.show();
    }

    /**
     * Uses the trimmed dialog text, so whitespace-only input counts as empty and shows a Snackbar
     * instead of sending. Name and email go as null.
     */
    private void sendCommentReply(View v) {
        if (getDialogComment().length() != 0) {
            commentPresenter.sendCommentReply(
                    GeneralConstants.getToken(getContext()),
                    postId,
                    cId,
                    getDialogComment(),
                    null,
                    null
            );
            // The dialog closes right after the request is issued. Success or failure arrives
            // later in sentCommentValue.
            dialog.dismiss();
        } else {
            showError(v, R.string.enter_all_inputs);
        }
    }

    /**
     * Sends the untrimmed inline text. The spinner stays on until sentCommentValue turns it off.
     */
    private void sendComment(View v) {
        if (etComment.getText().toString().length() != 0) {
            srlRoot.setRefreshing(true);
            commentPresenter.sendComment(
                    GeneralConstants.getToken(getContext()),
                    postId,
                    etComment.getText().toString(),
                    null, null
            );
        } else {
            showError(v, R.string.enter_comment_input);
        }
    }

    private void initUi(View v) {

        TextUtil.setFonts(v);

        prepareEmptyView(getLayoutInflater(), v.findViewById(R.id.rlRoot));

        RecyclerView mRecyclerView = v.findViewById(R.id.comment_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new GhostAdapter();
        mRecyclerView.setAdapter(mAdapter);


        srlRoot = v.findViewById(R.id.srlRoot);

        send = v.findViewById(R.id.send);
        etComment = v.findViewById(R.id.etComment);
        sendCommentRoot = v.findViewById(R.id.sendCommentRoot);
        tvShowLoginError = v.findViewById(R.id.tv_show_error);

        send.setOnClickListener(this::sendComment);

        // Loads the next page on a downward scroll once the last item is visible. For example,
        // with 20 items, first visible position 12 and 8 visible gives 20 >= 20. The refreshing
        // check stops a second request while one is pending, and reply pages never page here.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int visibleItemCounts = layoutManager.getChildCount();
                    int totalItemCounts = layoutManager.getItemCount();
                    int pastVisibleItems = layoutManager.findFirstVisibleItemPosition();

                    if (!srlRoot.isRefreshing()) {
                        if (visibleItemCounts + pastVisibleItems >= totalItemCounts) {
                            if (isCommentPage) loadComments();
                        }
                    }
                }
            }
        });

        // A comment page restarts from page 1, while a reply page reloads its first page of
        // replies.
        srlRoot.setOnRefreshListener(() -> {
            if (isCommentPage) {
                page = 1;
                loadComments();
            } else {
                loadCommentReplies();
            }
        });

        initialNightMode(v);
    }

    /**
     * Always requests page 1, so each reply load replaces the list in setCommentsValues.
     */
    private void loadCommentReplies() {
        srlRoot.setRefreshing(true);
        commentPresenter.getCommentReplies(commentId, 1, postId);
    }

    /**
     * Turning the spinner on before the request stops the scroll listener from asking for the same
     * page again.
     */
    private void loadComments() {
        if (page != -1) {
            srlRoot.setRefreshing(true);
            commentPresenter.getComments(GeneralConstants.getToken(getContext()), postId, page);
        }
    }

    private void initialNightMode(View v) {
        if (getContext() == null) {
            return;
        }
        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            v.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.nightModeBg));
            v.setBackgroundColor(getResources().getColor(R.color.nightModeBg));
        } else {
            v.setBackgroundColor(getResources().getColor(R.color.dayModeBg));
        }
    }

    /**
     * Reads the field assigned in showCommentDialog, so it is only valid once that dialog has been
     * built.
     */
    private String getDialogComment() {
        return edtComment.getText().toString().trim();
    }

    /**
     * Inflating with rlRoot as parent yields its layout-params type, so the cast needs rlRoot to
     * be a RelativeLayout. The empty view sits below the title row and starts hidden.
     */
    private void prepareEmptyView(LayoutInflater inflater, ViewGroup viewGroup) {
        emptyView = inflater.inflate(R.layout.empty_view_icon_text, viewGroup, false);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.BELOW, R.id.rlCommentTitle);
        viewGroup.addView(emptyView);
        ((TextView) emptyView.findViewById(R.id.tvEmptyMessage)).setText(R.string.no_item_to_show);

        emptyView.setVisibility(View.GONE);
    }

    /**
     * Builds a new component for each fragment, so each fragment gets a presenter bound to this
     * view.
     */
    private void injectDependencies() {
        CommentModule commentModule = new CommentModule(getContext(), this);
        DaggerCommentComponent.builder().commentModule(commentModule).build().inject(this);
    }

    private void showError(View view, int id) {
        Snackbar.make(view, id, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Rechecks login on every resume, so coming back from the account flow or another screen shows
     * or hides the input accordingly.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isUserLoggedIn()) {
            showSendView();
        } else {
            hideSendView();
        }
    }

    private void showSendView() {
        etComment.setVisibility(View.VISIBLE);
        send.setVisibility(View.VISIBLE);
        tvShowLoginError.setVisibility(View.GONE);
    }

    private void hideSendView() {
        etComment.setVisibility(View.GONE);
        send.setVisibility(View.GONE);
        tvShowLoginError.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCommentsValues(ArrayList<CommentResponse> commentValues, Throwable t) {
        // Cleared for failures too, since paging waits for the indicator to go off.
        srlRoot.setRefreshing(false);
        if (t == null) {
            // Page 1 and every reply load replace the list, while later comment pages append to
            // it.
            if ((page == 1) || !isCommentPage) {
                mAdapter.removeAll();
            }
            for (CommentResponse comment : commentValues) {
                // The first argument is true while fewer than four fragments are alive. The first
                // callback stores the tapped comment id and opens the reply dialog, or starts
                // login when logged out. The second opens a reply-mode CommentActivity for that
                // comment, passing its post id, comment id and child count.
                CommentItemVT commentItemVT = new CommentItemVT(levelCount < 4, comment, commentIdPointer -> {
                    if (isUserLoggedIn()) {
                        cId = commentIdPointer;
                        showCommentDialog();
                    } else {
                        String commentDialogLoginHint = String.format(getString(R.string.need_account_to_comment), getString(R.string.app_name));
                        login("", getString(R.string.login), commentDialogLoginHint, 1);
                    }
                }, commentItemVT1 -> {

                    Intent commentIntentReply = new Intent(getContext(), CommentActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    commentIntentReply.putExtra("type", "replies");
                    commentIntentReply.putExtra("pId", commentItemVT1.getComment().getComment_post_ID());
                    commentIntentReply.putExtra("commentId", commentItemVT1.getComment().getComment_ID());
                    commentIntentReply.putExtra("childCount", commentItemVT1.getComment().getChild_count());

                    startActivity(commentIntentReply);
                });

                mAdapter.addItem(commentItemVT);
            }
            // Only an empty first page shows the empty view. An empty later page leaves both the
            // list and the empty view as they were.
            if ((commentValues.size() == 0)) {
                if (page == 1) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Advances after every successful result, including reply loads and empty pages.
            page += 1;
        }
    }


    @Override
    public void sentCommentValue(ResultResponse resultResponse, Throwable t) {
        srlRoot.setRefreshing(false);
        // On success the server message is toasted and the inline input cleared, even when the
        // reply dialog sent the request.
        if (t == null) {
            showMessage(resultResponse.getMessage());
            etComment.getText().clear();
        } else if (t instanceof HttpException) {
            // The error body is read as JSON carrying "code" and "message" keys.
            ResponseBody response = ((HttpException) t).response().errorBody();
            try {
                JSONObject jsonObject = new JSONObject(response.string());
                if (PROFILE_NOT_COMPLETE.equals(jsonObject.getString("code"))) {
                    showProfileNotCompleteDialog(jsonObject.getString("message"));
                } else {
                    showMessage(jsonObject.getString("message"));
                }
            } catch (Exception e) {
            }

        } else {
            showMessage(getString(R.string.error_send_comment));
        }
    }

    /**
     * Not cancelable, so it closes only through its one button, which opens the profile screen.
     */
    private void showProfileNotCompleteDialog(String message) {
        if (getContext() == null) return;
        new AlertDialog.Builder(getContext(), R.style.MyDialogTheme)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.complete_profile, (dialog, id) -> getContext()
                        .startActivity(new Intent(getContext(), ProfileActivity.class)))
                .create()
                .show();
    }


    public void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Releases the presenter and lowers the live-fragment count that rows are built from.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commentPresenter.destroy();
        levelCount -= 1;
    }

    /**
     * Counts as logged in when the stored username is not the text "null", or when a token exists.
     */
    private boolean isUserLoggedIn() {
        return !GeneralConstants.getUsername(getContext()).matches("null") || GeneralConstants.getToken(getContext()) != null;
    }

    public void login(String nId, String btnMessage, String errorMessage, int loginReason) {
        if (getActivity() == null) {
            return;
        }
        // Only the success callback does anything here, and it reveals the comment input.
        AccountActivator.activate("", getActivity(), getChildFragmentManager(), () -> showSendView(), () -> {
        }, null, null, null, nId, errorMessage, errorMessage, btnMessage, -1, -1);
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setPostCommentCount(int postCommentCount) {
        this.postCommentCount = postCommentCount;
    }

    public void setCommentPage(boolean commentPage) {
        isCommentPage = commentPage;
    }

}
