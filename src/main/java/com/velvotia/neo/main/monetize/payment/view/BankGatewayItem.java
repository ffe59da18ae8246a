/*
 * Wraps one Gateway and a click callback as a list item. BindItem ties it to the item_bank_gateway
 * layout and BankGatewayHolder, and bind fills the row's title and logo and wires the click.
 */
package com.velvotia.neo.main.monetize.payment.view;

import com.bumptech.glide.Glide;
import com.velvotia.neo.R;
import com.velvotia.neo.main.monetize.Act1;
import com.velvotia.neo.main.monetize.payment.model.Gateway;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

@BindItem(layout = R.layout.item_bank_gateway, holder = BankGatewayHolder.class)
public class BankGatewayItem {

    private Gateway gateway;
    private Act1<Gateway> clickListener;

    public BankGatewayItem(Gateway gateway, Act1<Gateway> clickListener) {
        this.gateway = gateway;
        this.clickListener = clickListener;
    }

    @Binder
    public void bind(BankGatewayHolder holder) {
        holder.getTitle().setText(gateway.getTitle());
        // Glide ties the image load to the row view's lifecycle.
        Glide.with(holder.itemView)
                .load(gateway.getLogo())
                .into(holder.getLogo());
        // A click on the container passes this item's gateway to the callback.
        holder.getRootLayout().setOnClickListener(view -> clickListener.call(gateway));
    }
}
