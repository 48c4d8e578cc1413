// Stand-in for Play services' Preconditions: only what this project calls.
package com.google.android.gms.common.internal;

/**
 * Argument checks that hand back a passing value, or else throw with the message turned into text.
 */
public final class Preconditions {
  private Preconditions() {}

  public static String checkNotEmpty(String value) {
    return checkNotEmpty(value, "Given String is empty or null");
  }

  public static String checkNotEmpty(String value, Object errorMessage) {
    if (value == null || value.isEmpty()) throw new IllegalArgumentException(String.valueOf(errorMessage));
    return value;
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) throw new NullPointerException("null reference");
    return value;
  }

  public static void checkArgument(boolean condition, Object errorMessage) {
    if (!condition) throw new IllegalArgumentException(String.valueOf(errorMessage));
  }

  public static <T> T checkNotNull(T value, Object errorMessage) {
    if (value == null) throw new NullPointerException(String.valueOf(errorMessage));
    return value;
  }
}
