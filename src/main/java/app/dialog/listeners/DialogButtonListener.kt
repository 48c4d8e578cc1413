package app.dialog.listeners

import android.content.DialogInterface
import br.com.dalterio.facesdk.ui.dialog.CustomAlertDialog

class DialogButtonListener(private val dialog: CustomAlertDialog) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, which: Int) {
        // The pressed button is ignored, and nothing runs when negativeButton is null.
        dialog.negativeButton?.let { it.function() }
    }
}
