/*
 * Runs the two network actions of the pin verification screen, checking a code and requesting a
 * resend, and reports each outcome to the view. Each method first checks the caller's connectivity
 * flag; when it is false, it reports a Throwable with the message "no_connection" and does not
 * touch the repo. Otherwise it subscribes to the repo observable and records the Subscription so
 * destroy can cancel pending calls. Success and failure both come back through one view callback,
 * with the other argument null.
 */
package com.velvotia.neo.main.account.pinVerification.presenter;

import com.velvotia.neo.main.account.pinVerification.PinVerifyContract;
import com.velvotia.neo.main.account.pinVerification.repo.PinVerifyRepo;

import java.util.HashSet;

import javax.inject.Inject;

import rx.Subscription;

public class PinVerifyPresenterImpl implements PinVerifyContract.PinVerifyPresenter {

    private PinVerifyRepo pinVerifyRepo;
    private PinVerifyContract.PinVerifyView pinVerifyView;
    /**
     * Holds every subscription this presenter has made; entries stay after a call completes, and
     * destroy goes through all of them.
     */
    private HashSet<Subscription> subscriptions = new HashSet<>();

    @Inject
    public PinVerifyPresenterImpl(PinVerifyContract.PinVerifyView pinVerifyView, PinVerifyRepo pinVerifyRepo) {
        this.pinVerifyRepo = pinVerifyRepo;
        this.pinVerifyView = pinVerifyView;
    }

    @Override
    public void loadAuthenticationCode(boolean hasConnection, String mobile, String code, boolean isEmail) {
        if ((hasConnection)) {
            subscriptions.add(pinVerifyRepo.loadAuth(mobile, code,isEmail).subscribe(
                    pinVerification -> {
                        pinVerifyView.authLoaded(pinVerification,null);
                    },
                    throwable -> {
                        pinVerifyView.authLoaded(null,throwable);
                    }
            ));
        }else{
            // No request is made here; the "no_connection" message is what sets this case apart
            // from an error raised by the repo call.
            pinVerifyView.authLoaded(null,new Throwable("no_connection"));
        }
    }

    @Override
    public void resendCode(boolean hasConnection, String mobile, boolean isEmail) {
        if((hasConnection)){
            subscriptions.add(pinVerifyRepo.resendOTP(mobile,isEmail).subscribe(
                    resultResponse -> {
                        pinVerifyView.requestResendOtpLoaded(resultResponse,null);
                    },
                    throwable -> {
                        pinVerifyView.requestResendOtpLoaded(null,throwable);
                    }

            ));
        }else{
            pinVerifyView.requestResendOtpLoaded(null, new Throwable("no_connection"));
        }
    }

    @Override
    public void destroy() {
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                // Skips subscriptions that have already finished or been cancelled.
                if (!subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
            }
        }
    }
}
