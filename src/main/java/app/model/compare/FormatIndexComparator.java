/*
 * Provides two orderings chosen by variant. Variant 0 orders Formats by their i field in
 * descending order, computing second minus first. Any other variant delegates to Tika's
 * CompareUtils.compareClassName.
 */
package app.model.compare;

import com.google.android.exoplayer2.Format;

import java.util.Comparator;

import org.apache.tika.utils.CompareUtils;

public final class FormatIndexComparator implements Comparator {
    public final int variant;

    public FormatIndexComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                // Example: i values of 3 and 7 give 7 - 3 = 4, so the Format with 7 sorts first.
                return ((Format) second).i - ((Format) first).i;
            default:
                return CompareUtils.compareClassName(first, second);
        }
    }
}
