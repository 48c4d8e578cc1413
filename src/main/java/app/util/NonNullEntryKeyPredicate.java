package app.util;

import com.google.common.base.Predicate;

import java.util.Map;

public final class NonNullEntryKeyPredicate implements Predicate {
    @Override
    public final boolean apply(Object obj) {
        return ((Map.Entry) obj).getKey() != null;
    }
}
