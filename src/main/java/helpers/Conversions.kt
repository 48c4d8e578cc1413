/*
 * Stand-alone helpers with no shared state. They include tables that map an index from 1 to 10 to
 * a multiple of eight and back, a brightness-name lookup, string concatenation shortcuts, small
 * map and camera-config fillers, and size sums that add fixed parts to an encoded-integer size.
 * _toRequestCode needs the Facebook SDK initialized before it is called, since it checks that
 * first.
 */
package helpers

import android.os.Parcel

import androidx.camera.core.impl.SurfaceCombination
import androidx.camera.core.impl.SurfaceConfig

import com.facebook.FacebookSdk
import com.facebook.internal.Validate
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.measurement.zzlk
import com.google.android.recaptcha.internal.zzln
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.firebase.encoders.proto.Protobuf
import com.uxcam.internals.gt
import com.uxcam.internals.jj

import io.flutter.plugins.camerax.CameraXError

import java.util.Arrays
import java.util.HashMap

fun _toRequestCode(offset: Int): Int {
    // This throws when the SDK is not initialized, so FacebookSdk.i is read only afterwards; the
    // result is that value plus a_2.a(offset).
    Validate.sdkInitialized()
    return FacebookSdk.i + androidx.datastore.preferences.protobuf.a_2.a(offset)
}

fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
    val wrapper = ObjectWrapper.asInterface(parcel.readStrongBinder())
    // The parcel is recycled after its binder is read, so the caller must not use it again.
    parcel.recycle()
    return wrapper
}

/**
 * Maps index to (index − 3) × 8: 1 gives −16, 3 gives 0 and 10 gives 56. Any index outside 1 to 10
 * throws NullPointerException.
 */
fun offsetForIndex(index: Int): Int {
    if (index != 1) {
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    if (index != 5) {
                        if (index != 6) {
                            if (index != 7) {
                                if (index != 8) {
                                    if (index != 9) {
                                        if (index != 10) {
                                            throw NullPointerException()
                                        } else {
                                            return 7 * 8
                                        }
                                    } else {
                                        return 6 * 8
                                    }
                                } else {
                                    return 5 * 8
                                }
                            } else {
                                return 4 * 8
                            }
                        } else {
                            return 3 * 8
                        }
                    } else {
                        return 2 * 8
                    }
                } else {
                    return 8
                }
            } else {
                return 0
            }
        } else {
            return -8
        }
    } else {
        return -2 * 8
    }
}

/**
 * Returns 1 to 4 unchanged and throws NullPointerException for any other value.
 */
fun normalizeIndex(index: Int): Int {
    return if (index != 1) {
        if (index != 2) {
            if (index != 3) {
                if (index != 4) {
                    throw NullPointerException()
                } else {
                    4
                }
            } else {
                3
            }
        } else {
            2
        }
    } else {
        1
    }
}

/**
 * Inverts offsetForIndex: −16 to 48 map back to 1 to 9, and every other value, including 56,
 * yields 10. So _from(offsetForIndex(i)) equals i for i from 1 to 10; for example, 6 → 24 → 6.
 */
fun _from(offset: Int): Int {
    return when (offset) {
        -16 -> 1
        -8 -> 2
        0 -> 3
        8 -> 4
        16 -> 5
        24 -> 6
        32 -> 7
        40 -> 8
        48 -> 9
        else -> 10
    }
}

/**
 * Each value from a_2.b(2) is named, 1 as Brightness.light and 2 as Brightness.dark, and the first
 * whose name equals text is returned. Any other value throws NullPointerException, and text that
 * matches no name ends in NoSuchFieldException.
 */
fun _fromValue(text: String?): Int {
    for (brightness in androidx.datastore.preferences.protobuf.a_2.b(2)) {
        if ((if (brightness == 1) "Brightness.light" else if (brightness == 2) "Brightness.dark" else throw NullPointerException()) == text) {
            return brightness
        }
    }
    throw NoSuchFieldException(("No such Brightness: $text"))
}

fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
    // Multiplies before the truncating integer division: (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 is
    // 11. The product can overflow Int before dividing.
    return value * multiplier / divisor + offset
}

fun computeFieldSize(value: Int, first: Int, second: Int): Int {
    return first + second + zzlk.zzz(value)
}

/**
 * Both id and text pairs are passed to builder.a in order before builder.a() builds the result.
 */
fun configureAndBuild(builder: jj, firstText: String, firstId: Int, secondText: String, secondId: Int): gt {
    builder.a(firstId, firstText)
    builder.a(secondId, secondText)
    return builder.a()
}

fun concatWithLong(prefix: String, suffix: String?, value: Long): String {
    // value goes between prefix and suffix despite the parameter order, so ("id=", "ms", 5) gives
    // "id=5ms"; a null suffix appends "null".
    return StringBuilder(prefix).append(value).append(suffix).toString()
}

fun concatStrings(first: String, second: String?, third: String?): String {
    return StringBuilder(first).append(second).append(third).toString()
}

/**
 * Mutates the caller's builder and returns its whole content, not just the appended part; the two
 * append helpers after it behave the same way.
 */
fun appendIntAndString(builder: StringBuilder, value: Int, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendLongAndString(builder: StringBuilder, value: Long, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun appendObjectAndString(builder: StringBuilder, value: Any?, suffix: String?): String {
    builder.append(value)
    builder.append(suffix)
    return builder.toString()
}

fun prependString(builder: StringBuilder?, prefix: String): String {
    // A null builder appends the text "null" after prefix.
    return StringBuilder(prefix).append(builder as Any?).toString()
}

fun appendStringAndChar(builder: StringBuilder, text: String?, suffix: Char): String {
    builder.append(text)
    builder.append(suffix)
    return builder.toString()
}

fun formatChecked(args: Array<Any?>, count: Int, format: String, message: String?): String {
    // Formats only the first count args, and message is not used. A count above args.size pads
    // with nulls, which format as "null", and a negative count throws NegativeArraySizeException.
    return String.format(format, *Arrays.copyOf(args, count))
}

fun newBuilderWithInts(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): StringBuilder {
    // For example, ("[", 3, ",", 4, "]") gives "[3,4]".
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
}

fun newBuilderPair(first: String?, second: String?): StringBuilder {
    return StringBuilder().append(first).append(second)
}

fun newBuilderTriple(first: String, second: String?, third: String?): StringBuilder {
    return StringBuilder(first).append(second).append(third)
}

fun singletonEncoderMap(type: java.lang.Class<*>, protobuf: Protobuf): HashMap<java.lang.Class<*>, Protobuf> {
    val hashMap = HashMap<java.lang.Class<*>, Protobuf>()
    hashMap[type] = protobuf
    return hashMap
}

fun putTwoEntries(firstValue: Int, map: HashMap<String, Int>, firstKey: String, secondValue: Int, secondKey: String) {
    // Each value comes before its key in the parameters; if both keys are equal, the second value
    // wins.
    map[firstKey] = firstValue
    map[secondKey] = secondValue
}

fun addTwoSurfaceConfigs(
    type: SurfaceConfig.ConfigType,
    size: SurfaceConfig.ConfigSize,
    combination: SurfaceCombination,
    otherType: SurfaceConfig.ConfigType,
    otherSize: SurfaceConfig.ConfigSize
) {
    combination.addSurfaceConfig(SurfaceConfig.create(type, size))
    combination.addSurfaceConfig(SurfaceConfig.create(otherType, otherSize))
}

fun failWithCameraXError(callback: (Result<Unit>) -> Unit, code: String, message: String, details: String) {
    callback(Result.failure(CameraXError(code, message, details)))
}

fun appendFourParts(builder: StringBuilder, first: Int, separator: String?, second: Int, suffix: String?) {
    builder.append(first).append(separator).append(second).append(suffix)
}

fun putWithError(map: HashMap<String, String?>, key: String, value: String?, e: Exception, messageKey: String) {
    map[key] = value
    // messageKey receives e.message, which may be null, and overwrites value if it equals key.
    map[messageKey] = e.message
}

fun computeTaggedSize(value: Int, first: Int, second: Int): Int {
    return first + second + zzln.zzA(value)
}

fun computeShadedUInt32Size(value: Int, first: Int, second: Int, third: Int): Int {
    // computeUInt32SizeNoTag gives the varint length, 1 byte below 128 and 5 for a negative value,
    // so (300, 1, 2, 3) gives 1 + 2 + 3 + 2 = 8.
    return first + second + third + CodedOutputStream.computeUInt32SizeNoTag(value)
}

fun computeProtobufUInt32Size(value: Int, first: Int, second: Int, third: Int): Int {
    // Same sum as computeShadedUInt32Size, using com.google.protobuf's CodedOutputStream.
    return first + second + third + com.google.protobuf.CodedOutputStream.computeUInt32SizeNoTag(
        value
    )
}
