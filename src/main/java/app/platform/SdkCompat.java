/*
 * Static helpers that wrap calls to newer Android APIs: typed flag objects for PackageManager
 * queries, typed Parcelable getters on Bundle and Intent, an ImageReader format setting, a
 * FlutterView handwriting switch, reverse geocoding and a back-callback cast.
 */
package app.platform;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.location.Geocoder;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Parcelable;
import android.window.OnBackInvokedCallback;

import io.flutter.embedding.android.FlutterView;

import java.util.ArrayList;

public abstract class SdkCompat {

    public static OnBackInvokedCallback asBackCallback(Object callback) {
        // This cast is unchecked, so an argument that does not implement OnBackInvokedCallback
        // throws ClassCastException here.
        return (OnBackInvokedCallback) callback;
    }

    public static void disableHandwriting(FlutterView view) {
        // Turns off automatic handwriting input for this view only.
        view.setAutoHandwritingEnabled(false);
    }

    public static void applyImageFormat(ImageReader.Builder builder) {
        builder.setImageFormat(ImageFormat.PRIVATE);
    }

    public static PackageManager.ApplicationInfoFlags applicationInfoFlags() {
        // Only this factory requests metadata; the other three flag factories pass 0, which means
        // no extra flags.
        return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }

    public static PackageManager.ComponentInfoFlags componentInfoFlags() {
        return PackageManager.ComponentInfoFlags.of(0);
    }

    public static ArrayList getSelectedItems(Bundle bundle) {
        // Returns null when the key is absent, and elements are checked against the Parcelable
        // class.
        return bundle.getParcelableArrayList("selectedItems", Parcelable.class);
    }

    public static void geocodeLocation(Geocoder geocoder, double latitude, double longitude, Geocoder.GeocodeListener listener) {
        // Caps the results at 5, which arrive asynchronously through the listener.
        geocoder.getFromLocation(latitude, longitude, 5, listener);
    }

    public static void doNothing() {
    }

    public static Object getNotificationExtra(Intent intent) {
        // Returns null when the intent has no extra under this key.
        return intent.getParcelableExtra("notification", Notification.class);
    }
}
