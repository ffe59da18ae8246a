/*
 * Sign-up screen where the user enters a phone number or e-mail address to register and receive a
 * verification code. onCreate wires a register presenter through Dagger and a text presenter over
 * a rules service. onCreateView binds the views and starts loading the subtitle, and the send
 * button validates the input before calling the register presenter. registerSet swaps in a
 * PinVerifyFragment carrying the entered id when registration succeeds, and textLoaded fills the
 * subtitle. Back presses forwarded by the host reach that verification fragment once it exists.
 */
package com.velvotia.neo.main.account;

import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.login.LoginContract;
import com.velvotia.neo.main.account.login.LoginTextLoaderPresenterImpl;
import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment;
import com.velvotia.neo.main.account.premium.PremiumRulesDialog;
import com.velvotia.neo.main.account.premium.model.RulesInfo;
import com.velvotia.neo.main.account.premium.repo.RuleService;
import com.velvotia.neo.main.account.premium.repo.RulesRepo;
import com.velvotia.neo.main.account.register.RegisterContract;
import com.velvotia.neo.main.account.register.di.component.DaggerRegisterComponent;
import com.velvotia.neo.main.account.register.di.module.RegisterModule;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.HttpUrl;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class NeedActivationFragment extends Fragment implements LoginContract.LoginTextView, RegisterContract.RegisterView,
        _UserStatusContracts.UserStatusView, BackPressed {

    /**
     * Argument key for the logout flag; OtpActivity reads an intent extra with the same name and
     * passes its value to newInstance.
     */
    public static final String NEED_ACTIVATION_FROM_LOGOUT_KEY = "needActivationFromLogoutKey";
    /**
     * Filled by DaggerRegisterComponent in onCreate; the REGISTER qualifier selects which register
     * presenter binding is used.
     */
    @Inject
    @Named("REGISTER")
    RegisterContract.RegisterPresenter registerPresenter;

    private EditText userIdentificationET;
    private ProgressBar prgSend;
    private TextView title;
    private Button sendButton;
    private LoginContract.LoginTextLoaderPresenter textLoaderPresenter;
    /**
     * Set only when registration succeeds and null until then, which onBackPressed checks.
     */
    private PinVerifyFragment fragment;
    /**
     * Selects the logout text instead of the normal registration text when the rules arrive in
     * textLoaded.
     */
    private boolean isFromLogOut;
    private ImageView back;
    private View toolbarContainer;
    private TextView subtitle;
    private AppCompatCheckBox premiumCheckbox;
    private ProgressBar textProgressBar;

    /**
     * A null flag leaves the fragment with no arguments, and onCreate treats that the same as
     * false.
     */
    public static NeedActivationFragment newInstance(Boolean isFromLogOut) {
        NeedActivationFragment fragment = new NeedActivationFragment();
        if (isFromLogOut != null) {
            Bundle args = new Bundle();
            args.putBoolean(NEED_ACTIVATION_FROM_LOGOUT_KEY, isFromLogOut);
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both modules receive this fragment as their view, so register and user-status callbacks
        // arrive here; injection must finish before sendId or onDestroy touch the presenter.
        RegisterModule registerModule = new RegisterModule(this, getContext());
        UserModule userModule = new UserModule(this, getContext());
        DaggerRegisterComponent.builder()
                .registerModule(registerModule)
                .userModule(userModule)
                .build()
                .inject(this);
        // The rules presenter is built by hand against the API base URL rather than through the
        // component.
        RuleService ruleService = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext())
                .create(RuleService.class);
        RulesRepo rulesRepo = new RulesRepo(ruleService);
        textLoaderPresenter = new LoginTextLoaderPresenterImpl(rulesRepo, this);
        // Only an argument explicitly set to true selects the logout text; a missing bundle or
        // missing key gives false.
        if (getArguments() != null && getArguments().containsKey(NEED_ACTIVATION_FROM_LOGOUT_KEY)
                && getArguments().getBoolean(NEED_ACTIVATION_FROM_LOGOUT_KEY)) {
            isFromLogOut = true;
        } else {
            isFromLogOut = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_need_activation, container, false);
        setViewItems(view);
        initView();
        initNightMode();
        TextUtil.setFonts(view);
        // The spinner stays visible until textLoaded hides it, whether the load succeeded or
        // failed.
        textProgressBar.setVisibility(View.VISIBLE);
        textLoaderPresenter.loadText();
        userIdentificationET.requestFocus();
        return view;
    }

    public void initView() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) toolbarContainer.getLayoutParams();
        // The rule pins the toolbar to the parent's left edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        toolbarContainer.setLayoutParams(params);
        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back.setScaleType(ImageView.ScaleType.CENTER);
        // The arrow hands off to the activity's back handling, which in OtpActivity may forward
        // the press back to this fragment's onBackPressed.
        back.setOnClickListener((View v) -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        sendButton.setOnClickListener(view1 -> register());
        premiumCheckbox.setOnCheckedChangeListener((compoundButton, b) -> onPremiumCheckChanged(compoundButton, b));
    }

    private void initNightMode() {
        // Reads the same nightMode preference as OtpActivity and picks matching text and icon
        // colours.
        boolean isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        if (isNightMode) {
            subtitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
            premiumCheckbox.setTextColor(getResources().getColor(R.color.nightModeTxt));
            title.setTextColor(getResources().getColor(R.color.nightModeTxt));
            back.setColorFilter(getResources().getColor(R.color.light));
        } else {
            title.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            subtitle.setTextColor(getResources().getColor(R.color.dayModeTxt));
            premiumCheckbox.setTextColor(getResources().getColor(R.color.dayModeTxt));
            back.setColorFilter(getResources().getColor(R.color.nightModeBg));
        }
    }

    private void onPremiumCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing. Checking is allowed only for phone numbers, so an e-mail entry
        // shows a message and clears the box, which calls this listener again with false.
        if (isChecked) {
            if (isEmail()) {
                showMessage("برای عضویت ویژه باید شماره خود را وارد کنید");
                premiumCheckbox.setChecked(false);
            } else {
                showRulesDialog();
            }
        }
    }

    private void showRulesDialog() {
        // Skips the dialog when the fragment has no fragment manager, for example when it is not
        // attached.
        if (getFragmentManager() != null)
            new PremiumRulesDialog().show(getFragmentManager(), "RulesFragment");
    }

    /**
     * The checks run in this order: connectivity first, with a toast when offline; then whether
     * the fragment is visible to the user; then the input format, which puts an error on the field
     * when it fails.
     */
    private void register() {
        if (AppUtils.isConnected(getContext())) {
            if (getUserVisibleHint()) {
                if (isUserIdIsValid()) {
                    sendId();
                } else {
                    userIdentificationET.setError(getString(R.string.please_enter_a_valid_phone_nubmer_or_email));
                }
            }
        } else {
            Toast.makeText(getContext(), "لطفا ابتدا به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
        }
    }

    public void setViewItems(View view) {
        back = view.findViewById(R.id.mitBack);
        toolbarContainer = view.findViewById(R.id.toolbar_container);
        userIdentificationET = (EditText) view.findViewById(R.id.edtPhoneNumber);
        prgSend = (ProgressBar) view.findViewById(R.id.prgSend);
        sendButton = view.findViewById(R.id.btnConfirm);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.text);
        textProgressBar = view.findViewById(R.id.progress_text);
        premiumCheckbox = view.findViewById(R.id.checkbox_premium);
        premiumCheckbox.setText(String.format(getString(R.string.primium_me_hafte_sobh), getString(R.string.app_name)));
        // The premium option is hidden whenever AppUtils reports CafeBazaar payment.
        if (AppUtils.isCafeBazaarPayment())
            premiumCheckbox.setVisibility(View.GONE);
    }

    private void sendId() {
        // Sends the normalized id, the stored FCM token and the payment flags. The fifth argument
        // is the negation of the CafeBazaar flag, and the last one tells whether the id is an
        // e-mail address.
        registerPresenter.register(
                getUserId(),
                GeneralConstants.getFcmToken(getContext()),
                AppUtils.isChaarkhunePayment(),
                AppUtils.isCafeBazaarPayment(),
                !AppUtils.isCafeBazaarPayment(), isEmail());
        showProgress();
    }

    private boolean isEmail() {
        return Patterns.EMAIL_ADDRESS.matcher(getUserId()).matches();
    }

    public void showProgress() {
        prgSend.setVisibility(View.VISIBLE);
    }

    // Accepts an 11-digit phone number starting with 0, or an e-mail address
    public boolean isUserIdIsValid() {
        // For example, 01234567890 passes the phone branch, while a ten-digit number passes only
        // if it also matches as an e-mail address; charAt runs only after the length check, so
        // empty input is safe here.
        return (getUserId().length() == 11 && getUserId().charAt(0) == '0') || Patterns.EMAIL_ADDRESS.matcher(getUserId()).matches();
    }

    private String getUserId() {
        // Trims the text and passes it through TextUtil.toEnglishNumber; validation, the register
        // call and the verification bundle all use this same value.
        return TextUtil.toEnglishNumber(userIdentificationET.getText().toString().trim());
    }

    @Override
    public void registerSet(ResultResponse response, Throwable e) {
        // A null error means success. The verification step opens only when the response's display
        // flag is false, and the server message is shown first.
        if (e == null) {
            hideProgress();
            if (!response.isDisplay()) {
                hideProgress();
                showMessage(response.getMessage());
                replaceVerificationFragment(isEmail());
            }
        } else {
            // For HTTP errors the error body is parsed as JSON and its message field is shown; if
            // reading or parsing fails, the exception's own message is shown instead.
            if (e instanceof HttpException) {
                ResponseBody body = ((HttpException) e).response().errorBody();
                try {
                    showMessage(new JSONObject(body.string()).getString("message"));
                } catch (Exception exception) {
                    Toast.makeText(getContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                // Any other failure shows a fixed message.
                showMessage("خطایی رخ داده است");
            }
            hideProgress();
        }
    }

    /**
     * Required by the user-status view contract; this screen ignores both of its callbacks.
     */
    @Override
    public void userStatusLoaded(UserStatus userStatus, Throwable throwable) {

    }

    @Override
    public void userSubscribeCalled(ResultResponse resultResponse, Throwable throwable) {

    }

    private void replaceVerificationFragment(boolean isEmail) {
        // The bundle carries the normalized id, the e-mail flag and, as IS_NORMAL, the same
        // negated CafeBazaar flag sent to register; the replace targets the rlFragmentParent
        // container that OtpActivity also uses.
        fragment = PinVerifyFragment.newInstance(NeedActivationFragment.class);
        Bundle bundle = new Bundle();
        bundle.putString("PHONE_NUMBER", getUserId());
        bundle.putBoolean("IS_NORMAL", !AppUtils.isCafeBazaarPayment());
        bundle.putBoolean("IS_LOGIN_WITH_MAIL", isEmail);
        fragment.setArguments(bundle);
        FragmentActivity activity = getActivity();
        if (activity != null)
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.rlFragmentParent, fragment, "CodeFragment").commit();
    }

    public void hideProgress() {
        prgSend.setVisibility(View.INVISIBLE);
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void textLoaded(RulesInfo rulesInfo, Throwable throwable) {
        // The progress bar is hidden for both outcomes; a failure leaves the subtitle empty but
        // visible.
        textProgressBar.setVisibility(View.GONE);
        if (throwable == null)
            subtitle.setText(isFromLogOut ? rulesInfo.getLogoutText() : Html.fromHtml(rulesInfo.getNormalRegister()));
        else {
            subtitle.setText("");
        }
        subtitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Before registration succeeds there is no verification fragment, so the press is dropped
        // here.
        if (fragment == null)
            return;
        fragment.onBackPressed();
    }

    @Override
    public void onDestroy() {
        registerPresenter.destroy();
        textLoaderPresenter.destroy();
        isFromLogOut = false;
        super.onDestroy();
    }
}
