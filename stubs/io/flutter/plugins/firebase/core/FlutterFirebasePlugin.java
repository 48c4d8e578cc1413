// Stand-in for FlutterFire's FlutterFirebasePlugin: only what this project calls.
package io.flutter.plugins.firebase.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public interface FlutterFirebasePlugin {
  ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
}
