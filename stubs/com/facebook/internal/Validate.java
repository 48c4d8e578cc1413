// Stand-in for the Facebook SDK's Validate: holds only what this project calls.
package com.facebook.internal;

import android.content.Context;

import com.facebook.FacebookSdk;

public final class Validate {
  // The SDK counts as initialized once it has an application context.
  public static void sdkInitialized() {
    // Throws IllegalStateException, where the SDK throws FacebookSdkNotInitializedException.
    if (FacebookSdk.getApplicationContext() == null) {
      throw new IllegalStateException("The Facebook SDK has not been initialized");
    }
  }

  public static AttributionIdentifiers getAttributionIdentifiers(Context context) {
    return new AttributionIdentifiers();
  }

  public static <T> void notEmptyAndContainsNoNulls(java.util.Collection<T> container) {
    if (container.isEmpty()) throw new IllegalArgumentException("Container cannot be empty");
    for (T item : container) {
      if (item == null) throw new NullPointerException("Container cannot contain null values");
    }
  }
}
