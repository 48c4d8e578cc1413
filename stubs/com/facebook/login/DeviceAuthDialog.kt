// Stand-in for Facebook's DeviceAuthDialog: only what this project calls. It builds its content view
// in the context it is given and keeps the logins it starts.
package com.facebook.login

import android.app.Dialog
import android.content.Context
import android.view.View

open class DeviceAuthDialog(private val context: Context) {
    @JvmField var w0: Dialog? = null
    @JvmField var L0: LoginClient.Request? = null
    val startedLogins = ArrayList<LoginClient.Request>()

    fun initializeContentView(isSmartLogin: Boolean): View = View(context)

    fun startLogin(request: LoginClient.Request) {
        startedLogins.add(request)
    }
}
