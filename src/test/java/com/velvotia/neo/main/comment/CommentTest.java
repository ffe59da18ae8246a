/*
 * Drives CommentActivity against the test server: comments and replies are seeded straight through
 * CommentService, and a member's name is set through ProfileService. Each test logs in (or not),
 * opens comment screens with the intent the news page uses, and checks what the list, input box,
 * dialogs and toasts show. Every screen opened goes through open, which records its controller in
 * opened so the @After method can tear it down. The cases cover paging through twelve comments,
 * the checks on an empty send, replies and their thread, the profile-name requirement, logged-out
 * viewing, and a failed send.
 */
package com.velvotia.neo.main.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.account.profile.repo.ProfileService;
import com.velvotia.neo.main.comment.repo.CommentService;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class CommentTest extends ServerTest {
    /**
     * The title the test server gives the news item; the tests wait for it to confirm the item's
     * page, and later the comment header, has loaded.
     */
    private static final String TITLE = "نشست مجلس درباره بودجه سال آینده";
    /**
     * Holds controllers in the order they were opened; a test that needs to drive an already open
     * screen again reads it from here by index.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Comment screens count the ones open (reply buttons only under four): each test closes its own. */
    @After
    public void closeScreens() {
        // Each screen was left resumed by setup(), so it is paused, stopped and destroyed in that
        // order.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    @Test
    public void commentsCountOpensThePagedListOfTheItemsComments() {
        login("09121000001");
        completeProfile("علی", "رضایی");
        // Twelve comments are posted to item 101 before any screen opens; toBlocking().first()
        // waits for each response so all twelve exist in order.
        for (int i = 1; i <= 12; i++) service().sendNewsComments(101, token(), "نظر شماره " + i).toBlocking().first();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleNewsActivity.class).putExtra("postID", 101);
        SingleNewsActivity news = Robolectric.buildActivity(SingleNewsActivity.class, intent).setup().get();
        waitUntil(() -> texts(news.getWindow().getDecorView()).contains(TITLE));
        news.findViewById(R.id.tvComments).performClick();
        CommentActivity comments = open(shadowOf(news).getNextStartedActivity());
        RecyclerView list = comments.findViewById(R.id.comment_recycler_view);
        waitUntil(() -> !refreshing(comments) && list.getChildCount() > 0);
        // The header shows the item title and the count in Persian digits, here twelve comments.
        assertTrue(texts(comments.findViewById(R.id.rlCommentTitle)).containsAll(List.of(TITLE, "۱۲ نظر")));
        List<String> first = texts(list.getChildAt(0));
        // The newest comment comes first, under the member's full name, and marked as having no
        // reply.
        assertTrue(first.toString(), first.containsAll(List.of("علی رضایی", "نظر شماره 12", comments.getString(R.string.without_reply))));
        // Only the first page is loaded at first: ten of the twelve comments.
        assertEquals(10, list.getAdapter().getItemCount());

        // Scrolling far past the end reaches the last row and makes the list fetch the next page,
        // bringing the count to 10 + 2 = 12.
        list.scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // Position 11 is the last of twelve rows, the oldest comment, numbered 1.
        list.scrollToPosition(11);
        waitUntil(() -> !list.isLayoutRequested() && texts(list).contains("نظر شماره 1"));
    }

    @Test
    public void sendingStoresTheCommentAndTheListShowsIt() {
        login("09121000002");
        completeProfile("مریم", "کاظمی");
        CommentActivity comments = openComments(102);
        waitUntil(() -> comments.findViewById(R.id.tvEmptyMessage).isShown());
        EditText box = comments.findViewById(R.id.etComment);

        // Sending with an untouched box shows an inline error, but whitespace only ("   ") is
        // handled differently, with a toast.
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> texts(comments.getWindow().getDecorView()).contains(comments.getString(R.string.enter_comment_input)));
        box.setText("   ");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> "متن نظر خالی است".equals(ShadowToast.getTextOfLatestToast()));

        box.setText("بودجه باید شفاف باشد");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> "نظر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful send the input box is cleared.
        assertEquals("", box.getText().toString());

        // opened again, the list shows it
        CommentActivity again = openComments(102);
        RecyclerView list = again.findViewById(R.id.comment_recycler_view);
        waitUntil(() -> !refreshing(again) && !list.isLayoutRequested() && texts(list).containsAll(List.of("مریم کاظمی", "بودجه باید شفاف باشد")));
        // A freshly opened screen loads the stored comment, so the empty message is hidden and
        // exactly one row exists.
        assertFalse(again.findViewById(R.id.tvEmptyMessage).isShown());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aReplyIsSentFromTheCommentAndShowsInItsThread() {
        login("09121000003");
        completeProfile("رضا", "نوری");
        service().sendNewsComments(103, token(), "انتخابات مهم است").toBlocking().first();
        CommentActivity comments = openComments(103);
        RecyclerView list = comments.findViewById(R.id.comment_recycler_view);
        waitUntil(() -> !refreshing(comments) && texts(list).contains("انتخابات مهم است"));

        // The reply button on the first row opens a dialog; an empty reply keeps it open with an
        // error, while a filled one closes it at the moment of the click, before the server
        // answers.
        list.getChildAt(0).findViewById(R.id.mitCommentReply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(comments.getString(R.string.write_a_reply)));
        dialog.findViewById(R.id.txtSend).performClick();
        waitUntil(() -> texts(dialog.getWindow().getDecorView()).contains(comments.getString(R.string.enter_all_inputs)));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edtComment)).setText("موافقم");
        dialog.findViewById(R.id.txtSend).performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> "نظر شما ثبت شد".equals(ShadowToast.getTextOfLatestToast()));

        CommentActivity again = openComments(103);
        RecyclerView rows = again.findViewById(R.id.comment_recycler_view);
        // The reply counter text is built from string resources around a Persian one, matching
        // what a comment with one reply shows.
        String oneReply = comments.getString(R.string.views) + " ۱ " + comments.getString(R.string.reply);
        waitUntil(() -> !refreshing(again) && !rows.isLayoutRequested() && texts(rows).contains(oneReply));
        // Tapping the counter opens another CommentActivity whose type extra is "replies".
        rows.getChildAt(0).findViewById(R.id.txtCommentReplyNumber).performClick();
        Intent thread = shadowOf(again).getNextStartedActivity();
        assertEquals("replies", thread.getStringExtra("type"));
        CommentActivity replies = open(thread);
        RecyclerView replyList = replies.findViewById(R.id.comment_recycler_view);
        waitUntil(() -> !refreshing(replies) && !replyList.isLayoutRequested() && texts(replyList).contains("موافقم"));
        assertEquals(1, replyList.getAdapter().getItemCount());
        assertTrue(texts(replyList).contains("رضا نوری"));
        // The reply thread is read-only here: its send container is hidden.
        assertFalse(replies.findViewById(R.id.sendContainer).isShown());
    }

    @Test
    public void profileNotCompletedShowsTheDialogThatLeadsToTheProfile() {
        // Logged in but with no name saved, so sending must stop at the profile dialog.
        login("09121000004");
        CommentActivity comments = openComments(104);
        waitUntil(() -> comments.findViewById(R.id.tvEmptyMessage).isShown());
        ((EditText) comments.findViewById(R.id.etComment)).setText("نظر بی نام");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("برای ارسال نظر ابتدا نام خود را در پروفایل وارد کنید"));
        // The positive button starts ProfileActivity; the test reads that start from the
        // application's shadow, not the activity's, and checks the typed text survives.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals("نظر بی نام", ((EditText) comments.findViewById(R.id.etComment)).getText().toString());
    }

    @Test
    public void loggedOutTheListShowsButSendingAsksToLogIn() {
        // A null token posts the comment as a logged-out user, which gives the list one row to
        // show.
        service().sendNewsComments(105, null, "x").toBlocking().first();
        CommentActivity comments = openComments(105);
        RecyclerView list = comments.findViewById(R.id.comment_recycler_view);
        waitUntil(() -> !refreshing(comments) && !list.isLayoutRequested() && list.getChildCount() == 1);
        // Logged out, the input is hidden and a hint built from need_account_to_comment and the
        // app name takes its place.
        assertFalse(comments.findViewById(R.id.etComment).isShown());
        View hint = comments.findViewById(R.id.tv_show_error);
        assertTrue(texts(hint).contains(String.format(comments.getString(R.string.need_account_to_comment), comments.getString(R.string.app_name))));

        // The hint starts OtpActivity for a result; that same intent is used to log in.
        hint.performClick();
        waitUntil(() -> shadowOf(comments).peekNextStartedActivityForResult() != null);
        Intent otp = shadowOf(comments).getNextStartedActivityForResult().intent;
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        login(Robolectric.buildActivity(OtpActivity.class, otp).setup().get(), "09121000005");
        // opened.get(0) is this test's only comment screen; pausing and resuming it runs its
        // resume path again, which now finds the token and swaps the hint for the input box.
        opened.get(0).pause().resume();
        assertTrue(comments.findViewById(R.id.etComment).isShown());
        assertFalse(hint.isShown());
    }

    @Test
    public void sendingWithTheServerDownTellsItFailed() {
        login("09121000006");
        CommentActivity comments = openComments(106);
        waitUntil(() -> comments.findViewById(R.id.tvEmptyMessage).isShown());
        // Stopping the server makes the send fail: the error toast shows, the refresh indicator is
        // not left running and the typed text stays.
        server.stop();
        ((EditText) comments.findViewById(R.id.etComment)).setText("نظر");
        comments.findViewById(R.id.send).performClick();
        waitUntil(() -> comments.getString(R.string.error_send_comment).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refreshing(comments));
        assertEquals("نظر", ((EditText) comments.findViewById(R.id.etComment)).getText().toString());

        // a list that fails to load stops the indicator, which paging waits on
        CommentActivity unloaded = openComments(107);
        waitUntil(() -> !refreshing(unloaded));
    }

    // ---- helpers

    /** The comment screen as the news page opens it (SingleNewsFragment.goToComments). */
    private CommentActivity openComments(int postId) {
        // pCommentCount starts at 0 and type "comments" selects the top-level list rather than a
        // reply thread.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class)
                .putExtra("pId", postId).putExtra("pTitle", "عنوان").putExtra("type", "comments").putExtra("pCommentCount", 0);
        return open(intent);
    }

    /**
     * Refuses any intent not aimed at CommentActivity, then builds the screen with setup() and
     * records its controller for teardown.
     */
    private CommentActivity open(Intent intent) {
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /**
     * The screen's SwipeRefreshLayout indicator stands for a load still in progress.
     */
    private static boolean refreshing(Activity comments) {
        return ((SwipeRefreshLayout) comments.findViewById(R.id.srlRoot)).isRefreshing();
    }

    /**
     * The token the app saved after login, or whatever getToken gives when nobody is logged in.
     */
    private static String token() {
        return GeneralConstants.getToken(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a Retrofit client at the app's API address on each call, so seeding uses the same
     * base URL and client setup as the app.
     */
    private static CommentService service() {
        return RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), RuntimeEnvironment.getApplication()).create(CommentService.class);
    }

    /** The logged-in member's name, saved as the app's profile screen saves it. */
    private static void completeProfile(String firstName, String lastName) {
        // Only the first and last names are set; the three preceding arguments are passed as null.
        RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), RuntimeEnvironment.getApplication()).create(ProfileService.class)
                .editProfile(token(), null, null, null, firstName, lastName).toBlocking().first();
    }
}
