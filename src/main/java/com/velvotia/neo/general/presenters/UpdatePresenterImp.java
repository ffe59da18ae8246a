/*
 * Checks for an update through the update repo and reports to the view via onUpdateStateLoaded. On
 * success it gives the Update with a null error, and on failure null with the Throwable. Each
 * check's Subscription is kept so destroy can cancel checks still pending.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.repo.updateRepo.UpdateRepo;

import java.util.HashSet;

import rx.Subscription;

/**
 * Implement Logic Of Update Page
 */
public class UpdatePresenterImp implements _UpdateContracts.UpdatePresenter {

    private UpdateRepo repo;
    private _UpdateContracts.UpdateView view;
    private HashSet<Subscription> subscriptions = new HashSet<>();

    public UpdatePresenterImp(_UpdateContracts.UpdateView _view, UpdateRepo _repo) {
        this.view = _view;
        this.repo = _repo;
    }

    @Override
    public void checkForUpdate() {
        // The repo's Observable is subscribed as it is, so the thread the view callback runs on
        // depends on that Observable's schedulers.
        subscriptions.add(repo.getResults()
                .subscribe(update -> view.onUpdateStateLoaded(update, null)
                        , throwable -> view.onUpdateStateLoaded(null, throwable)));
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription s : subscriptions) {
                if (!s.isUnsubscribed()) {
                    s.unsubscribe();
                }
            }
        }
    }
}
