/*
 * Drives the registration page of the introduction. After Dagger injects the status presenter, it
 * labels one button from the stored user status, and a tap either starts the OTP login screen for
 * a result or starts AccountActivator's subscription flow. The activity's helper listener, given
 * through newInstance, is forwarded into that flow. Subscription results come back through
 * userSubscribeCalled, which dismisses the payment dialog, sets the REFRESH preference and shows
 * the server message, closing the host activity on success.
 */
package com.velvotia.neo.introduction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.util.IabHelper;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.introduction.di.component.DaggerIntroductionComponent;
import com.velvotia.neo.main.MainActivity;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.payment.AccountActivator;
import com.stephentuso.welcome.WelcomePage;
import com.stephentuso.welcome.WelcomeUtils;

import ir.valnetix.monowidgets.widget.MonoToastViewer;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;

public class IntroductionFragment extends Fragment implements WelcomePage.OnChangeListener, _UserStatusContracts.UserStatusView {

    RelativeLayout rootLayout;
    Button btnRegister;
    TextView tvTexts, tvClose;
    private Action1<IabHelper> payResult;

    @Inject
    @Named("USER_STATUS_API")
    _UserStatusContracts.UserStatusPresenter userPresenter;


    /**
     * The listener is set on the instance rather than in the arguments bundle, so a fragment
     * recreated by the framework has payResult null.
     */
    public static Fragment newInstance(Action1<IabHelper> paymentResultListener) {
        IntroductionFragment fragment = new IntroductionFragment();
        fragment.setPaymentResultListener(paymentResultListener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection runs first, and a new component is built on every call. setViews must run
        // before initView, because labeling and click setup use the bound views.
        injectDependencies();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_wellcome_register, container, false);
        setViews(v);
        initView();
        return v;
    }

    private void injectDependencies() {
        // The module receives this fragment, which implements UserStatusView, together with its
        // context.
        UserModule userModule = new UserModule(this, getContext());
        DaggerIntroductionComponent.builder().userModule(userModule).build().inject(this);
    }

    private void initView() {
        int userStatus = UserStatusUtils.getUserStatus();
        // -1 means the user has not logged in yet
        boolean isUserLoggedIn = userStatus == -1;

        AppUtils.isChaarkhunePayment();

        if (isUserLoggedIn) {
            btnRegister.setText(R.string.register);
        } else {
            btnRegister.setText(R.string.subscribe_charkhoone);
        }
        // The click listener captures the flag, so the branch is fixed when the view is created
        // and does not follow later status changes.
        setClicks(isUserLoggedIn);
    }

    private void setViews(View v) {
        rootLayout = (RelativeLayout) v.findViewById(R.id.rootLayout);
        btnRegister = (Button) v.findViewById(R.id.btnRegister);
        tvTexts = (TextView) v.findViewById(R.id.tv_welcome_register);
        tvClose = (TextView) v.findViewById(R.id.tv_close);
        TextUtil.setFonts(v);
    }

    private void setClicks(final boolean isUserLoggedIn) {
        btnRegister.setOnClickListener(v -> {
            String user_identification = GeneralConstants.getStringPreference(getContext(), "user_identification");
            AppUtils.isChaarkhunePayment();
            if (isUserLoggedIn) {
                login();
            } else {
                subscribe(getFragmentManager(), user_identification);
            }
        });

        tvClose.setOnClickListener(view -> {
            Activity activity = getActivity();
            // getActivity() is null once the fragment is detached, so a late tap does nothing.
            if (activity != null) {
                AppUtils.isChaarkhunePayment();
                activity.finish();
            }
        });
    }

    private void login() {
        Intent intent = new Intent(getContext(), OtpActivity.class);
        AccountActivator.invalidateActs();
        intent.putExtra("POST_REQUEST_PERMISSION_NEED", "members");
        // The login request code comes back to this fragment's onActivityResult, not to the
        // activity's billing handler.
        startActivityForResult(intent, MainActivity.LOGIN_REQUEST);
    }

    private void subscribe(FragmentManager fragmentManager, String userIdentification) {

        // payResult is the activity's listener, so a helper AccountActivator passes to it ends up
        // in IntroductionActivity.paymentObject. The user status is read again here rather than
        // reused from initView.
        AccountActivator.activate("special_members", getActivity(), fragmentManager,
                this::onSubscriptionSuccess, this::onSubscriptionFailed, this::subscribe,
                payResult, "", null, "", "", getString(R.string.register), UserStatusUtils.getUserStatus(), 0);
    }


    private void onSubscriptionSuccess() {

    }

    private void onSubscriptionFailed() {

    }

    @Override
    public void onWelcomeScreenPageScrolled(int pageIndex, float offset, int offsetPixels) {
        // rootLayout is null until onCreateView binds it, and the parallax is skipped until then.
        if (rootLayout != null) {
            WelcomeUtils.applyParallaxEffect(rootLayout, true, offsetPixels, 0.3f, 0.2f);
        }
    }

    private void refreshPage() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }


    @Override
    public void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state) {

    }

    @Override
    public void onWelcomeScreenPageSelected(int pageIndex, int pageCount) {

    }

    @Override
    public void userStatusLoaded(UserStatus userStatus, Throwable throwable) {

    }

    @Override
    public void userSubscribeCalled(ResultResponse resultData, Throwable t) {

        // The dialog is dismissed and REFRESH is set to true for every outcome, success or failure
        // alike.
        AccountActivator.dismissPaymentDialog();

        GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);

        if (t == null) {
            // A success with a null body shows nothing and leaves the activity open.
            if (resultData != null) {
                AppUtils.isChaarkhunePayment();
                showMessage(resultData.getMessage());
                refreshPage();
            }
        } else {
            if (t instanceof HttpException) {
                // Any failure here, such as a null error body, non-JSON text or a missing message
                // key, is swallowed and no message is shown.
                ResponseBody errorBody = ((HttpException) t).response().errorBody();
                try {
                    JSONObject jObjError = new JSONObject(errorBody.string());
                    showMessage(jObjError.getString("message"));
                } catch (Exception e) {

                }
            } else {
                // Other errors show a fixed error text, with the throwable's message appended only
                // when it is non-empty.
                if (t.getMessage() != null && !t.getMessage().isEmpty())
                    showMessage("خطایی رخ داده است" + t.getMessage());
                else showMessage("خطایی رخ داده است");
            }
        }

    }

    private void routeToApp() {
        FragmentActivity activity = getActivity();
        // Opens MainActivity, then finishes the host so back does not return to the introduction.
        Intent intent = new Intent(activity, MainActivity.class);
        startActivity(intent);
        if (activity != null) {
            activity.finish();
        }
    }

    private void setPremiumValues(ResultResponse resultObj) {

        Context context = getContext();
        // Requires resultObj.getData() to be non-null. The auth code becomes the stored token and
        // SHOW_WELCOME_ONLY_ONCE is set to true.
        GeneralConstants.setToken(context, resultObj.getData().getAuthCode());
        GeneralConstants.putBooleanPreference(context, "SHOW_WELCOME_ONLY_ONCE", true);
    }

    public void showMessage(String msg) {
        // Long toast using the typeface named by R.string.iran_sans.
        MonoToastViewer.showToast(getContext(), msg, Toast.LENGTH_LONG, getString(R.string.iran_sans));
    }

    public void setPaymentResultListener(Action1<IabHelper> paymentResultListener) {
        payResult = paymentResultListener;
    }

    public void subscribe() {

    }
}
