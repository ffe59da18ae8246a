/*
 * Dialog fragment that inflates the registration form and stores the checkbox state as a boolean
 * preference. Each membership button reports its choice to the listener and then dismisses.
 */
package com.velvotia.neo.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.DialogFragment;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.TextUtil;

/**
 * Dialog that offers normal or special membership; setListener should be called before either
 * button is tapped. After the dialog is recreated without a listener, the buttons only dismiss.
 */
public class RegistrationFormFragment extends DialogFragment {

    /**
     * Preference key written on every checkbox toggle, so the stored value always follows the last
     * change rather than a confirm step.
     */
    public static final String FORM_CHECKBOX_PREF_VALUE = "formCheckBoxPrefValue";
    /**
     * A plain field, not a fragment argument, so only setListener can fill it.
     */
    private RegistrationFormFragmentInteraction listener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.exit).setOnClickListener(view1 -> dismiss());

        ((AppCompatCheckBox) view.findViewById(R.id.registration_checkbox))
                .setOnCheckedChangeListener((compoundButton, b) ->
                        GeneralConstants.putBooleanPreference(getContext(), FORM_CHECKBOX_PREF_VALUE, b));

        // Normal membership reports false and special membership reports true; in both cases the
        // listener runs first, then the dialog dismisses.
        view.findViewById(R.id.normal_membership).setOnClickListener(view12 -> {
            if (listener != null) listener.onFormActivate(false);
            dismiss();
        });

        view.findViewById(R.id.buy_special_subscription).setOnClickListener(view1 -> {
            if (listener != null) listener.onFormActivate(true);
            dismiss();
        });

        // Applies the app fonts to the inflated view tree after the listeners are wired.
        TextUtil.setFonts(view);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment places the returned view in its dialog
        // itself.
        return inflater.inflate(R.layout.dialog_registration_form_layout, container, false);
    }

    public void setListener(RegistrationFormFragmentInteraction listener) {
        this.listener = listener;
    }

    public interface RegistrationFormFragmentInteraction {
        void onFormActivate(boolean isSpecial);
    }
}
