/*
 * Turns a nested map of loosely typed settings into a ready FaceConfig for the face capture SDK.
 * mapToFaceConfig first reads every value with a hard cast, turning option strings into enum
 * constants with fallbacks. It then resolves font and icon names to Android resource ids through
 * getResourceId. Finally it copies everything into a new FaceConfig inside apply, parsing color
 * strings with hexStringToColor. Missing keys or values of the wrong type throw out of
 * mapToFaceConfig, while unknown resources and unparsable colors fall back quietly to bundled or
 * preset defaults.
 */
package br.com.dalterio.dalterio_face_sdk

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.util.Size
import br.com.dalterio.facesdk.config.FaceButtonOptions
import br.com.dalterio.facesdk.config.FaceConfig
import br.com.dalterio.facesdk.config.FaceContinuousCaptureOptions
import br.com.dalterio.facesdk.config.FaceDetectionOptions
import br.com.dalterio.facesdk.config.FaceFeedbackTextMessages
import br.com.dalterio.facesdk.config.FaceFeedbackTextOptions
import br.com.dalterio.facesdk.config.FaceFlashButtonOptions
import br.com.dalterio.facesdk.config.FaceIconOptions
import br.com.dalterio.facesdk.config.FaceMaskOptions
import br.com.dalterio.facesdk.config.FaceTextOptions
import br.com.dalterio.facesdk.config.enums.FaceCameraLensDirection
import br.com.dalterio.facesdk.config.enums.FaceImageFormat
import br.com.dalterio.facesdk.config.enums.FaceMaskFormat
import br.com.dalterio.facesdk.config.enums.FaceResolutionPreset

/**
 * Looks up a resource id by name and type (for example "font" or "drawable") in the context's own
 * package. Returns null instead of an id when the context is null, when no resource matches, or
 * when the lookup throws, and logs an error in each of those cases. Callers rely on the null to
 * switch to a bundled default with the elvis operator.
 */
private fun getResourceId(context: Context?, resourceType: String, resourceName: String): Int? {
  val tag = "DalterioFaceSdkPlugin/Utils"

  // The whole lookup sits inside try so that any exception from the resources API becomes a logged
  // null and never reaches mapToFaceConfig.
  return try {
    val resources = context?.getResources()
    // Declared nullable and mutable so the not-found value can be rewritten to null below.
    var id: Int? =
            if (context === null || resources === null) {
              null
            } else {
              resources.getIdentifier(resourceName, resourceType, context.getPackageName())
            }

    // getIdentifier reports "not found" as 0, not as null. Turning 0 into null gives callers a
    // single signal to test. For example, a font name with no matching resource yields 0, then
    // null, and mapToFaceConfig then uses R.font.roboto.
    if (id === null || id == 0) {
      Log.e(tag, "Could not get resource id.")
      id = null
    }
    id
  } catch (e: Exception) {
    Log.e(tag, "Could not get resource id.")
    null
  }
}

/**
 * Parses a color string into a packed ARGB Int. Inputs like "#FF0000" or "#80FF0000" parse, while
 * a string without the leading '#' or with bad hex digits makes Color.parseColor throw. That
 * failure is logged and returned as null so the caller keeps the field's current color.
 */
private fun hexStringToColor(colorHex: String): Int? {
  return try {
    Color.parseColor(colorHex)
  } catch (e: Exception) {
    Log.e("DalterioFaceSdkPlugin/Utils", "Error when trying parse color.")
    null
  }
}

/**
 * Builds a FaceConfig from the map. Every key read below must be present, with exactly the runtime
 * type its cast expects: Boolean, Int, Double, String or a nested Map. Otherwise the cast throws
 * and no config is returned. The context may be null, in which case every font and icon lookup
 * falls back to the bundled default.
 */
fun mapToFaceConfig(mapConfig: Map<String, Any>, context: Context?): FaceConfig {

  // Matching is exact and case-sensitive. Any unlisted string, such as "VeryHigh" with a capital
  // V, selects MAX rather than failing.
  val preset: FaceResolutionPreset =
          when (mapConfig["resolutionPreset"] as String) {
            "veryHigh" -> FaceResolutionPreset.VERYHIGH
            "ultraHigh" -> FaceResolutionPreset.ULTRAHIGH
            "high" -> FaceResolutionPreset.HIGH
            "medium" -> FaceResolutionPreset.MEDIUM
            "low" -> FaceResolutionPreset.LOW
            else -> FaceResolutionPreset.MAX
          }

  // Only the exact string "back" selects the back lens; every other value, including unknown ones,
  // gives FRONT.
  val direction: FaceCameraLensDirection =
          when (mapConfig["lensDirection"] as String) {
            "back" -> FaceCameraLensDirection.BACK
            else -> FaceCameraLensDirection.FRONT
          }

  // Only "png" selects PNG; any other string produces JPEG output.
  val format: FaceImageFormat =
          when (mapConfig["imageFormat"] as String) {
            "png" -> FaceImageFormat.PNG
            else -> FaceImageFormat.JPEG
          }

  val licenseKey: String = mapConfig["licenseKey"] as String
  val flashEnabled: Boolean = mapConfig["flashEnabled"] as Boolean
  val fontFamily: String = mapConfig["fontFamily"] as String

  // The generic cast is unchecked at runtime: it only proves the value is a Map. A nested entry of
  // the wrong type is caught later, by the individual cast that reads it.
  @Suppress("UNCHECKED_CAST")
  val continuousCaptureMap: Map<String, Any> = mapConfig["continuousCapture"] as Map<String, Any>
  val continuousCaptureEnabled: Boolean = continuousCaptureMap["enabled"] as Boolean
  // Read as Int here and later widened to Long and stored as intervalMillis.
  val continuousCaptureTimeToCapture: Int = continuousCaptureMap["timeToCapture"] as Int
  val continuousCaptureMaxNumberFrames: Int = continuousCaptureMap["maxNumberFrames"] as Int

  @Suppress("UNCHECKED_CAST")
  val faceDetectionMap: Map<String, Any> = mapConfig["faceDetection"] as Map<String, Any>
  val faceDetectionEnabled: Boolean = faceDetectionMap["enabled"] as Boolean
  val faceDetectionAutoCapture: Boolean = faceDetectionMap["autoCapture"] as Boolean
  val faceDetectionMultipleFacesEnabled: Boolean =
          faceDetectionMap["multipleFacesEnabled"] as Boolean
  val faceDetectionTimeToCapture: Int = faceDetectionMap["timeToCapture"] as Int
  val faceDetectionMaxFaceDetectionTime: Int = faceDetectionMap["maxFaceDetectionTime"] as Int
  // Must arrive as a Double. A boxed Int such as 1 fails this cast even though it is numerically
  // valid.
  val faceDetectionScoreThreshold: Double = faceDetectionMap["scoreThreshold"] as Double

  @Suppress("UNCHECKED_CAST")
  val maskMap: Map<String, Any> = mapConfig["mask"] as Map<String, Any>
  val maskEnabled: Boolean = maskMap["enabled"] as Boolean
  // "square" and "ellipse" are recognised; any other type string falls back to FACE.
  val maskType: FaceMaskFormat =
          when (maskMap["type"] as String) {
            "square" -> FaceMaskFormat.SQUARE
            "ellipse" -> FaceMaskFormat.ELLIPSE
            else -> FaceMaskFormat.FACE
          }
  // The colors stay raw strings at this stage. Each one is parsed separately during assembly, so
  // one bad color only resets its own field.
  val maskBackgroundColor: String = maskMap["backgroundColor"] as String
  val maskFrameColor: String = maskMap["frameColor"] as String
  val maskFrameEnabledColor: String = maskMap["frameEnabledColor"] as String
  val maskFrameErrorColor: String = maskMap["frameErrorColor"] as String

  @Suppress("UNCHECKED_CAST")
  val titleTextMap: Map<String, Any> = mapConfig["titleText"] as Map<String, Any>
  val titleTextEnabled: Boolean = titleTextMap["enabled"] as Boolean
  val titleTextContent: String = titleTextMap["content"] as String
  val titleTextColor: String = titleTextMap["textColor"] as String
  val titleTextSize: Int = titleTextMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val helpTextMap: Map<String, Any> = mapConfig["helpText"] as Map<String, Any>
  val helpTextEnabled: Boolean = helpTextMap["enabled"] as Boolean
  val helpTextContent: String = helpTextMap["content"] as String
  val helpTextColor: String = helpTextMap["textColor"] as String
  val helpTextSize: Int = helpTextMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val loadingTextMap: Map<String, Any> = mapConfig["loadingText"] as Map<String, Any>
  val loadingTextEnabled: Boolean = loadingTextMap["enabled"] as Boolean
  val loadingTextContent: String = loadingTextMap["content"] as String
  val loadingTextColor: String = loadingTextMap["textColor"] as String
  val loadingTextSize: Int = loadingTextMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val feedbackTextMap: Map<String, Any> = mapConfig["feedbackText"] as Map<String, Any>
  val feedbackTextEnabled: Boolean = feedbackTextMap["enabled"] as Boolean
  val feedbackTextColor: String = feedbackTextMap["textColor"] as String
  val feedbackTextSize: Int = feedbackTextMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val messagesMap: Map<String, Any> = feedbackTextMap["messages"] as Map<String, Any>
  val noFaceDetectedMessage: String = messagesMap["noFaceDetectedMessage"] as String
  val multipleFacesDetectedMessage: String = messagesMap["multipleFacesDetectedMessage"] as String
  val detectedFaceIsCenteredMessage: String = messagesMap["detectedFaceIsCenteredMessage"] as String
  val detectedFaceIsTooCloseMessage: String = messagesMap["detectedFaceIsTooCloseMessage"] as String
  val detectedFaceIsTooFarMessage: String = messagesMap["detectedFaceIsTooFarMessage"] as String
  val detectedFaceIsOnTheLeftMessage: String =
          messagesMap["detectedFaceIsOnTheLeftMessage"] as String
  val detectedFaceIsOnTheRightMessage: String =
          messagesMap["detectedFaceIsOnTheRightMessage"] as String
  val detectedFaceIsTooUpMessage: String = messagesMap["detectedFaceIsTooUpMessage"] as String
  val detectedFaceIsTooDownMessage: String = messagesMap["detectedFaceIsTooDownMessage"] as String

  @Suppress("UNCHECKED_CAST")
  val backButtonMap: Map<String, Any> = mapConfig["backButton"] as Map<String, Any>
  val backButtonEnabled: Boolean = backButtonMap["enabled"] as Boolean
  val backButtonBackgroundColor: String = backButtonMap["backgroundColor"] as String
  // Padding is read as Int, while the button and icon sizes below are read as Double and
  // converted.
  val backButtonPadding: Int = backButtonMap["buttonPadding"] as Int

  @Suppress("UNCHECKED_CAST")
  val backButtonSizeMap: Map<String, Any> = backButtonMap["buttonSize"] as Map<String, Any>
  // Width and height must arrive as Double and are truncated toward zero by toInt. For example,
  // 48.9 x 40.2 becomes Size(48, 40), and a negative input stays negative.
  val backButtonSize =
          Size((backButtonSizeMap["width"] as Double).toInt(), (backButtonSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val backIconMap: Map<String, Any> = backButtonMap["iconOptions"] as Map<String, Any>
  val backIconEnabled: Boolean = backIconMap["enabled"] as Boolean
  val backIconFile: String = backIconMap["iconFile"] as String
  val backIconColor: String = backIconMap["iconColor"] as String

  @Suppress("UNCHECKED_CAST")
  val backIconSizeMap: Map<String, Any> = backIconMap["iconSize"] as Map<String, Any>
  val backIconSize =
          Size((backIconSizeMap["width"] as Double).toInt(), (backIconSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val backLabelMap: Map<String, Any> = backButtonMap["labelOptions"] as Map<String, Any>
  val backLabelEnabled: Boolean = backLabelMap["enabled"] as Boolean
  val backLabelContent: String = backLabelMap["content"] as String
  val backLabelTextColor: String = backLabelMap["textColor"] as String
  val backLabelTextSize: Int = backLabelMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val flashButtonMap: Map<String, Any> = mapConfig["flashButton"] as Map<String, Any>
  val flashButtonEnabled: Boolean = flashButtonMap["enabled"] as Boolean
  val flashButtonBackgroundColor: String = flashButtonMap["backgroundColor"] as String
  val flashButtonPadding: Int = flashButtonMap["buttonPadding"] as Int

  @Suppress("UNCHECKED_CAST")
  val flashButtonSizeMap: Map<String, Any> = flashButtonMap["buttonSize"] as Map<String, Any>
  val flashButtonSize =
          Size((flashButtonSizeMap["width"] as Double).toInt(), (flashButtonSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val flashOnIconMap: Map<String, Any> =
          flashButtonMap["flashOnIconOptions"] as Map<String, Any>
  val flashOnIconEnabled: Boolean = flashOnIconMap["enabled"] as Boolean
  val flashOnIconFile: String = flashOnIconMap["iconFile"] as String
  val flashOnIconColor: String = flashOnIconMap["iconColor"] as String

  @Suppress("UNCHECKED_CAST")
  val flashOnIconSizeMap: Map<String, Any> = flashOnIconMap["iconSize"] as Map<String, Any>
  val flashOnIconSize =
          Size((flashOnIconSizeMap["width"] as Double).toInt(), (flashOnIconSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val flashOnLabelMap: Map<String, Any> =
          flashButtonMap["flashOnLabelOptions"] as Map<String, Any>
  val flashOnLabelEnabled: Boolean = flashOnLabelMap["enabled"] as Boolean
  val flashOnLabelContent: String = flashOnLabelMap["content"] as String
  val flashOnLabelTextColor: String = flashOnLabelMap["textColor"] as String
  val flashOnLabelTextSize: Int = flashOnLabelMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val flashOffIconMap: Map<String, Any> =
          flashButtonMap["flashOffIconOptions"] as Map<String, Any>
  val flashOffIconEnabled: Boolean = flashOffIconMap["enabled"] as Boolean
  val flashOffIconFile: String = flashOffIconMap["iconFile"] as String
  val flashOffIconColor: String = flashOffIconMap["iconColor"] as String

  @Suppress("UNCHECKED_CAST")
  val flashOffIconSizeMap: Map<String, Any> = flashOffIconMap["iconSize"] as Map<String, Any>
  val flashOffIconSize =
          Size((flashOffIconSizeMap["width"] as Double).toInt(), (flashOffIconSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val flashOffLabelMap: Map<String, Any> =
          flashButtonMap["flashOffLabelOptions"] as Map<String, Any>
  val flashOffLabelEnabled: Boolean = flashOffLabelMap["enabled"] as Boolean
  val flashOffLabelContent: String = flashOffLabelMap["content"] as String
  val flashOffLabelTextColor: String = flashOffLabelMap["textColor"] as String
  val flashOffLabelTextSize: Int = flashOffLabelMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val switchCameraMap: Map<String, Any> = mapConfig["switchCameraButton"] as Map<String, Any>
  val switchCameraEnabled: Boolean = switchCameraMap["enabled"] as Boolean
  val switchCameraBackgroundColor: String = switchCameraMap["backgroundColor"] as String
  val switchCameraPadding: Int = switchCameraMap["buttonPadding"] as Int

  @Suppress("UNCHECKED_CAST")
  val switchCameraSizeMap: Map<String, Any> = switchCameraMap["buttonSize"] as Map<String, Any>
  val switchCameraSize =
          Size((switchCameraSizeMap["width"] as Double).toInt(), (switchCameraSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val switchCameraIconMap: Map<String, Any> =
          switchCameraMap["iconOptions"] as Map<String, Any>
  val switchCameraIconEnabled: Boolean = switchCameraIconMap["enabled"] as Boolean
  val switchCameraIconFile: String = switchCameraIconMap["iconFile"] as String
  val switchCameraIconColor: String = switchCameraIconMap["iconColor"] as String

  @Suppress("UNCHECKED_CAST")
  val switchCameraIconSizeMap: Map<String, Any> = switchCameraIconMap["iconSize"] as Map<String, Any>
  val switchCameraIconSize =
          Size((switchCameraIconSizeMap["width"] as Double).toInt(), (switchCameraIconSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val switchCameraLabelMap: Map<String, Any> =
          switchCameraMap["labelOptions"] as Map<String, Any>
  val switchCameraLabelEnabled: Boolean = switchCameraLabelMap["enabled"] as Boolean
  val switchCameraLabelContent: String = switchCameraLabelMap["content"] as String
  val switchCameraLabelTextColor: String = switchCameraLabelMap["textColor"] as String
  val switchCameraLabelTextSize: Int = switchCameraLabelMap["textSize"] as Int

  @Suppress("UNCHECKED_CAST")
  val captureButtonMap: Map<String, Any> = mapConfig["captureButton"] as Map<String, Any>
  val captureButtonEnabled: Boolean = captureButtonMap["enabled"] as Boolean
  val captureButtonBackgroundColor: String = captureButtonMap["backgroundColor"] as String
  val captureButtonPadding: Int = captureButtonMap["buttonPadding"] as Int

  @Suppress("UNCHECKED_CAST")
  val captureButtonSizeMap: Map<String, Any> = captureButtonMap["buttonSize"] as Map<String, Any>
  val captureButtonSize =
          Size((captureButtonSizeMap["width"] as Double).toInt(), (captureButtonSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val captureIconMap: Map<String, Any> = captureButtonMap["iconOptions"] as Map<String, Any>
  val captureIconEnabled: Boolean = captureIconMap["enabled"] as Boolean
  val captureIconFile: String = captureIconMap["iconFile"] as String
  val captureIconColor: String = captureIconMap["iconColor"] as String

  @Suppress("UNCHECKED_CAST")
  val captureIconSizeMap: Map<String, Any> = captureIconMap["iconSize"] as Map<String, Any>
  val captureIconSize =
          Size((captureIconSizeMap["width"] as Double).toInt(), (captureIconSizeMap["height"] as Double).toInt())

  @Suppress("UNCHECKED_CAST")
  val captureLabelMap: Map<String, Any> =
          captureButtonMap["labelOptions"] as Map<String, Any>
  val captureLabelEnabled: Boolean = captureLabelMap["enabled"] as Boolean
  val captureLabelContent: String = captureLabelMap["content"] as String
  val captureLabelTextColor: String = captureLabelMap["textColor"] as String
  val captureLabelTextSize: Int = captureLabelMap["textSize"] as Int

  // Names are resolved only after every structural read has succeeded, so a missing key fails
  // before any resource lookup runs. The font is looked up under the "font" type and each icon
  // under "drawable"; every result may be null.
  var fontResourceId: Int? = getResourceId(context, "font", fontFamily)

  var backIconResourceId: Int? = getResourceId(context, "drawable", backIconFile)

  var flashOnIconResourceId: Int? = getResourceId(context, "drawable", flashOnIconFile)

  var flashOffIconResourceId: Int? = getResourceId(context, "drawable", flashOffIconFile)

  var switchCameraIconResourceId: Int? = getResourceId(context, "drawable", switchCameraIconFile)

  var captureIconResourceId: Int? = getResourceId(context, "drawable", captureIconFile)

  // The nested option objects (continuousCapture, mask, backButton and so on) are mutated in
  // place, so the constructor must already create them. Inside apply, the right-hand side "this.x"
  // reads the value FaceConfig was built with, before it is overwritten.
  return FaceConfig().apply {
    this.licenseKey = licenseKey
    this.resolutionPreset = preset
    this.lensDirection = direction
    this.imageFormat = format

    this.flashEnabled = flashEnabled
    // A font name that could not be resolved, or a null context, falls back to the bundled Roboto
    // font.
    this.fontFamily = fontResourceId ?: R.font.roboto

    this.continuousCapture.enabled = continuousCaptureEnabled
    // Widening Int to Long cannot overflow. For example, 1500 becomes 1500L milliseconds between
    // frames.
    this.continuousCapture.intervalMillis = continuousCaptureTimeToCapture.toLong()
    this.continuousCapture.frameCount = continuousCaptureMaxNumberFrames

    this.faceDetection.enabled = faceDetectionEnabled
    this.faceDetection.autoCapture = faceDetectionAutoCapture
    this.faceDetection.allowMultipleFaces = faceDetectionMultipleFacesEnabled
    // The map's timeToCapture lands in duration, and maxFaceDetectionTime lands in
    // maxDetectionTimeMillis.
    this.faceDetection.duration = faceDetectionTimeToCapture.toLong()
    this.faceDetection.maxDetectionTimeMillis = faceDetectionMaxFaceDetectionTime.toLong()
    // Narrowing Double to Float may lose precision beyond about seven significant digits; 0.75 is
    // kept exactly.
    this.faceDetection.minConfidence = faceDetectionScoreThreshold.toFloat()

    this.mask.enabled = maskEnabled
    this.mask.type = maskType
    // If the string fails to parse, the elvis branch assigns the field its own current value. For
    // example, "#GG0000" gives null, so overlayColor keeps the color FaceConfig was built with.
    this.mask.overlayColor = hexStringToColor(maskBackgroundColor) ?: this.mask.overlayColor
    this.mask.frameColor = hexStringToColor(maskFrameColor) ?: this.mask.frameColor
    this.mask.successColor =
            hexStringToColor(maskFrameEnabledColor) ?: this.mask.successColor
    this.mask.errorColor =
            hexStringToColor(maskFrameErrorColor) ?: this.mask.errorColor

    this.titleText.enabled = titleTextEnabled
    this.titleText.content = titleTextContent
    this.titleText.textColor =
            hexStringToColor(titleTextColor) ?: this.titleText.textColor
    // Text sizes are passed through unchanged; no range check is applied here.
    this.titleText.textSize = titleTextSize

    this.helpText.enabled = helpTextEnabled
    this.helpText.content = helpTextContent
    this.helpText.textColor = hexStringToColor(helpTextColor) ?: this.helpText.textColor
    this.helpText.textSize = helpTextSize

    this.loadingText.enabled = loadingTextEnabled
    this.loadingText.content = loadingTextContent
    this.loadingText.textColor = hexStringToColor(loadingTextColor) ?: this.loadingText.textColor
    this.loadingText.textSize = loadingTextSize

    // The feedback text has no content of its own; its wording comes from the per-situation
    // messages assigned next.
    this.feedbackText.enabled = feedbackTextEnabled
    this.feedbackText.textColor = hexStringToColor(feedbackTextColor) ?: this.feedbackText.textColor
    this.feedbackText.textSize = feedbackTextSize

    // All nine messages are copied unconditionally, even when feedback text is disabled.
    this.feedbackText.messages.noFaceDetectedMessage = noFaceDetectedMessage
    this.feedbackText.messages.multipleFacesDetectedMessage = multipleFacesDetectedMessage
    this.feedbackText.messages.detectedFaceIsCenteredMessage = detectedFaceIsCenteredMessage
    this.feedbackText.messages.detectedFaceIsTooCloseMessage = detectedFaceIsTooCloseMessage
    this.feedbackText.messages.detectedFaceIsTooFarMessage = detectedFaceIsTooFarMessage
    this.feedbackText.messages.detectedFaceIsOnTheLeftMessage = detectedFaceIsOnTheLeftMessage
    this.feedbackText.messages.detectedFaceIsOnTheRightMessage = detectedFaceIsOnTheRightMessage
    this.feedbackText.messages.detectedFaceIsTooUpMessage = detectedFaceIsTooUpMessage
    this.feedbackText.messages.detectedFaceIsTooDownMessage = detectedFaceIsTooDownMessage

    this.backButton.enabled = backButtonEnabled
    this.backButton.backgroundColor =
            hexStringToColor(backButtonBackgroundColor) ?: this.backButton.backgroundColor
    this.backButton.buttonPadding = backButtonPadding
    this.backButton.buttonSize = backButtonSize
    this.backButton.iconOptions.enabled = backIconEnabled
    // Falls back to the bundled back-arrow drawable when the named icon is missing or the context
    // is null.
    this.backButton.iconOptions.iconFile = backIconResourceId ?: R.drawable.ic_arrow_back
    this.backButton.iconOptions.iconColor =
            hexStringToColor(backIconColor) ?: this.backButton.iconOptions.iconColor
    this.backButton.iconOptions.iconSize = backIconSize
    this.backButton.labelOptions.enabled = backLabelEnabled
    this.backButton.labelOptions.content = backLabelContent
    this.backButton.labelOptions.textColor =
            hexStringToColor(backLabelTextColor) ?: this.backButton.labelOptions.textColor
    this.backButton.labelOptions.textSize = backLabelTextSize

    this.flashButton.enabled = flashButtonEnabled
    this.flashButton.backgroundColor =
            hexStringToColor(flashButtonBackgroundColor) ?: this.flashButton.backgroundColor
    this.flashButton.buttonPadding = flashButtonPadding
    this.flashButton.buttonSize = flashButtonSize
    this.flashButton.flashOnIconOptions.enabled = flashOnIconEnabled
    // The on and off icons resolve independently. One state can use a custom drawable while the
    // other falls back to the bundled flash icon.
    this.flashButton.flashOnIconOptions.iconFile =
            flashOnIconResourceId ?: R.drawable.ic_flash_on
    this.flashButton.flashOnIconOptions.iconColor =
            hexStringToColor(flashOnIconColor) ?: this.flashButton.flashOnIconOptions.iconColor
    this.flashButton.flashOnIconOptions.iconSize = flashOnIconSize
    this.flashButton.flashOnLabelOptions.enabled = flashOnLabelEnabled
    this.flashButton.flashOnLabelOptions.content = flashOnLabelContent
    this.flashButton.flashOnLabelOptions.textColor =
            hexStringToColor(flashOnLabelTextColor) ?: this.flashButton.flashOnLabelOptions.textColor
    this.flashButton.flashOnLabelOptions.textSize = flashOnLabelTextSize
    this.flashButton.flashOffIconOptions.enabled = flashOffIconEnabled
    this.flashButton.flashOffIconOptions.iconFile =
            flashOffIconResourceId ?: R.drawable.ic_flash_off
    this.flashButton.flashOffIconOptions.iconColor =
            hexStringToColor(flashOffIconColor) ?: this.flashButton.flashOffIconOptions.iconColor
    this.flashButton.flashOffIconOptions.iconSize = flashOffIconSize
    this.flashButton.flashOffLabelOptions.enabled = flashOffLabelEnabled
    this.flashButton.flashOffLabelOptions.content = flashOffLabelContent
    this.flashButton.flashOffLabelOptions.textColor =
            hexStringToColor(flashOffLabelTextColor) ?: this.flashButton.flashOffLabelOptions.textColor
    this.flashButton.flashOffLabelOptions.textSize = flashOffLabelTextSize

    this.switchCameraButton.enabled = switchCameraEnabled
    this.switchCameraButton.backgroundColor =
            hexStringToColor(switchCameraBackgroundColor) ?: this.switchCameraButton.backgroundColor
    this.switchCameraButton.buttonPadding = switchCameraPadding
    this.switchCameraButton.buttonSize = switchCameraSize
    this.switchCameraButton.iconOptions.enabled = switchCameraIconEnabled
    // Without a resolvable custom drawable, the bundled switch-camera icon is used.
    this.switchCameraButton.iconOptions.iconFile =
            switchCameraIconResourceId ?: R.drawable.ic_switch_camera
    this.switchCameraButton.iconOptions.iconColor =
            hexStringToColor(switchCameraIconColor) ?: this.switchCameraButton.iconOptions.iconColor
    this.switchCameraButton.iconOptions.iconSize = switchCameraIconSize
    this.switchCameraButton.labelOptions.enabled = switchCameraLabelEnabled
    this.switchCameraButton.labelOptions.content = switchCameraLabelContent
    this.switchCameraButton.labelOptions.textColor =
            hexStringToColor(switchCameraLabelTextColor) ?: this.switchCameraButton.labelOptions.textColor
    this.switchCameraButton.labelOptions.textSize = switchCameraLabelTextSize

    this.captureButton.enabled = captureButtonEnabled
    this.captureButton.backgroundColor =
            hexStringToColor(captureButtonBackgroundColor) ?: this.captureButton.backgroundColor
    this.captureButton.buttonPadding = captureButtonPadding
    this.captureButton.buttonSize = captureButtonSize
    this.captureButton.iconOptions.enabled = captureIconEnabled
    // The capture icon falls back to the bundled camera drawable under the same conditions as the
    // other icons.
    this.captureButton.iconOptions.iconFile =
            captureIconResourceId ?: R.drawable.ic_camera
    this.captureButton.iconOptions.iconColor =
            hexStringToColor(captureIconColor) ?: this.captureButton.iconOptions.iconColor
    this.captureButton.iconOptions.iconSize = captureIconSize
    this.captureButton.labelOptions.enabled = captureLabelEnabled
    this.captureButton.labelOptions.content = captureLabelContent
    // Like every other color, an unparsable label color leaves the value FaceConfig was built
    // with.
    this.captureButton.labelOptions.textColor =
            hexStringToColor(captureLabelTextColor) ?: this.captureButton.labelOptions.textColor
    this.captureButton.labelOptions.textSize = captureLabelTextSize
  }
}
