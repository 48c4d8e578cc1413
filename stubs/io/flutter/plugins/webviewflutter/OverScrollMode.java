// Stand-in for the webview plugin's OverScrollMode: only what this project calls.
package io.flutter.plugins.webviewflutter;

public enum OverScrollMode {
  ALWAYS,
  IF_CONTENT_SCROLLS,
  NEVER,
  UNKNOWN
}
