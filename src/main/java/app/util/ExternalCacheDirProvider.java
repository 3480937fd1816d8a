package app.util;

import java.io.File;

final class ExternalCacheDirProvider extends d.y.d.l<File> implements d.y.c.a<File> {
  public static final ExternalCacheDirProvider INSTANCE = new ExternalCacheDirProvider();

  ExternalCacheDirProvider() {
    super(0);
  }

  @Override
  public final File invoke() {
    File cb = Utils.INSTANCE.getApplication().getExternalCacheDir();
    // Falls back to the internal cache dir when external storage is unavailable and the call
    // returns null.
    return cb == null ? Utils.INSTANCE.getApplication().getCacheDir() : cb;
  }
}
