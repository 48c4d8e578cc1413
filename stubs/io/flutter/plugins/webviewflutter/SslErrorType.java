// Stand-in for the WebView plugin's SslErrorType: only what this project calls.
package io.flutter.plugins.webviewflutter;

public enum SslErrorType {
  NOT_YET_VALID,
  EXPIRED,
  ID_MISMATCH,
  UNTRUSTED,
  DATE_INVALID,
  INVALID,
  UNKNOWN
}
