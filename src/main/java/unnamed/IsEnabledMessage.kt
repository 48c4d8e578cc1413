package unnamed

/** The wakelock channel's answer to isEnabled. */
data class IsEnabledMessage(val enabled: Boolean?)
