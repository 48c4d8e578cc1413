/*
 * Lets Java callers read a boxed Result as Results.exceptionOf and Results.valueOf; a non-Result
 * argument throws ClassCastException.
 */
@file:JvmName("Results")

package app.camera.handlers

// What the Java handlers read of a boxed kotlin.Result: its exception, or its value when it succeeded.

fun exceptionOf(result: Any?): Throwable? = (result as Result<*>).exceptionOrNull()

/**
 * A failed Result gives null, as does a success holding null; exceptionOf tells the two apart.
 */
fun valueOf(result: Any?): Any? = (result as Result<*>).getOrNull()
