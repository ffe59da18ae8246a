/*
 * Adapts the module's provide method to the Provider interface. create wraps a module, and each
 * get calls the module again, so this factory on its own builds a new presenter per call. The
 * component's DoubleCheck wrapper is what keeps it to one.
 */
package com.velvotia.neo.main.search.di.module;

import com.velvotia.neo.main.search.presenters._SearchNewsContracts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchNewsModule_ProvideSearchNewsPresenterFactory
        implements
                Factory<_SearchNewsContracts
                                .SearchPresenter> {
    private final SearchNewsModule module;

    public SearchNewsModule_ProvideSearchNewsPresenterFactory(SearchNewsModule module) {
        this.module = module;
    }

    @Override
    public _SearchNewsContracts.SearchPresenter get() {
        return proxyProvideSearchNewsPresenter(module);
    }

    public static SearchNewsModule_ProvideSearchNewsPresenterFactory create(
            SearchNewsModule module) {
        return new SearchNewsModule_ProvideSearchNewsPresenterFactory(module);
    }

    public static _SearchNewsContracts.SearchPresenter proxyProvideSearchNewsPresenter(
            SearchNewsModule instance) {
        // A null from the module fails here with an exception instead of reaching the fragment.
        return Preconditions.checkNotNull(instance.provideSearchNewsPresenter(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
