// Stand-in for the webview plugin's WebSettingsProxyApi (a type here): only what this project calls.
package io.flutter.plugins.webviewflutter;

public class WebSettingsProxyApi {
}
