// Stand-in for the Facebook SDK's FacebookDialogFragment: only what this project calls (the
// activity it is attached to).
package com.facebook.internal

import android.app.Activity

open class FacebookDialogFragment(val activity: Activity?)
