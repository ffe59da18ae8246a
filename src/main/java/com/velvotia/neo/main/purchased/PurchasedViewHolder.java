/*
 * Caches the description, amount and reference-code text views of one purchased-item row. The
 * fonts are set once here, when the row is created.
 */
package com.velvotia.neo.main.purchased;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

class PurchasedViewHolder extends RecyclerView.ViewHolder {
    TextView txtDescription;
    TextView txtAmount;
    TextView txtRefCode;

    public PurchasedViewHolder(View purchasedView) {
        super(purchasedView);
        txtDescription = purchasedView.findViewById(R.id.txt_description);
        txtAmount = purchasedView.findViewById(R.id.txt_amount);
        txtRefCode = purchasedView.findViewById(R.id.txt_ref_code);

        // Applied once at creation; rows reused by the RecyclerView keep these fonts.
        TextUtil.setFonts(purchasedView);
    }

}
