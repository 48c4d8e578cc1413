// Stand-in for a Play services maps delegate proxy: holds only what this project calls.
package com.google.android.gms.maps.internal;

import android.os.IBinder;

public final class zzbu extends com.google.android.gms.internal.maps.zza {
    public zzbu(IBinder remote, String descriptor) {
        super(remote, descriptor);
    }
}
