// Stand-in for the WebView plugin's WebChromeClientProxyApi: holds only what this project calls
// (WebChromeClientImpl.h: a shrunk static it reads).
package io.flutter.plugins.webviewflutter;

public class WebChromeClientProxyApi {
  public static class WebChromeClientImpl {
    public static boolean h;
    /** Shrunk: a flag the plugin sets from Dart. */
    public boolean f;
  }
}
