/*
 * Guava predicate that returns true for any String that is not null.
 */
package app.util;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate {
    @Override
    public final boolean apply(Object value) {
        // Null gives false, and a non-String argument throws ClassCastException.
        return (String) value != null;
    }
}
