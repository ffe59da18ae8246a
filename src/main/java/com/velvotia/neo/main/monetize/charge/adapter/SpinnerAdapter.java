/*
 * Feeds a list of price models to a spinner, showing each entry's title in the item_spinner layout
 * for both the closed view and the dropdown. The constructor inserts a placeholder at index 0 with
 * id 0, price "0", the choose string as title and the rial string as currency. Position 0
 * therefore never holds a fetched price, and real entries start at 1.
 */
package com.velvotia.neo.main.monetize.charge.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.main.monetize.charge.model.PriceModel;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {
    private final ArrayList<PriceModel> priceList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Shared by getView and getDropDownView, so it only points at the row bound most recently.
     */
    private TextView tvSpinner;

    public SpinnerAdapter(ArrayList<PriceModel> priceModelArrayList, Context context) {
        this.priceList = priceModelArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        // Placeholder entry shown first in the spinner
        PriceModel priceModel = new PriceModel();
        priceModel.setTitle(context.getResources().getString(R.string.choose));
        priceModel.setId(0);
        priceModel.setPrice("0");
        priceModel.setCurrency(context.getString(R.string.rial));
        // The insert lands in the caller's own list, because priceList is the same reference;
        // building two adapters on one list adds two placeholders.
        priceModelArrayList.add(0, priceModel);
    }

    @Override
    public int getCount() {
        if (priceList == null || priceList.isEmpty()) {
            return 0;
        }
        return priceList.size();
    }

    @Override
    public PriceModel getItem(int i) {
        return priceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // For the placeholder this returns the id 0 set in the constructor.
        return priceList.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call, and the passed-in view is not reused.
        view = inflater.inflate(R.layout.item_spinner, viewGroup, false);
        tvSpinner = (TextView) view.findViewById(R.id.textview_spinner);
        tvSpinner.setText(priceList.get(i).getTitle());
        TextUtil.setFonts(view);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.item_spinner, parent, false);
        tvSpinner = (TextView) convertView.findViewById(R.id.textview_spinner);
        tvSpinner.setText(priceList.get(position).getTitle());
        TextUtil.setFonts(convertView);
        return convertView;
    }
}
