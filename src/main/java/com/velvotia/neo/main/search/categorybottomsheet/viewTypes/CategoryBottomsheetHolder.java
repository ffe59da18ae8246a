/*
 * Holds one category row. The constructor applies the app fonts to the row and caches its context
 * and category TextView, and the item view reads both through the getters when it binds.
 */
package com.velvotia.neo.main.search.categorybottomsheet.viewTypes;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.TextUtil;

public class CategoryBottomsheetHolder extends RecyclerView.ViewHolder {
    private Context context;
    private TextView tvShowCategory;

    public CategoryBottomsheetHolder(View itemView) {
        super(itemView);
        TextUtil.setFonts(itemView);
        this.context = itemView.getContext();
        this.tvShowCategory = itemView.findViewById(R.id.tv_row_category);
    }

    public Context getContext() {
        return context;
    }

    public TextView getTvShowCategory() {
        return tvShowCategory;
    }
}
