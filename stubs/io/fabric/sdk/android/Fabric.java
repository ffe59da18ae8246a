// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK): starting kits does nothing here.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static final Fabric singleton = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return singleton;
    }
}
