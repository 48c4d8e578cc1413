// Stand-in for flutterfire auth's FlutterFirebaseTotpMultiFactor: only what this project calls
// (a: the TOTP secrets by id).
package io.flutter.plugins.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseTotpMultiFactor implements GeneratedAndroidFirebaseAuth.MultiFactorTotpHostApi {
  public static final Map<String, Object> a = new HashMap<>();
}
