// Stand-in for appcompat's shrunk back callback `b`: holds only what this project calls (its type).
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

public abstract class b implements OnBackInvokedCallback {}
