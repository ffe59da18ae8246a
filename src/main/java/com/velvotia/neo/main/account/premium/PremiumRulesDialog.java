/*
 * Shows a dialog that fetches rule text from the API and displays it as HTML. onCreateDialog
 * builds the Retrofit service, the repository and the presenter. onCreateView then binds the
 * views, applies day or night colours, shows the progress view and starts loading. The presenter
 * reports back through rulesLoaded, which hides the progress view and either shows the text or
 * shows a toast and dismisses. onDestroy has the presenter cancel any load still pending.
 */
package com.velvotia.neo.main.account.premium;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.premium.model.RulesInfo;
import com.velvotia.neo.main.account.premium.repo.RuleService;
import com.velvotia.neo.main.account.premium.repo.RulesRepo;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

public class PremiumRulesDialog extends DialogFragment implements PremiumContract.RulesView {

    private ImageView back;
    /**
     * Set in onCreateDialog. When shown as a dialog, DialogFragment creates the dialog before it
     * inflates the view, so this exists by the time onCreateView calls loadRules.
     */
    PremiumContract.RuleLoaderPresenter ruleLoaderPresenter;
    private AppCompatButton okButton;
    private TextView textContent;
    private LinearLayout rootLayout;
    private View progress;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog;
        // On restore the superclass builds the dialog. A fresh show builds a plain Dialog, which
        // needs the fragment to be attached to a context.
        if (savedInstanceState != null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            Context context = getContext();
            if (context == null)
                throw new NullPointerException("context is null ...");
            dialog = new Dialog(context);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            // requestFeature must run before any content is set on the window, so it has to happen
            // here, before the fragment attaches its view.
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // A new Retrofit instance is built for the API base URL each time the dialog is created.
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext());
        RuleService ruleService = retrofit.create(RuleService.class);
        RulesRepo repo = new RulesRepo(ruleService);
        // The presenter keeps this fragment as its view and calls rulesLoaded on it.
        ruleLoaderPresenter = new RulesLoaderPresenterImpl(repo, this);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_rules, container, false);
        setupViewItems(view);

        setDayNight();
        setClicks();
        // The progress view stays visible until rulesLoaded hides it on either outcome.
        progress.setVisibility(View.VISIBLE);
        ruleLoaderPresenter.loadRules();

        return view;
    }

    private void setupViewItems(View view) {
        rootLayout = view.findViewById(R.id.root_dialog);
        textContent = view.findViewById(R.id.text_rules);
        progress = view.findViewById(R.id.progress);
        okButton = view.findViewById(R.id.button_confirm);

        // The back view is reused as a centred close icon.
        back = view.findViewById(R.id.mitBack);
        back.setImageResource(R.drawable.ic_clear_black);
        back.setScaleType(ImageView.ScaleType.CENTER);

        TextUtil.setFonts(view);
    }

    private void setClicks() {
        // Both the close icon and the confirm button only dismiss the dialog.
        back.setOnClickListener(view -> dismiss());
        okButton.setOnClickListener(view -> dismiss());
    }

    private void setDayNight() {
        if (getContext() != null) {
            // Reads the stored "nightMode" flag to choose the colours. Without a context the whole
            // method does nothing and the layout keeps its default colours.
            boolean isNight = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
            Resources resources = getContext().getResources();
            if (isNight) {
                rootLayout.setBackgroundColor(ResourcesCompat.getColor(resources,
                        R.color.nightModeBg, null));
                textContent.setTextColor(resources.getColor(R.color.nightModeTxt));
                okButton.setTextColor(resources.getColor(R.color.colorAccentDark));
            } else {
                rootLayout.setBackgroundColor(ResourcesCompat.getColor(resources,
                        R.color.dayModeBg, null));
                textContent.setTextColor(resources.getColor(R.color.dayModeTxt));
                okButton.setTextColor(resources.getColor(R.color.light));
            }
        }
    }

    @Override
    public void rulesLoaded(RulesInfo ruleText, Throwable throwable) {
        progress.setVisibility(View.GONE);
        // A non-null throwable marks the error path. The toast joins a fixed message with the
        // exception message, which string concatenation renders as "null" when there is none. The
        // dialog is then closed.
        if (throwable != null) {
            String errorText = throwable.getMessage();
            Toast.makeText(getContext(), "خطایی رخ داده است"
                    + errorText, Toast.LENGTH_SHORT).show();
            dismiss();
        } else {
            // On success the text view is made visible and the normal_register string is rendered
            // as HTML.
            textContent.setVisibility(View.VISIBLE);
            textContent.setText(Html.fromHtml(ruleText.getNormalRegister()));
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribes before the fragment is torn down, so a late response is not delivered to a
        // destroyed view.
        ruleLoaderPresenter.destroy();
        super.onDestroy();
    }
}
