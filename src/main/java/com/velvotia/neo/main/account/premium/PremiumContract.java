/*
 * Defines the view callback and the presenter operations that link the rules dialog to its loader.
 */
package com.velvotia.neo.main.account.premium;

import com.velvotia.neo.main.account.premium.model.RulesInfo;

public class PremiumContract {

    public interface RulesView  {

        void rulesLoaded(RulesInfo ruleText, Throwable throwable);
    }

    public interface RuleLoaderPresenter {

        void loadRules();
        void destroy();
    }
}
