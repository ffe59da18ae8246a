package com.velvotia.neo.main.menu.presenter;

import com.velvotia.neo.general.utils.MemberType;
import com.velvotia.neo.main.menu.repo.model.Menu;

import java.util.List;

/**
 * Holder for the drawer menu's MVP contract.
 */
public class MenuContracts {

    public interface MenuPresenter {
        void loadMenu(MemberType memberType);

        /**
         * Unsubscribes pending loads, so loads already started deliver no menuLoaded after this.
         */
        void destroy();
    }

    public interface MenuView {
        /**
         * Exactly one of menus and error is non-null.
         */
        void menuLoaded(List<Menu> menus, Throwable error);
    }
}
