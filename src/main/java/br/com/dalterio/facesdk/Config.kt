/*
 * Both properties must be set before the face screen reads them; reading either first throws
 * UninitializedPropertyAccessException.
 */
package br.com.dalterio.facesdk

import br.com.dalterio.facesdk.config.FaceConfig

/** What Face.takeFace hands to the face screen, which the Intent does not carry. */
object Config {
    lateinit var config: FaceConfig
    lateinit var callback: FaceCallback
}
