/*
 * Handles a click by kind. Kind 0 disables the clicked view and the flash, switch-camera and
 * capture buttons, finishes the fragment's activity and posts a MultiErrorRunnable to the view.
 * Any other kind cancels a DeviceAuthDialog.
 */
package app.ui.actions

import android.view.View
import androidx.fragment.app.Fragment
import app.runnable.MultiErrorRunnable
import br.com.dalterio.facesdk.ui.fragment.FaceCameraFragment
import com.facebook.login.DeviceAuthDialog

class ClickActionListener(private val kind: Int, private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(view: View?) {

        when (this.kind) {

            0 -> {
                var cameraFragment: FaceCameraFragment = fragment as FaceCameraFragment;

                // Kind 0 needs a view; a null view throws here.
                view!!.setEnabled(false);
                cameraFragment.btnFlash.setEnabled(false);
                cameraFragment.btnSwitchCamera.setEnabled(false);
                cameraFragment.btnCapture.setEnabled(false);

                cameraFragment.activity?.finish();
                // The runnable runs later from the view's message queue, after this click handler
                // has returned.
                view.post(MultiErrorRunnable(1, view, cameraFragment))
            }

            else -> {
                var deviceAuthDialog: DeviceAuthDialog = fragment as DeviceAuthDialog;

                deviceAuthDialog.onCancel()
            }
        }

    }

}
