/*
 * Binds one menu entry to a recycled row. The row is drawn as an expandable group, a plain
 * separator or an ordinary item, chosen from the entry's type and child count. bind must run
 * before the public setters have any visible effect, because it records the holder and context
 * that those setters repaint. Selection and night mode decide the backgrounds and title colour. A
 * tap on the row hands this object to the click callback passed to the constructor.
 */
package com.velvotia.neo.main.menu.viewTypes;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velvotia.neo.R;
import com.velvotia.neo.main.menu.repo.model.Menu;

import ir.coderz.ghostadapter.BindItem;
import ir.coderz.ghostadapter.Binder;

import rx.functions.Action1;

@BindItem(
        holder = MenuHolder.class,
        layout = R.layout.new_row_drawer_menu_item_2)
public class MenuItemVT {

    private Menu menuItem;
    private boolean isSelected;
    private boolean nightMode;
    private Action1<MenuItemVT> click;

    private MenuHolder menuHolder;
    private Context context;

    /**
     * Shared across all instances and computed once from the first bound context's display
     * metrics; zero means not yet computed.
     */
    private static int m16Dip;
    private static float dip;
    private int m;
    private int selectedItemId;

    public MenuItemVT(Menu menuItem, Action1<MenuItemVT> click, boolean isSelected, boolean nightMode) {
        this.menuItem = menuItem;
        this.isSelected = isSelected;
        this.nightMode = nightMode;
        this.click = click;
    }

    @Binder
    public void bind(MenuHolder holder) {

        this.menuHolder = holder;

        context = holder.mitCaret.getContext();
        initSizes(context);

        // A "group" with no children falls through to the ordinary item layout. Passing 0 gives
        // setupGroupItem no matching id, so the caret animates from wherever it is now.
        if(menuItem.getType().equals("group") && menuItem.getChildren().size() > 0)
            setupGroupItem(0);
        else if(menuItem.getType().equals("seprator")) {
            setupSeperator();
        }else
            setupMenuItem();

        // The right padding grows 16dp per nesting level. For example, at density 2.0, dip is 2
        // and m16Dip is 32, so a level-2 entry gets 32 + 2*16*2 = 96 px.
        holder.tvMenuTitle.setPadding(m16Dip,
                (int) context.getResources().getDimension(R.dimen.menu_item_padding),
                m16Dip + (int) (dip * 16 * menuItem.getLevel()),
                (int) context.getResources().getDimension(R.dimen.menu_item_padding));

        // Selection wins over night mode: a selected entry uses the accent colour, otherwise it is
        // bright at night and black by day.
        holder.tvMenuTitle.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.colorAccent : nightMode ? R.color.bright: android.R.color.black));

        // A null callback makes the tap a no-op rather than a crash.
        holder.rootView.setOnClickListener((View v) -> {
            if(click != null) click.call(MenuItemVT.this);
        });

    }

    private void setupMenuItem() {
        Context context = menuHolder.mitCaret.getContext();
        // In night mode the background is always grayDark. By day, nested entries (level > 0) are
        // white and top-level entries are transparent.
        menuHolder.itemView.
                setBackgroundColor(
                        ContextCompat.getColor(context,
                        menuItem.getLevel() > 0 ? nightMode ? R.color.grayDark : android.R.color.white : nightMode ? R.color.grayDark: android.R.color.transparent));
        menuHolder.mitCaret.setVisibility(View.GONE);

        if(nightMode)
            menuHolder.relMenuTitle.setBackgroundResource(isSelected? R.drawable.drawer_item_selected_state_night_mode: R.drawable.drawer_menu_row_selector_night_mode);
        else
            menuHolder.relMenuTitle.setBackgroundResource(isSelected? R.drawable.drawer_item_selected_state: R.drawable.drawer_menu_row_selector);

        menuHolder.relMenuTitle.setVisibility(View.VISIBLE);
        menuHolder.separator.setVisibility(View.GONE);
        menuHolder.tvMenuTitle.setText(menuItem.getTitle());
    }

    private void setupSeperator() {
        menuHolder.separator.setVisibility(View.VISIBLE);
        menuHolder.relMenuTitle.setVisibility(View.GONE);
        menuHolder.mitCaret.setVisibility(View.GONE);
    }

    public void setupGroupItem(int selectedItemId) {
        // Before the first bind there are no views to update, so calls made that early are
        // ignored.
        if(menuHolder == null) return;

        Context context = menuHolder.mitCaret.getContext();

        menuHolder.mitCaret.setVisibility(View.VISIBLE);
        // For a collapsed group whose id matches the argument, the caret snaps to 180 degrees
        // first, so the 400 ms animation visibly turns it back to 0. An expanded group animates to
        // 180 instead.
        if(!menuItem.isChildrenVisible()){
            if(menuItem.getId() == selectedItemId)
                menuHolder.mitCaret.setRotation(180);

            menuHolder.mitCaret.animate()
                    .rotation(0)
                    .setDuration(400)
                    .start();
        }else{
            menuHolder.mitCaret.animate()
                    .rotation(180)
                    .setDuration(400)
                    .start();
        }
        menuHolder.relMenuTitle.setVisibility(View.VISIBLE);
        setItemSelect(menuHolder, isSelected, nightMode, context);
        menuHolder.separator.setVisibility(View.GONE);
        menuHolder.tvMenuTitle.setText(menuItem.getTitle());
        menuHolder.itemView.
                setBackgroundColor(
                        ContextCompat.getColor(context,
                        menuItem.isChildrenVisible() ? nightMode ? R.color.grayDark: android.R.color.white: nightMode? R.color.grayDark: android.R.color.transparent));
    }

    private void initSizes(Context context) {
        // The dp factors are computed only while still zero, so later binds reuse the cached pixel
        // sizes.
        if(dip == 0)
            dip = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        if(m16Dip == 0)
            m16Dip = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
    }

    public Menu getMenuItem() {
        return menuItem;
    }

    /**
     * The flag always changes. The row is repainted immediately only if it has been bound;
     * otherwise the new state takes effect at the next bind.
     */
    public void setDeselected(){
        isSelected = false;
        if(menuHolder != null)
            setItemSelect(menuHolder, isSelected, nightMode, context);
    }

    public void setSelected() {
        isSelected = true;
        if(menuHolder != null)
            setItemSelect(menuHolder, isSelected, nightMode, context);
    }

    private static void setItemSelect(MenuHolder holder, boolean isSelected, boolean nightMode, Context context) {
        if(nightMode)
            holder.relMenuTitle.setBackgroundResource(isSelected? R.drawable.drawer_item_selected_state_night_mode: R.drawable.drawer_menu_row_selector_night_mode);
        else
            holder.relMenuTitle.setBackgroundResource(isSelected? R.drawable.drawer_item_selected_state: R.drawable.drawer_menu_row_selector);

        holder.tvMenuTitle.setTextColor(ContextCompat.getColor(context, isSelected ? R.color.colorAccent : nightMode ? R.color.bright: android.R.color.black));
    }

    public boolean isSelected() {
        return isSelected;
    }
}
