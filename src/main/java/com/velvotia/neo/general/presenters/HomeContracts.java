/*
 * Declares a home presenter that loads and can be destroyed, and a view that receives the parsed
 * Home.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.homeModel.Home;

public class HomeContracts {
    public interface HomePresenter {
        void loadHomePage();

        void destroy();
    }

    public interface HomeView {
        void homeResponse(Home home);
    }
}
