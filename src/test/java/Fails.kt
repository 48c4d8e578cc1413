/** The exception of type [T] that [block] throws (the test fails when it throws none). */
inline fun <reified T : Throwable> fails(noinline block: () -> Unit): T = org.junit.Assert.assertThrows(T::class.java, block)

/** Forgets which objects the Facebook crash shield marked as crashing. */
fun clearCrashShield() = (com.facebook.internal.instrument.crashshield.CrashShieldHandler::class.java.getDeclaredField("crashing")
    .apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
