/*
 * Hosts a CommentFragment in one of two modes chosen by the launch intent's "type" extra:
 * "comments" shows a post's comment list, and anything else shows replies to one comment. onCreate
 * copies ids, title and count from the extras into the fragment before committing it, so the
 * fragment's setters run before its view is created. The toolbar branches on the same extra: reply
 * mode gets a close icon, theme-resolved colors and becomes the action bar. Only a non-null type
 * other than "comments" also gets a disabled menu showing the reply count.
 */
package com.velvotia.neo.main.comment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

public class CommentActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);
        setToolbar();
        CommentFragment commentFragment = CommentFragment.newInstance();
        // Without extras the fragment keeps its defaults, with ids and count at 0, and it opens as
        // a reply page.
        if (getIntent() != null && getIntent().getExtras() != null) {
            commentFragment.setCommentId(getIntent().getExtras().getInt("commentId"));
            commentFragment.setPostId(getIntent().getExtras().getInt("pId"));
            commentFragment.setPostTitle(getIntent().getExtras().getString("pTitle"));
            commentFragment.setPostCommentCount(getIntent().getExtras().getInt("pCommentCount"));
            // A missing "type" sets isCommentPage false, so the fragment opens as a reply page.
            commentFragment.setCommentPage("comments".equals(getIntent().getExtras().getString("type")));
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.commentContainer, commentFragment, "commentTag");
        fragmentTransaction.commit();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // matches() needs the whole string to fit the pattern, so only a type of exactly
        // "comments" gets the back arrow. A missing type falls through to the reply styling.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null && getIntent().getExtras().getString("type").matches("comments")) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_clear_black);
            toolbar.setBackgroundColor(fetchActionBarColor(R.attr.repliesActionBarColor));
            toolbar.setTitleTextColor(fetchActionBarColor(R.attr.textColor));
            setSupportActionBar(toolbar);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        TextUtil.setFonts(toolbar);
    }

    // Resolves a color attribute from the current theme.
    private int fetchActionBarColor(int attributeValue) {
        TypedValue typedValue = new TypedValue();
        int[] colorAttr = new int[]{ attributeValue };
        int indexOfAttrColor = 0;
        // Reads the single attribute at index 0 of the one-element array. A color that cannot be
        // resolved yields 0, and the TypedArray is recycled before returning.
        TypedArray a = obtainStyledAttributes(typedValue.data, colorAttr);
        int color = a.getColor(indexOfAttrColor, 0);
        a.recycle();
        return color;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Unlike onCreate, a missing type adds no menu here, because both a non-null type and a
        // non-"comments" value are required. Returning false keeps the menu from being shown.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().getString("type") != null && !getIntent().getExtras().getString("type").matches("comments")) {
            getMenuInflater().inflate(R.menu.toolbar_menu_reply, menu);
            menu.findItem(R.id.action_comment).setEnabled(false);
            menu.findItem(R.id.action_comment_number).setEnabled(false);
            // With a "childCount" of 0 the title is the no-reply string. With 3 it is the number
            // in Persian digits, a space, then the reply string.
            menu.findItem(R.id.action_comment_number).setTitle(getChildCount() == 0 ? getString(R.string.without_reply) : TextUtil.convertNumbersToPersian(getChildCount()) + " " + getString(R.string.reply));
            return true;
        }
        return false;
    }

    /**
     * Falls back to 0 when there are no extras, and getInt also returns 0 when the key is absent.
     */
    private int getChildCount() {
        if (getIntent() != null && getIntent().getExtras() != null)
            return getIntent().getExtras().getInt("childCount");
        else
            return 0;
    }
}
