/*
 * Runs a subscription purchase dialog: it loads the subscription packages, lets the user pick one,
 * optionally checks a discount voucher against it, and then either loads payment gateways or hands
 * off to store billing. Server calls go through four presenters, and each calls back into this
 * fragment through its view interface, so loading state and results arrive asynchronously. The
 * selected package's price and id, the voucher text and the currency are held in fields that later
 * callbacks read. When AppUtils.isCafeBazaarPayment() is true, the voucher and gateway steps are
 * skipped and the choice is posted on RxBus instead. A bank gateway opens an external URL, while
 * any other gateway pays through the wallet presenter.
 */
package com.velvotia.neo.main.monetize.subscription;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.DialogFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.RxBus;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.account.login.LoginContract;
import com.velvotia.neo.main.account.login.LoginTextLoaderPresenterImpl;
import com.velvotia.neo.main.account.premium.model.RulesInfo;
import com.velvotia.neo.main.account.premium.repo.RuleService;
import com.velvotia.neo.main.account.premium.repo.RulesRepo;
import com.velvotia.neo.main.account.profile.voucher.contract.DiscountContract;
import com.velvotia.neo.main.account.profile.voucher.model.CheckDiscountResponse;
import com.velvotia.neo.main.account.profile.voucher.presenter.DiscountPresenterImp;
import com.velvotia.neo.main.monetize.charge.adapter.SpinnerAdapter;
import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.charge.model.PriceModel;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.Gateway;
import com.velvotia.neo.main.monetize.payment.model.PayWalletResponse;
import com.velvotia.neo.main.monetize.payment.presenter.PaymentDialogContract;
import com.velvotia.neo.main.monetize.payment.presenter.PaymentDialogPresenterImpl;
import com.velvotia.neo.main.monetize.subscription.model.CafeSubscriptionState;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionState;
import com.velvotia.neo.main.monetize.subscription.model.SubscriptionStatusResponse;
import com.velvotia.neo.main.monetize.subscription.presenter.SubscriptionContract;
import com.velvotia.neo.main.monetize.subscription.presenter.SubscriptionPresenterImpl;

import ir.valnetix.monowidgets.widget.MonoToastViewer;

import java.util.ArrayList;

import okhttp3.HttpUrl;
import retrofit2.Retrofit;

/**
 * One fragment serves as the view for the subscription, payment, rules-text and discount
 * presenters, so each presenter's callbacks update the same widgets and fields.
 */
public class SubscriptionDialog extends DialogFragment implements
        SubscriptionContract.SubscriptionView, PaymentDialogContract.PaymentDialogView, LoginContract.LoginTextView, DiscountContract.DiscountView {

    /**
     * These are the argument keys read in onCreate; the title becomes a fallback, and the two
     * flags control the user label and whether the rules text is loaded.
     */
    public static String ARG_TITLE = "arg_title";
    public static String ARG_IS_SUBSCRIBED = "arg_is_subscribed";
    public static String ARG_SHOULD_GET_TITLE = "arg_get_title";
    /**
     * Shared by every instance: it becomes true once the view is built and false again when the
     * dialog is dismissed.
     */
    public static boolean isFragmentAttached = false;

    private AppCompatSpinner spinnerPrice;
    private RelativeLayout rlGateway;
    private ProgressBar progressLoading;
    private TextView tvTitle, tvPrice, tvDiscountError, txtUser;
    private String title = "";
    private boolean isSubscribed = false;
    private boolean shouldGetTitle = false;

    private EditText etDiscountCode;
    private RelativeLayout rlApplyDiscount, rlEditDiscount;
    private TextView tvDiscountCode;
    /**
     * Holds the current discount text, which is sent with the gateway request; a rejected code
     * resets it to empty so later gateway loads carry no discount.
     */
    private String voucher = "";
    /**
     * Both stay empty until a package other than the first row is selected, and checkDiscount does
     * nothing while either is empty.
     */
    private String itemId = "";
    private String itemPrice = "";
    private String currency = "";

    private SubscriptionContract.SubscriptionPresenter subscriptionPresenter;
    private PaymentDialogContract.PaymentDialogPresenter paymentDialogPresenter;
    private LoginContract.LoginTextLoaderPresenter textLoaderPresenter;
    private ArrayList<PriceModel> priceModels;
    private SpinnerAdapter spinnerAdapter;
    private AppCompatSpinner spinnerGateway;
    private GatewaySpinnerAdapter gatewaySpinnerAdapter;
    private DiscountPresenterImp discountPresenterImp;

    /**
     * A null bundle is replaced with an empty one, so onCreate always finds arguments and all
     * flags default to false.
     */
    public static SubscriptionDialog newInstance(Bundle extras) {
        if (extras == null) {
            extras = new Bundle();
        }
        SubscriptionDialog subscriptionDialog = new SubscriptionDialog();
        subscriptionDialog.setArguments(extras);
        ClientProvider.clearCache();
        return subscriptionDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isSubscribed = getArguments().getBoolean(ARG_IS_SUBSCRIBED);
            title = getArguments().getString(ARG_TITLE);
            shouldGetTitle = getArguments().getBoolean(ARG_SHOULD_GET_TITLE);
        }
        sendGoToBasketFireBaseEvent();
        Retrofit retrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext());
        subscriptionPresenter = new SubscriptionPresenterImpl(this, retrofit);
        paymentDialogPresenter = new PaymentDialogPresenterImpl(this, getContext());
        Retrofit rulesRetrofit = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext());
        RuleService ruleService = rulesRetrofit.create(RuleService.class);
        textLoaderPresenter = new LoginTextLoaderPresenterImpl(new
                RulesRepo(ruleService), this);
        discountPresenterImp = new DiscountPresenterImp(this, RetrofitProvider
                .provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        initView(view);
        isFragmentAttached = true;
        getSubscriptionsInfo();
        // The rules text, when it arrives, replaces the title that subscriptionInfoLoaded sets, so
        // the title shown depends on which response comes last.
        if (shouldGetTitle) {
            textLoaderPresenter.loadText();
        }
        return view;
    }

    private void getSubscriptionsInfo() {
        onLoadingStarted();
        subscriptionPresenter.getSubscriptionInfo();
    }

    /**
     * Leaves the code untouched unless it is non-empty and a real package is selected. The loading
     * indicator stays visible until discountChecked or discountErrorOccurred hides it.
     */
    private void checkDiscount() {
        if (etDiscountCode.getText() == null || etDiscountCode.getText().toString().isEmpty()) {
            return;
        }
        if (itemPrice.isEmpty() || itemId.isEmpty()) return;
        hideKeyboard(rlApplyDiscount);
        onLoadingStarted();
        tvDiscountError.setText("");
        // The text that is actually checked is stored here, so a later gateway load sends this
        // same voucher.
        voucher = etDiscountCode.getText().toString();
        onLoadingStarted();
        discountPresenterImp.checkCode(voucher, itemPrice, itemId);
    }

    /**
     * A null view is ignored, and so is a missing input service; the keyboard is hidden through
     * the view's window token.
     */
    public static void hideKeyboard(View view) {
        if (view == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void initView(View view) {
        spinnerPrice = view.findViewById(R.id.spinnerPrice);
        spinnerGateway = view.findViewById(R.id.spinnerGateway);
        rlGateway = view.findViewById(R.id.rlGateway);
        progressLoading = view.findViewById(R.id.progress_subscription);
        tvTitle = view.findViewById(R.id.textview_subscription_title);
        txtUser = view.findViewById(R.id.txt_user);
        tvPrice = view.findViewById(R.id.textview_price);
        rlEditDiscount = view.findViewById(R.id.rl_edit_discount);
        etDiscountCode = view.findViewById(R.id.et_discount_code);
        rlApplyDiscount = view.findViewById(R.id.rl_apply_discount);
        tvDiscountCode = view.findViewById(R.id.tv_discount_code);
        tvDiscountError = view.findViewById(R.id.tv_discount_error);
        TextUtil.setFonts(view);

        // Hides the whole voucher section in store-billing mode, because no discount is ever
        // checked there.
        if(AppUtils.isCafeBazaarPayment()) view.findViewById(R.id.clDiscountCode).setVisibility(View.GONE);

        etDiscountCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field drops the voucher and puts the apply button back in its
                // inactive grey style.
                if (s == null || s.toString().isEmpty()) {
                    voucher = "";
                    tvDiscountError.setText("");
                    tvDiscountCode.setTextColor(getResources().getColor(R.color.darkHintColor));
                    rlApplyDiscount.setBackground(getResources().getDrawable(R.drawable.boarder_background_gray));
                    rlEditDiscount.setBackground(getResources().getDrawable(R.drawable.boarder_background_gray));
                } else {
                    voucher = s.toString();
                    tvDiscountError.setText("");
                    // The orange apply style appears only after a package has set itemPrice;
                    // before that the text is stored but the button keeps its current look.
                    if (!itemPrice.isEmpty()) {
                        tvDiscountCode.setTextColor(getResources().getColor(R.color.white));
                        rlApplyDiscount.setBackground(getResources().getDrawable(R.drawable.background_orange));
                        rlEditDiscount.setBackground(getResources().getDrawable(R.drawable.border_background_orange));
                    }


                }


            }
        });
        rlApplyDiscount.setOnClickListener(v -> checkDiscount());


        // In store-billing mode the click is passed to handleCafeBazaarPayment. Otherwise it needs
        // a loaded gateway adapter, a non-null selected gateway and a price row other than the
        // first before anything happens.
        view.findViewById(R.id.rlPayment).setOnClickListener(v -> {
            if(AppUtils.isCafeBazaarPayment()) {
                handleCafeBazaarPayment();
            } else
            if (gatewaySpinnerAdapter != null && gatewaySpinnerAdapter.getCount() > 0 &&
                    gatewaySpinnerAdapter.getItem(spinnerGateway.getSelectedItemPosition()) != null &&
                    spinnerPrice.getSelectedItemPosition() != 0) {
                openWebsite(gatewaySpinnerAdapter.getItem(spinnerGateway.getSelectedItemPosition()));
            }
        });
    }

    @Override
    public void subscriptionInfoLoaded(Charge charge) {
        onLoadingFinished();
        if (title == null || title.isEmpty()) {
            title = charge.getDescription();
        }
        tvTitle.setText(title);
        // The user label is shown both for subscribed users and whenever the rules text was
        // requested.
        if (isSubscribed || shouldGetTitle) {
            txtUser.setVisibility(View.VISIBLE);
        } else {
            txtUser.setVisibility(View.GONE);
        }
        // In store-billing mode packages without a SKU are filtered out, so spinner positions
        // match the filtered list rather than the server's list.
        priceModels = getPriceModels(charge.getPackages());
        if (getActivity() != null) {
            // If the fragment is detached, the adapter keeps its previous value, which may be
            // null, and that value is still set on the spinner.
            spinnerAdapter = new SpinnerAdapter(priceModels, getActivity());
        }
        spinnerPrice.setAdapter(spinnerAdapter);
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every row, the first included, updates the shown price and currency, but only
                // other rows become a purchasable selection.
                PriceModel priceModel = priceModels.get(position);
                tvPrice.setText(TextUtil.formatPrice(priceModel.getPrice()).concat(" ").concat(priceModel.getCurrency()));
                currency = priceModel.getCurrency();
                if (position != 0) {
                    itemPrice = priceModel.getPrice();
                    // The adapter's row id becomes the item id that is sent with the discount
                    // check and the gateway request.
                    itemId = String.valueOf(id);
                    tvDiscountError.setText("");
                    // With no voucher text, gateways load at once. Otherwise the voucher is
                    // checked first, and both check callbacks then load gateways themselves.
                    if (etDiscountCode.getText() == null || etDiscountCode.getText().toString().isEmpty()) {
                        getGateways(id);
                    } else {
                        if (!itemPrice.isEmpty()) {
                            tvDiscountCode.setTextColor(getResources().getColor(R.color.white));
                            rlApplyDiscount.setBackground(getResources().getDrawable(R.drawable.background_orange));
                            rlEditDiscount.setBackground(getResources().getDrawable(R.drawable.border_background_orange));
                        }
                        checkDiscount();
                    }
                } else {
                    // Returning to the first row hides the gateways. itemPrice and itemId keep
                    // their last values.
                    rlGateway.setVisibility(View.GONE);
                    tvDiscountError.setText("");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Returns the list unchanged outside store-billing mode. Otherwise it builds a new list of the
     * models whose SKU is non-null and non-empty, so an input without SKUs gives an empty list.
     */
    public ArrayList<PriceModel> getPriceModels(ArrayList<PriceModel> priceModels) {
        if(!AppUtils.isCafeBazaarPayment()) return  priceModels;
        ArrayList<PriceModel> cafeBazaarPriceModels = new ArrayList<>();
        for(PriceModel model : priceModels) {
            if(model.getSku() != null && !model.getSku().isEmpty()) {
                cafeBazaarPriceModels.add(model);
            }
        }
        return cafeBazaarPriceModels;
    }

    /**
     * Ignores the click if the first row is selected or the adapter has no item. Otherwise it
     * posts the package id and SKU on RxBus and closes the dialog, so whatever listens on the bus
     * carries out the purchase.
     */
    private void handleCafeBazaarPayment() {
        if(spinnerPrice != null && spinnerAdapter != null && spinnerAdapter.getItem(spinnerPrice.getSelectedItemPosition()) != null &&
                spinnerPrice.getSelectedItemPosition() != 0) {
            PriceModel priceModel = spinnerAdapter.getItem(spinnerPrice.getSelectedItemPosition());
            RxBus.getInstance().post(new CafeSubscriptionState(priceModel.getId(), priceModel.getSku()));
            dismiss();
        }
    }

    public void showMessage(String message) {
        MonoToastViewer.showToast(getContext(), message, Toast.LENGTH_LONG, getString(R.string.iran_sans));
    }

    /**
     * In store-billing mode no gateway request is made; the gateway row is hidden and any discount
     * message is cleared.
     */
    private void getGateways(long id) {
        if (AppUtils.isCafeBazaarPayment()) {
            rlGateway.setVisibility(View.GONE);
            tvDiscountError.setText("");
            return;
        }
        onLoadingStarted();
        // The current voucher goes with the package id, so a voucher that was accepted affects the
        // cart that comes back.
        subscriptionPresenter.loadPaymentMethods(id, voucher);
    }

    @Override
    public void paymentMethodsLoaded(CartResult cartResult) {
        onLoadingFinished();
        rlGateway.setVisibility(View.VISIBLE);
        if (getActivity() != null) {
            gatewaySpinnerAdapter = new GatewaySpinnerAdapter(cartResult.getGetways(), getActivity());
        }
        spinnerGateway.setAdapter(gatewaySpinnerAdapter);
    }

    @Override
    public void handlePaymentMethodsError(String error) {
        onLoadingFinished();
        if (error != null && getActivity() != null) {
            tvDiscountError.setTextColor(getActivity().getResources().getColor(R.color.lightErrorColor));
            tvDiscountError.setText(error);
        }
    }

    /**
     * A gateway of type "bank" is opened as a VIEW intent on its URL, and the dialog closes at
     * once. Any other type sends its URL to the wallet payment flow and waits for
     * onPayWithWalletResponse.
     */
    private void openWebsite(Gateway gateway) {
        if (gateway.getType().equals("bank")) {
            Uri uri = Uri.parse(gateway.getUrl());
            AppUtils.handleIntentUri(getContext(), Intent.ACTION_VIEW, uri);
            sendGoToBankFireBaseEvent();
            dismiss();
        } else {
            onLoadingStarted();
            paymentDialogPresenter.payWithWallet(gateway.getUrl());
        }
    }

    private void sendGoToBankFireBaseEvent() {
        if (getActivity() == null) return;
        Bundle bundle = new Bundle();
        // Logs the selected package price as an integer total, so it reads itemPrice, which is set
        // from the selected package.
        bundle.putInt("total_price", Integer.valueOf(itemPrice));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("go_to_bank", bundle);
    }

    private void sendGoToBasketFireBaseEvent() {
        if (getActivity() == null) return;
        Bundle bundle = new Bundle();
        bundle.putString("basket_object", "SUBSCRIBE");
        FirebaseAnalytics.getInstance(getActivity()).logEvent("go_to_basket", bundle);
    }

    @Override
    public void onLoadingStarted() {
        progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFinished() {
        progressLoading.setVisibility(View.GONE);
    }

    @Override
    public void onErrorOccurred(String message) {
        onLoadingFinished();
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        subscriptionPresenter.destroy();
        paymentDialogPresenter.destroy();
        super.onDestroy();
    }

    @Override
    public void onPayWithWalletResponse(PayWalletResponse response) {
        onLoadingFinished();
        sendSubscriptionFireBaseEvent();
        sendGoToBankFireBaseEvent();
        RxBus.getInstance().post(new SubscriptionState());
        dismiss();
    }

    @Override
    public void textLoaded(RulesInfo rulesInfo, Throwable error) {
        if (error == null) {
            title = rulesInfo.getTermOfUse();
            tvTitle.setText(Html.fromHtml(title));
        } else {
            tvTitle.setText(title);
        }
    }

    private void sendSubscriptionFireBaseEvent() {
        if (getActivity() == null) return;
        final int id = GeneralConstants.getLastNewsLoaded(getActivity());
        // A stored value of -1 means no news item was recorded, so no event is logged.
        if (id == -1) return;
        Bundle bundle = new Bundle();
        bundle.putString("news_id", String.valueOf(id));
        FirebaseAnalytics.getInstance(getActivity()).logEvent("subscription_with_news", bundle);
    }

    @Override
    public void onSubscriptionStatusFetched(SubscriptionStatusResponse statusResponse) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        textLoaderPresenter.destroy();
        discountPresenterImp.destroy();
        isFragmentAttached = false;
    }

    @Override
    public void discountChecked(CheckDiscountResponse result) {
        onLoadingFinished();
        if (result != null && getActivity() != null) {
            String newPrice = getActivity().getResources().getString(R.string.payable_price) +
                    result.getNewPrice() + currency;
            tvDiscountError.setTextColor(getActivity().getResources().getColor(R.color.dayModeTxt));
            tvDiscountError.setText(newPrice);
        }
        getGateways(Long.valueOf(itemId));

    }

    @Override
    public void discountErrorOccurred(String messageError) {
        onLoadingFinished();
        if (messageError != null && getActivity() != null) {
            tvDiscountError.setTextColor(getActivity().getResources().getColor(R.color.lightErrorColor));
            tvDiscountError.setText(messageError);
        }
        // reset voucher in case of wrong voucher code
        voucher = "";
        getGateways(Long.valueOf(itemId));
    }

    @Override
    public void onPaymentInfoReceived(CartResult cartResult) {
    }
}
