/*
 * Client proxy for a remote binder service. Each call gets a parcel that already holds the
 * interface token from s_, then sends a numbered transaction through the base class's a, which
 * recycles the request parcel. The call then reads the reply and recycles it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** A class that allows interaction with the AdvertisingIdService. */
public final class zzg extends zza implements zze {

    /**
     * Instantiates a new advertising Id proxy.
     */
    zzg(final IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getId() throws RemoteException {
        final Parcel data = s_();
        // Call code 1; the reply carries a single string.
        final Parcel result = a(1, data);

        final String string = result.readString();
        result.recycle();

        return string;
    }

    @Override
    public final boolean zzb(final boolean limitAdTrackingEnabled) throws RemoteException {
        final Parcel data = s_();
        zzc.zza(data, limitAdTrackingEnabled);
        final Parcel result = a(2, data);
        final boolean success = zzc.zza(result);
        result.recycle();

        return success;
    }

    @Override
    public final boolean zzc() throws RemoteException {
        // The request parcel is built inline because a recycles it once the transaction ends.
        final Parcel result = a(6, s_());
        final boolean value = zzc.zza(result);
        result.recycle();

        return value;
    }
}
