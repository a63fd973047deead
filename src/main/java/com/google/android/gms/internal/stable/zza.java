/*
 * Base for binder proxies that keeps the remote binder and the interface descriptor. Subclasses
 * get a request that starts with the token from obtainAndWriteInterfaceToken and send it with one
 * of three helpers, each of which recycles the request parcel.
 */
package com.google.android.gms.internal.stable;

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
   * @param interfaceDescriptor The interface specifier.
   */
  protected zza(final IBinder remote, final String interfaceDescriptor) {
    this.a_4 = remote;
    this.b = interfaceDescriptor;
  }

  /**
   * The returned reply belongs to the caller, who must recycle it; it is recycled here only when a
   * RuntimeException escapes.
   */
  protected Parcel transactAndReadException(final int code, final Parcel parcel)
      throws RemoteException {
    final Parcel result = Parcel.obtain();
    try {
      a_4.transact(code, parcel, result, 0);
      result.readException();
    } catch (RuntimeException e) {
      result.recycle();
      throw e;
    } finally {
      parcel.recycle();
    }

    return result;
  }

  @Override
  public IBinder asBinder() {
    return a_4;
  }

  /**
   * The reply is checked for a remote exception and then recycled along with the request, so the
   * caller gets nothing back to free.
   */
  protected void transactAndReadExceptionReturnVoid(final int i, final Parcel parcel) throws RemoteException {
    final Parcel obtain = Parcel.obtain();

    try {
      a_4.transact(i, parcel, obtain, 0);
      obtain.readException();
    } finally {
      parcel.recycle();
      obtain.recycle();
    }
  }

  // one-way call: no reply parcel is read
  protected void transactOneway(final int i, final Parcel parcel) throws RemoteException {
    try {
      // Flag 1 is IBinder.FLAG_ONEWAY, so transact returns without waiting for the remote side.
      a_4.transact(i, parcel, null, 1);
    } finally {
      parcel.recycle();
    }
  }

  /**
   * Obtains a new parcel and writes the interface descriptor to it.
   */
  protected Parcel obtainAndWriteInterfaceToken() {
    final Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(b);

    return parcel;
  }

}
