// Stand-in for com.android.billingclient.util.IabHelper (the app-store in-app billing helper): no
// store is reachable here, so it handles no activity result and lets no purchase pass.
package com.android.billingclient.util;

import android.content.Intent;

public class IabHelper {

    /**
     * Answers whether the result belonged to a purchase flow of this helper; none does here.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false here; the real helper returns true for its own request code.
        return false;
    }
}
