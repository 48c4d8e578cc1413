// Stand-in for Facebook's DeviceAuthDialog: only what this project calls. It builds its content view
// in the context it is given and keeps the logins it starts.
package com.facebook.login

import android.app.Dialog
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment

open class DeviceAuthDialog(private val hostContext: Context) : Fragment() {
    @JvmField var w0: Dialog? = null
    @JvmField var L0: LoginClient.Request? = null
    val startedLogins = ArrayList<LoginClient.Request>()

    fun initializeContentView(isSmartLogin: Boolean): View = View(hostContext)

    fun startLogin(request: LoginClient.Request) {
        startedLogins.add(request)
    }

    var cancelled = false
    var cRuns = 0

    fun onCancel() {
        cancelled = true
    }

    companion object {
        @JvmStatic
        fun c(dialog: DeviceAuthDialog) {
            dialog.cRuns++
        }
    }
}
