package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base class for IInterface proxy implementations.
 */
public class zza implements IInterface {

  private final IBinder a_4;
  private final String b;

  /**
   * @param interfaceDescriptor The interface descriptor for this service.
   */
  protected zza(final IBinder remote, final String interfaceDescriptor) {
    this.a_4 = remote;
    this.b = interfaceDescriptor;
  }

  /**
   * Sends a synchronous call and returns the reply, which the caller must recycle. The request
   * parcel is always recycled. The reply is recycled here only when a RuntimeException escapes.
   */
  protected final Parcel a(final int code, final Parcel dataParcel)
      throws RemoteException {
    Parcel resultParcel = Parcel.obtain();
    try {
      a_4.transact(code, dataParcel, resultParcel, 0);
      resultParcel.readException();
    } catch (RuntimeException e) {
      resultParcel.recycle();
      throw e;
    } finally {
      dataParcel.recycle();
    }
    return resultParcel;
  }

  @Override
  public IBinder asBinder() {
    return a_4;
  }

  /**
   * Obtains a new parcel and writes the interface descriptor to it.
   */
  protected final Parcel s_() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(b);
    return parcel;
  }

}
