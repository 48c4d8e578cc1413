// Stand-in for the webview plugin's ProxyApiRegistrar: only what this project calls (b: the
// instance manager).
package io.flutter.plugins.webviewflutter;

public class ProxyApiRegistrar {
  public final AndroidWebkitLibraryPigeonInstanceManager b = new AndroidWebkitLibraryPigeonInstanceManager();

  /** Shrunk: the messenger the plugin's channels use. */
  public io.flutter.plugin.common.BinaryMessenger a;
  private final io.flutter.plugin.common.MessageCodec<Object> codec = new io.flutter.plugin.common.MessageCodec<Object>() {};

  public io.flutter.plugin.common.MessageCodec<Object> getCodec() {
    return codec;
  }
}
