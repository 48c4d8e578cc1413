// Stand-in for the WebView plugin's PigeonApiView: holds only what this project calls.
package io.flutter.plugins.webviewflutter

open class PigeonApiView {
  /**
   * createConnectionError gives connection-error and the bare name, while the plugin gives
   * channel-error and a sentence.
   */
  companion object {
    // The error for a channel whose other end did not answer; it names the channel.
    @JvmStatic
    fun createConnectionError(channelName: String): Throwable =
      AndroidWebKitError("connection-error", channelName, null)

    // The error reply for a failed call: code, message, details.
    @JvmStatic
    fun wrapError(e: Throwable): List<Any?> =
      if (e is AndroidWebKitError) listOf(e.code, e.message, e.details) else listOf(e.javaClass.simpleName, e.toString(), null)
  }
}
