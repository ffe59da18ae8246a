/*
 * Callbacks that MenuFragment fires on row clicks; position is -1 for page and poll rows.
 */
package com.velvotia.neo.main.menu;

import com.velvotia.neo.main.menu.repo.model.Menu;

public interface OnMenuItemClicked {
    void onItemClicked(int position, Menu menu);

    void onItemBookmarksClicked();

    void onItemAboutClicked();

    void onItemShareClicked();
}
