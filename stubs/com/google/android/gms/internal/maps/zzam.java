// Stand-in for the Play services maps tile overlay delegate proxy: holds only what this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;

public final class zzam extends zza {
    public zzam(IBinder remote) {
        super(remote, "com.google.android.gms.maps.model.internal.ITileOverlayDelegate");
    }
}
