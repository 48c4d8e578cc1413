// Stand-in for the shared_preferences plugin's async pigeon API: only what this project calls.
package io.flutter.plugins.sharedpreferences;

import java.util.List;

public interface SharedPreferencesAsyncApi {
  /**
   * Here this does nothing by default, while every implementer of the plugin's API must define it.
   */
  default void setDouble(String key, Double value, SharedPreferencesPigeonOptions options) {}

  void setInt(String key, long value, SharedPreferencesPigeonOptions options);

  List<String> getKeys(List<String> allowList, SharedPreferencesPigeonOptions options);

  String getString(String key, SharedPreferencesPigeonOptions options);

  Boolean getBool(String key, SharedPreferencesPigeonOptions options);

  /**
   * This throws by default here; in the plugin's API every implementer must define getDouble.
   */
  default Double getDouble(String key, SharedPreferencesPigeonOptions options) {
    throw new UnsupportedOperationException("getDouble");
  }

  default void setDeprecatedStringList(String key, List<String> value, SharedPreferencesPigeonOptions options) {}
}
