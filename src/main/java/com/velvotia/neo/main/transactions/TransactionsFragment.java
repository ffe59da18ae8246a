/*
 * Hosts the transactions screen: it inflates the layout, sets up a toolbar with a back arrow, and
 * attaches a TransactionsAdapter to the RecyclerView before asking a TransactionsPresenter to
 * fetch. The presenter calls onTransactionsLoaded on the main thread, which toggles the empty
 * message and appends the list to the adapter. The presenter's destroy runs from onDestroyView, so
 * the request ends together with the view.
 */
package com.velvotia.neo.main.transactions;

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
import com.velvotia.neo.main.transactions.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public class TransactionsFragment extends Fragment implements TransactionsContract.View {
    private TransactionsAdapter    transactionsAdapter;
    private TextView               emptyView;
    private TransactionsContract.Presenter transactionsPresenter;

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
        // Starts from an empty mutable list because the adapter's updateList appends into it.
        transactionsAdapter = new TransactionsAdapter(new ArrayList<>());
        transactionsPresenter = new TransactionsPresenter(getContext(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(transactionsAdapter);

        // Fetching starts only after the adapter is attached, since each result is appended to
        // transactionsAdapter.
        transactionsPresenter.getTransactions();
        TextUtil.setFonts(view);
    }

    private void setToolbar(View v) {
        @NonNull
        Toolbar       loginToolbar      = v.findViewById(R.id.loginToolbar);
        @NonNull
        final TextView toolbarTitle      = v.findViewById(R.id.txtToolbarTitle);
        final View     backContainer     = v.findViewById(R.id.back_container);
        final ImageView mitBack           = loginToolbar.findViewById(R.id.mitBack);
        RelativeLayout.LayoutParams backContainerParams = (RelativeLayout.LayoutParams) backContainer.getLayoutParams();

        toolbarTitle.setText(R.string.transactions);

        // Pins the back container to the parent's left edge in the RelativeLayout; setLayoutParams
        // is needed so the changed rule is applied.
        backContainerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backContainer.setLayoutParams(backContainerParams);
        mitBack.setImageResource(R.drawable.ic_arrow_back_white_24dp);

        backContainer.setVisibility(View.VISIBLE);

        mitBack.setOnClickListener(v1 -> {
            // getActivity is null once the fragment is detached, and in that case the click does
            // nothing.
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
    }

    @Override
    public void onTransactionsLoaded(List<Transaction> transactionList) {
        // Null and empty lists both show the empty message; only a non-empty result hides it.
        if (CollectionUtils.isEmpty(transactionList))
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
        // Results are added after what is already shown, not swapped in.
        if (transactionList != null)
            transactionsAdapter.updateList(transactionList);
    }

    @Override
    public void onDestroyView() {
        // Cancels the request before the view is torn down, so no later result reaches the adapter
        // or emptyView.
        transactionsPresenter.destroy();
        super.onDestroyView();
    }
}
