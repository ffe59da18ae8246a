/*
 * Phone-number entry screen for registration. The number typed is checked for length and sent to
 * the register presenter, and on success this screen is replaced by PinVerifyFragment with the
 * same number. Dagger injects both presenters in onCreate, before onCreateView asks the
 * premium-info presenter for the price shown on screen. The field never keeps a leading zero, and
 * "0" is added back whenever the number is sent or passed on. Both presenters are destroyed in
 * onDestroy.
 */
package com.velvotia.neo.main.account.register;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.velvotia.legacy.view.widget.InfoDialog;
import com.velvotia.neo.R;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.presenters.PremiumInfoContract;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.account.pinVerification.PinVerifyFragment;
import com.velvotia.neo.main.account.register.di.component.DaggerRegisterComponent;
import com.velvotia.neo.main.account.register.di.module.RegisterModule;

import ir.velvotia.news.core.service.model.PremiumInfo;

import javax.inject.Inject;
import javax.inject.Named;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

public class RegisterFragment extends Fragment implements RegisterContract.RegisterView,
    PremiumInfoContract.PremiumInfoView {
    @Inject @Named("REGISTER")
     RegisterContract.RegisterPresenter registerPresenter;
    @Inject @Named("PREMIUM_INFO_API")
     PremiumInfoContract.PremiumInfoPresenter premiumInfoPresenter;
    public EditText cellphoneET;
    private TextView priceText;
    private ProgressBar prgSend;
    private Button send;
    
    public static RegisterFragment newInstance() {
        RegisterFragment mainFragment = new RegisterFragment();
        Bundle args = new Bundle();
        mainFragment.setArguments(args);
        return mainFragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both modules get this fragment as their view plus the context. onCreate runs after
        // onAttach, so getContext is set here.
        UserModule userModule = new UserModule(this, getContext());
        RegisterModule registerModule = new RegisterModule(this, getContext());
        // Injection must finish here, because onCreateView calls premiumInfoPresenter right away
        // and would otherwise find it null.
        DaggerRegisterComponent.builder().registerModule(registerModule).userModule(userModule).build().inject(this);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login_mobile, container, false);
        setViews(rootView);
        initViews();
        // The price request starts only after setViews, so PremiumInfoLoaded can write into
        // priceText.
        premiumInfoPresenter.loadInformation(AppUtils.isChaarkhunePayment());
        setToolbar(rootView);
        
        TextUtil.setFonts(rootView);
        return rootView;
    }
    
    private void setToolbar(View rootView) {
        Toolbar toolbar = rootView.findViewById(R.id.loginToolbar);
        if (AppUtils.isChaarkhunePayment()) {
            ((TextView) rootView.findViewById(R.id.txtToolbarTitle)).setText(R.string.registeration);
        } else {
            ((TextView) rootView.findViewById(R.id.txtToolbarTitle)).setText(R.string.subscribe);
        }
        View backContainer = rootView.findViewById(R.id.back_container);
        ImageView navButton = ((ImageView) toolbar.findViewById(R.id.mitBack));
        // The cast requires back_container to sit inside a RelativeLayout. The rule pins it to the
        // parent's left edge.
        RelativeLayout.LayoutParams navButtonParams = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();
        navButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backContainer.setLayoutParams(navButtonParams);
        navButton.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        navButton.setScaleType(ImageView.ScaleType.CENTER);
        // The activity can be gone by the time of the click, so it is checked before going back.
        navButton.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }
    
    private void setViews(View rootView) {
        priceText = rootView.findViewById(R.id.txtSecondHint);
        cellphoneET = rootView.findViewById(R.id.edtPhoneNumber);
        send = rootView.findViewById(R.id.send);
        prgSend = rootView.findViewById(R.id.prgSend);
    }
    
    private void initViews() {
        send.setOnClickListener(v -> register());
        
        cellphoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // setText makes the watcher run again, so every leading zero is removed, one per
                // pass. For example, "00912" becomes "0912" and then "912".
                if (editable.toString().startsWith("0")) {
                    cellphoneET.setText(editable.toString().substring(1));
                }
            }
        });
    }
    
    /**
     * The checks run in this order: connectivity, then whether the fragment is visible to the
     * user, then the number length. A tap while the fragment is not visible does nothing and shows
     * no message.
     */
    private void register() {
        if (AppUtils.isConnected(getContext())) {
            if (getUserVisibleHint() == true) {
                if (isCellphoneNumberValid()) {
                    sendPhoneNumber();
                } else {
                    cellphoneET.setError(getString(R.string.please_enter_a_valid_phone_nubmer));
                }
            }
        } else
            Toast.makeText(getContext(), "لطفا ابتدا به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        registerPresenter.destroy();
        premiumInfoPresenter.destroy();
    }
    
    private void sendPhoneNumber() {
        // The stripped zero is added back, so "9121234567" is sent as "09121234567". isNormal is
        // always the opposite of the Cafe Bazaar flag, and the email flag is always false. The
        // progress bar is shown after the request is started.
        registerPresenter.register("0" + getCellphone(), GeneralConstants.getFcmToken(getContext()),
            AppUtils.isChaarkhunePayment(), AppUtils.isCafeBazaarPayment(),!AppUtils.isCafeBazaarPayment(), false);
        showProgress();
    }
    
    private String getCellphone() {
       return TextUtil.toEnglishNumber(cellphoneET.getText().toString().trim());
    }
    
    /**
     * Only the length is checked. With leading zeros removed by the watcher, ten characters is the
     * number without its "0".
     */
    public boolean isCellphoneNumberValid() {
        return getCellphone().length() == 10;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cellphoneET.requestFocus();
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
    }
    
    @Override
    public void registerSet(ResultResponse resultResponse, Throwable throwable) {
        // When the response asks for display, the message dialog is shown first and navigation
        // waits until it is dismissed. Otherwise navigation happens at once.
        if (throwable == null) {
            hideProgress();
            if (resultResponse.isDisplay()) {
                showInfoDialog(resultResponse);
            } else {
                hideProgress();
                replaceVerificationFragment();
            }
        } else {
            if (throwable instanceof HttpException) {
                // The server's "message" field is shown as a short toast. If the body cannot be
                // read or parsed, the exception's own message is shown in a long toast instead.
                ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                try {
                    showMessage(new JSONObject(errorBody.string()).getString("message"));
                } catch (Exception e) {
                    Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                showMessage("خطایی رخ داده است");
            }
            hideProgress();
        }
    }
    
    private void showInfoDialog(ResultResponse resultResponse) {
        // Without a context no dialog is shown, so navigation to the verification screen does not
        // happen on this path.
        if (getContext() != null) {
            InfoDialog infoDialog = new InfoDialog(getContext());
            infoDialog.setMessage(resultResponse.getMessage());
            infoDialog.setOnDismissListener(dialog -> {
                hideProgress();
                replaceVerificationFragment();
            });
            infoDialog.show();
        }
    }
    
    public void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * The number is read again from the field at this point and given the same "0" prefix as the
     * one sent. IS_NORMAL matches the isNormal flag passed to register.
     */
    private void replaceVerificationFragment() {
        Fragment fragment = new PinVerifyFragment();
        Bundle args = new Bundle();
        args.putString("PHONE_NUMBER", "0" + getCellphone());
        args.putBoolean("IS_NORMAL", !AppUtils.isCafeBazaarPayment());
        fragment.setArguments(args);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // replace swaps out whatever is in rlFragmentParent, and with no back-stack entry,
            // pressing back does not return to this screen.
            activity
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.rlFragmentParent, fragment, "CodeFragment")
                .commit();
        }
    }
    
    public void showProgress() {
        prgSend.setVisibility(View.VISIBLE);
    }
    
    public void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, so the views around it do not move.
        prgSend.setVisibility(View.INVISIBLE);
    }
    
    @Override
    public void PremiumInfoLoaded(PremiumInfo premiumInfo, Throwable throwable) {
        // The price is only set on success. On failure priceText keeps whatever the layout gave
        // it.
        if (throwable == null) {
            priceText.setText(premiumInfo.getPrice());
        }
    }
}
