/*
 * Pairs the register presenter with its view. The view gets a single callback carrying the
 * response and the error, and RegisterFragment treats a null error as success.
 */
package com.velvotia.neo.main.account.register;

import com.velvotia.neo.general.model.ResultResponse;

public class RegisterContract {
    
    public interface RegisterPresenter {
        void destroy();
        
        void register(String phoneNumber, String fcm, boolean is_chaarkhune, boolean isCafeBazaar, boolean isNormal
            , boolean isEmail);
    }
    
    public interface RegisterView {
        void registerSet(ResultResponse registerResponse, Throwable error);
    }
}
