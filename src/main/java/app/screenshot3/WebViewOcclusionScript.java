/*
 * Runs JavaScript in a WebView to collect screen-space rectangles of elements to hide. These are
 * elements with the occlusion CSS class, plus password inputs, or every input when all text fields
 * are occluded. The WebView's screen position is written into the script, so the returned
 * coordinates are absolute pixels. The result goes to OcclusionResultCallback with the same
 * holder, post flag and handler.
 */
package app.screenshot3;

import android.os.Handler;
import android.webkit.WebView;

import com.google.crypto.tink.BinaryKeysetReader;
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields;

public final class WebViewOcclusionScript implements Runnable {
    public final BinaryKeysetReader listenerHolder;
    public final WebView webView;
    public final UXCamOccludeAllTextFields occludeAllTextFields;
    public final boolean postResult;
    public final Handler handler;

    public WebViewOcclusionScript(BinaryKeysetReader listenerHolder, WebView webView, UXCamOccludeAllTextFields occludeAllTextFields, boolean postResult, Handler handler) {
        this.listenerHolder = listenerHolder;
        this.webView = webView;
        this.occludeAllTextFields = occludeAllTextFields;
        this.postResult = postResult;
        this.handler = handler;
    }

    @Override
    public final void run() {
        BinaryKeysetReader binaryKeysetReader = this.listenerHolder;
        binaryKeysetReader.getClass();
        // getLocationOnScreen fills [x, y] with the WebView's top-left corner in screen pixels.
        int[] location = new int[2];
        WebView webView = this.webView;
        webView.getLocationOnScreen(location);
        // Placeholders become literal numbers and a true/false flag, and the flag is true whenever
        // occludeAllTextFields is non-null, whatever it contains. Each rect is scaled by the
        // element's CSS zoom and devicePixelRatio, then offset by screenX/Y and the WebView
        // position. For example, left 10 with zoom 1, ratio 2, screenX 0 and webviewX 100 gives
        // 120. Class-marked rects come before input rects, and each value is truncated by
        // parseInt.
        webView.evaluateJavascript("(function() {var webviewX = $$webviewX;var webviewY = $$webviewY;var occludeAllTextFields = $$occludeAllTextFields;function hideInput(){var x = document.getElementsByTagName(\"input\");var i;for (i = 0; i < x.length; i++) {var rect = x[i].getBoundingClientRect();if (x[i].type.toLowerCase() === \"password\" || occludeAllTextFields) {var zoom = x[i].style.zoom;if (!zoom) zoom = 1;occlude(rect, zoom);}}}function hideUxcamOccludeClass(){var x = document.getElementsByClassName(\"uxcam-occlude\");var i;for (i = 0; i < x.length; i++) {var rect = x[i].getBoundingClientRect();var zoom = x[i].style.zoom;if (!zoom) zoom = 1;occlude(rect, zoom);}}var rects = [];function occlude(rect, zoom){var left = rect.left * zoom * window.devicePixelRatio + window.screenX + webviewX;var top = rect.top * zoom * window.devicePixelRatio + window.screenY + webviewY;var right = rect.right * zoom * window.devicePixelRatio + window.screenX + webviewX;var bottom = rect.bottom * zoom *window.devicePixelRatio + window.screenY + webviewY;rects.push([parseInt(left), parseInt(top), parseInt(right), parseInt(bottom)]);}hideUxcamOccludeClass();hideInput();return JSON.stringify(rects);})()".replace("$$webviewX", String.valueOf(location[0])).replace("$$webviewY", String.valueOf(location[1])).replace("$$occludeAllTextFields", String.valueOf(this.occludeAllTextFields != null)), new OcclusionResultCallback(binaryKeysetReader, this.postResult, this.handler));
    }
}
