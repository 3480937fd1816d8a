/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Debian aidl 10.0.0 output for the interface the player service and MusicPlayer call.
 */
package com.belrezo.lib.musicplayer;
public interface IPlayerCallback extends android.os.IInterface
{
  /** Default implementation for IPlayerCallback. */
  public static class Default implements com.belrezo.lib.musicplayer.IPlayerCallback
  {
    /**
     * Ignores the event. Installed through Stub.setDefaultImpl, it becomes the local fallback a
     * Proxy uses when transact reports failure.
     */
    @Override public void onEvent(java.lang.String what) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.belrezo.lib.musicplayer.IPlayerCallback
  {
    /**
     * Token written at the front of each onEvent request and checked by enforceInterface. The
     * constructor also registers the Stub under it, so queryLocalInterface can find it.
     */
    private static final java.lang.String DESCRIPTOR = "com.belrezo.lib.musicplayer.IPlayerCallback";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.belrezo.lib.musicplayer.IPlayerCallback interface,
     * generating a proxy if needed.
     */
    public static com.belrezo.lib.musicplayer.IPlayerCallback asInterface(android.os.IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A callback in the same process comes back as the Stub itself, so onEvent runs directly in
      // the caller's thread. Otherwise a Proxy is built around the binder.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof com.belrezo.lib.musicplayer.IPlayerCallback))) {
        return ((com.belrezo.lib.musicplayer.IPlayerCallback)iin);
      }
      return new com.belrezo.lib.musicplayer.IPlayerCallback.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      return this;
    }
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onEvent:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          _arg0 = data.readString();
          // Nothing is written to reply, because the call arrives one-way. The sender does not
          // wait, and an exception thrown by the implementation never reaches it.
          this.onEvent(_arg0);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.belrezo.lib.musicplayer.IPlayerCallback
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void onEvent(java.lang.String what) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _data.writeString(what);
          // FLAG_ONEWAY makes transact return without waiting for the receiver. That is why only a
          // request parcel is obtained and no reply or exception is read, and a slow listener does
          // not hold up the sender.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onEvent, _data, null, android.os.IBinder.FLAG_ONEWAY);
          // As in the service's proxies, a false status with a default implementation installed
          // runs the event on it locally.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onEvent(what);
            return;
          }
        }
        finally {
          _data.recycle();
        }
      }
      /**
       * Shared by every callback Proxy in the process and set at most once through
       * Stub.setDefaultImpl.
       */
      public static com.belrezo.lib.musicplayer.IPlayerCallback sDefaultImpl;
    }
    /**
     * The only code, FIRST_CALL_TRANSACTION + 0. Sender and receiver must use the same value.
     */
    static final int TRANSACTION_onEvent = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    /**
     * The first non-null implementation wins. Later calls and null arguments return false and
     * change nothing.
     */
    public static boolean setDefaultImpl(com.belrezo.lib.musicplayer.IPlayerCallback impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    public static com.belrezo.lib.musicplayer.IPlayerCallback getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  public void onEvent(java.lang.String what) throws android.os.RemoteException;
}
