/*
 * Guava predicate that accepts map entries whose key is not null.
 */
package app.filter;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullEntryKeyPredicate implements Predicate {
    @Override
    public final boolean apply(Object input) {
        // Input that is not an entry throws ClassCastException, and null input throws
        // NullPointerException.
        return ((Map.Entry) input).getKey() != null;
    }
}
