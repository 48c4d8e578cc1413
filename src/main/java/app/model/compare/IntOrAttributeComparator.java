/*
 * Provides two orderings chosen by variant. Variant 0 compares Integers in ascending order but
 * treats -1 specially. Any other variant orders Crashlytics custom attributes by their key
 * strings.
 */
package app.model.compare;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.Comparator;

public final class IntOrAttributeComparator implements Comparator {
    public final int variant;

    public IntOrAttributeComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                int result;
                int firstValue = ((Integer) first).intValue();
                int secondValue = ((Integer) second).intValue();
                // -1 sorts before any other value
                if (firstValue == -1) {
                    result = secondValue == -1 ? 0 : -1;
                } else if (secondValue == -1) {
                    result = 1;
                } else {
                    // Both values differ from -1 here, so 3 against 5 gives -2 and 3 sorts first.
                    // Without the branches above, -1 against -5 would give 4 and sort -5 first.
                    result = firstValue - secondValue;
                }
                return result;

            default:
                // String.compareTo orders keys case-sensitively by UTF-16 code unit, so "Z" sorts
                // before "a".
                return ((CrashlyticsReport.CustomAttribute) first).getKey().compareTo(((CrashlyticsReport.CustomAttribute) second).getKey());
        }
    }
}
