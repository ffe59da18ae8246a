/*
 * Dialog fragment that asks the user to activate or log in. The main button passes the stored
 * action type to a caller-supplied callback, while back and cancel call an optional dismiss
 * callback and then close. An action type of -1 loads a layout found by name at runtime and fires
 * registerAct at once. The fragment also builds a user status presenter whose callbacks close a
 * progress dialog or set the REFRESH preference and dismiss; the presenter is released in
 * onDestroy.
 */
package com.velvotia.legacy.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.model.ResultResponse;
import com.velvotia.neo.general.model.userStatusModel.UserStatus;
import com.velvotia.neo.general.presenters.UserStatusPresenterImpl;
import com.velvotia.neo.general.presenters._UserStatusContracts;
import com.velvotia.neo.general.repo.userRepo.UserStatusRepo;
import com.velvotia.neo.general.repo.userRepo.UserStatusService;
import com.velvotia.neo.general.repoProvider.RetrofitProvider;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;
import com.velvotia.neo.general.utils.UrlUtils;

import okhttp3.HttpUrl;

import rx.functions.Action0;
import rx.functions.Action1;

public class NeedActivationDialog extends DialogFragment implements _UserStatusContracts.UserStatusView {

    String buttonLabel;
    String message;
    private CustomProgressDialog progressDialog;
    /**
     * Created in onCreateDialog and destroyed in onDestroy, which relies on onCreateDialog having
     * run first.
     */
    _UserStatusContracts.UserStatusPresenter userPresenter;
    private Action1<Integer> act;
    /**
     * Action type handed to act when the main button is pressed; -1 also selects the alternate
     * layout.
     */
    private int action;
    private Action1<Integer> registerAct;
    private Action0 dismissAct;


    /**
     * act, registerAct and dismissAct are stored as given. act and dismissAct should not be null;
     * they are skipped when missing after the fragment is recreated.
     */
    public static DialogFragment newInstance(String message, String buttonLabel, int actionType,
                                             Action1<Integer> act, Action1<Integer> registerAct, Action0 dismissAct) {
        // Arguments are written straight into instance fields instead of an arguments Bundle.
        NeedActivationDialog dialog = new NeedActivationDialog();
        dialog.buttonLabel = buttonLabel;
        dialog.message = message;
        dialog.action = actionType;
        dialog.act = act;
        dialog.registerAct = registerAct;
        dialog.dismissAct = dismissAct;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final Dialog dialog;
        if (savedInstanceState != null) {
            dialog = super.onCreateDialog(savedInstanceState);
        } else {
            Context context = getContext();
            if (context == null) {
                throw new NullPointerException("context is null ...");
            }
            dialog = new Dialog(context);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Built on every dialog creation, including restores, with this fragment as the view that
        // receives callbacks.
        UserStatusService userStatusService = RetrofitProvider.provideRetrofit(HttpUrl.parse(UrlUtils.getApiUrl()), getContext()).create(UserStatusService.class);
        UserStatusRepo userRepo = new UserStatusRepo(userStatusService);
        userPresenter = new UserStatusPresenterImpl(userRepo, this);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view;
        // For -1 the layout is looked up by name in the app package; getIdentifier returns 0 when
        // no such layout exists. registerAct fires here, during view creation, before the view is
        // returned.
        if (action == -1) {
            int layout = getResources().getIdentifier("need_activation_haftesobh", "layout", getContext().getPackageName());
            view = inflater.inflate(layout, container, false);
            showRegisterFragment(action);

        } else {
            view = inflater.inflate(R.layout.need_activation, container, false);
        }
        // Both layouts must provide every id that initUI looks up.
        initUI(view);
        return view;
    }

    private void initUI(View view) {

        ImageView back = (ImageView) view.findViewById(R.id.mitBack);
        View containerLayout = view.findViewById(R.id.toolbar_container);
        TextUtil.setFonts(view);
        AppCompatButton logIn = view.findViewById(R.id.activate_registration);
        AppCompatButton cancel = view.findViewById(R.id.need_register_not_now);
        TextView message = view.findViewById(androidx.room.R.id.text);
        LinearLayout rootLayout = view.findViewById(R.id.root_dialog);
        // Back and cancel both call dismissAct and then dismiss; only cancel also sets REFRESH to
        // false.
        back.setOnClickListener(v -> {
            if (dismissAct != null) {
                dismissAct.call();
            }
            dismiss();
        });


        // The cast requires toolbar_container to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) containerLayout.getLayoutParams();

        // When isSevenMorningStyle is true, the toolbar aligns right with a clear icon; otherwise
        // it aligns left with a back arrow.
        if (AppUtils.isSevenMorningStyle()) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            containerLayout.setLayoutParams(layoutParams);
            back.setImageResource(R.drawable.ic_clear_black);
            back.setScaleType(ImageView.ScaleType.CENTER);
        }else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            containerLayout.setLayoutParams(layoutParams);
            back.setImageResource(R.drawable.ic_arrow_back_white_24dp);
            back.setScaleType(ImageView.ScaleType.CENTER);
        }


        // A null or empty message hides the text view instead of leaving a blank area.
        if (this.message == null || this.message.isEmpty()) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(this.message);
        }
        logIn.setText(buttonLabel);
        cancel.setOnClickListener(v -> {
            GeneralConstants.putBooleanPreference(getContext(), "REFRESH", false);
            if (dismissAct != null) {
                dismissAct.call();
            }
            dismiss();
        });
        // Does not close the dialog; this class dismisses only from back, cancel or
        // userSubscribeCalled.
        logIn.setOnClickListener(v -> {
            if (act != null) {
                act.call(action);
            }
        });

        boolean isNightMode = GeneralConstants.getBooleanPreference(getContext(), "nightMode");
        if (getContext() != null) {
            if (isNightMode) {
                rootLayout.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.nightModeBg, null));
                message.setTextColor(getContext().getResources().getColor(R.color.nightModeTxt));
                logIn.setTextColor(getContext().getResources().getColor(R.color.colorAccentDark));
                cancel.setTextColor(getContext().getResources().getColor(R.color.gray));
            } else {
                rootLayout.setBackgroundColor(ResourcesCompat.getColor(getContext().getResources(), R.color.dayModeBg, null));
                message.setTextColor(getContext().getResources().getColor(R.color.dayModeTxt));
                logIn.setTextColor(getContext().getResources().getColor(R.color.light));
                cancel.setTextColor(getContext().getResources().getColor(R.color.dayModeTxt));
            }
        }
    }

    /**
     * Called only from the -1 branch of onCreateView, so action is -1 here.
     */
    private void showRegisterFragment(int action) {
        if (registerAct != null) {
            registerAct.call(action);
        }
    }


    @Override
    public void userStatusLoaded(UserStatus result, Throwable error) {
        // Only closes the progress dialog; the result and error are ignored.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void userSubscribeCalled(ResultResponse result, Throwable e) {
        // Sets REFRESH to true and closes the dialog whether or not an error was reported.
        GeneralConstants.putBooleanPreference(getContext(), "REFRESH", true);
        dismiss();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment completes its own destruction.
        userPresenter.destroy();
        super.onDestroy();
    }
}
