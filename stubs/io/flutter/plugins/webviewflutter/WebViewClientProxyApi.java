// Stand-in for the WebView plugin's WebViewClientProxyApi: holds only what this project calls (a: its
// registrar; WebViewClientImpl.a: the api of a client).
package io.flutter.plugins.webviewflutter;

public class WebViewClientProxyApi {
  public final ProxyApiRegistrar a;

  public WebViewClientProxyApi(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }

  public static class WebViewClientImpl {
    public final WebViewClientProxyApi a;

    public WebViewClientImpl(WebViewClientProxyApi api) {
      this.a = api;
    }
  }
}
