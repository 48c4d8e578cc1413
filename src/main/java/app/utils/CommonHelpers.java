/*
 * Shared static helpers. They map small 1-based codes to rotation degrees, sound-type names,
 * analytics parameter keys and mode names, and map names or degrees back to codes. Other helpers
 * mix integers into hashes, concatenate strings, log warnings, and forward to plugin error
 * factories and media builders. The forward lookups switch on fixed codes, while the two reverse
 * lookups scan an array of codes and return the first whose mapping matches.
 */
package app.utils;

import androidx.camera.core.impl.SurfaceCombination;
import androidx.media3.common.Format;
import androidx.media3.common.util.Log;
import androidx.media3.extractor.TrackOutput;

import com.google.android.gms.internal.measurement.zzbl;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.play_billing.zzgr;

import io.flutter.plugins.camerax.PigeonApiCamera;
import io.flutter.plugins.webviewflutter.PigeonApiView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;


import util.CommonUtils;

public abstract class CommonHelpers {
    /**
     * Returns the first code in the array whose rotationToDegrees result equals the input. If
     * there is no match, for example 45, it throws IllegalArgumentException with the value
     * appended to the message.
     */
    public static int _fromDegrees(int rotationDegrees) {
        int[] values = androidx.datastore.preferences.protobuf.a_2.b(4);
        for (int value : values) {
            if (rotationToDegrees(value) == rotationDegrees) {
                return value;
            }
        }
        throw new IllegalArgumentException(concatIntPrefix(rotationDegrees, "Invalid rotation degrees specified: "));
    }

    /**
     * Maps a sound name to its code, with 1 for "SystemSoundType.click" and 2 for
     * "SystemSoundType.alert"; the comparison is exact and case-sensitive. An unknown name ends in
     * NoSuchFieldException, which rethrow passes out unchecked even though the method declares
     * nothing.
     */
    public static int _fromValue(String value) {
        try {
            int[] values = androidx.datastore.preferences.protobuf.a_2.b(2);
            for (int sound : values) {
                String name;
                if (sound == 1) {
                    name = "SystemSoundType.click";
                } else if (sound == 2) {
                    name = "SystemSoundType.alert";
                } else {
                    // `throw null` raises a NullPointerException for any code other than 1 or 2.
                    throw null;
                }
                if (name.equals(value)) {
                    return sound;
                }
            }
            throw new NoSuchFieldException(CommonUtils.concat("No such SoundType: ", value));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Codes 1–4 map to quarter turns, so 3 gives 180. Any other code reaches `throw null` and
     * raises NullPointerException.
     */
    public static int rotationToDegrees(int rotation) {
        return switch (rotation) {
            case 1 -> 0;
            case 2 -> 90;
            case 3 -> 180;
            case 4 -> 270;
            default -> throw null;
        };
    }

    /**
     * Keys are numbered 1 to 17; 0 or 18 reaches `throw null` and throws NullPointerException.
     */
    public static String getAnalyticsParamName(int index) {
        return switch (index) {
            case 1 -> "anon_id";
            case 2 -> "fb_login_id";
            case 3 -> "madid";
            case 4 -> "page_id";
            case 5 -> "page_scoped_user_id";
            case 6 -> "ud";
            case 7 -> "advertiser_tracking_enabled";
            case 8 -> "application_tracking_enabled";
            case 9 -> "consider_views";
            case 10 -> "device_token";
            case 11 -> "extInfo";
            case 12 -> "include_dwell_data";
            case 13 -> "include_video_data";
            case 14 -> "install_referrer";
            case 15 -> "installer_package";
            case 16 -> "receipt_data";
            case 17 -> "url_schemes";
            default -> throw null;
        };
    }

    /**
     * Adds i2 and i3 to the value that zzgr.zzz returns for i1; the int addition wraps on
     * overflow.
     */
    public static int hashCombine(int i1, int i2, int i3) {
        return zzgr.zzz(i1) + i2 + i3;
    }

    /**
     * The integer division runs first and truncates toward zero, so (7, 2, 10, 1) gives 3*10+1 =
     * 31. A position of 0 throws ArithmeticException.
     */
    public static int scaleAndOffset(int size, int position, int max, int min) {
        return (size / position) * max + min;
    }

    /**
     * Long.hashCode folds the long to an int by XOR-ing its high and low 32 bits. The code then
     * adds i2 and multiplies by i3, with wrapping, so (5L, 1, 31) gives (5+1)*31 = 186.
     */
    public static int hashLongCombine(long i1, int i2, int i3) {
        return (Long.hashCode(i1) + i2) * i3;
    }

    /**
     * Appends the given combination to the list and returns a fresh SurfaceCombination, not the
     * one that was added.
     */
    public static SurfaceCombination addCombination(ArrayList combinations, SurfaceCombination uploadableConcurrentCombination) {
        combinations.add(uploadableConcurrentCombination);
        return new SurfaceCombination();
    }

    /**
     * Hands the method's name, the count and the arguments to zzh.zzh, then returns the argument
     * at index. get throws IndexOutOfBoundsException if index is outside the list.
     */
    public static Object invokeWithArgs(zzbl method, int paramsCount, List args, int index) {
        zzh.zzh(method.name(), paramsCount, args);
        return args.get(index);
    }

    /**
     * The message comes first and the number is appended, so (90, "Invalid rotation degrees
     * specified: ") gives "Invalid rotation degrees specified: 90".
     */
    public static String concatIntPrefix(int param, String message) {
        return new StringBuilder(message).append(param).toString();
    }

    public static String concatLongPrefix(long param, String message) {
        return new StringBuilder(message).append(param).toString();
    }

    public static String concat2(String part1, String part2) {
        return part1 + part2;
    }

    public static String concat3(String part1, String part2, String part3) {
        return part1 + part2 + part3;
    }

    public static String concat4(String part1, String part2, String part3, String part4) {
        // Unlike concat2 and concat3, a null first part throws NullPointerException from the
        // StringBuilder constructor; later null parts are appended as "null".
        return new StringBuilder(part1).append(part2).append(part3).append(part4).toString();
    }

    public static String concat5(String part1, String part2, String part3, String part4, String part5) {
        return new StringBuilder(part1).append(part2).append(part3).append(part4).append(part5).toString();
    }

    /**
     * Appends to the caller's builder and returns its whole content, so a builder holding "w="
     * with (640, 'x') returns "w=640x".
     */
    public static String appendIntChar(StringBuilder sb, int param, char delimiter) {
        return sb.append(param).append(delimiter).toString();
    }

    /**
     * The Optional is appended through its toString, for example "Optional[5]" or
     * "Optional.empty", not as its contained value.
     */
    public static String appendOptional(StringBuilder sb, Optional param, String delimiter) {
        return sb.append(param).append(delimiter).toString();
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * The number follows the message, which is the reverse order from logWarningExo and
     * logWarningPlatform.
     */
    public static void logWarningWithInt(int param, String message, String tag) {
        Log.w(tag, new StringBuilder(message).append(param).toString());
    }

    public static void outputFormat(Format.Builder format, TrackOutput output) {
        output.format(format.build());
    }

    /**
     * Accepts only null; any non-null value throws ClassCastException.
     */
    public static void requireNull(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

    // The connection error for the channel; the caller fails its callback with it.
    public static Throwable failWithConnectionError(String errorMessage) {
        return PigeonApiCamera._access$createConnectionError(errorMessage);
    }

    public static void logWarningExo(String param, String message, String tag) {
        com.google.android.exoplayer2.util.Log.w(tag, new StringBuilder(param).append(message).toString());
    }

    /**
     * Integer.hashCode returns the int itself, so (2, 3, 31) gives (2+3)*31 = 155.
     */
    public static int hashInts(int i1, int i2, int i3) {
        return (Integer.hashCode(i1) + i2) * i3;
    }

    // The connection error for the channel; the caller fails its callback with it.
    public static Throwable failWithConnectionErrorView(String errorMessage) {
        return PigeonApiView.createConnectionError(errorMessage);
    }

    public static void logWarningPlatform(String param, String message, String tag) {
        Log.w(tag, new StringBuilder(param).append(message).toString());
    }

    public static String getModeName(int mode) {
        return switch (mode) {
            case 1 -> "LEGACY";
            case 2 -> "LATEST";
            // Returns the four-letter text "null", not a null reference, for any code other than 1
            // or 2.
            default -> "null";
        };
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write `throw rethrow(x)`.
        throw (T) thrown;
    }
}
