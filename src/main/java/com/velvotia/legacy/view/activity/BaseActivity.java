/*
 * Base activity that wraps each subclass layout in a shared base container, reapplies the English
 * locale whenever the activity resumes, and stores the current font size when the activity is
 * destroyed.
 */
package com.velvotia.legacy.view.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        // The subclass layout is inflated without a parent and appended after the base container's
        // own children, so the container's views stay in place.
        ViewGroup baseContainer = (ViewGroup) View.inflate(this,
                R.layout.activity_base, null);
        baseContainer.addView(View.inflate(this, layoutResID, null));
        super.setContentView(baseContainer);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-apply the English locale on every resume
        AppUtils.setLocale(this, "en");
    }

    @Override
    protected void onDestroy() {
        float currentTextValue = TextUtil.getCurrentFontSize();
        // A zero size from TextUtil is treated as unset and not written, so a stored size is not
        // replaced by zero.
        if (currentTextValue != 0) {
            GeneralConstants.setFontSize(this, currentTextValue);
        }
        super.onDestroy();
    }
}
