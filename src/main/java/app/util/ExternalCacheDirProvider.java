/*
 * Supplies AppDirectories' base cache directory: the external cache dir, or the internal cache dir
 * when getExternalCacheDir returns null because external storage is unavailable.
 */
package app.util;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExternalCacheDirProvider extends Lambda<File> implements Function0<File> {
  public static final ExternalCacheDirProvider INSTANCE = new ExternalCacheDirProvider();

  ExternalCacheDirProvider() {
    super(0);
  }

  @Override
  public final File invoke() {
    File cb = Utils.INSTANCE.getApplication().getExternalCacheDir();
    return cb == null ? Utils.INSTANCE.getApplication().getCacheDir() : cb;
  }
}
