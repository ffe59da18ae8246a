/*
 * Pairs what a verification screen asks for with how it hears back: the presenter takes
 * connectivity, the account value, the code and the login mode, and answers through the view's two
 * callbacks with either a result or a Throwable.
 */
package com.velvotia.neo.main.account.pinVerification;

import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.main.account.pinVerification.repo.model.PinVerification;

public class PinVerifyContract {
    public interface PinVerifyView {
        void authLoaded(PinVerification pinVerification, Throwable error);
        void requestResendOtpLoaded(ResultResponse pinVerification, Throwable error);
    }

    public interface PinVerifyPresenter {
        void loadAuthenticationCode(boolean isConnected, String phoneNumber, String code, boolean isLoginWithMail);
        void destroy();
        void resendCode(boolean isConnected, String phoneNumber, boolean isLoginWithMail);
    }
}
