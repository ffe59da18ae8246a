/*
 * Shows a dialog where the user enters a voucher code; tapping the payment row sends the code to a
 * gift-card presenter, which reports back through onGiftCodeChecked or onErrorOccurred. The
 * presenter is built in onViewCreated, so a check can only start once the view exists. A success
 * clears the client cache, posts a SubscriptionState on RxBus and shows the server message or a
 * default text in the result line.
 */
package com.velvotia.neo.main.account.profile.voucher;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.profile.voucher.contract.GiftCardContract;
import com.velvotia.neo.main.account.profile.voucher.model.GiftCardResponse;
import com.velvotia.neo.main.account.profile.voucher.presenter.GiftCodeCheckedPresenterImp;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionState;

import okhttp3.HttpUrl;

public class VoucherFragmentDialog extends DialogFragment implements GiftCardContract.GiftCardView {
    private EditText etVoucher;
    private AppCompatImageView ivClose;
    private TextView tvError;
    private RelativeLayout rlPayment;
    /**
     * Created in onViewCreated and null before that.
     */
    private GiftCodeCheckedPresenterImp presenterImp;
    private ProgressBar progressVoucher;

    /**
     * Arguments set here survive fragment recreation, unlike constructor parameters.
     */
    public static VoucherFragmentDialog newInstance(Bundle bundle) {
        VoucherFragmentDialog fragment = new VoucherFragmentDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.voucher_fragment_dialog, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Builds Retrofit from the API base URL and this fragment's context; the presenter calls
        // back into this fragment through the GiftCardView methods.
        presenterImp = new GiftCodeCheckedPresenterImp(this, RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
        ivClose = v.findViewById(R.id.iv_close);
        etVoucher = v.findViewById(R.id.et_voucher);
        tvError = v.findViewById(R.id.txt_error);
        rlPayment = v.findViewById(R.id.rl_payment);
        progressVoucher = v.findViewById(R.id.progress_voucher);
        etVoucher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Emptying the field clears any earlier result or error text; typing new text leaves
            // the old text shown.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().isEmpty()) {
                    tvError.setText("");
                }
            }
        });
        ivClose.setOnClickListener(view -> VoucherFragmentDialog.this.dismiss());
        rlPayment.setOnClickListener(view -> checkDiscount());
        TextUtil.setFonts(v);
    }

    /**
     * Does nothing for an empty field, and when offline shows a toast without sending a request.
     * The spinner shown here is hidden by whichever callback arrives.
     */
    private void checkDiscount() {
        if (etVoucher.getText() != null && !etVoucher.getText().toString().isEmpty()) {
            if (AppUtils.isConnected(getActivity())) {
                onLoadingStarted();
                String code = etVoucher.getText().toString();
                presenterImp.checkGiftCardCode(code);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_are_offline), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void onLoadingStarted() {
        progressVoucher.setVisibility(View.VISIBLE);
    }

    private void onLoadingFinished() {
        progressVoucher.setVisibility(View.GONE);
    }

    @Override
    public void onGiftCodeChecked(GiftCardResponse model) {
        // Runs first, so the spinner is hidden even when the response is null or the fragment is
        // detached.
        onLoadingFinished();
        if (model != null) {
            // The cache clear and bus event come before the getActivity check, so they still
            // happen after the dialog is detached.
            ClientProvider.clearCache();
            RxBus.getInstance().post(new SubscriptionState());
            if (getActivity() == null)
                return;

            // The error TextView doubles as the result line; success switches it to the normal
            // text color.
            tvError.setTextColor(getActivity().getResources().getColor(R.color.dayModeTxt));

            // A non-empty server message wins; a null or empty one falls back to the
            // voucher_applied string.
            if (model.getMessage() != null && !model.getMessage().isEmpty())
                tvError.setText(model.getMessage());
            else
                tvError.setText(getActivity().getResources().getString(R.string.voucher_applied));

        }
    }

    @Override
    public void onErrorOccurred(String message) {
        onLoadingFinished();
        // A null or empty message, or a detached fragment, leaves the text unchanged; only the
        // spinner is hidden.
        if (message != null && !message.isEmpty() && getActivity() != null) {

            tvError.setTextColor(getActivity().getResources().getColor(R.color.lightErrorColor));
            tvError.setText(message);

        }
    }
}
