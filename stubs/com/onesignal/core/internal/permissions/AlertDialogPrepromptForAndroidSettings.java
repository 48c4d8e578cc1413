// Stand-in for OneSignal's AlertDialogPrepromptForAndroidSettings: only what this project calls. Its
// shrunk static click task keeps the callback and button it was last given.
package com.onesignal.core.internal.permissions;

import android.content.DialogInterface;

public class AlertDialogPrepromptForAndroidSettings {
  public interface Callback {
  }

  public static Callback bCallback;
  public static int bWhich;

  public static void b(Callback callback, DialogInterface dialog, int which) {
    bCallback = callback;
    bWhich = which;
  }

  public static Callback cCallback;
  public static int cWhich;

  public static void c(Callback callback, DialogInterface dialog, int which) {
    cCallback = callback;
    cWhich = which;
  }
}
