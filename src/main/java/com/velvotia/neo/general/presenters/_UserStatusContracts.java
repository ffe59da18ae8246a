/*
 * Declares the user-status presenter, which checks status and subscribes a user by UID. Its view
 * receives each outcome either as a result with a null error or as a null result with the error.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;

public class _UserStatusContracts {

    public interface UserStatusPresenter {
        void checkStatus(String UID);

        void subscribeUser(String UID);

        void destroy();
    }

    public interface UserStatusView {
        void userStatusLoaded(UserStatus userStatus, Throwable t);

        void userSubscribeCalled(ResultResponse result, Throwable t);
    }
}
