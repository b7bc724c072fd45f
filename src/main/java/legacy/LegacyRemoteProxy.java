package legacy;

import android.os.IBinder;

import remote.RemoteProxy;

/**
 * Declares only the constructor that RemoteProxy needs; all behavior comes from RemoteProxy.
 */
@Deprecated
public class LegacyRemoteProxy extends RemoteProxy {

    protected LegacyRemoteProxy(IBinder binder, String descriptor) {
        super(binder, descriptor);
    }
}
