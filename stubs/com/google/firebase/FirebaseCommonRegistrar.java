// Stand-in for Firebase's FirebaseCommonRegistrar: holds only what this project calls. Its shrunk static
// is one of its version extractors: the app's target SDK.
package com.google.firebase;

import android.content.Context;

public class FirebaseCommonRegistrar {
  public static String a(Context context) {
    return String.valueOf(context.getApplicationInfo().targetSdkVersion);
  }
}
