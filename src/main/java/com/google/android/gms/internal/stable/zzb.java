package com.google.android.gms.internal.stable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base for a local stub. Subclasses override dispatchTransaction to handle their call codes, and
 * onTransact routes to it.
 */
public class zzb extends Binder implements IInterface {
  private static zzd a_4 = null;

  /**
   * Bind the interface to this binder.
   * @param descriptor The interface descriptor.
   */
  protected zzb(final String descriptor) {
    // Registers this object under the descriptor, so queryLocalInterface in the same process
    // returns it directly.
    attachInterface(this, descriptor);
  }

  /**
   * Handles an interface call; this base implementation handles none.
   * @param code The call identifier.
   * @param data Data parcel to read from.
   * @param reply Parcel to write the response into.
   * @param flags Call flags.
   * @return true if handled, false otherwise.
   * @throws android.os.RemoteException
   */
  protected boolean dispatchTransaction(final int code,
                      final Parcel data,
                      final Parcel reply,
                      final int flags)
      throws RemoteException {
    return false;
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  /**
   * Passes system calls to Binder and checks the interface token of all others.
   * @param code The call identifier.
   * @param data Data parcel to read from.
   * @param reply Parcel to write the response into.
   * @param flags Call flags.
   * @return true if handled, false otherwise.
   * @throws android.os.RemoteException
   */
  protected boolean routeToSuperOrEnforceInterface(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
    final boolean handled;
    // Codes above 0xffffff lie past LAST_CALL_TRANSACTION and are system transactions. Binder
    // handles them itself.
    if (code > 0xffffff) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      // Throws SecurityException when the caller's token differs from this descriptor. Returning
      // false lets dispatchTransaction handle the call.
      data.enforceInterface(getInterfaceDescriptor());
      handled = false;
    }
    return handled;
  }

  @Override
  public boolean onTransact(final int code,
                            final Parcel data,
                            final Parcel reply,
                            final int flags)
                            throws RemoteException {
    // dispatchTransaction runs only when routeToSuperOrEnforceInterface returned false, that is,
    // for a user code whose token matched.
    return routeToSuperOrEnforceInterface(code, data, reply, flags) || dispatchTransaction(code, data, reply, flags);
  }

}
