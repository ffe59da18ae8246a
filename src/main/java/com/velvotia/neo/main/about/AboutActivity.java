/*
 * Screen that shows the app's about text, its terms, contact buttons and version labels. onCreate
 * injects the presenter through a Dagger component, builds the toolbar and views, shows a progress
 * indicator and asks the presenter to load. The result arrives in showAbout, which hides the
 * progress, fills the text and stores the email and phone used by the contact buttons. A boolean
 * nightMode preference picks the colors at setup and the theme on each resume, and onDestroy calls
 * the presenter's destroy.
 */
package com.velvotia.neo.main.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.velvotia.legacy.view.activity.BaseActivity;
import com.velvotia.legacy.view.widget.AboutDescriptionDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.about.aboutRepo.model.AboutResultHolder;
import com.velvotia.neo.main.about.di.component.AboutComponent;
import com.velvotia.neo.main.about.di.component.DaggerAboutComponent;
import com.velvotia.neo.main.about.di.module.AboutModule;

import javax.inject.Inject;

public class AboutActivity extends BaseActivity implements AboutInterface {

    private RelativeLayout rootView;
    private TextView description, conditions, version, neoVersion;
    private View buttonHolder;
    private Button callButton, emailButton;
    /**
     * Both stay null until a successful showAbout, and the contact click handlers check for that
     * null.
     */
    private String phoneNumber, email;

    @Inject
    AboutContracts.AboutPresenter aboutPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before loadAbout below, because aboutPresenter is null until the
        // component fills it.
        injectDependencies();
        setContentView(R.layout.activity_about);
        setToolbar();
        initUi();
        // The current font size is truncated to an int and applied in sp to the description only.
        setFontSize((int) TextUtil.getCurrentFontSize());

        //Show progress bar while the about information loads
        findViewById(R.id.progress_container).setVisibility(View.VISIBLE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);

        //send request to load About information
        aboutPresenter.loadAbout();

        // ACTION_DIAL opens the dialer with the number filled in; the call is not placed.
        callButton.setOnClickListener(v -> {
            if (phoneNumber != null) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
            }
        });

        emailButton.setOnClickListener(v -> {
            // Sending is skipped until showAbout has filled email.
            if (email != null) {
                // support_email is a format string that takes the address and then the app name;
                // the result is parsed as the SENDTO URI.
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(String.format(getString(R.string.support_email), email, getString(R.string.app_name)))));
            }
        });

        version.setText("نسخه 6.0.3");

        // When isDanestani is false the second version label is set; otherwise that label keeps
        // its layout text and the rl_danestani_splash view is shown.
        if (!AppUtils.isDanestani()) {
            neoVersion.setText("1.7.3-1656865223348");
        } else {
            rootView.findViewById(R.id.rl_danestani_splash).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout, and initialMode
     * needs rootView, description and version already assigned.
     */
    private void initUi() {
        TextUtil.setFonts(getWindow().getDecorView());
        rootView = findViewById(R.id.rootview);
        description = findViewById(R.id.description);
        conditions = findViewById(R.id.conditions);
        version = findViewById(R.id.version);
        neoVersion = findViewById(R.id.neo_version);
        buttonHolder = findViewById(R.id.holder2);
        callButton = findViewById(R.id.call_button);
        emailButton = findViewById(R.id.email_button);
        initialMode();
    }

    private void initialMode() {
        // Colors are applied once, from the nightMode preference; conditions and neoVersion keep
        // their layout colors in both modes.
        if (GeneralConstants.getBooleanPreference(this, "nightMode")) {
            getWindow().getDecorView().getRootView().setBackgroundColor(ContextCompat.getColor(this, R.color.nightModeBg));
            rootView.setBackgroundColor(getResources().getColor(R.color.nightModeBg));
            description.setTextColor(getResources().getColor(R.color.nightModeTxt));
            version.setTextColor(getResources().getColor(R.color.nightModeTxt));
        } else {
            rootView.setBackgroundColor(getResources().getColor(R.color.lightBackgroundColor));
            description.setTextColor(getResources().getColor(R.color.dayModeTxt));
            version.setTextColor(getResources().getColor(R.color.dayModeTxt));
        }
    }

    @Override
    protected void onResume() {
        // Uses the same nightMode preference as initialMode to choose the dark or light feed theme
        // before super.onResume.
        if (GeneralConstants.getBooleanPreference(getApplicationContext(), "nightMode"))
            setTheme(R.style.FeedActivityThemeDark);
        else
            setTheme(R.style.FeedActivityThemeLight);
        super.onResume();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.loginToolbar);
        setSupportActionBar(toolbar);
        ((TextView) findViewById(R.id.txtToolbarTitle)).setText(R.string.title_activity_about);
        View back = findViewById(R.id.back_container);
        ImageView back_icon = toolbar.findViewById(R.id.mitBack);

        // The cast requires back_container to sit in a RelativeLayout; a rule is added to its
        // existing params to pin it to the parent's left edge.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) back.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        back.setLayoutParams(lp);

        back_icon.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back_icon.setScaleType(ImageView.ScaleType.CENTER);

        back_icon.setOnClickListener(view -> onBackPressed());
    }

    private void setFontSize(int textSize) {
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    @Override
    public void showAbout(@Nullable AboutResultHolder holder, Throwable t) {
        // Progress is hidden first, on both success and failure.
        findViewById(R.id.progress_container).setVisibility(View.GONE);
        findViewById(R.id.progress).setVisibility(View.GONE);

        if (t == null) {
            findViewById(R.id.progress_container).setVisibility(View.GONE);
            findViewById(R.id.progress).setVisibility(View.GONE);
            // On success the about and term strings are rendered as HTML.
            description.setText(Html.fromHtml(holder.getAbout()));
            // The terms dialog is built once per result and shown under the tag "dialog" on each
            // tap of conditions.
            AboutDescriptionDialog aboutDescriptionDialog = AboutDescriptionDialog.newInstance(Html.fromHtml(holder.getTerm()), getResources().getString(R.string.terms_and_conditions));
            conditions.setOnClickListener(v -> aboutDescriptionDialog.show(getSupportFragmentManager(), "dialog"));
            email = holder.getEmail();
            phoneNumber = holder.getPhone();
            // An empty email or phone hides only its own button. Example: an empty email with a
            // phone set leaves just the call button, labeled with the txt_phone_number prefix and
            // the number passed through TextUtil.toPersianNumber.
            if (email.isEmpty()) {
                emailButton.setVisibility(View.GONE);
            } else {
                emailButton.setText(email);
            }
            if (phoneNumber.isEmpty()) {
                callButton.setVisibility(View.GONE);
            } else {
                callButton.setText(getResources().getString(R.string.txt_phone_number).concat(TextUtil.toPersianNumber(phoneNumber)));
            }

            if (email.isEmpty() && phoneNumber.isEmpty()) {
                buttonHolder.setVisibility(View.GONE);
            }
        } else {
            // On failure the contact buttons are hidden, and the description and terms stay unset.
            buttonHolder.setVisibility(View.GONE);
        }
    }

    private void injectDependencies() {
        // The component is built around a module made from this activity and then fills
        // aboutPresenter.
        AboutModule aboutModule = new AboutModule(this, this);

        AboutComponent aboutComponent = DaggerAboutComponent.builder()
                .aboutModule(aboutModule)
                .build();

        aboutComponent.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        aboutPresenter.destroy();
    }
}
