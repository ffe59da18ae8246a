package com.velvotia.neo.main.menu.repo.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Index of the menu entries that are pages of the paged news list, in page order.
 * A "pure index" is the position an entry was added with; a "selectable index" is the entry's
 * place in this list, which is its page in the pager. Returns -1 (or null) for what is not here.
 */
public class MenuPlus {

    /**
     * Static and shared. Call reset before adding after a menu reload, or entries pile up and
     * pages shift.
     */
    private static final List<MenuItemPlus> items = new ArrayList<>();

    public static void reset() {
        items.clear();
    }

    /**
     * The call order sets the page order. Duplicate positions are accepted, and lookups return the
     * first match.
     */
    public static void addMenuItem(Menu menu, int position) {
        items.add(new MenuItemPlus(menu, position));
    }

    public static int getSize() {
        return items.size();
    }

    /**
     * The entry added with this position, or null.
     */
    public static MenuItemPlus getItem(int position) {
        for (MenuItemPlus item : items) {
            if (item.position == position) return item;
        }
        return null;
    }

    /**
     * The position of the entry whose menu has the same id, or -1.
     */
    public static int getPureIndex(Menu menu) {
        // A null menu throws NullPointerException.
        for (MenuItemPlus item : items) {
            if (item.menu.getId() == menu.getId()) return item.position;
        }
        return -1;
    }

    /**
     * The position of the entry shown on this page, or -1.
     */
    public static int getPureIndex(int selectableIndex) {
        if (selectableIndex < 0 || selectableIndex >= items.size()) return -1;
        return items.get(selectableIndex).position;
    }

    /**
     * The page of the entry added with this position, or -1.
     */
    public static int getSelectableItemIndex(int pureIndex) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).position == pureIndex) return i;
        }
        return -1;
    }

    public static class MenuItemPlus {
        private final Menu menu;
        private final int position;

        MenuItemPlus(Menu menu, int position) {
            this.menu = menu;
            this.position = position;
        }

        public Menu getMenu() {
            return menu;
        }
    }
}
