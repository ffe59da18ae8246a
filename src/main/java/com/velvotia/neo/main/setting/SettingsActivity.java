/*
 * Settings screen that reads and writes display preferences through GeneralConstants: a night-mode
 * flag, a font size, a listType string and a timeType string. onCreate picks the theme from the
 * stored night-mode flag, inflates the layout and builds the toolbar, then initForm binds the
 * views, shows the stored values and attaches the listeners. The font toggles and the card toggles
 * each act as a single-choice group: a change unchecks every toggle in its container, then
 * rechecks and disables the chosen one and stores its value. Changing night mode stores the flag
 * and relaunches this screen so the new theme is applied from the start.
 */
package com.velvotia.neo.main.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.menu.MenuFragment;

public class SettingsActivity extends BaseActivity {

    private ViewGroup rlFontSize, rlList;
    /**
     * Button text sizes, and the values a stored font size is matched against, computed once per
     * instance as the bias plus 2, 4 or 10 times the rate and truncated to int; with a bias of 14
     * and a rate of 1.5 they are 17, 20 and 29.
     */
    final int small = (int)(TextUtil.getBiasFontSize() + (2 * TextUtil.rate));
    final int medium = (int)(TextUtil.getBiasFontSize() + (4 * TextUtil.rate));
    final int large = (int)(TextUtil.getBiasFontSize() + (10 * TextUtil.rate));
    private SwitchCompat swNightMode;
    private ToggleButton btnSmall, btnMedium, btnLarge, btnGrid, btnList, btnBig;
    private TextView txtShowTimeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the inflated views
        // would not use it.
        setTheme(GeneralConstants.getBooleanPreference(getApplicationContext(),
                "nightMode") ? R.style.FeedActivityThemeDark : R.style.FeedActivityThemeLight);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setToolbar();
        initForm();
        TextUtil.setFonts(findViewById(R.id.rootview));
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.loginToolbar);
        setSupportActionBar(toolbar);

        TextView txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        txtToolbarTitle.setText(R.string.settings);

        View rlBack = findViewById(R.id.back_container);
        ImageView imgBack = toolbar.findViewById(R.id.mitBack);
        // The cast requires the back container's parent to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlBack.getLayoutParams();
        // The back button is pinned to the parent's left edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        rlBack.setLayoutParams(lp);
        imgBack.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        imgBack.setScaleType(ImageView.ScaleType.CENTER);
        imgBack.setOnClickListener(v -> onBackPressed());
    }

    private void initForm() {
        rlFontSize = findViewById(R.id.rlّFontSize);
        rlList = findViewById(R.id.rlList);
        ViewGroup rlTime = findViewById(R.id.rlTime);

        btnSmall = findViewById(R.id.btnSmall);
        btnMedium = findViewById(R.id.btnMedium);
        btnLarge = findViewById(R.id.btnLarge);

        swNightMode = findViewById(R.id.swNightMode);
        btnGrid = findViewById(R.id.btnGrid);
        btnList = findViewById(R.id.btnList);
        btnBig = findViewById(R.id.btnBig);
        txtShowTimeMode = findViewById(R.id.txtShowTimeStyle);

        rlTime.setOnClickListener(view -> showTimeModeBottomSheet());

        // The night-mode switch is restored before setClickListeners attaches its listener, so
        // restoring it does not store the flag and restart the screen. The font and list states
        // are restored after that, so each setChecked(true) there also runs its toggle handler,
        // which stores the same value again and disables that button.
        setNightModeSwitch();
        btnSmall.setTextSize(small);
        btnMedium.setTextSize(medium);
        btnLarge.setTextSize(large);
        setClickListeners();
        setFontSwitch();
        setListModeSwitch();
        setTimeModeText();
    }

    private void setClickListeners() {
        btnSmall.setOnCheckedChangeListener((compoundButton, b) -> toggleFontSize(compoundButton, b));
        btnMedium.setOnCheckedChangeListener((compoundButton, b) -> toggleFontSize(compoundButton, b));
        btnLarge.setOnCheckedChangeListener((compoundButton, b) -> toggleFontSize(compoundButton, b));
        btnGrid.setOnCheckedChangeListener((compoundButton, b) -> toggleListMode(compoundButton, b));
        btnList.setOnCheckedChangeListener((compoundButton, b) -> toggleListMode(compoundButton, b));
        btnBig.setOnCheckedChangeListener((compoundButton, b) -> toggleListMode(compoundButton, b));
        swNightMode.setOnCheckedChangeListener((v, isChecked) -> toggleNightMode(isChecked));
    }

    /**
     * Reset-then-select: every font toggle is unchecked and re-enabled first, which also unchecks
     * the tapped one, so it is checked again; disabling it keeps a second tap from leaving no size
     * chosen. An uncheck event (b false) only resets the group.
     */
    private void toggleFontSize(CompoundButton compoundButton, boolean b) {
        unCheckAllFontToggleButtons();
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.btnSmall:
                    setSmallFontSize();
                    compoundButton.setChecked(true);
                    btnSmall.setEnabled(false);
                    break;

                case R.id.btnMedium:
                    setMediumFontSize();
                    compoundButton.setChecked(true);
                    btnMedium.setEnabled(false);
                    break;

                case R.id.btnLarge:
                    setLargeFontSize();
                    compoundButton.setChecked(true);
                    btnLarge.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Same single-choice pattern as toggleFontSize, for the card layout toggles; each choice
     * stores listType as list, grid or big.
     */
    private void toggleListMode(CompoundButton compoundButton, boolean b) {
        uncheckAllCardToggleButtons();
        if (b) {
            switch (compoundButton.getId()) {
                case R.id.btnList:
                    setListMode();
                    btnList.setChecked(true);
                    btnList.setEnabled(false);
                    break;

                case R.id.btnGrid:
                    setFullCardMode();
                    btnGrid.setChecked(true);
                    btnGrid.setEnabled(false);
                    break;

                case R.id.btnBig:
                    setBigMode();
                    btnBig.setChecked(true);
                    btnBig.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * setNightMode and setDayMode store the flag and restart the screen; finish() only schedules
     * the close, so the MenuFragment flag below is still raised on either path.
     */
    private void toggleNightMode(boolean isChecked) {
        if (isChecked)
            setNightMode();
        else
            setDayMode();
        MenuFragment.dayNightIsChanged = true;
    }

    /**
     * Builds a new bottom sheet listing three time formats, with a background that follows the
     * stored night-mode flag. Each option stores its key under timeType, refreshes the label and
     * dismisses the sheet.
     */
    private void showTimeModeBottomSheet() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.bottomsheet_time, null);
        view.setBackgroundColor(GeneralConstants.getBooleanPreference(getApplicationContext(),
                "nightMode") ?
                getResources().getColor(R.color.nightModeBg) : getResources().getColor(R.color.dayModeBg));
        TextUtil.setFonts(view);
        dialog.setContentView(view);
        dialog.setTitle(getString(R.string.time_mode));
        dialog.show();

        TextView showExactTime = view.findViewById(R.id.showExactTime);
        TextView showPassedTimeUntilOneDay = view.findViewById(R.id.showPassedTimeUntilOneDay);
        TextView showPassedTime = view.findViewById(R.id.timeAgo);

        showExactTime.setOnClickListener(v -> {
            setTimeMode("showExactTime");
            dialog.dismiss();
        });
        showPassedTimeUntilOneDay.setOnClickListener(v -> {
            setTimeMode("showPassedTimeUntilOneDay");
            dialog.dismiss();
        });
        showPassedTime.setOnClickListener(v -> {
            setTimeMode("showPassedTime");
            dialog.dismiss();
        });
    }

    /**
     * Also raises MenuFragment.dayNightIsChanged every time the form is built, whether or not the
     * mode changed.
     */
    private void setNightModeSwitch() {
        swNightMode.setChecked(GeneralConstants.getBooleanPreference(this, "nightMode"));
        MenuFragment.dayNightIsChanged = true;
    }

    /**
     * The current size is truncated the same way as small, medium and large so that they compare
     * equal; a size matching none of them leaves every font toggle unchecked and enabled.
     */
    private void setFontSwitch() {
        unCheckAllFontToggleButtons();
        if ((int) TextUtil.getCurrentFontSize() == small)
            btnSmall.setChecked(true);
        else if ((int) TextUtil.getCurrentFontSize() == medium)
            btnMedium.setChecked(true);
        else if ((int) TextUtil.getCurrentFontSize() == large)
            btnLarge.setChecked(true);
        else
            unCheckAllFontToggleButtons();
    }

    /**
     * A missing listType leaves all card toggles unchecked; an unrecognised value does the same,
     * since the switch has no default. The REFRESH flag is set to true on every build of the form.
     */
    private void setListModeSwitch() {
        uncheckAllCardToggleButtons();
        if (GeneralConstants.getStringPreference(this, "listType") != null) {
            switch (GeneralConstants.getStringPreference(this, "listType")) {
                case "big":
                    btnBig.setChecked(true);
                    break;
                case "list":
                    btnList.setChecked(true);
                    break;
                case "grid":
                    btnGrid.setChecked(true);
                    break;
            }
        }
        GeneralConstants.putBooleanPreference(getApplicationContext(), "REFRESH", true);
    }

    /**
     * A missing or unrecognised timeType leaves the label with the text it already had from the
     * layout or from an earlier call.
     */
    private void setTimeModeText() {
        if (GeneralConstants.getStringPreference(this, "timeType") != null) {
            switch (GeneralConstants.getStringPreference(this, "timeType")) {
                case "showExactTime":
                    txtShowTimeMode.setText(getString(R.string.showExactTime));
                    break;
                case "showPassedTimeUntilOneDay":
                    txtShowTimeMode.setText(getString(R.string.showPassedTimeUntilOneDay));
                    break;
                case "showPassedTime":
                    txtShowTimeMode.setText(getString(R.string.showPassedTime));
                    break;
            }
        }
    }

    /**
     * Only ToggleButton children of the font container are touched; re-enabling them undoes the
     * disable applied to the previously selected size.
     */
    private void unCheckAllFontToggleButtons() {
        for (int i = 0; i < rlFontSize.getChildCount(); i++) {
            if (rlFontSize.getChildAt(i) instanceof ToggleButton) {
                ((ToggleButton) rlFontSize.getChildAt(i)).setChecked(false);
                rlFontSize.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Same reset as unCheckAllFontToggleButtons, applied to the card layout container.
     */
    private void uncheckAllCardToggleButtons() {
        for (int i = 0; i < rlList.getChildCount(); i++) {
            if (rlList.getChildAt(i) instanceof ToggleButton) {
                ((ToggleButton) rlList.getChildAt(i)).setChecked(false);
                rlList.getChildAt(i).setEnabled(true);
            }
        }
    }

    /**
     * Resets TextUtil.factor to 0, then hands the new size both to TextUtil and to
     * GeneralConstants.setFontSize; the untruncated value is stored, and setFontSwitch truncates
     * it again to match small.
     */
    private void setSmallFontSize() {
        TextUtil.factor = 0;
        float fontSize = TextUtil.getBiasFontSize() + (2 * TextUtil.rate);
        TextUtil.setCurrentFontSize(fontSize);
        GeneralConstants.setFontSize(this, fontSize);
    }

    /**
     * Medium is the bias plus 4 rates, e.g. 14 + 4 × 1.5 = 20.
     */
    private void setMediumFontSize() {
        TextUtil.factor = 0;
        float fontSize = TextUtil.getBiasFontSize() + (4 * TextUtil.rate);
        TextUtil.setCurrentFontSize(fontSize);
        GeneralConstants.setFontSize(this, fontSize);
    }

    /**
     * Large is the bias plus 10 rates, e.g. 14 + 10 × 1.5 = 29.
     */
    private void setLargeFontSize() {
        TextUtil.factor = 0;
        float fontSize = TextUtil.getBiasFontSize() + (10 * TextUtil.rate);
        TextUtil.setCurrentFontSize(fontSize);
        GeneralConstants.setFontSize(this, fontSize);
    }

    private void setNightMode() {
        GeneralConstants.putBooleanPreference(this, "nightMode", true);
        restartActivity();
    }

    private void setDayMode() {
        GeneralConstants.putBooleanPreference(this, "nightMode", false);
        restartActivity();
    }

    /**
     * Starts a fresh instance and finishes this one, so onCreate runs again and applies the theme
     * from the flag just stored.
     */
    void restartActivity() {
        startActivity(new Intent(SettingsActivity.this, SettingsActivity.class));
        finish();
    }

    private void setBigMode() {
        GeneralConstants.putStringPreference(this, "listType", "big");
    }

    private void setListMode() {
        GeneralConstants.putStringPreference(this, "listType", "list");
    }

    private void setFullCardMode() {
        GeneralConstants.putStringPreference(this, "listType", "grid");
    }

    /**
     * Stores the chosen key, then refreshes the label at once so it shows the choice without
     * reopening the screen.
     */
    private void setTimeMode(String type) {
        GeneralConstants.putStringPreference(this, "timeType", type);
        setTimeModeText();
    }

}
