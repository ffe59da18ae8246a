/*
 * Shows purchased items as rows of amount, description and reference code. Tapping a row opens
 * SingleNewsActivity for that item's id. The adapter keeps the list it was given and only adds to
 * it through updateList. The context it needs to start the activity is taken from the parent
 * during view creation.
 */
package com.velvotia.neo.main.purchased;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.main.purchased.model.Purchased;
import com.velvotia.neo.main.singleNews.SingleNewsActivity;

import java.util.List;

public class PurchasedAdapter extends RecyclerView.Adapter<PurchasedViewHolder> {
    private Context mContext;
    private List<Purchased> mPurchaseds;

    /**
     * The given list is held directly, and updateList later adds to this same list, so it must be
     * mutable.
     */
    PurchasedAdapter(List<Purchased> mPurchaseds) {
        this.mPurchaseds = mPurchaseds;
    }

    @NonNull
    @Override
    public PurchasedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Captured here so the click handler can start the activity. It is the context of the
        // RecyclerView that hosts the rows.
        mContext = parent.getContext();
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_transaction, parent, false);
        return new PurchasedViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PurchasedViewHolder viewHolder, int position) {
        final Purchased purchaseditem = mPurchaseds.get(position);

        viewHolder.txtAmount.setText(purchaseditem.getAmount());
        viewHolder.txtDescription.setText(purchaseditem.getDescription());
        viewHolder.txtRefCode.setText(purchaseditem.getRefCode());

        // The item id is passed under the "postID" extra, which SingleNewsActivity receives.
        viewHolder.itemView.setOnClickListener(v->{
           Intent intent = new Intent(mContext, SingleNewsActivity.class);
           intent.putExtra("postID", purchaseditem.getId());
           mContext.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return mPurchaseds.size();
    }


    /**
     * Adds to the end of the existing rows instead of replacing them, then redraws the whole list.
     */
    void updateList(List<Purchased> purchaseds) {
        mPurchaseds.addAll(purchaseds);
        notifyDataSetChanged();
    }
}
