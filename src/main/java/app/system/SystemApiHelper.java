/*
 * Wraps newer Android system APIs behind static calls. It covers typed package-query flags, an
 * image reader builder with a five-image cap, back-callback registration at default priority, and
 * typed reads of two parcelable intent extras.
 */
package app.system;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.ImageReader;
import android.os.Messenger;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class SystemApiHelper {
    public static PackageManager.PackageInfoFlags getPackageInfoFlags() {
        // Asks for the permissions section to be included in the returned package info.
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }

    public static PackageManager.ResolveInfoFlags getResolveInfoFlags() {
        // Restricts intent resolution to activities that accept the default category.
        return PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY);
    }

    public static ImageReader.Builder newImageReaderBuilder(int width, int height) {
        return new ImageReader.Builder(width, height);
    }

    public static Object getChosenComponent(Intent intent) {
        // Returns null when the intent carries no chosen-component extra.
        return intent.getParcelableExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName.class);
    }

    public static void applyMaxImages(ImageReader.Builder builder) {
        // Caps at five the number of images the reader can have acquired at once.
        builder.setMaxImages(5);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback cb) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, cb);
    }

    public static Object getClientCallbackMessenger(Intent intent) {
        // Reads the Messenger stored under the key ClientCallbackMessenger, or null if that key is
        // absent.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }
}
