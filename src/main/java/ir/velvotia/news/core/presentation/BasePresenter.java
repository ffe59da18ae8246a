package ir.velvotia.news.core.presentation;

/**
 * Presenter life cycle shared by the contracts: the view is attached untyped (each presenter
 * casts it to its own view interface) and destroy() drops the pending subscriptions.
 */
public interface BasePresenter {

    /**
     * Each presenter casts this to its own view interface, so a view of the wrong type fails at
     * that cast.
     */
    void setView(Object view);

    void destroy();
}
