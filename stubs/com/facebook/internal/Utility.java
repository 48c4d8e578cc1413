// Stand-in for the Facebook SDK's Utility: only what this project calls.
package com.facebook.internal;

import android.content.Context;
import java.util.HashSet;
import org.json.JSONArray;

public final class Utility {
  public static boolean dataProcessingRestricted;

  /**
   * Returns a flag set here, where the SDK checks its data processing options for LDU.
   */
  public static boolean isDataProcessingRestricted() {
    return dataProcessingRestricted;
  }

  /** The strings of the array as a set; null for no array. */
  public static HashSet<String> convertJSONArrayToHashSet(JSONArray array) {
    if (array == null) return null;
    HashSet<String> set = new HashSet<>();
    for (int i = 0; i < array.length(); i++) set.add(array.optString(i));
    return set;
  }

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
