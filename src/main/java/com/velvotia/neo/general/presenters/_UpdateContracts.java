/*
 * Declares the update-check presenter and the view callback that receives either the Update or the
 * error.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.updateModel.Update;

public class _UpdateContracts {

    public interface UpdatePresenter {
        void checkForUpdate();

        void destroy();
    }

    public interface UpdateView {
        void onUpdateStateLoaded(Update update, Throwable t);
    }
}
