// Stand-in for the WebView plugin's CookieManagerProxyApi: only what this project calls (a: its registrar).
package io.flutter.plugins.webviewflutter;

public class CookieManagerProxyApi {
  public final ProxyApiRegistrar a;

  public CookieManagerProxyApi(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
