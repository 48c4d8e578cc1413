/*
 * Static helpers for unrelated callers: a lookup from HapticFeedbackType names to type codes, a
 * bit-index to flag table, small int hash and scaling formulas, string concatenation shortcuts,
 * map builders, and wrappers around camera, logging and media library calls. The class has no
 * fields, and a few helpers change the builder, map or list passed in. _fromValue relies on
 * sneakyThrow to raise checked exceptions without declaring them.
 */
package util;

import android.graphics.Color;
import android.util.Log;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.media3.common.util.Util;

import com.uxcam.internals.fj;

import io.flutter.plugins.camerax.CameraXError;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;


public abstract class CommonUtils {

    /**
     * Walks the codes returned by a_2.b(5) in order and returns the first whose HapticFeedbackType
     * name equals value, for example 4 for HapticFeedbackType.heavyImpact when 4 is among those
     * codes. A code outside 1 to 5 reaches throw null, and no match raises NoSuchFieldException;
     * both leave as unchecked throws through sneakyThrow.
     */
    public static int _fromValue(final String value) {
        try {
            for (int type : androidx.datastore.preferences.protobuf.a_2.b(5)) {
                // type 1 has no name and therefore only matches a null value
                String name = null;
                if (type != 1) {
                    if (type != 2) {
                        if (type != 3) {
                            if (type != 4) {
                                if (type != 5) {
                                    throw null;
                                }
                                name = "HapticFeedbackType.selectionClick";
                            } else {
                                name = "HapticFeedbackType.heavyImpact";
                            }
                        } else {
                            name = "HapticFeedbackType.mediumImpact";
                        }
                    } else {
                        name = "HapticFeedbackType.lightImpact";
                    }
                }
                // A null value matches only the nameless code 1, and a null name never reaches
                // equals.
                if (name == null && value == null || name != null && name.equals(value)) {
                    return type;
                }
            }
            throw new NoSuchFieldException(concat("No such HapticFeedbackType: ", value));
        } catch (Throwable thrown) {
            // This catch also takes the NullPointerException from throw null. sneakyThrow rethrows
            // each throwable unchanged, so callers can receive the undeclared checked
            // NoSuchFieldException.
            throw sneakyThrow(thrown);
        }
    }

    // Maps a 1-based bit index to its flag value.
    public static int toBitFlag(final int bitIndex) {
        // Each result is 1 shifted left by bitIndex minus 1, so 5 gives 16 and 29 gives 268435456.
        // Any index outside 1 to 29 throws NullPointerException.
        switch(bitIndex) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 8;
            case 5:
                return 16;
            case 6:
                return 32;
            case 7:
                return 64;
            case 8:
                return 128;
            case 9:
                return 256;
            case 10:
                return 512;
            case 11:
                return 1024;
            case 12:
                return 2048;
            case 13:
                return 4096;
            case 14:
                return 8192;
            case 15:
                return 16384;
            case 16:
                return 32768;
            case 17:
                return 65536;
            case 18:
                return 131072;
            case 19:
                return 262144;
            case 20:
                return 524288;
            case 21:
                return 1048576;
            case 22:
                return 2097152;
            case 23:
                return 4194304;
            case 24:
                return 8388608;
            case 25:
                return 16777216;
            case 26:
                return 33554432;
            case 27:
                return 67108864;
            case 28:
                return 134217728;
            case 29:
                return 268435456;
            default:
                throw null;
        }
    }


    public static int hashFloatScaled(float value, int offset, int mul) {
        // Overflow wraps as in any int hash step. For example, value = 0.0f, offset = 7 and mul = 31
        // gives 217, because Float.hashCode(0.0f) is 0.
        return mul * (offset + Float.hashCode(value));
    }

    public static int scaleAndClamp(int value, int multiplier, int divisor, int offset, int minimum) {
        // Integer division truncates before the offset is added, and a divisor of zero throws
        // ArithmeticException. For example, (1080, 2, 3, 10, 800) gives max(730, 800) = 800.
        return Math.max(multiplier * value / divisor + offset, minimum);
    }


    /**
     * Same step as hashFloatScaled but using String.hashCode, so a null value throws
     * NullPointerException. For example, offset 0, mul 31 and "a" give 31 * 97 = 3007.
     */
    public static int hashStringScaled(int offset, int mul, String value) {
        return mul * (offset + value.hashCode());
    }

    /**
     * Adds the new config to combination, appends surfaceCombination to the list, and returns a
     * fresh empty SurfaceCombination. The caller must use the returned value as its next
     * combination, because reassigning the parameter does not change the caller's variable.
     */
    public static SurfaceCombination addCombination(SurfaceConfig.ConfigType configType, SurfaceConfig.ConfigSize configSize, SurfaceCombination combination, ArrayList surfaceCombinations, SurfaceCombination surfaceCombination) {
        combination.addSurfaceConfig(SurfaceConfig.create(configType, configSize));
        surfaceCombinations.add(surfaceCombination);

        combination = new SurfaceCombination();
        return combination;
    }

    /**
     * Consumes one element, so an exhausted iterator throws NoSuchElementException instead. The
     * ClassCastException is returned, not thrown, and the caller must throw it.
     */
    public static ClassCastException newClassCastFailure(Iterator iterator) {
        iterator.next();
        return new ClassCastException();
    }


    /**
     * An offset of 1 gives the last element, and 0 or more than the size throws
     * IndexOutOfBoundsException.
     */
    public static Object getFromEnd(ArrayList elementList, int offset) {
        return elementList.get(elementList.size() - offset);
    }

    /**
     * For example, (3, "w=", "px") gives "w=3px".
     */
    public static String joinWithInt(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * The order is prefix, first, separator, second, so ("size ", 4, "x", 3) gives "size 4x3".
     */
    public static String joinWithInts(String prefix, int first, int second, String separator) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).toString();
    }

    public static String joinFiveParts(String prefix, int first, String separator, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString();
    }

    /**
     * A null second appends the text null, while a null first throws NullPointerException from the
     * StringBuilder constructor.
     */
    public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }

    /**
     * Appends to the caller's builder and returns all of its text, including anything it held
     * before.
     */
    public static String appendTwo(String first, String second, StringBuilder sb) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    public static String appendFour(StringBuilder sb, String first, String second, String third, String fourth) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    /**
     * Returns the builder, not a String, so the caller can keep appending.
     */
    public static StringBuilder buildStringBuilder(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        return builder.append(suffix);
    }

    public static StringBuilder newStringBuilder(String first, String second, String third, String fourth, String fifth) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.append(fifth);
    }

    public static HashMap singletonHashMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiableCopy(HashMap source) {
        // Copies before wrapping, so later changes to source do not show through the returned
        // map.
        return Collections.unmodifiableMap(new HashMap(source));
    }

    public static void toRadixStrings(int first, int second, int third, int fourth, int fifth) {
        Util.intToStringMaxRadix(first);
        Util.intToStringMaxRadix(second);
        Util.intToStringMaxRadix(third);
        Util.intToStringMaxRadix(fourth);
        Util.intToStringMaxRadix(fifth);

    }

    /**
     * Color.rgb sets alpha to 255, so (255, 0, 0) stores 0xFFFF0000 as a boxed Integer. Each
     * component is expected to be in 0 to 255.
     */
    public static void putRgbColor(int red, int green, int blue, HashMap map, String key) {
        map.put(key, Color.rgb(red, green, blue));
    }

    public static void logDebugValue(int number, String prefix, String tag) {
        StringBuilder msg = new StringBuilder(prefix).append(number);
        // tag is used as the log tag, and the prefix followed by the number is the message.
        Log.d(tag, msg.toString());
    }

    // The camera error; the caller fails its callback with it.
    public static Throwable reportCameraError(String code, String message, String details) {
        return new CameraXError(code, message, details);
    }

    /**
     * value2 is boxed on insert, and if key2 equals key1, value2 replaces value1.
     */
    public static void putBoth(HashMap map, String key1, Integer value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);

    }

    public static void keyAll(int key0, int key1, int key2, int key3, int key4) {
        fj.Key(key0);
        fj.Key(key1);
        fj.Key(key2);
        fj.Key(key3);
        fj.Key(key4);

    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable escapes as it is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...), since this
        // method never returns.
        throw (T) thrown;
    }

}
