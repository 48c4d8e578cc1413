/*
 * Kotlin zero-argument function that always returns the boxed Integer 1 << 25, which is 33554432.
 */
package app.config;

import kotlin.jvm.functions.Function0;

public final class IntConstantFunction implements Function0 {
    @Override
    public final Object invoke() {
        return 1 << 25;
    }
}
