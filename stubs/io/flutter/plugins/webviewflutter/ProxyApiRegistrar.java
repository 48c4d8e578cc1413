// Stand-in for the webview plugin's ProxyApiRegistrar: only what this project calls (b: the
// instance manager).
package io.flutter.plugins.webviewflutter;

public class ProxyApiRegistrar {
  public final AndroidWebkitLibraryPigeonInstanceManager b = new AndroidWebkitLibraryPigeonInstanceManager();
}
