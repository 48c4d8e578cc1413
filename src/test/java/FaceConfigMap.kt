/** The `config` map as the Dart side sends it with `takeFace`; [changes] replaces top-level sections. */
fun faceConfigMap(vararg changes: Pair<String, Any>): Map<String, Any> {
    // One size for every icon and button, 40 by 30, given as doubles.
    val size = mapOf("width" to 40.0, "height" to 30.0)
    // The text, icon and button helpers build the nested option maps, so all labels share one
    // style and all buttons one look.
    fun text(content: String) = mapOf("enabled" to true, "content" to content, "textColor" to "#112233", "textSize" to 18)
    fun icon(file: String) = mapOf("enabled" to true, "iconFile" to file, "iconColor" to "#445566", "iconSize" to size)
    fun button(icon: String, label: String) = mapOf("enabled" to true, "backgroundColor" to "#778899",
        "buttonPadding" to 4, "buttonSize" to size, "iconOptions" to icon(icon), "labelOptions" to text(label))
    // Each key is the status name plus Message, and its value is the bare name, for example
    // noFaceDetectedMessage to noFaceDetected.
    val messages = listOf("noFaceDetected", "multipleFacesDetected", "detectedFaceIsCentered", "detectedFaceIsTooClose",
        "detectedFaceIsTooFar", "detectedFaceIsOnTheLeft", "detectedFaceIsOnTheRight", "detectedFaceIsTooUp",
        "detectedFaceIsTooDown").associate { "${it}Message" to it }
    // The defaults give the manual path that faceManualCapture uses, with autoCapture and
    // continuousCapture both off. With + changes each pair replaces its whole top-level section,
    // so a caller changing one field of a nested map must pass the full map, as AppStart does for
    // continuousCapture.
    return mapOf(
        "resolutionPreset" to "low", "lensDirection" to "front", "imageFormat" to "jpeg", "licenseKey" to "key",
        "flashEnabled" to false, "fontFamily" to "poppins_regular",
        "continuousCapture" to mapOf("enabled" to false, "timeToCapture" to 200, "maxNumberFrames" to 3),
        "faceDetection" to mapOf("enabled" to true, "autoCapture" to false, "multipleFacesEnabled" to false,
            "timeToCapture" to 300, "maxFaceDetectionTime" to 5000, "scoreThreshold" to 0.5),
        "mask" to mapOf("enabled" to true, "type" to "ellipse", "backgroundColor" to "#80000000",
            "frameColor" to "#FFFFFF", "frameEnabledColor" to "#00FF00", "frameErrorColor" to "#FF0000"),
        "titleText" to text("Title"), "helpText" to text("Help"), "loadingText" to text("Loading"),
        "feedbackText" to mapOf("enabled" to true, "textColor" to "#FFFFFF", "textSize" to 16, "messages" to messages),
        "backButton" to button("ic_arrow_back", "Back"),
        "flashButton" to mapOf("enabled" to true, "backgroundColor" to "#778899", "buttonPadding" to 4,
            "buttonSize" to size, "flashOnIconOptions" to icon("ic_flash_on"), "flashOnLabelOptions" to text("On"),
            "flashOffIconOptions" to icon("ic_flash_off"), "flashOffLabelOptions" to text("Off")),
        "switchCameraButton" to button("ic_switch_camera", "Switch"),
        "captureButton" to button("ic_camera", "Capture"),
    ) + changes
}
