/*
 * Wires a search fragment with three presenters: search, user status and favorites. The Builder
 * collects one module for each, and build rejects any module left unset. initialize wraps each
 * module's factory in a DoubleCheck provider, so each presenter is created on first use and reused
 * for the life of the component. inject then sets the fragment's three fields through its members
 * injector, search presenter first.
 */
package com.velvotia.neo.main.search.di.component;

import com.velvotia.neo.general.di.module.FavoriteModule;
import com.velvotia.neo.general.di.module.FavoriteModule_ProvideFavoriteNewsPresenterFactory;
import com.velvotia.neo.general.di.module.UserModule;
import com.velvotia.neo.general.di.module.UserModule_ProvideUserStatusPresenterFactory;
import com.velvotia.neo.general.presenters._FavoriteContracts;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.main.search.SearchNewsFragment;
import com.velvotia.neo.main.search.SearchNewsFragment_MembersInjector;
import com.velvotia.neo.main.search.di.module.SearchNewsModule;
import com.velvotia.neo.main.search.di.module.SearchNewsModule_ProvideSearchNewsPresenterFactory;
import com.velvotia.neo.main.search.presenters._SearchNewsContracts;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSearchNewsComponent implements SearchNewsComponent {
  private Provider<_SearchNewsContracts.SearchPresenter> provideSearchNewsPresenterProvider;

  private Provider<_UserStatusContracts.UserStatusPresenter> provideUserStatusPresenterProvider;

  private Provider<_FavoriteContracts.FavoriteNewsPresenter> provideFavoriteNewsPresenterProvider;

  private DaggerSearchNewsComponent(SearchNewsModule searchNewsModuleParam,
      UserModule userModuleParam, FavoriteModule favoriteModuleParam) {
    initialize(searchNewsModuleParam, userModuleParam, favoriteModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final SearchNewsModule searchNewsModuleParam,
      final UserModule userModuleParam, final FavoriteModule favoriteModuleParam) {
    // DoubleCheck memoizes: the first get calls the module method and later calls return the same
    // object. The three providers are independent, so their order here carries no meaning.
    this.provideSearchNewsPresenterProvider = DoubleCheck.provider(
        SearchNewsModule_ProvideSearchNewsPresenterFactory.create(searchNewsModuleParam));
    this.provideUserStatusPresenterProvider = DoubleCheck.provider(
        UserModule_ProvideUserStatusPresenterFactory.create(userModuleParam));
    this.provideFavoriteNewsPresenterProvider = DoubleCheck.provider(
        FavoriteModule_ProvideFavoriteNewsPresenterFactory.create(favoriteModuleParam));
  }

  @Override
  public void inject(SearchNewsFragment arg0) {
    injectSearchNewsFragment(arg0);
  }

  /**
   * A second fragment injected by the same component receives the very same presenters, including
   * a search presenter still bound to the view passed into SearchNewsModule.
   */
  private SearchNewsFragment injectSearchNewsFragment(SearchNewsFragment instance) {
    SearchNewsFragment_MembersInjector.injectSearchPresenter(instance, provideSearchNewsPresenterProvider.get());
    SearchNewsFragment_MembersInjector.injectUserStatusPresenter(instance, provideUserStatusPresenterProvider.get());
    SearchNewsFragment_MembersInjector.injectFavoritePresenter(instance, provideFavoriteNewsPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SearchNewsModule searchNewsModule;

    private UserModule userModule;

    private FavoriteModule favoriteModule;

    private Builder() {
    }

    public SearchNewsComponent build() {
      // Each check throws an IllegalStateException naming the module class when its setter was
      // skipped, so a partly configured builder fails here rather than later.
      Preconditions.checkBuilderRequirement(searchNewsModule, SearchNewsModule.class);
      Preconditions.checkBuilderRequirement(userModule, UserModule.class);
      Preconditions.checkBuilderRequirement(favoriteModule, FavoriteModule.class);
      return new DaggerSearchNewsComponent(searchNewsModule, userModule, favoriteModule);
    }

    public Builder favoriteModule(FavoriteModule favoriteModule) {
      // Setters reject null at once, so build only has to catch modules that were never set;
      // calling a setter twice keeps the last module.
      this.favoriteModule = Preconditions.checkNotNull(favoriteModule);
      return this;
    }

    public Builder searchNewsModule(SearchNewsModule searchNewsModule) {
      this.searchNewsModule = Preconditions.checkNotNull(searchNewsModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }
  }
}
