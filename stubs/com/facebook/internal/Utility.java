// Stand-in for the Facebook SDK's Utility: only what this project calls.
package com.facebook.internal;

import android.content.Context;

public final class Utility {
  /** The application's label. */
  public static String getAppName(Context context) {
    return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
  }

  /** The MD5 digest of the text in hex; null when it cannot be made. */
  public static String md5hash(String text) {
    try {
      byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
      StringBuilder hex = new StringBuilder();
      for (byte b : digest) hex.append(String.format("%02x", b));
      return hex.toString();
    } catch (java.security.NoSuchAlgorithmException e) {
      return null;
    }
  }
}
