// Stand-in for the webview plugin's JavaScriptChannel: only what this project calls (its name and api).
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
  public final String javaScriptChannelName;
  public final JavaScriptChannelProxyApi api;

  public JavaScriptChannel(String javaScriptChannelName, JavaScriptChannelProxyApi api) {
    this.javaScriptChannelName = javaScriptChannelName;
    this.api = api;
  }
}
