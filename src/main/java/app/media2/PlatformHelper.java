/*
 * Static wrappers around newer Android platform APIs: content-provider resolution, sync-fence
 * waiting, asynchronous forward geocoding, ImageReader builder settings and back-callback
 * registration. Each method forwards its arguments together with fixed constants.
 */
package app.media2;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.location.Geocoder;
import android.media.ImageReader;
import android.window.OnBackInvokedDispatcher;

public abstract class PlatformHelper {

    public static ProviderInfo resolveProvider(
        PackageManager pm,
        PackageManager.ComponentInfoFlags flags) {
        return pm.resolveContentProvider("com.huawei.appmarket.commondata", flags);
    }

    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread, with no timeout, until the fence signals.
        fence.awaitForever();
    }

    public static void geocodeName(
        Geocoder geocoder,
        String locationName,
        Geocoder.GeocodeListener listener
    ) {
        // Asks for at most 5 results, which arrive through the listener rather than as a return
        // value.
        geocoder.getFromLocationName(locationName, 5, listener);
    }

    public static void applyUsage(ImageReader.Builder builder) {
        builder.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static void registerBackCallback(
        OnBackInvokedDispatcher dispatcher,
        androidx.appcompat.app.b callback) {
        // Overlay priority puts this callback ahead of callbacks registered at default priority.
        dispatcher.registerOnBackInvokedCallback(
            OnBackInvokedDispatcher.PRIORITY_OVERLAY,
            callback);
    }

    public static void applyMaxImages(ImageReader.Builder builder) {
        builder.setMaxImages(4);
    }
}
