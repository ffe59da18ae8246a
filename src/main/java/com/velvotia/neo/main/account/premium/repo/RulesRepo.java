/*
 * Wraps the rules service so the request runs on the IO scheduler and its result arrives on the
 * Android main thread.
 */
package com.velvotia.neo.main.account.premium.repo;

import com.velvotia.neo.main.account.premium.model.RulesInfo;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RulesRepo {

    private RuleService ruleService;

    public RulesRepo(RuleService ruleService) {
        this.ruleService = ruleService;
    }

    public Observable<RulesInfo> loadRules() {
        // Main-thread delivery lets the view update its widgets directly inside the callback.
        return ruleService.getRules()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
