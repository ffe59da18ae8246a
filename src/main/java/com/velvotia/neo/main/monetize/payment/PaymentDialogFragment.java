/*
 * Shows a product's price and payment gateways in a dialog and starts payment. Arguments set by
 * newInstance carry the product id, the titles and the price. onCreateView reads them and, unless
 * cart info is already held, asks the presenter for it with the progress bar shown. Once it
 * arrives, setData fills the texts and the gateway spinner and arms the payment row. A "bank"
 * gateway opens its URL through an intent and dismisses; any other type pays through the
 * presenter's wallet call, whose success posts a PaymentState on RxBus. Firebase events record the
 * basket, the news read and the bank step.
 */
package com.velvotia.neo.main.monetize.payment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.Gateway;
import com.velvotia.neo.main.monetize.payment.model.PayWalletResponse;
import com.velvotia.neo.main.monetize.payment.presenter.PaymentDialogContract;
import com.velvotia.neo.main.monetize.payment.presenter.PaymentDialogPresenterImpl;
import com.velvotia.neo.main.monetize.subscription.GatewaySpinnerAdapter;
import com.velvotia.neo.main.monetize.subscription.model.PaymentState;

public class PaymentDialogFragment extends DialogFragment implements PaymentDialogContract.PaymentDialogView {

    private static final String BUNDLE_PAYMENT_TITLE = "payment_title";
    private static final String BUNDLE_PRODUCT_TITLE = "product_title";
    private static final String BUNDLE_PRODUCT_PRICE = "product_Price";
    private static final String BUNDLE_PRODUCT_ID_KEY = "product_ID";
    private TextView tvTitle, tvProduct, tvPrice;
    private AppCompatSpinner spinnerGateway;
    private GatewaySpinnerAdapter gatewaySpinnerAdapter;
    private String productId, productPrice, productTitle;
    private ProgressBar loading;
    private RelativeLayout rlPayment;
    /**
     * Null until onPaymentInfoReceived; it lives on the fragment instance, so a recreated view of
     * the same instance redraws from it without a new request.
     */
    private CartResult paymentInfo;
    private PaymentDialogContract.PaymentDialogPresenter paymentDialogPresenter;


    /**
     * Android re-creates fragments through this empty constructor, so all inputs travel in the
     * arguments bundle.
     */
    public PaymentDialogFragment() {
    }

    public static PaymentDialogFragment newInstance(String productId, String paymentTitle, String productTitle, String productPrice) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_PRODUCT_ID_KEY, productId);
        bundle.putString(BUNDLE_PAYMENT_TITLE, paymentTitle);
        bundle.putString(BUNDLE_PRODUCT_TITLE, productTitle);
        bundle.putString(BUNDLE_PRODUCT_PRICE, productPrice);
        PaymentDialogFragment paymentDialogFragment = new PaymentDialogFragment();
        paymentDialogFragment.setArguments(bundle);
        // Every dialog built through this factory also triggers ClientProvider.clearCache.
        ClientProvider.clearCache();
        return paymentDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onCreateView may call getPaymentInfo, and onDestroy
        // destroys it; the basket event fires on every onCreate.
        paymentDialogPresenter = new PaymentDialogPresenterImpl(this, getContext());
        sendGoToBasketFireBaseEvent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_payment, container, false);
        if (getArguments() != null) {
            productId = getArguments().getString(BUNDLE_PRODUCT_ID_KEY);
            productTitle = getArguments().getString(BUNDLE_PRODUCT_TITLE);
            productPrice = getArguments().getString(BUNDLE_PRODUCT_PRICE);
        }

        initView(view);

        // Held cart info wins over a request. With a null or empty product id nothing is fetched,
        // setData never runs and the payment row gets no click handler.
        if (paymentInfo != null) {
            setData();
        } else if (productId != null && !productId.isEmpty()) {
            getPaymentInfo();
        }

        return view;
    }

    private void getPaymentInfo() {
        onLoadingStarted();
        // The reply comes back through onPaymentInfoReceived or onErrorOccurred, and both hide the
        // progress bar again.
        paymentDialogPresenter.pay(productId, productPrice);
    }

    private void initView(View view) {
        tvTitle = (TextView) view.findViewById(R.id.payment_title);
        tvProduct = (TextView) view.findViewById(R.id.tv_product);
        tvPrice = (TextView) view.findViewById(R.id.tv_price);
        spinnerGateway = (AppCompatSpinner) view.findViewById(R.id.spinnerGateway);
        rlPayment = (RelativeLayout) view.findViewById(R.id.rlPayment);
        loading = (ProgressBar) view.findViewById(R.id.progress_payment);
        TextUtil.setFonts(view);
    }

    private void setData() {
        if (getArguments() != null) {
            String paymentTitle = getArguments().getString(BUNDLE_PAYMENT_TITLE);
            // The title view is only made visible for a non-empty payment title; otherwise it
            // keeps its layout state.
            if (paymentTitle != null && !paymentTitle.isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(paymentTitle);
            }
        }
        tvProduct.setText(productTitle);

        // Shows the formatted total, then one space, then the currency text.
        tvPrice.setText(TextUtil.formatPrice(paymentInfo.getTotalPrice()).concat(" ").concat(paymentInfo.getCurrency()));

        // The adapter is built with the Activity as its context, so it is made only while one is
        // attached.
        if (getActivity() != null) {
            gatewaySpinnerAdapter = new GatewaySpinnerAdapter(paymentInfo.getGetways(), getActivity());
            spinnerGateway.setAdapter(gatewaySpinnerAdapter);
        }

        rlPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing when there is no spinner, the adapter has no gateways, or
                // the selected position yields a null gateway.
                if (spinnerGateway == null ||
                        gatewaySpinnerAdapter.getCount() <= 0 ||
                        gatewaySpinnerAdapter.getItem(spinnerGateway.getSelectedItemPosition()) == null) {
                    return;
                }

                openWebsite(gatewaySpinnerAdapter.getItem(spinnerGateway.getSelectedItemPosition()));

            }
        });
    }


    private void openWebsite(Gateway gateway) {
        // The type must equal "bank" exactly; every other type is treated as a wallet, and its url
        // is passed to the presenter as the payment argument.
        if (gateway.getType().equals("bank")) {

            // Analytics go out before dismiss, while the fragment is still attached; each helper
            // returns early when there is no Activity.
            AppUtils.handleIntentUri(getContext(), Intent.ACTION_VIEW, Uri.parse(gateway.getUrl()));

            sendSubscriptionFireBaseEvent();
            sendGoToBankFireBaseEvent(paymentInfo.getTotalPrice());

            dismiss();
        } else {
            // The wallet path keeps the dialog open with progress shown until
            // onPayWithWalletResponse or onErrorOccurred.
            onLoadingStarted();
            paymentDialogPresenter.payWithWallet(gateway.getUrl());
        }
    }

    @Override
    public void onPayWithWalletResponse(PayWalletResponse payResponse) {
        onLoadingFinished();
        sendSubscriptionFireBaseEvent();
        // The bank event needs the total, so it is skipped when no cart info was received.
        if (paymentInfo != null) {
            sendGoToBankFireBaseEvent(paymentInfo.getTotalPrice());
        }
        // Posted before dismiss so that RxBus subscribers learn of the completed wallet payment.
        RxBus.getInstance().post(new PaymentState());
        dismiss();
    }

    @Override
    public void onPaymentInfoReceived(CartResult cartResult) {
        // Stored before setData, because setData and the bank path both read the total and the
        // gateways from it.
        paymentInfo = cartResult;
        onLoadingFinished();
        setData();
    }

    @Override
    public void onLoadingStarted() {
        loading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinished() {
        loading.setVisibility(View.GONE);
    }

    @Override
    public void onErrorOccurred(String message) {
        // Any error also ends the loading state, so the dialog stays open with its current
        // content.
        onLoadingFinished();
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed before the fragment's own teardown runs.
        paymentDialogPresenter.destroy();
        super.onDestroy();
    }

    private void sendSubscriptionFireBaseEvent() {
        if (getActivity() == null) return;
        int newsId = GeneralConstants.getLastNewsLoaded(getActivity());
        // A value of -1 from getLastNewsLoaded skips the event; any other id is sent as a string.
        if (newsId == -1) return;

        Bundle bundle = new Bundle();
        bundle.putString("news_id", String.valueOf(newsId));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("subscription_with_news", bundle);
    }

    private void sendGoToBankFireBaseEvent(int price) {
        if (getActivity() == null) return;

        Bundle bundle = new Bundle();
        bundle.putInt("total_price", price);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("go_to_bank", bundle);
    }

    private void sendGoToBasketFireBaseEvent() {
        if (getActivity() == null) return;

        Bundle bundle = new Bundle();
        // Every basket event carries the fixed object value "PDF".
        bundle.putString("basket_object", "PDF");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("go_to_basket", bundle);
    }
}
