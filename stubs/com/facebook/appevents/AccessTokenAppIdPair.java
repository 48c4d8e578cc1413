// Stand-in for the Facebook SDK's AccessTokenAppIdPair: only what this project calls (a: the
// application id).
package com.facebook.appevents;

/**
 * Two pairs with the same id stay distinct in sets and maps because there is no equals or
 * hashCode, unlike the SDK's pair, which compares its fields.
 */
public final class AccessTokenAppIdPair {
  public final String a;

  public AccessTokenAppIdPair(String applicationId) {
    this.a = applicationId;
  }
}
