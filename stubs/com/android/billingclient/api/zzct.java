// Stand-in for the class the map's UI settings wrapper is typed as: holds only what this project calls.
package com.android.billingclient.api;

import com.google.android.gms.maps.internal.zzca;

public final class zzct {
    public final zzca delegate;

    public zzct(zzca delegate) {
        this.delegate = delegate;
    }
}
