// Stand-in for the webview plugin's ViewProxyApi (a type here): only what this project calls.
package io.flutter.plugins.webviewflutter;

public class ViewProxyApi {
}
