/*
 * Runs an account-activation flow from static state. Each activate overload stores the callbacks
 * and the FragmentManager. The dialog overload then shows either SubscriptionDialog or a
 * NeedActivationDialog, whose buttons lead to the OTP screen, the subscribe callback or the
 * success callback. The status overload turns a UserStatus or an HttpException body into a
 * message, a button label and an action code, then calls the dialog overload. OTP results come
 * back through handleResult, which runs successAct or failedAct. Because every field is static,
 * each activate call replaces the callbacks of any flow still open.
 */
package com.velvotia.neo.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.util.IabHelper;
import com.velvotia.legacy.view.widget.NeedActivationDialog;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.OtpActivity;
import com.velvotia.neo.main.monetize.subscription.SubscriptionDialog;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action0;
import rx.functions.Action1;

public class AccountActivator {

    /**
     * The dialog lambdas read these fields when a button is pressed, not when the dialog is built,
     * so a newer activate call changes what an older dialog triggers.
     */
    private static Action0 successAct, failedAct, userNeed2Subscribe;

    private static FragmentManager fragmentManager;

    public static void activate(String permission, Context context, FragmentManager fragmentManager, Action0 successAct, Action0 failedAct, Action0 userNeed2Subscribe, final Action1<IabHelper> helper, String paymentDialogTitle, String paymentDialogContent, String paymentDialogFlavorTitle, String paymentDialogFlavorContent, String paymentDialogButtonText, int paymentType, int otpType) {
        AccountActivator.successAct = successAct;
        AccountActivator.failedAct = failedAct;
        AccountActivator.userNeed2Subscribe = userNeed2Subscribe;
        AccountActivator.fragmentManager = fragmentManager;

        // If either code is -1, the dialog is built with type -1, so its first button opens OTP
        // with request code 26.
        if (paymentType == -1 || otpType == -1) {
            showSubsDialog(permission, context, null, paymentDialogFlavorContent, paymentDialogFlavorTitle, paymentDialogButtonText, -1);
        } else {
            // In seven-morning style the NeedActivationDialog is skipped and SubscriptionDialog is
            // asked to fetch its own title. Otherwise otpType becomes the dialog type that later
            // chooses the first button's action.
            if (AppUtils.isSevenMorningStyle()) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(SubscriptionDialog.ARG_SHOULD_GET_TITLE, true);
                SubscriptionDialog.newInstance(bundle).show(fragmentManager, SubscriptionDialog.class.getName());
            } else {
                showSubsDialog(permission, context, paymentDialogContent, paymentDialogFlavorContent, paymentDialogFlavorTitle, paymentDialogButtonText, otpType);
            }
        }
    }

    private static DialogFragment needActivationDialog;

    private static String permission;

    /**
     * A null throwable means userStatus is used, and an HttpException is decoded from its error
     * body. Any other error goes straight to throwableAction1 and no dialog is shown.
     */
    public static void activate(String permission, Context context, FragmentManager fragmentManager, Action0 successAct, Action0 failedAct, Action0 userNeed2Subscribe, Action1<IabHelper> helper, UserStatus userStatus, Throwable throwable, String messageOnError, String title, Action1<Throwable> throwableAction1) {
        AccountActivator.permission = permission;
        AccountActivator.successAct = successAct;
        AccountActivator.failedAct = failedAct;
        AccountActivator.userNeed2Subscribe = userNeed2Subscribe;
        AccountActivator.fragmentManager = fragmentManager;
        if (throwable == null) {
            tryToActivateAccount(userStatus, title, successAct, failedAct, userNeed2Subscribe, context);
        } else if (throwable instanceof HttpException) {
            tryToActivateAccount((HttpException) throwable, title, messageOnError, successAct, failedAct, userNeed2Subscribe, throwableAction1, context);
        } else {
            throwableAction1.call(throwable);
        }
    }

    /**
     * The first button hands the captured paymentType to regularServerSubsCalled and ignores the
     * integer the button receives. The second button opens OTP directly, and the third clears the
     * callbacks.
     */
    private static void showSubsDialog(String permission, final Context context, String messageOnError, String paymentDialogFlavorContent, String paymentDialogFlavorTitle, String paymentDialogButtonText, int paymentType) {
        // OTP request code: 26 for special members, 25 otherwise
        needActivationDialog = NeedActivationDialog.newInstance(paymentDialogFlavorTitle, paymentDialogButtonText, paymentType, integer -> regularServerSubsCalled(context, needActivationDialog, paymentType, permission), integer -> showOtp(permission, context, needActivationDialog, permission.equals("special_members") ? 26 : 25), AccountActivator::invalidateActs);
        needActivationDialog.setRetainInstance(true);
        needActivationDialog.show(fragmentManager, "subdialog");
    }

    /**
     * Clears only successAct and failedAct, while userNeed2Subscribe stays set. After this,
     * handleResult, callSuccessAct and callFailedAct do nothing until the next activate call.
     */
    public static void invalidateActs() {
        successAct = null;
        failedAct = null;
    }

    /**
     * resultCode is the dialog type: -1 opens OTP with code 26, 1 runs userNeed2Subscribe, and 2
     * shows SubscriptionDialog in seven-morning style or opens OTP otherwise. Any other value,
     * such as 0, runs successAct directly.
     */
    private static void regularServerSubsCalled(Context context, DialogFragment dialogFragment, int resultCode, String permission) {
        if (resultCode == -1) {
            showOtp(permission, context, dialogFragment, 26);
        } else if (resultCode == 1) {
            userNeed2Subscribe.call();
        } else if (resultCode == 2) {
            if (AppUtils.isSevenMorningStyle()) {
                SubscriptionDialog.newInstance(null).show(fragmentManager, SubscriptionDialog.class.getName());
            } else {
                showOtp(permission, context, dialogFragment, 26);
            }
        } else {
            successAct.call();
        }
    }

    /**
     * Closes the dialog, then starts OtpActivity for a result. The context must be an Activity or
     * the cast throws ClassCastException.
     */
    private static void showOtp(String permission, Context context, DialogFragment dialogFragment, int code) {
        dialogFragment.dismiss();
        Intent intent = new Intent(context, OtpActivity.class);
        intent.putExtra("POST_REQUEST_PERMISSION_NEED", permission);
        ((Activity) context).startActivityForResult(intent, code);
    }

    public static void dismissPaymentDialog() {
        needActivationDialog.dismiss();
    }

    /**
     * The server message goes into the flavor-title slot, which is the text NeedActivationDialog
     * receives, and the caller's title goes into the flavor-content slot. The current user status
     * becomes paymentType and the action code becomes otpType.
     */
    private static void tryToActivateAccount(UserStatus userStatus, String flavorTitle, Action0 successAct, final Action0 failedAct, final Action0 userNeed2Subscribe, Context context) {
        String flavorContent = userStatus.getMessage();
        String paymentDialogButtonText = userStatus.getData().getButtonLabel();
        int actionCode = userStatus.getData().getAction();
        activate(permission, context, fragmentManager, successAct, failedAct, userNeed2Subscribe, null, null, null, flavorContent, flavorTitle, paymentDialogButtonText, UserStatusUtils.getUserStatus(), actionCode);
    }

    private static void tryToActivateAccount(HttpException exception, String title, String flavorContent, Action0 successAct, final Action0 failedAct, final Action0 userNeed2Subscribe, Action1<Throwable> throwableAction1, Context context) {
        ResponseBody errorBody = exception.response().errorBody();
        // A 404 ignores the body: the title becomes the dialog text, messageOnError becomes the
        // button label, and otpType is fixed at 2.
        if (exception.code() == 404)
            activate(permission, context, fragmentManager, successAct, failedAct, userNeed2Subscribe, null, null, null, title, "", flavorContent, UserStatusUtils.getUserStatus(), 2);
        else {
            // Other codes expect a JSON body with message and data.button_label and
            // data.action_code. A missing key, a non-JSON body or a null errorBody throws inside
            // the try and goes to throwableAction1 instead of a dialog. This path passes an empty
            // permission.
            try {
                JSONObject errBody = new JSONObject(errorBody.string());
                String message = errBody.getString("message");
                String paymentDialogButtonText = errBody.getJSONObject("data").getString("button_label");
                int actionCode = errBody.getJSONObject("data").getInt("action_code");
                activate("", context, fragmentManager, successAct, failedAct, userNeed2Subscribe, null, null, null, message, "", paymentDialogButtonText, UserStatusUtils.getUserStatus(), actionCode);
            } catch (Exception e) {
                throwableAction1.call(e);
            }
        }
    }

    /**
     * requestCode and data are ignored, so results for codes 25 and 26 are handled alike. Only
     * RESULT_OK acts: it runs successAct, or failedAct only when successAct is null.
     */
    public static void handleResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (successAct != null)
                successAct.call();
            else if (failedAct != null)
                failedAct.call();
        }
    }

    public static void callSuccessAct() {
        if (successAct != null)
            successAct.call();
    }

    public static void callFailedAct() {
        if (failedAct != null)
            failedAct.call();
    }
}
