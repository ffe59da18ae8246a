/*
 * Shows the user's purchased items in a vertical list under a toolbar that has a back button.
 * onViewCreated builds an empty adapter and a PurchasedPresenter, attaches both, and asks the
 * presenter for items. onTransactionsLoaded toggles the empty view and adds the results to the
 * adapter. onDestroyView tells the presenter to stop, so no results arrive after the view is gone.
 */
package com.velvotia.neo.main.purchased;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.util.CollectionUtils;
import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.purchased.model.Purchased;

import java.util.ArrayList;
import java.util.List;

public class PurchasedFragment extends Fragment implements PurchasedContract.View {
    private PurchasedAdapter purchasedAdapter;
    private TextView emptyView;
    private PurchasedContract.Presenter transactionsPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_transactions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.rv_transactions);
        emptyView = view.findViewById(R.id.empty_view);

        setToolbar(view);

        // The adapter must be created before the presenter starts loading, because
        // onTransactionsLoaded writes into it.
        purchasedAdapter = new PurchasedAdapter(new ArrayList<>());
        transactionsPresenter = new PurchasedPresenter(getContext(), this);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(purchasedAdapter);
        transactionsPresenter.getTransactions();

        TextUtil.setFonts(view);
    }

    private void setToolbar(@NonNull View view) {
        Toolbar mtb = view.findViewById(R.id.loginToolbar);
        TextView titleTextView = view.findViewById(R.id.txtToolbarTitle);
        titleTextView.setText(R.string.purchaseds);
        View backContainer = view.findViewById(R.id.back_container);

        ImageView mitBack = mtb.findViewById(R.id.mitBack);

        // Pins the back container to the left edge of its RelativeLayout parent. This only works
        // if that container's layout params are RelativeLayout params.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backContainer.setLayoutParams(params);

        mitBack.setImageResource(R.drawable.ic_arrow_back_white_24dp);
        backContainer.setVisibility(View.VISIBLE);

        // Checks getActivity() first, because the fragment may already be detached when the click
        // arrives.
        mitBack.setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    public void onTransactionsLoaded(List<Purchased> transactions) {
        // CollectionUtils.isEmpty treats both null and an empty list as empty, and shows the empty
        // view in either case.
        if (CollectionUtils.isEmpty(transactions)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        purchasedAdapter.updateList(transactions);
    }

    @Override
    public void onDestroyView() {
        // Stops the request before the view is torn down, so the presenter cannot call back into a
        // destroyed view.
        transactionsPresenter.destroy();
        super.onDestroyView();
    }
}
