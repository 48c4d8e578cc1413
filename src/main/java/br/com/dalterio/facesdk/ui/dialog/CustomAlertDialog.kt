package br.com.dalterio.facesdk.ui.dialog

import android.app.AlertDialog
import br.com.dalterio.facesdk.ui.FaceCameraActivity

/**
 * Utilizado para criar um popup com um título, um mensagem e um botão ou dois botões.
 * @param title Título do popup.
 * @param message Mensagem do popup.
 * @param positiveButton Botão principal.
 * @param negativeButton Botão secundário, quando não nulo, apresenta um segundo botão.
 */
class CustomAlertDialog(
    private val title: String?,
    private val message: String?,
    internal val positiveButton: AlertDialogButton?,
    internal val negativeButton: AlertDialogButton?
) {
    /**
     * Apresenta o popup.
     * @param context Context o contexto para inicialização do popup.
     */
    fun show(context: FaceCameraActivity){
        // A null title or message is not set, and a null button is left out, so passing both
        // buttons as null gives a dialog with no buttons.
        var alertDialog = AlertDialog.Builder(context)
        if (title != null)
            alertDialog.setTitle(title)
        if (message != null)
            alertDialog.setMessage(message)
        if (positiveButton != null)
            alertDialog.setPositiveButton(
                positiveButton.label
            ) { _, _ -> positiveButton.function.invoke() }
        if (negativeButton != null)
            alertDialog.setNegativeButton(
                negativeButton.label
            ) { _, _ -> negativeButton.function.invoke() }
        // Every call to show() builds and displays a new dialog.
        alertDialog.create().show()
    }
}
