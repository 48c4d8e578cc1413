// Stand-in for Firebase's FirebaseApp: only what this project calls. Apps are kept by name in
// process; a name can be initialized once.
package com.google.firebase;

import android.content.Context;
import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
  /** The lock of the app map. */
  public static final Object k = new Object();
  /** The initialized apps by name. */
  public static final Map<String, FirebaseApp> l = new HashMap<>();

  private final Context context;
  private final String name;
  private final FirebaseOptions options;
  public Boolean dataCollectionDefaultEnabled;
  public boolean automaticResourceManagement;

  private FirebaseApp(Context context, String name, FirebaseOptions options) {
    this.context = context;
    this.name = name;
    this.options = options;
  }

  public static FirebaseApp initializeApp(Context context, FirebaseOptions options, String name) {
    synchronized (k) {
      // Names are not trimmed here, unlike Firebase, which trims before lookup.
      if (l.containsKey(name)) throw new IllegalStateException("FirebaseApp name " + name + " already exists!");
      FirebaseApp app = new FirebaseApp(context, name, options);
      l.put(name, app);
      return app;
    }
  }

  public static FirebaseApp getInstance(String name) {
    synchronized (k) {
      FirebaseApp app = l.get(name);
      if (app == null) throw new IllegalStateException("FirebaseApp with name " + name + " doesn't exist.");
      return app;
    }
  }

  public Context getApplicationContext() {
    return context;
  }

  public String getName() {
    return name;
  }

  public FirebaseOptions getOptions() {
    return options;
  }

  public void setAutomaticResourceManagementEnabled(boolean enabled) {
    automaticResourceManagement = enabled;
  }

  public void setDataCollectionDefaultEnabled(Boolean enabled) {
    dataCollectionDefaultEnabled = enabled;
  }

  public void delete() {
    synchronized (k) {
      // Only unregisters the name; the app stays usable, unlike Firebase, where a deleted app's
      // getters throw IllegalStateException.
      l.remove(name);
    }
  }
}
