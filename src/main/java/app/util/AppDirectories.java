/*
 * Resolves the app's data and cache directories, preferring external storage and falling back to
 * internal storage when it is unavailable. Each base directory is computed once, on first use,
 * through a lazy provider. getDir returns the data root for an empty sub path and an uncreated
 * child File otherwise, while getLogDir creates its "log" child on every call.
 */
package app.util;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;

/**
 * 应用文件夹
 *
 */
public final class AppDirectories {
  public static final AppDirectories INSTANCE = new AppDirectories();
  private static final Lazy dataDir = LazyKt.lazy(ExternalFilesDirProvider.INSTANCE);
  private static final Lazy cacheDir = LazyKt.lazy(ExternalCacheDirProvider.INSTANCE);

  private AppDirectories() {
  }

  /**
   * Default-argument bridge: when bit 0 of mask is set, subPath was omitted, so it becomes the
   * empty string and getDir returns the data root itself.
   */
  public static /* synthetic */ File getDir$default(AppDirectories appDirecteries,
      String subPath,
      int mask,
      Object marker) {
    if ((mask & 1) != 0) {
      subPath = "";
    }
    return appDirecteries.getDir(subPath);
  }

  private final File getCacheDir() {
    return (File) cacheDir.getValue();
  }

  private final File getDataDir() {
    return (File) dataDir.getValue();
  }

  public final File getBaseCacheDir() {
    File file = getCacheDir();
    Intrinsics.checkExpressionValueIsNotNull(file, "baseCacheDir");
    return file;
  }

  public final File getDir(String subPath) {
    File file;
    Intrinsics.checkParameterIsNotNull(subPath, "subPath");
    if (subPath.length() == 0) {
      file = getDataDir();
      Intrinsics.checkExpressionValueIsNotNull(file, "baseDataDir");
    } else {
      file = new File(getDataDir(), subPath);
    }
    return file;
  }

  public final File getLogDir() {
    File file = new File(getDataDir(), "log");
    file.mkdirs();
    return file;
  }
}
