/*
 * Holds the four text views of one transaction row, looked up once when the row is created so
 * binding only sets text and color. Fonts are applied here once per row rather than on every bind.
 */
package com.velvotia.neo.main.transactions;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

class TransactionsViewHolder extends RecyclerView.ViewHolder {
    TextView txtAmount, txtDescription, txtRefCode, txtStatus;

    TransactionsViewHolder(@NonNull View itemView) {
        super(itemView);
        txtDescription = itemView.findViewById(R.id.txt_description);
        txtAmount = itemView.findViewById(R.id.txt_amount);
        txtRefCode = itemView.findViewById(R.id.txt_ref_code);
        txtStatus = itemView.findViewById(R.id.txt_status);
        TextUtil.setFonts(itemView);
    }
}
