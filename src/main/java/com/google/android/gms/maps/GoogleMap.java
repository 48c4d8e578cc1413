/*
 * Wraps a remote map delegate and turns each map operation into a Binder transaction. Each call
 * gets a data Parcel from the delegate, writes any arguments into it, and invokes the delegate
 * with a numeric transaction code. Queries (camera position, projection, UI settings, tile
 * overlays) read a reply Parcel, unpack a value or binder from it, recycle the reply and wrap the
 * result in a model object. Listener setters wrap the caller's interface in a small adapter, or
 * use null, and send it under a code unique to that listener kind. Every RemoteException is
 * rethrown as Gson's unchecked JsonParseException, and the cached UI settings wrapper is the only
 * mutable state.
 */
package com.google.android.gms.maps;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.android.billingclient.api.zzct;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.maps.zzal;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.maps.internal.zzbu;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.internal.zzg;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.gson.JsonParseException;
import com.google.maps.android.collections.MarkerManager;

import java.util.HashMap;

/**
 * Instances depend entirely on the delegate given at construction; apart from field b, no state is
 * kept between calls.
 */
public final class GoogleMap {
    // Remote map delegate; each call below is a Binder transaction identified by its code.
    public final zzg a;
    // Lazily created UI settings wrapper.
    public zzct b;

    /**
     * Preconditions.checkNotNull throws on a null delegate before it is stored, so every method
     * can use a without its own null check.
     */
    public GoogleMap(@NonNull zzg delegate) {
        new HashMap();
        new HashMap();
        Preconditions.checkNotNull(delegate);
        this.a = delegate;
    }

    /**
     * Sends the options under code 13 and reads a strong binder from the reply, which zzal.zzb
     * turns into a tile overlay delegate. The reply is recycled once the reference has been read,
     * because nothing else is taken from it.
     */
    public final TileOverlay addTileOverlay(@NonNull TileOverlayOptions tileOverlayOptions) {
        try {
            com.google.android.gms.internal.maps.zza delegate = this.a;
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zzd(data, tileOverlayOptions);
            Parcel reply = delegate.zzJ(13, data);
            zzam tileOverlayDelegate = zzal.zzb(reply.readStrongBinder());
            reply.recycle();
            // If no delegate comes back, the method returns null rather than a wrapper, so callers
            // must check the result.
            if (tileOverlayDelegate != null) {
                return new TileOverlay(tileOverlayDelegate);
            }
            return null;
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Code 1 carries no arguments. The reply is decoded through CameraPosition.CREATOR and
     * recycled only after decoding, because a recycled Parcel must not be read again.
     */
    @NonNull
    public final CameraPosition getCameraPosition() {
        try {
            com.google.android.gms.internal.maps.zza delegate = this.a;
            Parcel reply = delegate.zzJ(1, delegate.zza());
            CameraPosition cameraPosition = (CameraPosition) com.google.android.gms.internal.maps.zzc.zza(reply,
                    CameraPosition.CREATOR);
            reply.recycle();
            return cameraPosition;
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Code 26 returns a binder for the projection. Unlike getUiSettings, nothing is cached, so
     * each call makes a new transaction and returns a new Projection.
     */
    @NonNull
    public final Projection getProjection() {
        try {
            com.google.android.gms.internal.maps.zza delegate = this.a;
            Parcel reply = delegate.zzJ(26, delegate.zza());
            IBinder binder = reply.readStrongBinder();
            zzbu projectionDelegate = null;
            if (binder != null) {
                // With the standard Android Binder pattern, queryLocalInterface returns the local
                // implementation when the delegate lives in the same process. Otherwise the raw
                // binder is wrapped in a zzbu proxy bound to the same interface descriptor.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                if (localInterface instanceof zzbu) {
                    projectionDelegate = (zzbu) localInterface;
                } else {
                    projectionDelegate = new zzbu(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
                }
            }
            reply.recycle();
            // A null binder from the reply still yields a Projection, one that holds a null
            // delegate.
            return new Projection(projectionDelegate);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * The first call fetches the settings binder under code 25 and stores the wrapper in b. Later
     * calls return that same object without another transaction.
     */
    @NonNull
    public final zzct getUiSettings() {
        try {
            // The cache check sits inside the try block, so a cached call cannot throw. Only the
            // first fetch can raise JsonParseException.
            if (this.b == null) {
                com.google.android.gms.internal.maps.zza delegate = this.a;
                Parcel reply = delegate.zzJ(25, delegate.zza());
                IBinder binder = reply.readStrongBinder();
                zzca uiSettingsDelegate = null;
                if (binder != null) {
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    if (localInterface instanceof zzca) {
                        uiSettingsDelegate = (zzca) localInterface;
                    } else {
                        uiSettingsDelegate = new zzca(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
                    }
                }
                reply.recycle();
                // The wrapper is built even when the binder was null, so the cache can hold a zzct
                // around a null delegate.
                this.b = new zzct(uiSettingsDelegate);
            }
            return this.b;
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Takes a MarkerManager instead of a listener interface and wraps it in zzf before sending it
     * under code 33. A null manager sends a null binder in its place.
     */
    public final void setInfoWindowAdapter(MarkerManager manager) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (manager == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(33, data);
                return;
            }
            zzf adapter = new zzf(manager);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, adapter);
            delegate.zzc(33, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Shows the pattern every listener setter follows. setOnCameraIdleListener(null) writes null
     * into the data parcel and sends code 99, while a non-null listener is first wrapped in zzy
     * and the wrapper is written instead.
     */
    public final void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            // The null branch returns early, so the wrapper constructor is only ever given a
            // non-null listener.
            if (onCameraIdleListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(99, data);
                return;
            }
            zzy callback = new zzy(onCameraIdleListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(99, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Same pattern under code 97, with the listener wrapped in zzw.
     */
    public final void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onCameraMoveListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(97, data);
                return;
            }
            zzw callback = new zzw(onCameraMoveListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(97, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Same pattern under code 96, with zzv as the wrapper.
     */
    public final void setOnCameraMoveStartedListener(OnCameraMoveStartedListener onCameraMoveStartedListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onCameraMoveStartedListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(96, data);
                return;
            }
            zzv callback = new zzv(onCameraMoveStartedListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(96, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Circle clicks use code 89 and the zzn wrapper.
     */
    public final void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onCircleClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(89, data);
                return;
            }
            zzn callback = new zzn(onCircleClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(89, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Ground overlay clicks use code 83 and the zzm wrapper.
     */
    public final void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onGroundOverlayClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(83, data);
                return;
            }
            zzm callback = new zzm(onGroundOverlayClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(83, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Info window clicks use code 32 and the zzc wrapper from this package. That class is distinct
     * from the fully qualified internal zzc helper used to write the parcel.
     */
    public final void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onInfoWindowClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(32, data);
                return;
            }
            zzc callback = new zzc(onInfoWindowClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(32, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Long clicks on an info window use code 84 and the zzd wrapper.
     */
    public final void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onInfoWindowLongClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(84, data);
                return;
            }
            zzd callback = new zzd(onInfoWindowLongClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(84, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Map clicks use code 28 and the zzz wrapper.
     */
    public final void setOnMapClickListener(OnMapClickListener onMapClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onMapClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(28, data);
                return;
            }
            zzz callback = new zzz(onMapClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(28, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Map long clicks use code 29 and the zzaa wrapper.
     */
    public final void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onMapLongClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(29, data);
                return;
            }
            zzaa callback = new zzaa(onMapLongClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(29, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Marker clicks use code 30.
     */
    public final void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onMarkerClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(30, data);
                return;
            }
            // This unqualified zza is the wrapper class in this package. It is not the fully
            // qualified internal zza type held in the delegate variable, so the qualified names
            // must stay if either is renamed.
            zza callback = new zza(onMarkerClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(30, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Marker drags use code 31 and the zzb wrapper.
     */
    public final void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onMarkerDragListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(31, data);
                return;
            }
            zzb callback = new zzb(onMarkerDragListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(31, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Polygon clicks use code 85 and the zzo wrapper.
     */
    public final void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onPolygonClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(85, data);
                return;
            }
            zzo callback = new zzo(onPolygonClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(85, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Polyline clicks use code 87 and the zzp wrapper.
     */
    public final void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) {
        com.google.android.gms.internal.maps.zza delegate = this.a;
        try {
            if (onPolylineClickListener == null) {
                Parcel data = delegate.zza();
                com.google.android.gms.internal.maps.zzc.zze(data, null);
                delegate.zzc(87, data);
                return;
            }
            zzp callback = new zzp(onPolylineClickListener);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            delegate.zzc(87, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Writes the flag straight into the parcel as an int rather than through a zzc helper.
     * Enabling traffic sends 1 under code 18.
     */
    public final void setTrafficEnabled(boolean enabled) {
        try {
            com.google.android.gms.internal.maps.zza delegate = this.a;
            Parcel data = delegate.zza();
            int ignored = com.google.android.gms.internal.maps.zzc.zza;
            // Booleans are written to the parcel as 1 or 0.
            data.writeInt(enabled ? 1 : 0);
            delegate.zzc(18, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Has no null branch, so the given callback is always wrapped in zzq. The wrapper is written
     * first and a null binder second, and both arguments go out together under code 38.
     */
    public final void snapshot(@NonNull SnapshotReadyCallback snapshotReadyCallback) {
        try {
            com.google.android.gms.internal.maps.zza delegate = this.a;
            zzq callback = new zzq(snapshotReadyCallback);
            Parcel data = delegate.zza();
            com.google.android.gms.internal.maps.zzc.zze(data, callback);
            com.google.android.gms.internal.maps.zzc.zze(data, null);
            delegate.zzc(38, data);
        } catch (RemoteException e) {
            throw new JsonParseException(e);
        }
    }

    /**
     * Callback types that callers implement. Each setter above wraps one of them in an adapter
     * before it crosses the Binder.
     */
    public interface OnCameraMoveStartedListener {
        void onCameraMoveStarted();
    }

    public interface OnCameraIdleListener { void onCameraIdle(); }

    public interface OnCameraMoveListener { void onCameraMove(); }

    public interface OnCircleClickListener { void onCircleClick(Circle circle); }

    public interface OnGroundOverlayClickListener { void onGroundOverlayClick(GroundOverlay groundOverlay); }

    public interface OnInfoWindowClickListener { void onInfoWindowClick(Marker marker); }

    public interface OnInfoWindowLongClickListener { void onInfoWindowLongClick(Marker marker); }

    public interface OnMapClickListener { void onMapClick(LatLng point); }

    public interface OnMapLongClickListener { void onMapLongClick(LatLng point); }

    /**
     * Unlike the other callbacks here, this one returns a value, a boolean, so implementations
     * must return a result for each marker.
     */
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    public interface OnMarkerDragListener { void onMarkerDrag(Marker marker); }

    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }

    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }

    /**
     * Receives the Bitmap produced by a snapshot call. The instance reaches the map only inside
     * the zzq wrapper.
     */
    public interface SnapshotReadyCallback { void onSnapshotReady(Bitmap snapshot); }
}
