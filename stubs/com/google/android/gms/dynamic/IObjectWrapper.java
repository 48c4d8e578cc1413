// Stand-in for Play services IObjectWrapper: holds only what this project uses (the type).
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
