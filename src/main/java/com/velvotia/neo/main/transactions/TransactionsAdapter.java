/*
 * Shows a list of Transaction records in a RecyclerView, one item_transaction row per entry, with
 * TransactionsViewHolder holding each row's four text views. The list passed to the constructor is
 * kept and grown in place by updateList, so it must be mutable; the fragment supplies an empty
 * ArrayList.
 */
package com.velvotia.neo.main.transactions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.main.transactions.model.Transaction;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsViewHolder> {
    /**
     * Shared with whoever created the adapter and appended to in place; the field is never
     * reassigned.
     */
    private List<Transaction> mTransactions;

    TransactionsAdapter(List<Transaction> transactions) {
        this.mTransactions= transactions;
    }

    @NonNull
    @Override
    public TransactionsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        final View          view      = inflater.inflate(R.layout.item_transaction, viewGroup, false);
        return new TransactionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionsViewHolder transactionsViewHolder, int i) {
        Transaction transaction = mTransactions.get(i);
        transactionsViewHolder.txtAmount.setText(transaction.getAmount());
        transactionsViewHolder.txtDescription.setText(transaction.getDescription());
        transactionsViewHolder.txtRefCode.setText(transaction.getRefCode());
        // With a null status, the status text is cleared so nothing from the item previously
        // bound to this holder remains.
        if (transaction.getStatus() != null) {
            transactionsViewHolder.txtStatus.setText(transaction.getStatus());
            // Only this one fixed status string is colored green; any other non-null status gets
            // the error color.
            if (transaction.getStatus().equals("موفق")) {
                transactionsViewHolder.txtStatus.setTextColor(ContextCompat.getColor(transactionsViewHolder.txtAmount.getContext(), R.color.green_600));
            } else
                transactionsViewHolder.txtStatus.setTextColor(ContextCompat.getColor(transactionsViewHolder.txtAmount.getContext(), R.color.lightErrorColor));
        } else {
            transactionsViewHolder.txtStatus.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return mTransactions.size();
    }

    void updateList(List<Transaction> transactions) {
        // Appends rather than replaces, so passing the same list twice shows each transaction
        // twice; notifyDataSetChanged then redraws every row.
        this.mTransactions.addAll(transactions);
        notifyDataSetChanged();
    }
}
