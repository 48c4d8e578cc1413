// Stand-in for Play services ObjectWrapper: holds only what this project calls.
package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

public final class ObjectWrapper implements IObjectWrapper {
  private final IBinder binder;

  private ObjectWrapper(IBinder binder) {
    this.binder = binder;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  // The local wrapper behind the binder, or one around the binder; null for none.
  public static IObjectWrapper asInterface(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
    return local instanceof IObjectWrapper ? (IObjectWrapper) local : new ObjectWrapper(binder);
  }
}
