/*
 * Dialog that lets the user recharge by picking a price package and then a payment gateway.
 * onCreate builds the presenter. onViewCreated wires the views and asks the presenter for prices.
 * The presenter answers through priceLoaded, gatewaysLoaded or onErrorOccurred. Choosing a
 * non-zero spinner row requests gateways for that package. Tapping a gateway stores no state
 * beyond the saved reference code: it opens the gateway's URL and closes the dialog. The progress
 * bar is shown before each request and hidden in every callback.
 */
package com.velvotia.neo.main.monetize.charge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.repoProvider.ClientProvider;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;
import com.velvotia.neo.main.monetize.charge.adapter.SpinnerAdapter;
import com.velvotia.neo.main.monetize.charge.model.Charge;
import com.velvotia.neo.main.monetize.charge.presenter.ChargeContract;
import com.velvotia.neo.main.monetize.charge.presenter.ChargePresenterImpl;
import com.velvotia.neo.main.monetize.payment.model.CartResult;
import com.velvotia.neo.main.monetize.payment.model.Gateway;
import com.velvotia.neo.main.monetize.payment.view.BankGatewayItem;

import ir.coderz.ghostadapter.GhostAdapter;

import okhttp3.HttpUrl;

public class ChargeDialog extends DialogFragment implements ChargeContract.ChargeView {

    private RecyclerView recyclerGateWays;
    private GhostAdapter recyclerAdapter;
    private ProgressBar progressLoading;
    private Spinner spinnerPrice;
    private ChargeContract.CharegePresenter presenter;

    public static ChargeDialog newInstance() {
        Bundle args = new Bundle();
        ChargeDialog fragment = new ChargeDialog();
        fragment.setArguments(args);
        ClientProvider.clearCache();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter gets a Retrofit instance built for the API base URL from UrlUtils,
        // together with this view for its callbacks.
        presenter = new ChargePresenterImpl(this, RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_charge, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before getPrices, because onLoadingStarted uses the progress bar that
        // initView looks up.
        initView(view);
        getPrices();
    }

    private void getPrices() {
        onLoadingStarted();
        presenter.getPrices();
    }

    private void initView(View view) {
        TextView textView = view.findViewById(R.id.textview_charge_title);
        recyclerGateWays = view.findViewById(R.id.recycler_charge_dialog);
        progressLoading = view.findViewById(R.id.progress_charge);
        spinnerPrice = view.findViewById(R.id.spinnerPrice);
        recyclerGateWays.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerAdapter = new GhostAdapter();
        recyclerGateWays.setAdapter(recyclerAdapter);
        spinnerPrice.setVisibility(View.GONE);
        recyclerGateWays.setVisibility(View.GONE);

        textView.setText(getString(R.string.recharge));
        TextUtil.setFonts(view);
    }

    @Override
    public void priceLoaded(Charge charge) {
        onLoadingFinished();
        spinnerPrice.setVisibility(View.VISIBLE);
        SpinnerAdapter adapter = null;
        // Without an attached context no adapter is built, and the spinner is given null.
        if(getContext() != null)
            adapter = new SpinnerAdapter(charge.getPackages(), getContext());
        spinnerPrice.setAdapter(adapter);
        spinnerPrice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // position 0 selects no package, so the gateways are hidden
                if(i != 0) {
                    // The row id reported by the spinner's adapter, not the position, is what the
                    // presenter uses to request gateways.
                    getGateways(l);
                } else {
                    recyclerGateWays.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    private void getGateways(long l) {
        onLoadingStarted();
        presenter.getGateways(l);
    }

    @Override
    public void gatewaysLoaded(CartResult result) {
        onLoadingFinished();
        // The cart's reference code is saved in preferences under "pref_ref_code" before the
        // gateways are shown.
        GeneralConstants.putStringPreference(getContext(), "pref_ref_code", result.getRefCode());
        recyclerGateWays.setVisibility(View.VISIBLE);
        // The list is cleared first, so picking another package replaces the gateways instead of
        // appending duplicates.
        recyclerAdapter.removeAll();
        for (Gateway gateway : result.getGetways()) {
            // One row per gateway. Its click handler opens the gateway URL with ACTION_VIEW and
            // then dismisses the dialog.
            recyclerAdapter.addItem(new BankGatewayItem(gateway, (Gateway bank) -> {
                AppUtils.handleIntentUri(getContext(), Intent.ACTION_VIEW, Uri.parse(bank.getUrl()));
                dismiss();
            }));
        }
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
    public void onErrorOccurred(String errorMessage) {
        // Failures hide the progress bar and show the presenter's message in a long toast.
        onLoadingFinished();
        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_LONG).show();
    }
}
