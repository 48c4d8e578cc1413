// Stand-in for the webview plugin's JavaScriptChannelProxyApi: only what this project calls (a: its
// registrar).
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannelProxyApi {
  public final ProxyApiRegistrar a;

  public JavaScriptChannelProxyApi(ProxyApiRegistrar registrar) {
    this.a = registrar;
  }
}
