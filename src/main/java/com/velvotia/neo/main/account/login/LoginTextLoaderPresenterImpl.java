/*
 * Subscribes to RulesRepo.loadRules() and passes the outcome to the view's textLoaded. The rules
 * go with a null error, or an error goes with null rules. Each subscription is kept, so destroy()
 * can cancel any still running.
 */
package com.velvotia.neo.main.account.login;

import com.velvotia.neo.main.account.premium.model.RulesInfo;
import com.velvotia.neo.main.account.premium.repo.RulesRepo;

import java.util.HashSet;

import rx.Subscription;

public class LoginTextLoaderPresenterImpl implements LoginContract.LoginTextLoaderPresenter {
    private final RulesRepo repo;
    private final LoginContract.LoginTextView loginTextView;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public LoginTextLoaderPresenterImpl(RulesRepo repo, LoginContract.LoginTextView loginTextView){
        this.repo = repo;
        this.loginTextView = loginTextView;
    }
    @Override
    public void loadText() {
        // No scheduler is set here, so both callbacks run on whatever thread the repo's Observable
        // emits on.
        Subscription subscription = repo.loadRules()
                .subscribe(rulesInfo -> loginTextView.textLoaded(rulesInfo,null),
                        e -> loginTextView.textLoaded(null,e));
        subscriptions.add(subscription);
    }

    @Override
    public void destroy() {
        for(Subscription subscription:subscriptions)
            if(!subscription.isUnsubscribed())
                subscription.unsubscribe();
    }
}
