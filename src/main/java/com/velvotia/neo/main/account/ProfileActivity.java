/*
 * Shows the profile screen. It applies a day or night theme from the saved nightMode preference.
 * Then it inflates the layout and adds ProfileFragment, but only when the user status is not -1
 * and ROUTE_TO_PROFILE is 0 or missing. In every other case the activity has no content view.
 */
package com.velvotia.neo.main.account;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvotia.neo.R;
import com.velvotia.neo.general.utils.AppUtils;
import com.velvotia.neo.general.utils.GeneralConstants;
import com.velvotia.neo.general.utils.UserStatusUtils;
import com.velvotia.neo.main.account.profile.ProfileFragment;

public class ProfileActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the layout inflates with the chosen style.
        setTheme(GeneralConstants.getBooleanPreference(getApplicationContext(),"nightMode") ? R.style.FeedActivityThemeDark : R.style.FeedActivityThemeLight);
        int routeUserType = getIntent().getIntExtra("ROUTE_TO_PROFILE",0);
        if (UserStatusUtils.getUserStatus() != -1 ){
            if(routeUserType==0){
                setContentView(R.layout.activity_profile);
                showProfileFragment();
            }
        }
    }

    private void showProfileFragment() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.profileRoot, new ProfileFragment(),"PROFILE").commitAllowingStateLoss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen only while connected. Offline, any item shows a short toast
        // instead, and every item still reaches the superclass.
        if (AppUtils.isConnected(this)) {
            if (item.getItemId() == android.R.id.home) {
                finish();
            }
        } else {
            Toast.makeText(this, "لطفا ابتدا به اینترنت متصل شوید", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
