// Stand-in for the WebView plugin's WebViewPoint: only what this project calls.
package io.flutter.plugins.webviewflutter

data class WebViewPoint(val x: Long, val y: Long)
