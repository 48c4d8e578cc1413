/** What [block] throws, of type [T]. */
inline fun <reified T : Throwable> fails(noinline block: () -> Unit): T = org.junit.Assert.assertThrows(T::class.java, block)

/** Clears the crash shield's marks. */
fun clearCrashShield() = (com.facebook.internal.instrument.crashshield.CrashShieldHandler::class.java.getDeclaredField("crashing")
    .apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
