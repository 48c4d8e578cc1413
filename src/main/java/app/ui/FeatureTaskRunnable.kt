/*
 * Runs a deferred action chosen by an integer code, casting the stored target to the type each
 * kind expects before acting on it. Most kinds forward to a handler on the target's own type. A
 * few act inline: reporting to a Flutter result, updating face-camera screens, driving process
 * lifecycle events, or registering a batch of app-event feature checks. The secondary constructor
 * fixes the kind, so callers that build the runnable from an app-events start object always reach
 * the feature-check branch. A kind paired with the wrong target type fails with ClassCastException
 * only when run() executes.
 */
package app.ui

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.video.internal.audio.BufferedAudioStream
import androidx.camera.video.internal.encoder.EncoderImpl
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.VideoFrameProcessor
import androidx.work.impl.background.systemalarm.DelayMetCommandHandler

import asia.ivity.mediainfo.MediaInfoPlugin

import br.com.dalterio.facesdk.Config
import br.com.dalterio.facesdk.ui.FaceCameraActivity
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment

import com.cloudwebrtc.webrtc.audio.AudioSwitchManager
import com.facebook.appevents.`AppEventsManager$start$1`
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.login.DeviceAuthDialog
import androidx.camera.core.impl.utils.futures.Futures

import io.flutter.plugin.common.MethodChannel

import java.util.concurrent.ScheduledFuture

import org.webrtc.RenderSynchronizer
import org.webrtc.VideoFileRenderer


import app.adapters.BannedParamCallback
import R.MultiRoleAdapter
import R.MultiRoleFactory
import app.adapters.SensitiveParamCallback
import app.bridge.SwitchCallback
import app.bridge2.MultiTypeCallbackAdapter
import app.bridge4.SwitchAdapter
import app.bridge4.ThumbDispatcher
import callbacks.CallbackDispatcher
import app.callbacks.PrivacyProtectionCallback
import app.player.PlayerEventDispatch
import app.processing.PacaProcessingCallback
import app.tasks2.AnrReportCallback
import app.tasks2.CallbackRouter
import app.utils.RestrictiveDataFilterCallback

/**
 * Runs one of several posted tasks on [target]; [kind] selects which one.
 */
class FeatureTaskRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * The FetchedAppSettings argument is dropped; only the target is kept, and kind is fixed at 12
     * so run() always takes the feature-check branch.
     */
    constructor(target: `AppEventsManager$start$1`, unused: FetchedAppSettings?) : this(target, 12)

    override fun run() {
        // Kinds 0 to 14 are matched exactly; any other value, including a negative one, reaches
        // the else branch and the target must then be a DeviceAuthDialog.
        when (kind) {
            0 -> DelayMetCommandHandler.b(target as DelayMetCommandHandler)
            1 -> MediaInfoPlugin.a(target as MediaInfoPlugin)
            // Answers the pending Flutter method call with a null result; a MethodChannel.Result
            // may be answered only once, so this runnable should be posted at most once per call.
            2 -> {
                (target as MethodChannel.Result).success(null)
            }
            3 -> {
                (target as FaceCameraActivity).let { activity ->
                    activity.navigateToCameraFragment()
                }
            }
            4 -> {
                (target as FaceCameraFragment).let { fragment ->
                    // reset feedback text, mask frame colour and capture button
                    fragment.tvFeedbackMessage.text = ""
                    // The colour is read from Config.config at run time rather than fixed.
                    fragment.maskFormatView.setFrameColor(Config.config.mask.frameColor)
                    fragment.btnCapture.visibility = android.view.View.GONE
                }
            }
            5 -> (target as VideoFrameProcessor.Listener).onEnded()
            6 -> Camera2CameraControl.d(target as Camera2CameraControl)
            7 -> BufferedAudioStream.c(target as BufferedAudioStream)
            8 -> EncoderImpl.a(target as EncoderImpl)
            // The two checks run in this order on purpose: the first may set c, and the second
            // reads c in the same run.
            9 -> {
                (target as ProcessLifecycleOwner).let { processLifecycleOwner ->
                    if (processLifecycleOwner.b == 0) {
                        processLifecycleOwner.c = true
                        processLifecycleOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                    }
                    // Because c may have just been set above, a single run can dispatch ON_PAUSE
                    // and then ON_STOP back to back when both a and b are zero; if b is non-zero
                    // and c was not already set, ON_STOP is skipped even when a is zero.
                    if (processLifecycleOwner.a == 0 && processLifecycleOwner.c) {
                        processLifecycleOwner.f.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        processLifecycleOwner.d = true
                    }
                }
            }
            10 -> AudioSwitchManager.e(target as AudioSwitchManager)
            11 -> Futures.b(target as ScheduledFuture<*>)
            12 -> (target as `AppEventsManager$start$1`).let { attributionsManager ->
                attributionsManager.javaClass
                // Fifteen feature checks are issued one after another, each pairing a fresh
                // callback instance with one FeatureManager.Feature, so each feature's outcome is
                // routed to its own callback.
                FeatureManager.checkFeature(PlayerEventDispatch(8), FeatureManager.Feature.AAM)
                FeatureManager.checkFeature(RestrictiveDataFilterCallback(11), FeatureManager.Feature.RestrictiveDataFiltering)
                FeatureManager.checkFeature(PrivacyProtectionCallback(9), FeatureManager.Feature.PrivacyProtection)
                FeatureManager.checkFeature(CallbackDispatcher(14), FeatureManager.Feature.EventDeactivation)
                FeatureManager.checkFeature(BannedParamCallback(8), FeatureManager.Feature.BannedParamFiltering)
                FeatureManager.checkFeature(SwitchCallback(7), FeatureManager.Feature.IapLogging)
                FeatureManager.checkFeature(MultiRoleAdapter(4), FeatureManager.Feature.StdParamEnforcement)
                FeatureManager.checkFeature(MultiRoleFactory(7), FeatureManager.Feature.ProtectedMode)
                FeatureManager.checkFeature(CallbackRouter(0.toByte(),10), FeatureManager.Feature.MACARuleMatching)
                FeatureManager.checkFeature(MultiTypeCallbackAdapter(8), FeatureManager.Feature.BlocklistEvents)
                FeatureManager.checkFeature(AnrReportCallback(8), FeatureManager.Feature.FilterRedactedEvents)
                FeatureManager.checkFeature(SensitiveParamCallback(8), FeatureManager.Feature.FilterSensitiveParams)
                FeatureManager.checkFeature(SwitchAdapter(7), FeatureManager.Feature.CloudBridge)
                FeatureManager.checkFeature(ThumbDispatcher(8), FeatureManager.Feature.GPSARATriggers)
                FeatureManager.checkFeature(PacaProcessingCallback(13), FeatureManager.Feature.GPSPACAProcessing)
            }
            // Kinds 13 and 14 hand the renderer object to its own type's handler; nothing here
            // inspects the renderer's state first.
            13 -> RenderSynchronizer.c(target as RenderSynchronizer)
            14 -> VideoFileRenderer.b(target as VideoFileRenderer)
            else -> DeviceAuthDialog.c(target as DeviceAuthDialog)
        }
    }
}
