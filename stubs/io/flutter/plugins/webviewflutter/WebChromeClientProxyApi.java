// Stand-in for the WebView plugin's WebChromeClientProxyApi: holds only what this project calls
// (a: its registrar).
package io.flutter.plugins.webviewflutter;

import android.webkit.WebChromeClient;

public class WebChromeClientProxyApi {
  public final ProxyApiRegistrar a;

  public WebChromeClientProxyApi() {
    this(new ProxyApiRegistrar());
  }

  public WebChromeClientProxyApi(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }

  public static class WebChromeClientImpl extends WebChromeClient {
    /** Shrunk: a flag the plugin sets from Dart. */
    public boolean f;
    /** Shrunk: another flag the plugin sets from Dart. */
    public boolean c;
    /** Shrunk: a third flag the plugin sets from Dart. */
    public boolean g;
    /** Shrunk: a fourth flag the plugin sets from Dart. */
    public boolean e;
    /** The API it was made for, if any. */
    public WebChromeClientProxyApi api;

    public WebChromeClientImpl() {
    }

    public WebChromeClientImpl(WebChromeClientProxyApi api) {
      this.api = api;
    }
  }
}
