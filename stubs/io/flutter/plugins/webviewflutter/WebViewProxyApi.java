// Stand-in for the WebView plugin's WebViewProxyApi (a type here): only what this project calls.
package io.flutter.plugins.webviewflutter;

public class WebViewProxyApi {
}
