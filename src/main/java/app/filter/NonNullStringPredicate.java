/*
 * Guava predicate that is true for any non-null String.
 */
package app.filter;

import com.google.common.base.Predicate;

public final class NonNullStringPredicate implements Predicate {
    @Override
    public final boolean apply(Object input) {
        // Null passes the cast and gives false, while a non-String object throws
        // ClassCastException.
        return (String) input != null;
    }
}
