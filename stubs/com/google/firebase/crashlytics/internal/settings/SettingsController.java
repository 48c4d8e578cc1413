// Stand-in for Firebase's SettingsController: only what this project calls.
package com.google.firebase.crashlytics.internal.settings;

public class SettingsController {
}
