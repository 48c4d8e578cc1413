// Stand-in for the Play services map delegate proxy: holds only what this project calls.
package com.google.android.gms.maps.internal;

import android.os.IBinder;

public final class zzg extends com.google.android.gms.internal.maps.zza {
    public zzg(IBinder remote) {
        super(remote, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }
}
