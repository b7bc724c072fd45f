/*
 * Tests a proxy base class against a Binder in the same process: EchoProxy takes a request from
 * newRequestParcel, writes a string into it, sends it with transactAndReadReply and reads the
 * echoed reply. The remote side enforces the interface token, so the call fails if the request
 * does not start with it. Recycling is checked by identity: the tests compare the next parcels
 * Parcel.obtain gives back with the ones the call used.
 */
package legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LegacyRemoteProxyTest {

    private static final String DESCRIPTOR = "legacy.Echo";

    /** A typed proxy as a caller builds one. */
    private static class EchoProxy extends LegacyRemoteProxy {
        /**
         * Kept in fields so the tests can compare them by identity with pooled parcels after the
         * call.
         */
        Parcel request;
        Parcel reply;

        EchoProxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        String echo(String text) throws RemoteException {
            request = newRequestParcel();
            request.writeString(text);
            // As the tests show, transactAndReadReply recycles the request and throws a remote
            // exception instead of returning the reply; recycling the reply is left to this
            // method.
            reply = transactAndReadReply(1, request);
            try {
                return reply.readString();
            } finally {
                reply.recycle();
            }
        }
    }

    /** The remote side: checks the token, then echoes the text or writes an exception for "". */
    private final Binder remote = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws SecurityException unless the data starts with this token, so a request built
            // without newRequestParcel is rejected.
            data.enforceInterface(DESCRIPTOR);
            String text = data.readString();
            if (text.isEmpty()) {
                // Writes the exception header in place of the reply value; the proxy side turns it
                // back into an IllegalArgumentException with the same message.
                reply.writeException(new IllegalArgumentException("empty"));
            } else {
                reply.writeNoException();
                reply.writeString("echo " + text);
            }
            return true;
        }
    };

    @Test
    public void transactionStartsWithTheTokenReturnsTheReplyAndRecyclesTheRequest() throws Exception {
        EchoProxy proxy = new EchoProxy(remote);
        assertEquals("echo ciao", proxy.echo("ciao"));
        assertSame(remote, proxy.asBinder());
        // Recycled parcels go back to the pool, which hands out the last one first: the reply that
        // echo recycled, then the request that the transaction recycled before it.
        assertSame(proxy.reply, Parcel.obtain());
        assertSame(proxy.request, Parcel.obtain());
    }

    @Test
    public void remoteExceptionIsRethrownAndTheRequestRecycled() {
        EchoProxy proxy = new EchoProxy(remote);
        // The reply field stays unset here because the transaction throws before returning, so
        // only the request's recycling is checked.
        assertEquals("empty", assertThrows(IllegalArgumentException.class, () -> proxy.echo("")).getMessage());
        assertSame(proxy.request, Parcel.obtain());
    }
}
