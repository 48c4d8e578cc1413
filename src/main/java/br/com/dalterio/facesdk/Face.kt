package br.com.dalterio.facesdk

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.annotation.Keep
import br.com.dalterio.facesdk.config.FaceConfig
import br.com.dalterio.facesdk.ui.FaceCameraActivity

abstract class Face {
    @Keep
    companion object {
        private const val TAG = "FaceSDK/Face"
        /**
         * Abre uma nova tela para a captura da face do usuário.
         *
         * @param config - A configuração da câmera
         */
        @Keep
        fun takeFace(context : Context?, config : FaceConfig, callback : FaceCallback) {
            // Any exception from storing or launching is logged and rethrown, so the caller of
            // takeFace learns that no screen opened.
            try {
                // Config and callback are stored before the launch because the Intent below
                // carries only the activity class and no extras.
                Config.config = config
                Config.callback = callback

                val intent = Intent(context, FaceCameraActivity::class.java)
                context?.startActivity(intent)
            } catch (exception : Exception) {
                Log.e(TAG, "Error when trying to navigate to CameraFragment", exception)
                throw exception
            }
        }
    }
}
