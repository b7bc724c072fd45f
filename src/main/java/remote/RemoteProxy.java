package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  protected RemoteProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  @Override
  public final IBinder asBinder() {
    return this.binder;
  }

  // Sends the request and returns the reply; the request parcel is always recycled.
  protected final Parcel transactAndReadReply(int code, Parcel request) throws RemoteException {
    Parcel reply = Parcel.obtain();
    // On success the caller owns the returned reply and must recycle it; any failure recycles it
    // here.
    try {
      this.binder.transact(code, request, reply, 0);
      reply.readException();
      return reply;
    } catch (RuntimeException | RemoteException e) {
      reply.recycle();
      throw e;
    } finally {
      request.recycle();
    }
  }

  protected final Parcel newRequestParcel() {
    Parcel request = Parcel.obtain();
    // The token goes first so the receiving side can check the descriptor before reading any
    // arguments.
    request.writeInterfaceToken(this.descriptor);
    return request;
  }
}
