/*
 * Pairs the category sheet's presenter, which fetches categories, with its view, which receives
 * either the Menu list or the error.
 */
package com.velvotia.neo.main.search.categorybottomsheet.presenter;

import com.velvotia.neo.main.menu.repo.model.Menu;

import java.util.List;

public class CategoryBottomsheetContract {

    public interface CategoryBottomsheetPresenter {
        void getCategories();
    }

    public interface CategoryBottomsheetView {
        void showCategories(List<Menu> data, Throwable error);
    }
}
