/*
 * Provides five unrelated orderings chosen by variant, casting both arguments to the type that
 * variant expects: translators by class name, integers, camera config options, slow-motion
 * segments and files. Mixing types within one instance fails with a ClassCastException.
 */
package sorting;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.OptionsBundle;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import com.google.common.collect.ComparisonChain;

import java.io.File;
import java.util.Comparator;

import org.apache.tika.language.translate.Translator;
import org.apache.tika.utils.CompareUtils;

public final class IntSwitchComparator implements Comparator {
    // Selects which comparison this instance performs.
    public final int variant;

    public IntSwitchComparator(int variant) {
        this.variant = variant;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.variant) {
            case 0:
                return CompareUtils.compareClassName((Translator) first, (Translator) second);
            case 1:
                Integer num = (Integer) first;
                Integer num2 = (Integer) second;
                // Every pair of integers compares equal, so a stable sort leaves their order
                // unchanged.
                return 0;
            case 2:
                return OptionsBundle.a((Config.Option) first, (Config.Option) second);
            case 3:
                SlowMotionData.Segment segment = (SlowMotionData.Segment) first;
                SlowMotionData.Segment segment2 = (SlowMotionData.Segment) second;
                // Segments are compared field by field in the order a, b, c, and the first unequal
                // field decides.
                return ComparisonChain.start().compare(segment.a, segment2.a).compare(segment.b, segment2.b).compare(segment.c, segment2.c).result();
            default:
                // Files are ordered by name, descending.
                File file = (File) first;
                return ((File) second).getName().compareTo(file.getName());
        }
    }
}
