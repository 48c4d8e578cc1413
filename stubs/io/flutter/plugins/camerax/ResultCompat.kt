// Stand-in for the camerax plugin's ResultCompat (a Result seen from Java): only what this project calls.
package io.flutter.plugins.camerax

class ResultCompat<T>(result: Result<T>) {
    /** The failure's exception. */
    @JvmField val c: Throwable? = result.exceptionOrNull()

    /** Whether the result failed. */
    @JvmField val d: Boolean = result.isFailure

    companion object {
        /** Hands a successful result of [value] to [callback]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> success(value: T, callback: Any) {
            (callback as (Result<T>) -> Any?).invoke(Result.success(value))
        }

        /** Hands a failed result of [exception] to [callback]. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun failure(callback: Any, exception: Throwable) {
            (callback as (Result<Any?>) -> Any?).invoke(Result.failure(exception))
        }
    }
}
