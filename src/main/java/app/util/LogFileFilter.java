/*
 * Accepts only regular files whose extension is exactly "log", case-sensitively, so directories
 * and names like "app.LOG" are excluded; AppLog.getLogFiles uses it.
 */
package app.util;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {
  public static final LogFileFilter INSTANCE = new LogFileFilter();

  LogFileFilter() {
  }

  @Override
  public final boolean accept(File it) {
    Intrinsics.checkExpressionValueIsNotNull(it, "it");
    return it.isFile() && Intrinsics.areEqual(FilesKt.getExtension(it), "log");
  }
}
