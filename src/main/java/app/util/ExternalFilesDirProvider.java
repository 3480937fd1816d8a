/*
 * Supplies AppDirectories' base data directory: the external files dir, or the internal files dir
 * when getExternalFilesDir returns null because external storage is unavailable.
 */
package app.util;

import java.io.File;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ExternalFilesDirProvider extends Lambda<File> implements Function0<File> {
  public static final ExternalFilesDirProvider INSTANCE = new ExternalFilesDirProvider();

  ExternalFilesDirProvider() {
    super(0);
  }

  @Override
  public final File invoke() {
    File fd = Utils.INSTANCE.getApplication().getExternalFilesDir(null);
    return fd == null ? Utils.INSTANCE.getApplication().getFilesDir() : fd;
  }
}
