// Stand-in for the shared_preferences plugin's pigeon options: only what this project names.
package io.flutter.plugins.sharedpreferences;

public class SharedPreferencesPigeonOptions {
}
