/*
 * Collects a phone number to start premium activation and shows rules text from the API in the
 * subtitle. On confirm it sends the number through the injected register presenter. A successful
 * response with isDisplay false swaps in PinVerifyFragment. Errors appear as toasts, using the
 * server's JSON message when it can be read. onCreate must inject and build the loader before
 * onCreateView runs, and onCreateView binds views before anything touches them.
 */
package com.velvotia.neo.main.account.loginPremium;

import android.os.Bundle;
import android.text.Html;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.BackPressed;
import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment;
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

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

/**
 * UserStatusView is implemented so UserModule can take this fragment. BackPressed lets the host
 * forward back presses.
 */
public class NeedPremiumActivation extends Fragment implements
        LoginContract.LoginTextView, RegisterContract.RegisterView,
        _UserStatusContracts.UserStatusView, BackPressed {

    private TextView title;
    private TextView subtitle;
    private LoginContract.LoginTextLoaderPresenter textLoaderPresenter;
    private ImageView back;
    private EditText cellphoneET;
    private Button sendButton;
    private ProgressBar prgSend;
    private View toolbarContainer;
    private ProgressBar textProgressBar;

    /**
     * Set when verification starts. Until then, onBackPressed does nothing.
     */
    private PinVerifyFragment fragment;


    /**
     * Filled in onCreate by DaggerRegisterComponent with the binding named REGISTER. It is null
     * before that.
     */
    @Inject
    @Named("REGISTER")
    RegisterContract.RegisterPresenter registerPresenter;


    public static NeedPremiumActivation newInstance() {
        return new NeedPremiumActivation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here before any click reaches register(), which uses
        // registerPresenter.
        RegisterModule moduleR = new RegisterModule(this, getContext());
        UserModule userModule = new UserModule(this, getContext());
        DaggerRegisterComponent.builder()
                .registerModule(moduleR)
                .userModule(userModule)
                .build()
                .inject(this);

        // The rules loader is built by hand: a base URL parsed by OkHttp, a Retrofit from
        // RetrofitProvider, and a RuleService wrapped in RulesRepo.
        HttpUrl url = HttpUrl.parse(UrlUtils.getApiUrl());
        Retrofit retrofit = RetrofitProvider.provideRetrofit(url, getContext());
        RuleService service = retrofit.create(RuleService.class);
        RulesRepo repo = new RulesRepo(service);
        textLoaderPresenter = new LoginTextLoaderPresenterImpl(repo, this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_need_premium_activation, container, false);
        // setViewItems must run first because initView and initNightMode dereference the fields it
        // assigns.
        setViewItems(root);
        initView();
        initNightMode();

        TextUtil.setFonts(root);

        // The spinner stays up until textLoaded hides it after success or failure.
        textProgressBar.setVisibility(View.VISIBLE);
        textLoaderPresenter.loadText();
        cellphoneET.requestFocus();
        return root;
    }


    public void initView() {
        // The cast requires the container's parent to be a RelativeLayout. Otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams toolbarContainerLP = (RelativeLayout.LayoutParams) toolbarContainer.getLayoutParams();
        toolbarContainerLP.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        toolbarContainer.setLayoutParams(toolbarContainerLP);

        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back.setScaleType(ImageView.ScaleType.CENTER);
        back.setOnClickListener(view -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        // A status of -1 skips pre-filling. A saved value matching the email pattern leaves the
        // field empty and editable.
        if (UserStatusUtils.getUserStatus() != -1) {
            String userSavedPhoneNumber = GeneralConstants.getStringPreference(getContext(), "phoneNumber");
            if (userSavedPhoneNumber != null && !userSavedPhoneNumber.isEmpty()) {
                if (Patterns.EMAIL_ADDRESS.matcher(userSavedPhoneNumber).matches()) {
                    cellphoneET.setEnabled(true);
                } else {
                    // Show the saved number as "0XXX XXX XXXX" and lock the field
                    userSavedPhoneNumber = "0" + TextUtil.toEnglishNumber(userSavedPhoneNumber);
                    // The value needs at least 11 characters after the leading 0 is added, or
                    // substring throws. For example, a stored 1234567890 becomes 01234567890 and
                    // then 0123 456 7890.
                    userSavedPhoneNumber = userSavedPhoneNumber.substring(0, 4) + " " + userSavedPhoneNumber.substring(4, 7) + " " + userSavedPhoneNumber.substring(7, 11);
                    cellphoneET.setText(TextUtil.toEnglishNumber(userSavedPhoneNumber));
                    cellphoneET.setEnabled(false);
                }
            }
        }
        sendButton.setOnClickListener(view -> register());
    }

    private void initNightMode() {
        if (GeneralConstants.getBooleanPreference(getContext(), "nightMode")) {
            subtitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
            title.setTextColor(getResources().getColor(R.color.nightModeTxt));
            back.setColorFilter(getResources().getColor(R.color.light));
        } else {
            title.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            subtitle.setTextColor(getResources().getColor(R.color.dayModeTxt));
            back.setColorFilter(getResources().getColor(R.color.nightModeBg));
        }
    }

    /**
     * Offline, it shows a toast. Online, it acts only while getUserVisibleHint() is true. An
     * invalid number puts an error on the field instead of sending.
     */
    private void register() {
        if (AppUtils.isConnected(getContext())) {
            if (this.getUserVisibleHint()) {
                if (isCellphoneNumberValid()) {
                    sendPhoneNumber();
                } else {
                    cellphoneET.setError(getString(R.string.please_enter_a_valid_phone_nubmer));
                }
            }
        } else {
            Toast.makeText(getContext(), "لطفا ابتدا به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
        }
    }

    public void setViewItems(View view) {
        back = view.findViewById(R.id.mitBack);
        toolbarContainer = view.findViewById(R.id.toolbar_container);
        cellphoneET = view.findViewById(R.id.edtPhoneNumber);
        prgSend = view.findViewById(R.id.prgSend);
        sendButton = view.findViewById(R.id.btnConfirm);
        title = view.findViewById(R.id.title);
        subtitle = view.findViewById(R.id.text);
        textProgressBar = view.findViewById(R.id.progress_text);
    }

    private void sendPhoneNumber() {
        // Sends the number, the stored FCM token and payment flags from AppUtils. The third flag
        // is always the negation of the second, and the last is fixed false.
        registerPresenter.register(getCellphone(), GeneralConstants.getFcmToken(getContext()),
                AppUtils.isChaarkhunePayment(),AppUtils.isCafeBazaarPayment(),!AppUtils.isCafeBazaarPayment(),false);
        showProgress();
    }

    public void showProgress() {
        prgSend.setVisibility(View.VISIBLE);
    }

    public boolean isCellphoneNumberValid() {
        // Only the length and first character are checked. For example, 0123 456 7890 becomes
        // 01234567890, which has 11 characters and starts with 0, so it is valid.
        return getCellphone().replaceAll("\\s", "").length() == 11 && getCellphone().charAt(0) == '0';
    }

    private String getCellphone() {
        // Spaces from the pre-filled format are stripped before TextUtil.toEnglishNumber.
        // Validation and the request therefore see one unbroken string.
        return TextUtil.toEnglishNumber(cellphoneET.getText().toString().trim().replaceAll("\\s", ""));
    }

    @Override
    public void registerSet(ResultResponse registerSet, Throwable e) {
        // With isDisplay true, the spinner hides and the screen stays.
        if (e == null) {
            hideProgress();
            if (!registerSet.isDisplay()) {
                hideProgress();
                replaceVerificationFragment();
            }
        } else {
            // HTTP errors try the server's JSON message. Any other throwable gets a fixed toast.
            // The spinner hides in both cases.
            if (e instanceof HttpException) {
                ResponseBody message = ((HttpException) e).response().errorBody();
                try {
                    // A null body, non-JSON text or a missing message key is caught below, and
                    // that exception's own message is toasted.
                    JSONObject body = new JSONObject(message.string());
                    showMessage(body.getString("message"));
                } catch (Exception ee) {
                    Toast.makeText(getContext(), ee.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                showMessage("خطایی رخ داده است");
            }
            hideProgress();
        }
    }

    private void replaceVerificationFragment() {
        // The verification fragment gets the cleaned number. IS_NORMAL is the inverse of the
        // payment check sent to register.
        fragment = PinVerifyFragment.newInstance(NeedPremiumActivation.class);

        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", getCellphone());
        args.putBoolean("IS_NORMAL", !AppUtils.isCafeBazaarPayment());
        fragment.setArguments(args);

        // Replaces the host's rlFragmentParent container. If the fragment is detached, nothing is
        // shown, but the field is still set.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.rlFragmentParent, fragment, "CodeFragment")
                    .commit();
        }


    }

    public void hideProgress() {
        prgSend.setVisibility(View.INVISIBLE);
    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void textLoaded(RulesInfo rules, Throwable e) {
        // Runs for both outcomes. The subtitle shows the rules' HTML, or is blanked on error, and
        // is made visible either way.
        textProgressBar.setVisibility(View.GONE);
        if (e == null) {
            subtitle.setText(Html.fromHtml(rules.getSubscribeRegister()));
        } else {
            subtitle.setText("");
        }
        subtitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        if (fragment == null)
            return;
        fragment.onBackPressed();
    }


    /**
     * Both status callbacks are empty, so no status result changes this screen.
     */
    @Override
    public void userStatusLoaded(UserStatus userStatus, Throwable e) {

    }

    @Override
    public void userSubscribeCalled(ResultResponse response, Throwable e) {

    }
}
