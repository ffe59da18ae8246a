/*
 * Supplies a list of Gateway objects to a spinner, showing each gateway's title in both the closed
 * view and the drop-down list. Both use the item_spinner layout and the app fonts.
 */
package com.velvotia.neo.main.monetize.subscription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.monetize.payment.model.Gateway;

import java.util.ArrayList;

public class GatewaySpinnerAdapter extends BaseAdapter {
    private ArrayList<Gateway> gateways;
    private LayoutInflater inflater;

    /**
     * The list is kept by reference, not copied. getCount and getItem read it on every call.
     */
    public GatewaySpinnerAdapter(ArrayList<Gateway> gateways, Context context) {
        this.gateways = gateways;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return gateways.size();
    }

    @Override
    public Gateway getItem(int i) {
        return gateways.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0, so ids cannot tell gateways apart.
        return 0;
    }

    /**
     * Shared by getView and getDropDownView and overwritten on each call, so it only ever points
     * at the last row built.
     */
    private TextView tvSpinner;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, and the passed-in view is not reused.
        view=inflater.inflate(R.layout.item_spinner,viewGroup,false);

        tvSpinner=view.findViewById(R.id.textview_spinner);
        tvSpinner.setText(gateways.get(i).getTitle());

        TextUtil.setFonts(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down rows are built the same way as the closed view, so both show the same title
        // and fonts.
        View view=inflater.inflate(R.layout.item_spinner,parent,false);

        tvSpinner=view.findViewById(R.id.textview_spinner);
        tvSpinner.setText(gateways.get(position).getTitle());

        TextUtil.setFonts(view);


        return view;


    }

}
