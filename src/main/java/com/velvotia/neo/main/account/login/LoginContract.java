/*
 * Pairs a view that receives rules text or an error with the presenter that loads it.
 */
package com.velvotia.neo.main.account.login;

import com.velvotia.neo.main.account.premium.model.RulesInfo;

public class LoginContract {
    public interface LoginTextView {
        void textLoaded(RulesInfo rules, Throwable e);

    }

    public interface LoginTextLoaderPresenter {
        void loadText();

        void destroy();
    }
}
