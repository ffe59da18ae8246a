package com.velvotia.neo.main.monetize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotia.neo.R;
import com.velvotia.neo.ServerTest;
import com.velvotia.neo.main.account.ProfileActivity;
import com.velvotia.neo.main.account.profile.ProfileFragment;
import com.velvotia.neo.main.monetize.charge.ChargeDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PaymentTest extends ServerTest {

    @Test
    public void explore() {
        login("09121234567");
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        ProfileFragment f = (ProfileFragment) profile.getSupportFragmentManager().findFragmentByTag("PROFILE");
        waitUntil(() -> f.getView() != null && f.getView().findViewById(R.id.prgProfile).getVisibility() == View.GONE);
        System.out.println("PROFILE " + texts(f.getView()));
        f.getView().findViewById(R.id.credit_layout).performClick();
        waitUntil(() -> f.getChildFragmentManager().getFragments().size() > 0);
        ChargeDialog charge = (ChargeDialog) f.getChildFragmentManager().getFragments().get(0);
        Spinner spinner = charge.getView().findViewById(R.id.spinnerPrice);
        waitUntil(() -> spinner.getVisibility() == View.VISIBLE);
        System.out.println("CHARGE " + texts(charge.getView()) + " count " + spinner.getAdapter().getCount());
        spinner.setSelection(2);
        RecyclerView rv = charge.getView().findViewById(R.id.recycler_charge_dialog);
        waitUntil(() -> rv.getVisibility() == View.VISIBLE && rv.getChildCount() > 0);
        System.out.println("GATEWAYS " + texts(rv));
    }
}
