// A stand-in for Google Mobile Ads' internal video controller (play-services-ads, which no
// registry here serves): where VideoController registers its lifecycle callbacks. No stand-in
// ad plays a video, so nothing here makes one.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface zzlo {
    void a(zzmt callbacks) throws RemoteException;
}
