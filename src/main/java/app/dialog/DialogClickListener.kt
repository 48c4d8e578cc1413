/*
 * Routes a dialog button click by kind. Kind 0 passes the click and the optional callback to the
 * preprompt settings helper, and any other kind rebuilds the DeviceAuthDialog's content.
 */
package app.dialog

import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings

class DialogClickListener(
    val target: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> AlertDialogPrepromptForAndroidSettings.b(
                target as AlertDialogPrepromptForAndroidSettings.Callback?,
                dialog,
                which
            )
            else -> {
                val authDialog = target as DeviceAuthDialog
                // The view is rebuilt with false and set on w0 if w0 exists. Login then restarts
                // only when L0 is non-null.
                val contentView = authDialog.initializeContentView(false)
                authDialog.w0?.setContentView(contentView)
                authDialog.L0?.let { authDialog.startLogin(it) }
            }
        }
    }
}
