/*
 * Binds one Menu entry to a category row for ghostadapter; @BindItem pairs it with
 * CategoryBottomsheetHolder and the row layout. bind stores the holder, colors the text from the
 * night-mode preference, sets the title and sends row taps to the click action with this item's
 * Menu.
 */
package com.velvotia.neo.main.search.categorybottomsheet.viewTypes;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.main.menu.repo.model.Menu;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(
        holder = CategoryBottomsheetHolder.class,
        layout = R.layout.row_bottomsheet_category
)
public class CategoryBottomsheetItemView {
    CategoryBottomsheetHolder holder;
    Menu menuItem;
    Action1<Menu> click;

    public CategoryBottomsheetItemView(Menu menuItem, Action1<Menu> click) {
        this.menuItem = menuItem;
        this.click = click;
    }

    @Binder
    public void bind(CategoryBottomsheetHolder categoryBottomSheetHolder) {
        holder = categoryBottomSheetHolder;
        initNightMode();
        initNightMode();
        holder.itemView.setOnClickListener(v -> click.call(menuItem));
        holder.getTvShowCategory().setText(menuItem.getTitle());
    }

    /**
     * Reads the "nightMode" preference on every bind to choose the night or day text color; holder
     * must already be set.
     */
    private void initNightMode() {
        boolean nightMode = GeneralConstants.getBooleanPreference(holder.getContext(), "nightMode");
        if (nightMode)
            holder.getTvShowCategory().setTextColor((holder.getContext().getResources().getColor(R.color.nightModeTxt)));
        else
            holder.getTvShowCategory().setTextColor((holder.getContext().getResources().getColor(R.color.dayModeTxt)));
    }
}
