// Stand-in for a shrunk Firebase Auth member: the device's language tag. Only what this project calls.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

public final class zzaee {
  public static String zza() {
    return Locale.getDefault().toLanguageTag();
  }
}
