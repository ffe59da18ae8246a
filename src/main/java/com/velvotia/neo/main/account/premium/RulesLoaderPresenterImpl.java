/*
 * Subscribes to the repository's rules request and passes either its result or its error to the
 * view. Each subscription goes into a set, so destroy can unsubscribe any that are still active.
 */
package com.velvotia.neo.main.account.premium;

import com.velvotia.neo.main.account.premium.model.RulesInfo;
import com.velvotia.neo.main.account.premium.repo.RulesRepo;

import java.util.HashSet;

import rx.Subscription;

public class RulesLoaderPresenterImpl implements PremiumContract.RuleLoaderPresenter {

    private final RulesRepo repo;
    private final PremiumContract.RulesView textRuleView;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public RulesLoaderPresenterImpl(RulesRepo repo, PremiumContract.RulesView textRuleView) {
        this.repo = repo;
        this.textRuleView = textRuleView;
    }

    @Override
    public void loadRules() {
        // Success passes a null throwable and error passes a null RulesInfo. The view tells the
        // two apart by checking the throwable.
        subscriptions.add(
                repo.loadRules()
                        .subscribe(ruleText ->
                                textRuleView.rulesLoaded(ruleText, null),
                                throwable -> textRuleView.rulesLoaded(null, throwable)));
    }

    @Override
    public void destroy() {
        for (Subscription subscription : subscriptions) {
            // Subscriptions that have already completed or failed are skipped.
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }
}
