package app.util;

import java.io.File;
import java.io.FileFilter;

final class LogFileFilter implements FileFilter {
  public static final LogFileFilter INSTANCE = new LogFileFilter();

  LogFileFilter() {
  }

  /**
   * Only regular files pass; a directory with a matching name still fails.
   */
  @Override
  public final boolean accept(File it) {
    d.y.d.k.b(it, "it");
    return it.isFile() && d.y.d.k.a(d.x.i.l(it), "log");
  }
}
