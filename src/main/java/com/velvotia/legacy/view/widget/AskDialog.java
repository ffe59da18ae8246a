/*
 * Logout confirmation dialog. The yes button builds a presenter over a Retrofit-backed user status
 * repository, sends logOut with the stored auth code and shows a progress bar. The presenter
 * answers through logOutSet. On success that method clears user, notification, menu and token
 * state, opens OtpActivity and finishes the host activity. On a server error it only shows the
 * server message; on a request failure it shows a fixed toast and closes.
 */
package com.velvotia.legacy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.UserInteractionResponse;
import com.velvotia.neo.general.presenters.FcmPresenterImpl;
import com.velvotia.neo.general.presenters._UserInteractionContract;
import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.repo.userRepo.UserStatusService;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.IntroductionActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;
import com.stephentuso.welcome.WelcomeHelper;

import ir.valnetix.monowidgets.widget.MonoToastViewer;

import okhttp3.HttpUrl;

public class AskDialog extends DialogFragment implements _UserInteractionContract.UserInteractionContractView {


    /**
     * Assigned in onCreateView and toggled in killSession and logOutSet, which rely on the view
     * having been created.
     */
    private ProgressBar progressBar;

    public static AskDialog newInstance() {
        AskDialog dialog = new AskDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog;
        // On restore the superclass builds the dialog; on first creation a plain Dialog is made,
        // which needs the fragment to be attached to a context.
        if (savedInstanceState != null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            Context context = getContext();
            if (context == null) {
                throw new NullPointerException("context is null ...");
            }
            dialog = new Dialog(context);
        }
        // FEATURE_NO_TITLE has to be requested before content is set, and the fragment sets its
        // view only after onCreateDialog returns.
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view;
        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            view = inflater.inflate(R.layout.allert_dialog_night, container, false);
        } else {
            view = inflater.inflate(R.layout.allert_dialog_day, container, false);
        }
        TextUtil.setFonts(view);
        progressBar = view.findViewById(R.id.progress);
        Button noButton = view.findViewById(R.id.no);
        Button yesButton = view.findViewById(R.id.yes);
        // The dialog stays open after yes; it closes or the activity finishes only when logOutSet
        // reports back.
        yesButton.setOnClickListener(v -> {
            killSession();
        });

        noButton.setOnClickListener(v -> {
            getDialog().dismiss();
        });
        return view;
    }

    private void killSession() {

        // A new Retrofit service and presenter are built on each call, so every tap on yes sends
        // its own logOut request.
        FcmPresenterImpl fcmInteractionPresenter =
                new FcmPresenterImpl(this,
                        new UserStatusRepo(RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()).create(UserStatusService.class)));
        fcmInteractionPresenter.logOut(UserStatusUtils.getAuthCode(getContext()));
        progressBar.setVisibility(View.VISIBLE);
    }

    private void showWelcome() {
        WelcomeHelper welcomeScreen = new WelcomeHelper(getActivity(), IntroductionActivity.class);
        welcomeScreen.forceShow();
    }

    @Override
    public void logOutSet(UserInteractionResponse response, Throwable error) {
        // Drops the result if the fragment was detached while the request ran, so getString and
        // getActivity below are not called on a detached fragment.
        if (!isAdded() || getContext() == null) {
            return;
        }
        // A non-null error means the request itself failed; otherwise the response's isError flag
        // chooses between showing the server message and performing the full logout.
        if (error == null) {

            if (response.isError()) {
                MonoToastViewer.showToast(getContext(), response.getMessage(), Toast.LENGTH_SHORT, getString(R.string.iran_sans));
            } else {
                // Report user logged out with last news
                sendLogOutFireBaseEvent();
                // Clear user info ...
                UserStatusUtils.clearUser(getContext());
                // Reset Notification Flags
                GeneralConstants.putBooleanPreference(getContext(), "PREF_FCM_TOKEN_FLAG", false);
                GeneralConstants.putStringPreference(getActivity(), "PREF_LAST_BREAKING_NEWS_TITLE", null);
                UserStatusUtils.setUserStatus(-1);
                // Clear menu
                if (getActivity() != null) {
                    SharedPreferences preferences = getActivity().getSharedPreferences("menu_prefs", Context.MODE_PRIVATE);
                    preferences.edit().putString("menu", null).putLong("cache_time", -1).apply();
                }
                // Reset Token
                GeneralConstants.setToken(getContext(), null);
                ClientProvider.clearCache();
                AppUtils.isChaarkhunePayment();
                UserStatusUtils.DATA_HAS_CHANGED = true;
                UserStatusUtils.setUserStatus(-1);
                // OtpActivity receives needActivationFromLogoutKey=true, and the host activity is
                // finished right after it starts.
                Intent getNewToken = new Intent(getContext(), OtpActivity.class);
                getNewToken.putExtra("needActivationFromLogoutKey", true);
                startActivity(getNewToken);
                progressBar.setVisibility(View.GONE);
                getActivity().finish();
            }
        } else {
            // Shows a fixed message, hides the progress bar and closes the dialog.
            MonoToastViewer.showToast(getContext(), "مشکلی به وجود آمده است لطفا مجدد تلاش کنید", Toast.LENGTH_SHORT, getString(R.string.iran_sans));
            progressBar.setVisibility(View.GONE);
            getDialog().dismiss();
        }
    }

    /**
     * Part of the presenter contract; this dialog does nothing with it.
     */
    @Override
    public void fcmTokenResponseReceived(UserInteractionResponse response, Throwable error) {
        // NOP
    }


    /**
     * Part of the presenter contract; this dialog does nothing with it.
     */
    @Override
    public void buildStateResponseReceived(DefaultResponseModel response, Throwable error) {
        // NOP
    }

    /**
     * Logs logOut_with_news with the last loaded news id as a string, for example id 42 gives
     * news_id "42". It is skipped when no news was loaded (-1) and is called before the user data
     * is cleared.
     */
    private void sendLogOutFireBaseEvent() {
        if (getContext() == null) {
            return;
        }
        int lastGeneralNews = GeneralConstants.getLastNewsLoaded(getContext());
        if (lastGeneralNews == -1) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("news_id", String.valueOf(lastGeneralNews));
        FirebaseAnalytics.getInstance(getContext()).logEvent("logOut_with_news", bundle);
    }
}
