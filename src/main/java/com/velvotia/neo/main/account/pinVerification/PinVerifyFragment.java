/*
 * Runs the sign-in verification screen, where the user enters either a four-character code across
 * four boxes or an email password. onCreate injects the presenter, and onCreateView reads the
 * IS_LOGIN_WITH_MAIL argument and builds the views in a fixed order. The confirm button and the
 * retry snackbar call verify, which checks the input and asks the presenter to authenticate. The
 * presenter answers through authLoaded, which stores the user id, token and phone number and
 * finishes the host activity with RESULT_OK, or through requestResendOtpLoaded after a resend. The
 * static OtpActivity.isVerifying flag is raised while the screen is built and lowered when it is
 * left.
 */
package com.velvotia.neo.main.account.pinVerification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.snackbar.Snackbar;
import com.velvotia.legacy.view.widget.CustomProgressDialog;
import com.velvotia.neo.NeoApplication;
import com.velvotia.neo.R;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.BackPressed;
import com.velvotia.neo.main.account.NeedActivationFragment;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.account.loginPremium.NeedPremiumActivation;
import com.velvotia.neo.main.account.pinVerification.di.component.DaggerPinVerifyComponent;
import com.velvotia.neo.main.account.pinVerification.di.module.PinVerifyModule;
import com.velvotia.neo.main.account.pinVerification.repo.model.PinVerification;

import java.net.SocketTimeoutException;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

/**
 * Implements both the contract's view callbacks and BackPressed, so the host can send the back key
 * to onBackPressed.
 */
public class PinVerifyFragment extends Fragment implements PinVerifyContract.PinVerifyView, BackPressed {
    public TextView txtPhoneNumber;
    private TextView txtPrePhoneNumber;
    private TextView txtWrongPhoneNumber;
    private TextView txtTitle;
    private TextView txtDescription;

    private EditText edtPin1;
    private EditText edtPin2;
    private EditText edtPin3;
    private EditText edtPin4;
    private EditText edtPassword;
    private Button send;

    private ProgressBar prgSend;
    private CustomProgressDialog progressDialog;
    /**
     * Read once in onCreateView from IS_LOGIN_WITH_MAIL and false when there are no arguments. It
     * picks password mode over pin mode for the layout, the checks, the value sent and what the
     * link text does.
     */
    private boolean isLoginWithMail;

    private View pinsContainer;
    private View emailPasswordContainer;

    /**
     * Cached in onResume so the activation dialogs still have a host for their transaction when
     * getActivity() returns null; stays null until the first resume.
     */
    private FragmentActivity activity;
    /**
     * Set only through newInstance. closeVerify compares its canonical name with
     * NeedActivationFragment and NeedPremiumActivation to pick which screen replaces this one.
     */
    private Class parent;

    private ProgressBar resendProgressBar;

    public static PinVerifyFragment newInstance(Class parent) {
        PinVerifyFragment pinVerifyFragment = new PinVerifyFragment();
        pinVerifyFragment.parent = parent;
        return pinVerifyFragment;
    }

    /**
     * Bound in onCreate by the component built from PinVerifyModule; it must be set before any
     * click listener or lifecycle callback that calls it runs.
     */
    @Inject
    @Named("PIN_VERIFICATION")
    PinVerifyContract.PinVerifyPresenter pinVerifyPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module is given this fragment as the view, so presenter results come back through
        // authLoaded and requestResendOtpLoaded.
        PinVerifyModule pinVerifyModule = new PinVerifyModule(this, getContext());
        DaggerPinVerifyComponent.builder().pinVerifyModule(pinVerifyModule).build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewInflater = inflater.inflate(R.layout.fragment_verification_code, container, false);

        // With no arguments isLoginWithMail keeps its default of false, so the pin layout is used.
        if (getArguments() != null) {
            isLoginWithMail = getArguments().getBoolean("IS_LOGIN_WITH_MAIL");
        }

        // Order matters: setViews fills the fields the later steps use, and setToolbar assigns
        // back, which initialNightMode tints afterwards.
        setViews(viewInflater);
        initViews();
        handleCodeInput();
        setToolbar(viewInflater);
        TextUtil.setFonts(viewInflater);
        initialNightMode(viewInflater);
        // Raised here and cleared in onBackPressed, onDestroy, closeVerify and the phone-mode
        // resend click.
        OtpActivity.isVerifying = true;
        return viewInflater;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keep the last non-null activity so later fragment transactions still have a host.
        FragmentActivity tempActivity = getActivity();
        if (tempActivity != null) {
            activity = tempActivity;
        }
        edtPin1.setFocusableInTouchMode(true);
        if (getContext() != null) {
            InputMethodManager inputMethodManager;
            // SHOW_FORCED opens the soft keyboard as soon as the screen resumes, before the user
            // taps a field.
            if ((inputMethodManager = (InputMethodManager) (getContext())
                    .getSystemService(Context.INPUT_METHOD_SERVICE)) != null) {
                inputMethodManager.toggleSoftInputFromWindow(
                        edtPin1.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
            }
        }
        // Focus goes to whichever input initViews made visible.
        if (isLoginWithMail)
            edtPassword.requestFocus();
        else
            edtPin1.requestFocus();
    }

    private void initialNightMode(View v) {
        // Picks night or day colours for the background, the text and the back icon from the
        // nightMode preference; the background is painted only when a context is available.
        boolean isNightModeEnabled = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        if (getContext() != null)
            v.setBackgroundColor(ContextCompat.getColor(getContext(), isNightModeEnabled ? R.color.nightModeBg : R.color.lightBackgroundColor));
        if (isNightModeEnabled) {
            txtTitle.setTextColor(getResources().getColor(R.color.nightModeTxt));
            txtDescription.setTextColor(getResources().getColor(R.color.nightModeTxt));
            txtPrePhoneNumber.setTextColor(getResources().getColor(R.color.nightModeTxt));
            txtPhoneNumber.setTextColor(getResources().getColor(R.color.nightModeTxt));
            txtWrongPhoneNumber.setTextColor(getResources().getColor(R.color.nightModeTxt));
            back.setColorFilter(getResources().getColor(R.color.light));
        } else {
            txtTitle.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txtDescription.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txtPrePhoneNumber.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txtPhoneNumber.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            txtWrongPhoneNumber.setTextColor(getResources().getColor(R.color.dayModeTxt));
            back.setColorFilter(getResources().getColor(R.color.nightModeBg));
        }

    }

    /**
     * If an id is absent from fragment_verification_code, its field stays null and the first call
     * that uses it throws NullPointerException.
     */
    private void setViews(@NonNull View viewInflater) {
        pinsContainer = viewInflater.findViewById(R.id.container_pins);
        emailPasswordContainer = viewInflater.findViewById(R.id.container_email_password);

        edtPin1 = viewInflater.findViewById(R.id.edtPin1);
        edtPin2 = viewInflater.findViewById(R.id.edtPin2);
        edtPin3 = viewInflater.findViewById(R.id.edtPin3);
        edtPin4 = viewInflater.findViewById(R.id.edtPin4);

        edtPassword = viewInflater.findViewById(R.id.edittext_password);

        send = viewInflater.findViewById(R.id.btnConfirm);
        txtPhoneNumber = viewInflater.findViewById(R.id.txtPhoneNumber);
        txtPrePhoneNumber = viewInflater.findViewById(R.id.text_prephonenumber);
        txtTitle = viewInflater.findViewById(R.id.title);
        txtDescription = viewInflater.findViewById(R.id.description);
        txtWrongPhoneNumber = viewInflater.findViewById(R.id.txtWrongPhoneNumber);
        prgSend = viewInflater.findViewById(R.id.prgSend);
        resendProgressBar = viewInflater.findViewById(R.id.resend_progress);
    }

    private void initViews() {
        // Only one of the two input containers is visible. The same link text view becomes either
        // a forgot-password action or a resend-code action.
        if (isLoginWithMail) {
            txtDescription.setText(R.string.enter_password);
            txtWrongPhoneNumber.setText(R.string.forgot_your_password);
            pinsContainer.setVisibility(View.GONE);
            emailPasswordContainer.setVisibility(View.VISIBLE);
        } else {
            txtDescription.setText(R.string.please_enter_sent_code);
            txtWrongPhoneNumber.setText(R.string.resend_verification_code);
            emailPasswordContainer.setVisibility(View.GONE);
            pinsContainer.setVisibility(View.VISIBLE);
        }

        txtWrongPhoneNumber.setOnClickListener(v -> {
            // In mail mode the resend request sends the account value after
            // TextUtil.toEnglishNumber, and the link stays visible.
            if (isLoginWithMail) {
                resendProgressBar.setVisibility(View.VISIBLE);
                String cellPhoneNumber = TextUtil.toEnglishNumber(getCellphoneNumber());
                pinVerifyPresenter.resendCode(AppUtils.isConnected(getContext()), cellPhoneNumber, true);
            } else {
                // Phone mode clears the verifying flag and hides the link until
                // requestResendOtpLoaded shows it again. The number is sent as getCellphoneNumber
                // returns it, without toEnglishNumber.
                OtpActivity.isVerifying = false;
                resendProgressBar.setVisibility(View.VISIBLE);
                txtWrongPhoneNumber.setVisibility(View.GONE);
                pinVerifyPresenter.resendCode(AppUtils.isConnected(getContext()), getCellphoneNumber(), false);
            }
        });
        String cellphoneNumber = TextUtil.toEnglishNumber(getCellphoneNumber());
        // An email value hides the number prefix label. Otherwise an 11-character number is split
        // into the groups at indices 0–3, 3–6 and 6–10, joined by spaces, and any other length is
        // shown as it is.
        if (Patterns.EMAIL_ADDRESS.matcher(cellphoneNumber).matches()) {
            txtPrePhoneNumber.setVisibility(View.GONE);
        } else {
            if (cellphoneNumber.length() == 11) {
                cellphoneNumber = cellphoneNumber.substring(0, 3) +
                        " " + cellphoneNumber.substring(3, 6) +
                        " " + cellphoneNumber.substring(6, 10);
            }
        }
        txtPhoneNumber.setText(cellphoneNumber);

        // The confirm button and the retry snackbar both go through verify.
        send.setOnClickListener(v -> verify());
    }

    /**
     * Makes the four boxes act like one field: typing one character moves focus to the next box,
     * and the last box moves it to the confirm button. Delete on an empty box clears the box
     * before it and moves focus there.
     */
    private void handleCodeInput() {
        edtPin1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This tests the field's length, not the change counts, so focus moves only when
                // the box holds exactly one character; pasting two characters leaves focus in
                // place.
                if (edtPin1.getText().toString().length() == 1) {
                    edtPin2.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPin2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPin2.getText().toString().length() == 1) {
                    edtPin3.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPin3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPin3.getText().toString().length() == 1) {
                    edtPin4.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPin4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (edtPin4.getText().toString().length() == 1) {
                    send.requestFocus();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning true consumes Delete, so the box before is cleared without a second delete in
        // the current one. Any other key, or Delete on a non-empty box, returns false and is
        // handled as usual. edtPin1 gets no listener because no box comes before it.
        edtPin4.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (edtPin4.getText().toString().equals("")) {
                        edtPin3.setText("");
                        edtPin3.requestFocus();
                        return true;
                    }

                }
            }
            return false;
        });

        edtPin3.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (edtPin3.getText().toString().equals("")) {
                        edtPin2.setText("");
                        edtPin2.requestFocus();
                        return true;
                    }

                }
            }
            return false;
        });

        edtPin2.setOnKeyListener((view, i, keyEvent) -> {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    if (edtPin2.getText().toString().equals("")) {
                        edtPin1.setText("");
                        edtPin1.requestFocus();
                        return true;
                    }

                }
            }
            return false;
        });
    }

    private ImageView back;

    /**
     * The title follows the login mode; txtTitle is looked up again from the same id setViews
     * used.
     */
    private void setToolbar(View v) {
        txtTitle = v.findViewById(R.id.title);
        if (isLoginWithMail)
            txtTitle.setText(R.string.enter);
        else
            txtTitle.setText(R.string.send_code);

        View back_container = v.findViewById(R.id.toolbar_container);
        back = v.findViewById(R.id.mitBack);

        RelativeLayout.LayoutParams params1 =
                (RelativeLayout.LayoutParams) back_container.getLayoutParams();
        // The toolbar container is aligned to the parent's left edge.
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        back_container.setLayoutParams(params1);

        back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        back.setScaleType(ImageView.ScaleType.CENTER);

        // The toolbar arrow takes the same path as onBackPressed.
        back.setOnClickListener(v1 -> {
            closeVerify();
        });



    }



    /**
     * Replaces this screen with the activation screen that matches parent; any other parent class
     * leaves the screen in place. Every exception is caught and ignored, including the one thrown
     * when parent was never set, and then back does nothing more.
     */
    private void closeVerify() {
        try {
            OtpActivity.isVerifying = false;
            if (parent.getCanonicalName().equals(NeedActivationFragment.class.getCanonicalName())) {
                showActivationDialog();
            } else if (parent.getCanonicalName().equals(NeedPremiumActivation.class.getCanonicalName())) {
                showPremiumActivationDialog();
            }
        } catch (Exception e) {
        }


    }


    /**
     * Does nothing unless getUserVisibleHint() is true. In pin mode the nested checks stop at the
     * first empty box, so only that box shows an error, and loadAuth runs only when all four boxes
     * hold text. Mail mode sends the password unchecked, even if it is empty.
     */
    void verify() {
        if (getUserVisibleHint()) {
            if (isLoginWithMail) {
                loadAuth();
            } else if (pinErrorHandler(edtPin1)) {
                if (pinErrorHandler(edtPin2)) {
                    if (pinErrorHandler(edtPin3)) {
                        if (pinErrorHandler(edtPin4)) {
                            loadAuth();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and sets an error on the box when it is empty. Any non-empty content passes,
     * with no check that it is a digit.
     */
    private boolean pinErrorHandler(EditText editText) {
        if (editText.getText().length() == 0) {
            editText.setError("\u0627\u06cc\u0646 \u0622\u06cc\u062a\u0645 \u0646\u0645\u06cc\u200c\u062a\u0648\u0627\u0646\u062f \u062e\u0627\u0644\u06cc \u0628\u0627\u0634\u062f");
            return false;
        }
        return true;
    }

    private void loadAuth() {
        // The progress bar is hidden again in authLoaded or showRetryMessage.
        showProgress();
        // The result of the connectivity check is passed on to the presenter rather than acted on
        // here.
        pinVerifyPresenter.loadAuthenticationCode(AppUtils.isConnected(getContext()), getCellphoneNumber(), getVerificationCode(), isLoginWithMail);
    }

    /**
     * Phone mode drops the first character of PHONE_NUMBER, so "X12345" becomes "12345", and a
     * missing value gives an empty string. Mail mode returns the argument unchanged, which may be
     * null.
     */
    private String getCellphoneNumber() {
        if (getArguments() == null) {
            return "";
        } else {
            if (isLoginWithMail) {
                return getArguments().getString("PHONE_NUMBER");
            } else {
                String cellphoneNumber = getArguments().getString("PHONE_NUMBER");
                return cellphoneNumber == null ? "" : cellphoneNumber.substring(1);
            }
        }
    }

    /**
     * False when there are no arguments or IS_NORMAL was never set; closeVerifyFragment uses it to
     * choose the user status.
     */
    private boolean isNormal() {
        return getArguments() != null && getArguments().getBoolean("IS_NORMAL");
    }

    /**
     * In pin mode this is true once any one box has a character, not only when all four are
     * filled.
     */
    public boolean isPinEntered() {
        return getVerificationCode().length() > 0;
    }

    /**
     * Pin mode joins the boxes in order, so boxes "4", "0", "" and "7" give "407": an empty box
     * shortens the code instead of leaving a gap.
     */
    public String getVerificationCode() {
        String code;
        if (isLoginWithMail)
            return edtPassword.getText().toString();

        code = edtPin1.getText().toString() + edtPin2.getText().toString();
        code += edtPin3.getText().toString() + edtPin4.getText().toString();
        return code;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Uses the activity cached in onResume first and getActivity() second, and does nothing if
     * neither exists. The new fragment replaces whatever is in rlFragmentParent, under the tag
     * MobileLogin.
     */
    private void showActivationDialog() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            NeedActivationFragment activationFragment = NeedActivationFragment.newInstance(null);
            fragmentTransaction.replace(R.id.rlFragmentParent, activationFragment, "MobileLogin").commit();
        } else if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            NeedActivationFragment activationFragment = NeedActivationFragment.newInstance(null);
            fragmentTransaction.replace(R.id.rlFragmentParent, activationFragment, "MobileLogin").commit();
        }
    }

    private void showPremiumActivationDialog() {
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            NeedPremiumActivation activationFragment = NeedPremiumActivation.newInstance();
            fragmentTransaction.replace(R.id.rlFragmentParent, activationFragment, "MobileLogin").commit();
        } else if (getActivity() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            NeedActivationFragment activationFragment = NeedActivationFragment.newInstance(null);
            fragmentTransaction.replace(R.id.rlFragmentParent, activationFragment, "MobileLogin").commit();
        }
    }

    public void hideProgress() {
        prgSend.setVisibility(View.INVISIBLE);
    }

    public void showProgress() {
        prgSend.setVisibility(View.VISIBLE);
    }

    /**
     * An indefinite snackbar whose retry action runs verify again on the current input; nothing is
     * shown once the view is gone.
     */
    public void showRetryMessage() {
        hideProgress();
        if (getView() != null)
            Snackbar.make(getView(), R.string.please_try_again, Snackbar.LENGTH_INDEFINITE
            ).setAction(R.string.prompt_retry, view -> verify()).show();

    }

    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Exactly one branch runs: a null throwable means pinVerification holds the result, and
     * otherwise the throwable's type picks the message.
     */
    @Override
    public void authLoaded(PinVerification pinVerification, Throwable throwable) {
        hideProgress();
        Context context = getContext();

        if (throwable == null) {
            // On success the premium flag is raised and a subscriber's status is set to 0;
            // closeVerifyFragment then sets the status again from IS_NORMAL when arguments exist.
            NeoApplication.premiumChanged = true;
            PinVerification.Data data = pinVerification.getData();
            if (data.isSubscriber())
                UserStatusUtils.setUserStatus(0);
            String user_id = data.getUserId();
            // An empty user id keeps the stored user_identification, while the token and phone
            // number are overwritten on every success.
            if (!user_id.isEmpty()) {
                GeneralConstants.putStringPreference(context, "user_identification", user_id);
            }
            GeneralConstants.setToken(context, data.getAuthCode());
            GeneralConstants.putStringPreference(context, "phoneNumber", getCellphoneNumber());
            closeVerifyFragment();
        } else if (throwable instanceof HttpException) {
            // For HTTP errors the JSON error body is read once and its message field shown. A body
            // that is not JSON, or has no message, shows nothing.
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            ResponseBody errorBody = response.errorBody();
            try {
                JSONObject jsonObject = new JSONObject(errorBody.string());
                showMessage(jsonObject.getString("message"));
            } catch (Exception e1) {
            }
        } else if (throwable instanceof SocketTimeoutException) {
            // Timeouts and all other errors get fixed local messages instead of server text.
            showMessage("\u0633\u0631\u0648\u0631 \u067e\u0627\u0633\u062e \u0646\u0645\u06cc\u200c\u062f\u0647\u062f. \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
        } else {
            showMessage("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a");
        }
    }

    @Override
    public void requestResendOtpLoaded(ResultResponse resultResponse, Throwable throwable) {
        // The progress bar is hidden and the link restored before the branches, so every outcome
        // allows another resend.
        resendProgressBar.setVisibility(View.GONE);
        txtWrongPhoneNumber.setVisibility(View.VISIBLE);
        if (throwable == null) {
            showMessage(resultResponse.getMessage());
        } else if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            Response response = httpException.response();
            ResponseBody errorBody = response.errorBody();
            try {
                JSONObject jsonObject = new JSONObject(errorBody.string());
                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (Exception e1) {
            }
        } else if (throwable instanceof SocketTimeoutException) {
            showMessage("\u0633\u0631\u0648\u0631 \u067e\u0627\u0633\u062e \u0646\u0645\u06cc\u200c\u062f\u0647\u062f. \u0644\u0637\u0641\u0627 \u062f\u0648\u0628\u0627\u0631\u0647 \u062a\u0644\u0627\u0634 \u06a9\u0646\u06cc\u062f");
        } else {
            showMessage("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a");
        }
    }

    /**
     * Without arguments nothing happens and the screen stays open. Otherwise IS_NORMAL true sets
     * user status 1 and false sets 0, and the host activity finishes with RESULT_OK, which its
     * caller sees as a successful verification.
     */
    private void closeVerifyFragment() {
        if (getArguments() != null) {
            FragmentActivity activityTemp = getActivity();
            boolean isNormal = isNormal();
            if (isNormal) {
                UserStatusUtils.setUserStatus(1);
            } else {
                UserStatusUtils.setUserStatus(0);
            }
            if (activityTemp != null) {
                activityTemp.setResult(Activity.RESULT_OK);
                activityTemp.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Clears the flag and calls the presenter's destroy before the fragment's own teardown.
        OtpActivity.isVerifying = false;
        pinVerifyPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        OtpActivity.isVerifying = false;
        closeVerify();
    }

}
