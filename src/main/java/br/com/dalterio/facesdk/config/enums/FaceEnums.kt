package br.com.dalterio.facesdk.config.enums

/** Resolution of the preview and of the captured image (FaceConfig.resolutionPreset). */
enum class FaceResolutionPreset { LOW, MEDIUM, HIGH, VERYHIGH, ULTRAHIGH, MAX }

/** Lens the camera starts with (FaceConfig.lensDirection). */
enum class FaceCameraLensDirection { FRONT, BACK }

/** Format of the image handed to the callback (FaceConfig.imageFormat). */
enum class FaceImageFormat { JPEG, PNG }

/**
 * Shape of the face mask. The ordinal is the value of the maskFormatType XML attribute read by
 * MaskFormatView (0 = FACE, the standard mask).
 */
enum class FaceMaskFormat { FACE, SQUARE, ELLIPSE }
