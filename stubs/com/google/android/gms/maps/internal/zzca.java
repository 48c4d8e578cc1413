// Stand-in for a Play services maps delegate proxy: holds only what this project calls.
package com.google.android.gms.maps.internal;

import android.os.IBinder;

public final class zzca extends com.google.android.gms.internal.maps.zza {
    public zzca(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
