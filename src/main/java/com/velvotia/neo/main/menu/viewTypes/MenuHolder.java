/*
 * Holds the views of one navigation-menu row so the row's binding code can reach them without
 * repeated lookups. The constructor applies the shared fonts to the whole row, then finds the
 * title text, premium image, caret icon, title container, separator and root container by id. The
 * package-private fields are read directly by binding code in this package.
 */
package com.velvotia.neo.main.menu.viewTypes;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;

import ir.valnetix.monowidgets.widget.MaterialIconTextView;
import ir.valnetix.monowidgets.widget.TextUtil;

public class MenuHolder extends RecyclerView.ViewHolder{

    /**
     * Refers to the same view that the superclass keeps in its own public itemView field; this
     * field hides that one.
     */
    View itemView;

    TextView tvMenuTitle;
    ImageView imgMenuPremium;
    MaterialIconTextView mitCaret;
    RelativeLayout relMenuTitle;

    View separator;
    View rootView;

    public MenuHolder(View itemView) {
        super(itemView);

        // Fonts are applied to the entire inflated tree before any child is looked up, so every
        // text view in the row gets them.
        TextUtil.setFonts(itemView);

        this.itemView = itemView;

        tvMenuTitle = itemView.findViewById(R.id.tvMenuTitle);
        imgMenuPremium = itemView.findViewById(R.id.menu_premium_image);
        mitCaret = itemView.findViewById(R.id.mitCaret);
        relMenuTitle = itemView.findViewById(R.id.relMenuTitle);
        separator = itemView.findViewById(R.id.separator);
        rootView = itemView.findViewById(R.id.rlRoot);

    }

    public TextView getTvMenuTitle() {
        return tvMenuTitle;
    }

    public ImageView getImgMenuPremium() {
        return imgMenuPremium;
    }

    public MaterialIconTextView getMitCaret() {
        return mitCaret;
    }
}
