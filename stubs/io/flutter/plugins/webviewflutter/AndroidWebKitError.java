// Stand-in for the WebView plugin's AndroidWebKitError: holds only what this project calls.
package io.flutter.plugins.webviewflutter;

public class AndroidWebKitError extends RuntimeException {
  public final String code;
  public final Object details;

  public AndroidWebKitError(String code, String message, Object details) {
    super(message);
    this.code = code;
    this.details = details;
  }
}
