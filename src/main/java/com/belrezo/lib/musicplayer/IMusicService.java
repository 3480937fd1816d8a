/*
 * This file is auto-generated.  DO NOT MODIFY.
 * Debian aidl 10.0.0 output for the interface the player service and MusicPlayer call.
 */
package com.belrezo.lib.musicplayer;
/**
 * Binder contract for a music player: track control (previous, play, pause, next, seek), queries
 * on the current track, index, duration and position, a playlist with a play mode, and
 * registration of IPlayerCallback listeners. Stub is extended on the serving side and turns
 * incoming transactions into calls on itself. Proxy runs on the calling side and packs each call
 * into a Parcel. Both sides must agree on the descriptor, the transaction codes and the order in
 * which arguments and results are written.
 */
public interface IMusicService extends android.os.IInterface
{
  /** Default implementation for IMusicService. */
  public static class Default implements com.belrezo.lib.musicplayer.IMusicService
  {
    /**
     * Every method here does nothing and returns null, 0, 0L or false. An instance can be
     * installed with Stub.setDefaultImpl as the local fallback a Proxy uses when the remote side
     * does not handle a transaction.
     */
    @Override public void previous() throws android.os.RemoteException
    {
    }
    @Override public void setDataSource(java.lang.String path) throws android.os.RemoteException
    {
    }
    @Override public void play() throws android.os.RemoteException
    {
    }
    @Override public void pause() throws android.os.RemoteException
    {
    }
    @Override public void next() throws android.os.RemoteException
    {
    }
    @Override public com.belrezo.lib.musicplayer.MusicTrack getCurrentSong() throws android.os.RemoteException
    {
      return null;
    }
    @Override public int getCurrentIndex() throws android.os.RemoteException
    {
      return 0;
    }
    @Override public long getDuration() throws android.os.RemoteException
    {
      return 0L;
    }
    @Override public long getCurrentPosition() throws android.os.RemoteException
    {
      return 0L;
    }
    @Override public void seekTo(long position) throws android.os.RemoteException
    {
    }
    @Override public boolean isPlaying() throws android.os.RemoteException
    {
      return false;
    }
    @Override public void playPlaylist(java.util.List<com.belrezo.lib.musicplayer.MusicTrack> songs, java.lang.String playId) throws android.os.RemoteException
    {
    }
    @Override public void setPlayMode(int mode) throws android.os.RemoteException
    {
    }
    @Override public int getPlayMode() throws android.os.RemoteException
    {
      return 0;
    }
    @Override public java.util.List<com.belrezo.lib.musicplayer.MusicTrack> getPlaylist() throws android.os.RemoteException
    {
      return null;
    }
    @Override public void registerCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException
    {
    }
    @Override public void unregisterCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException
    {
    }
    @Override
    public android.os.IBinder asBinder() {
      // No binder backs this object, so it has nothing to hand to another process.
      return null;
    }
  }
  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder implements com.belrezo.lib.musicplayer.IMusicService
  {
    /**
     * Interface token. Each Proxy writes it at the front of every request, and each Stub case
     * checks it with enforceInterface, so a request meant for another interface fails before its
     * arguments are read. asInterface also uses it to look up a local object.
     */
    private static final java.lang.String DESCRIPTOR = "com.belrezo.lib.musicplayer.IMusicService";
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
      // return it directly to callers in the same process.
      this.attachInterface(this, DESCRIPTOR);
    }
    /**
     * Cast an IBinder object into an com.belrezo.lib.musicplayer.IMusicService interface,
     * generating a proxy if needed.
     */
    public static com.belrezo.lib.musicplayer.IMusicService asInterface(android.os.IBinder obj)
    {
      // A null binder gives a null service rather than a Proxy around nothing.
      if ((obj==null)) {
        return null;
      }
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      // In the serving process the binder is the Stub itself, so calls go straight to the
      // implementation in the caller's thread, with no parceling. Any other binder gets a Proxy
      // that sends each call across.
      if (((iin!=null)&&(iin instanceof com.belrezo.lib.musicplayer.IMusicService))) {
        return ((com.belrezo.lib.musicplayer.IMusicService)iin);
      }
      return new com.belrezo.lib.musicplayer.IMusicService.Stub.Proxy(obj);
    }
    @Override public android.os.IBinder asBinder()
    {
      // The Stub is its own binder, so handing it to another process gives that process a
      // reference that reaches onTransact here.
      return this;
    }
    /**
     * Runs on the serving side for each incoming call. It picks the method by transaction code,
     * reads the arguments in the order Proxy wrote them and calls the implementation. It then
     * writes the no-exception marker and any result after it, since Proxy reads the marker first.
     */
    @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code)
      {
        // Asks which interface the binder serves, so the reply is just the descriptor and no token
        // is checked.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_previous:
        {
          // Each case starts this way: a token that does not match makes enforceInterface throw
          // before any argument is read.
          data.enforceInterface(descriptor);
          this.previous();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setDataSource:
        {
          data.enforceInterface(descriptor);
          java.lang.String _arg0;
          // A null path written by the Proxy comes back here as null.
          _arg0 = data.readString();
          this.setDataSource(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_play:
        {
          data.enforceInterface(descriptor);
          this.play();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_pause:
        {
          data.enforceInterface(descriptor);
          this.pause();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_next:
        {
          data.enforceInterface(descriptor);
          this.next();
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getCurrentSong:
        {
          data.enforceInterface(descriptor);
          com.belrezo.lib.musicplayer.MusicTrack _result = this.getCurrentSong();
          reply.writeNoException();
          // A leading 1 or 0 tells the Proxy whether a MusicTrack follows, so a null song crosses
          // as 0 and comes back as null.
          if ((_result!=null)) {
            reply.writeInt(1);
            // The flag marks the track as being written as a return value rather than as an
            // argument.
            _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
          }
          else {
            reply.writeInt(0);
          }
          return true;
        }
        case TRANSACTION_getCurrentIndex:
        {
          data.enforceInterface(descriptor);
          int _result = this.getCurrentIndex();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getDuration:
        {
          data.enforceInterface(descriptor);
          long _result = this.getDuration();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_getCurrentPosition:
        {
          data.enforceInterface(descriptor);
          long _result = this.getCurrentPosition();
          reply.writeNoException();
          reply.writeLong(_result);
          return true;
        }
        case TRANSACTION_seekTo:
        {
          data.enforceInterface(descriptor);
          long _arg0;
          _arg0 = data.readLong();
          this.seekTo(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_isPlaying:
        {
          data.enforceInterface(descriptor);
          boolean _result = this.isPlaying();
          reply.writeNoException();
          // A boolean travels as int 1 or 0. The Proxy reads any non-zero value as true.
          reply.writeInt(((_result)?(1):(0)));
          return true;
        }
        case TRANSACTION_playPlaylist:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.belrezo.lib.musicplayer.MusicTrack> _arg0;
          // The tracks are read first and playId second, the same order in which Proxy wrote them.
          // Swapping either side alone would misread both values.
          _arg0 = data.createTypedArrayList(com.belrezo.lib.musicplayer.MusicTrack.CREATOR);
          java.lang.String _arg1;
          _arg1 = data.readString();
          this.playPlaylist(_arg0, _arg1);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_setPlayMode:
        {
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.setPlayMode(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_getPlayMode:
        {
          data.enforceInterface(descriptor);
          int _result = this.getPlayMode();
          reply.writeNoException();
          reply.writeInt(_result);
          return true;
        }
        case TRANSACTION_getPlaylist:
        {
          data.enforceInterface(descriptor);
          java.util.List<com.belrezo.lib.musicplayer.MusicTrack> _result = this.getPlaylist();
          reply.writeNoException();
          // writeTypedList writes a count and then each track. A null list goes out as -1, which
          // the Proxy's createTypedArrayList turns back into null.
          reply.writeTypedList(_result);
          return true;
        }
        case TRANSACTION_registerCallback:
        {
          data.enforceInterface(descriptor);
          com.belrezo.lib.musicplayer.IPlayerCallback _arg0;
          // The callback arrives as a binder. asInterface wraps it in a Proxy when it lives in
          // another process, so onEvent calls travel back there. A callback in this process is
          // returned as the object itself, and a null binder gives null.
          _arg0 = com.belrezo.lib.musicplayer.IPlayerCallback.Stub.asInterface(data.readStrongBinder());
          this.registerCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_unregisterCallback:
        {
          data.enforceInterface(descriptor);
          com.belrezo.lib.musicplayer.IPlayerCallback _arg0;
          // asInterface builds a fresh Proxy on each call, so the callbacks received by
          // registerCallback and unregisterCallback from the same client are different Proxy
          // objects here, even when they wrap the same binder.
          _arg0 = com.belrezo.lib.musicplayer.IPlayerCallback.Stub.asInterface(data.readStrongBinder());
          this.unregisterCallback(_arg0);
          reply.writeNoException();
          return true;
        }
        default:
        {
          // Codes this switch does not know go to Binder.onTransact, which returns false for codes
          // it does not handle. The calling Proxy then gets a false status.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }
    private static class Proxy implements com.belrezo.lib.musicplayer.IMusicService
    {
      private android.os.IBinder mRemote;
      Proxy(android.os.IBinder remote)
      {
        // asInterface returns early on a null binder, so mRemote is never null here.
        mRemote = remote;
      }
      @Override public android.os.IBinder asBinder()
      {
        // Returns the wrapped binder, so passing this Proxy on hands over the original remote
        // reference.
        return mRemote;
      }
      public java.lang.String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }
      @Override public void previous() throws android.os.RemoteException
      {
        // Parcels come from a shared pool. The finally block returns both of them, even when
        // transact or readException throws.
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Flags 0 make the call synchronous: transact returns only after the serving onTransact
          // has filled the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_previous, _data, _reply, 0);
          // A false status means the remote onTransact did not handle this code. If a default
          // implementation is installed, the call runs on it locally and the reply is skipped;
          // otherwise the reply is read as usual.
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().previous();
            return;
          }
          // An exception thrown by the serving implementation is written into the reply in place
          // of the no-exception marker and is rethrown here. After writeNoException this returns
          // quietly.
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setDataSource(java.lang.String path) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written after the token, the only place the Stub reads it from. A null path is allowed
          // and arrives as null.
          _data.writeString(path);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setDataSource, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setDataSource(path);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void play() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().play();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void pause() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().pause();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void next() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_next, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().next();
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public com.belrezo.lib.musicplayer.MusicTrack getCurrentSong() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        com.belrezo.lib.musicplayer.MusicTrack _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getCurrentSong, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getCurrentSong();
          }
          _reply.readException();
          // Mirrors the Stub's 1/0 marker: 0 means no track was written and the result is null.
          if ((0!=_reply.readInt())) {
            _result = com.belrezo.lib.musicplayer.MusicTrack.CREATOR.createFromParcel(_reply);
          }
          else {
            _result = null;
          }
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        // The track is fully read before the finally block recycles the reply, so returning it
        // afterwards is fine.
        return _result;
      }
      @Override public int getCurrentIndex() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getCurrentIndex, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getCurrentIndex();
          }
          _reply.readException();
          // The int the Stub wrote right after the no-exception marker.
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long getDuration() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getDuration, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getDuration();
          }
          _reply.readException();
          // Read as a long to match the Stub's writeLong. Changing the type on one side alone
          // would misread the reply.
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public long getCurrentPosition() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        long _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getCurrentPosition, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getCurrentPosition();
          }
          _reply.readException();
          _result = _reply.readLong();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void seekTo(long position) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Sent as a long and read with readLong on the Stub side, so both ends must keep that
          // type.
          _data.writeLong(position);
          boolean _status = mRemote.transact(Stub.TRANSACTION_seekTo, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().seekTo(position);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public boolean isPlaying() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        boolean _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().isPlaying();
          }
          _reply.readException();
          // Any non-zero int counts as true, matching the Stub's 1 or 0.
          _result = (0!=_reply.readInt());
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void playPlaylist(java.util.List<com.belrezo.lib.musicplayer.MusicTrack> songs, java.lang.String playId) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The song list goes first and playId second, the order the Stub reads them in.
          _data.writeTypedList(songs);
          _data.writeString(playId);
          boolean _status = mRemote.transact(Stub.TRANSACTION_playPlaylist, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().playPlaylist(songs, playId);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void setPlayMode(int mode) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // The mode travels as a plain int. Its meaning is left to the service's setPlayMode and
          // getPlayMode.
          _data.writeInt(mode);
          boolean _status = mRemote.transact(Stub.TRANSACTION_setPlayMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().setPlayMode(mode);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public int getPlayMode() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        int _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPlayMode, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPlayMode();
          }
          _reply.readException();
          _result = _reply.readInt();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public java.util.List<com.belrezo.lib.musicplayer.MusicTrack> getPlaylist() throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        java.util.List<com.belrezo.lib.musicplayer.MusicTrack> _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_getPlaylist, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            return getDefaultImpl().getPlaylist();
          }
          _reply.readException();
          // Gives null when the Stub wrote a null list, so callers must handle a null playlist as
          // well as an empty one.
          _result = _reply.createTypedArrayList(com.belrezo.lib.musicplayer.MusicTrack.CREATOR);
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
      @Override public void registerCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // A callback is sent as its binder. A local Stub sends itself, so the service can call
          // back into this process, and a null callback goes as a null binder.
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().registerCallback(cb);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      @Override public void unregisterCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException
      {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // Written the same way as in registerCallback, so the service receives the binder of the
          // same callback object.
          _data.writeStrongBinder((((cb!=null))?(cb.asBinder()):(null)));
          boolean _status = mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().unregisterCallback(cb);
            return;
          }
          _reply.readException();
        }
        finally {
          _reply.recycle();
          _data.recycle();
        }
      }
      /**
       * Shared by every Proxy of this interface in the process. It is set once through
       * Stub.setDefaultImpl and read through getDefaultImpl.
       */
      public static com.belrezo.lib.musicplayer.IMusicService sDefaultImpl;
    }
    /**
     * Codes start at FIRST_CALL_TRANSACTION and rise by one per method in declaration order:
     * previous is +0 and unregisterCallback is +16. The Stub's switch and the Proxy's transact
     * calls both use these constants, so a client and a service numbered differently would run the
     * wrong method.
     */
    static final int TRANSACTION_previous = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_setDataSource = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
    static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
    static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
    static final int TRANSACTION_next = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
    static final int TRANSACTION_getCurrentSong = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
    static final int TRANSACTION_getCurrentIndex = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
    static final int TRANSACTION_getDuration = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
    static final int TRANSACTION_getCurrentPosition = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    static final int TRANSACTION_seekTo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
    static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    static final int TRANSACTION_playPlaylist = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    static final int TRANSACTION_setPlayMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    static final int TRANSACTION_getPlayMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
    static final int TRANSACTION_getPlaylist = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
    static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
    static final int TRANSACTION_unregisterCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
    /**
     * Only the first non-null implementation is kept. A later call, or a null argument, leaves the
     * field unchanged and returns false.
     */
    public static boolean setDefaultImpl(com.belrezo.lib.musicplayer.IMusicService impl) {
      if (Stub.Proxy.sDefaultImpl == null && impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }
    /**
     * Null until setDefaultImpl succeeds, so until then a Proxy has no fallback and always reads
     * the reply.
     */
    public static com.belrezo.lib.musicplayer.IMusicService getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }
  /**
   * The methods callers use. Through a Proxy each one blocks and may throw RemoteException; on a
   * local Stub they run directly in the calling thread.
   */
  public void previous() throws android.os.RemoteException;
  public void setDataSource(java.lang.String path) throws android.os.RemoteException;
  public void play() throws android.os.RemoteException;
  public void pause() throws android.os.RemoteException;
  public void next() throws android.os.RemoteException;
  /**
   * May return null: the Stub marks a missing track with 0 and the Proxy returns null for it.
   */
  public com.belrezo.lib.musicplayer.MusicTrack getCurrentSong() throws android.os.RemoteException;
  public int getCurrentIndex() throws android.os.RemoteException;
  public long getDuration() throws android.os.RemoteException;
  public long getCurrentPosition() throws android.os.RemoteException;
  public void seekTo(long position) throws android.os.RemoteException;
  public boolean isPlaying() throws android.os.RemoteException;
  public void playPlaylist(java.util.List<com.belrezo.lib.musicplayer.MusicTrack> songs, java.lang.String playId) throws android.os.RemoteException;
  public void setPlayMode(int mode) throws android.os.RemoteException;
  public int getPlayMode() throws android.os.RemoteException;
  /**
   * May return null as well as an empty list, since a null list crosses the binder as null.
   */
  public java.util.List<com.belrezo.lib.musicplayer.MusicTrack> getPlaylist() throws android.os.RemoteException;
  public void registerCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException;
  public void unregisterCallback(com.belrezo.lib.musicplayer.IPlayerCallback cb) throws android.os.RemoteException;
}
