// Stand-in for the Play services maps tile overlay delegate lookup: holds only what this project calls.
package com.google.android.gms.internal.maps;

import android.os.IBinder;

public final class zzal {
    public static zzam zzb(IBinder binder) {
        return binder == null ? null : new zzam(binder);
    }
}
