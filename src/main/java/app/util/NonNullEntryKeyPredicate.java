/*
 * Guava predicate that passes only map entries with a non-null key.
 */
package app.util;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullEntryKeyPredicate implements Predicate {
    @Override
    public final boolean apply(Object entry) {
        // A null entry throws NullPointerException, and a non-entry throws ClassCastException.
        return ((Map.Entry) entry).getKey() != null;
    }
}
