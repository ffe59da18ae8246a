/*
 * Hosts BookmarkedFragment under a custom toolbar with a back button. If the night-mode preference
 * is set, the dark theme is applied before the layout is inflated. The activity gives the fragment
 * a callback that stores an IabHelper. onActivityResult then uses that stored helper to decide
 * whether a result goes to the default handling or to AccountActivator.
 */
package com.velvotia.neo.main.bookmark;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.util.IabHelper;
import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.payment.AccountActivator;

import rx.functions.Action1;

public class BookmarkedActivity extends BaseActivity {
    private IabHelper paymentObject = null;
    /**
     * Until the fragment calls this, paymentObject stays null and every activity result goes to
     * AccountActivator.
     */
    private Action1<IabHelper> mHelperListener = iabHelper -> paymentObject = iabHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the views inflate
        // with the default theme.
        if (GeneralConstants.getBooleanPreference(getApplicationContext(), "nightMode"))
            setTheme(R.style.FeedActivityThemeDark);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bookmark);

        setToolbarNavigationIcon();
        showBookmarkedFragment();
        TextUtil.setFonts(getWindow().getDecorView());
    }

    private void showBookmarkedFragment() {
        // After recreation, such as on rotation, the fragment manager restores the tagged
        // fragment. The listener lives only in memory, so it is attached again here.
        BookmarkedFragment bookmarkedFragment = (BookmarkedFragment) getSupportFragmentManager().findFragmentByTag("BOOKMARK");
        if (bookmarkedFragment != null) {
            bookmarkedFragment.setPaymentResultListener(mHelperListener);
            return;
        }
        bookmarkedFragment = new BookmarkedFragment();
        bookmarkedFragment.setPaymentResultListener(mHelperListener);
        // Uses add, not replace; a restored instance is reused above, so recreating the activity
        // does not place another fragment instance in the container.
        getSupportFragmentManager().beginTransaction().add(R.id.rlBookmarkRoot, bookmarkedFragment, "BOOKMARK").commit();
    }

    /**
     * Routes every setTitle call, including calls from fragments, to the toolbar's text view
     * instead of the action bar title.
     */
    @Override
    public void setTitle(CharSequence s) {
        ((TextView)findViewById(R.id.txtToolbarTitle)).setText(s);
    }

    private void setToolbarNavigationIcon() {
        Toolbar toolbar = findViewById(R.id.loginToolbar);
        // The support action bar is set before the title text, so the text view's content is set
        // after the toolbar is installed.
        setSupportActionBar(toolbar);
        ((TextView)findViewById(R.id.txtToolbarTitle)).setText(R.string.bookmarked_news);

        View backContainer = findViewById(R.id.back_container);
        ImageView backIcon = toolbar.findViewById(R.id.mitBack);
        // The cast assumes back_container sits directly inside a RelativeLayout; any other parent
        // makes it throw ClassCastException.
        RelativeLayout.LayoutParams backContainerParams = ((RelativeLayout.LayoutParams) backContainer.getLayoutParams());

        // The rule pins the back button to the parent's left edge.
        backContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backContainer.setLayoutParams(backContainerParams);
        backIcon.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        backIcon.setScaleType(ImageView.ScaleType.CENTER);
        // Tapping the icon behaves like the system back button.
        backIcon.setOnClickListener(view -> onBackPressed());
    }

    /**
     * When the helper consumes the result, or there is no helper (the login result), the handling
     * goes to AccountActivator; otherwise the default handling runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!(paymentObject == null)) {
            if (!paymentObject.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            } else {
                AccountActivator.handleResult(requestCode, resultCode, data);
            }
        } else {
            AccountActivator.handleResult(requestCode, resultCode, data);
        }
    }
}
