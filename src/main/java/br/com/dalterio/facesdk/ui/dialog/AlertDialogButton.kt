/*
 * Pairs a button label with the action run when it is tapped.
 */
package br.com.dalterio.facesdk.ui.dialog

class AlertDialogButton(val label: String, val function: () -> Unit)
