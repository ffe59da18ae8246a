/*
 * Looks up the title, logo and clickable container of one gateway row once, at creation, so
 * binding can fill them without repeated findViewById calls.
 */
package com.velvotia.neo.main.monetize.payment.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

public class BankGatewayHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private ImageView logo;
    private ViewGroup rootLayout;


    public BankGatewayHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.img_bank_gateway_logo);
        title = itemView.findViewById(R.id.textview_gateway_title);
        // Click listeners go on this container, not on itemView (see BankGatewayItem.bind).
        rootLayout = itemView.findViewById(R.id.gateway_item_container);
        // Fonts are applied once when the holder is created, not on every bind.
        TextUtil.setFonts(itemView);
    }

    public TextView getTitle() {
        return title;
    }

    public ImageView getLogo() {
        return logo;
    }

    public ViewGroup getRootLayout() {
        return rootLayout;
    }
}
