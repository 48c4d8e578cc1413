package app.dialog

import android.content.DialogInterface
import br.com.dalterio.facesdk.ui.dialog.CustomAlertDialog
import com.onesignal.core.internal.permissions.AlertDialogPrepromptForAndroidSettings

class ButtonClickListener(
    val target: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Kind 0 forwards to the preprompt callback; otherwise the positive button's function runs,
        // and a null button does nothing.
        when (kind) {
            0 -> AlertDialogPrepromptForAndroidSettings.c(
                target as AlertDialogPrepromptForAndroidSettings.Callback?,
                dialog,
                which
            )

            else -> (target as CustomAlertDialog).positiveButton
                ?.let { it.function.invoke() }
        }
    }
}
