/*
 * Handles a captured screenshot bitmap by choosing one of two ways to finish it. If the helper
 * state's reference n still points to a WebView that is visible and has positive width and height,
 * it builds an a_2 from every constructor value plus the bitmap, assigns it to field b of the
 * helper's h, and posts a WebViewOcclusionScript to that web view instead of finishing directly.
 * In every other case the same values go straight to screenShotHelperImpl.a. A null bitmap leads
 * to no call at all.
 */
package app.screenshot

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.screenshot3.WebViewOcclusionScript
import com.google.crypto.tink.BinaryKeysetReader
import com.uxcam.screenshot.helper.OnScreenshotTakenCallback
import com.uxcam.screenshot.helper.ScreenShotHelperImpl
import com.uxcam.screenshot.helper.ScreenshotScalingFactor
import com.uxcam.screenshot.helper.a_2
import com.uxcam.screenshot.model.UXCamOccludeAllTextFields
import java.lang.ref.Reference
import java.util.ArrayList

class ScreenshotCallback(
    @JvmField val screenShotHelperImpl: ScreenShotHelperImpl,
    @JvmField val activity: Activity,
    @JvmField val onScreenshotTakenCallback: OnScreenshotTakenCallback?,
    @JvmField val captureFlag: Boolean,
    @JvmField val viewRootDataList: ArrayList<*>,
    @JvmField val screenName: String?,
    @JvmField val scalingFactor: ScreenshotScalingFactor
) : OnScreenshotTakenCallback {

    override fun onScreenshotTaken(bitmap: Bitmap?) {
        // A null bitmap returns without calling either path or onScreenshotTakenCallback.
        if (bitmap != null) {
            val stateHolder = screenShotHelperImpl.a
            val reference: Reference<*>? = stateHolder.n
            // A null or cleared reference gives a null webView, which falls through to the direct
            // call below.
            val webView = if (reference != null) reference.get() as WebView? else null
            if (webView != null) {
                val currentReference: Reference<*>? = stateHolder.n
                if (currentReference != null) {
                    val visibleView = currentReference.get() as WebView?
                    // A visible web view with a size gets its text fields occluded before the screenshot is used.
                    if (visibleView != null && visibleView.visibility == View.VISIBLE && visibleView.width > 0 && visibleView.height > 0) {
                        val helperCallback = a_2(
                            screenShotHelperImpl,
                            activity,
                            viewRootDataList,
                            bitmap,
                            scalingFactor,
                            screenName,
                            onScreenshotTakenCallback,
                            captureFlag
                        )
                        val keysetReader: BinaryKeysetReader = screenShotHelperImpl.h
                        // The a_2 is assigned before the script is posted, and keysetReader is
                        // also handed to the script, so it already holds the a_2 when the posted
                        // work runs.
                        keysetReader.b = helperCallback
                        val postReference: Reference<*>? = stateHolder.n
                        val occludeAllTextFields: UXCamOccludeAllTextFields =
                            screenShotHelperImpl.j.getOccludeAllTextFields(screenName)
                        val myLooper = Looper.myLooper()
                        val hasLooper = myLooper != null
                        // On a thread without a looper, hasLooper is false and handler is null,
                        // and both are passed to the script unchanged.
                        val handler = if (myLooper != null) Handler(myLooper) else null
                        // If the referent was cleared after the visibility check, nothing is
                        // posted, yet the return below still skips the direct call for this
                        // bitmap.
                        if (postReference != null && postReference.get() != null) {
                            val postedWebView = postReference.get() as WebView
                            postedWebView.post(WebViewOcclusionScript(keysetReader, postedWebView, occludeAllTextFields, hasLooper, handler))
                        }
                        return
                    }
                }
            }
            screenShotHelperImpl.a(activity, bitmap, onScreenshotTakenCallback, scalingFactor, screenName, viewRootDataList, captureFlag)
        }
    }
}
