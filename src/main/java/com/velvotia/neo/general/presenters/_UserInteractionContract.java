/*
 * Declares a presenter that sends an FCM token, a build state and a logout request, each with an
 * auth code, and that has a destroy method. The view has one result-or-error callback for each of
 * the three requests.
 */
package com.velvotia.neo.general.presenters;

import com.velvotia.neo.general.model.UserInteractionResponse;
import com.velvotia.neo.main.monetize.subscription.model.DefaultResponseModel;

public class _UserInteractionContract {

    public interface UserInteractionPresenter {
        void sendFcmToken(String fcmToken, String authCode);

        void destroy();

        void sendBuildState(String authCode, String state);

        void logOut(String authCode);
    }

    public interface UserInteractionContractView {
        void fcmTokenResponseReceived(UserInteractionResponse response, Throwable t);

        void buildStateResponseReceived(DefaultResponseModel response, Throwable t);

        void logOutSet(UserInteractionResponse response, Throwable t);
    }
}
