// Stand-in for FlutterFire auth's FlutterFirebaseMultiFactor: only what this project calls.
package io.flutter.plugins.firebase.auth;

import java.util.HashMap;
import java.util.Map;

public class FlutterFirebaseMultiFactor {
  /** The multi-factor assertions by id. */
  public static final Map<String, Object> d = new HashMap<>();
}
