package app.util;

import java.io.File;

final class ExternalFilesDirProvider extends d.y.d.l<File> implements d.y.c.a<File> {
  public static final ExternalFilesDirProvider INSTANCE = new ExternalFilesDirProvider();

  ExternalFilesDirProvider() {
    super(0);
  }

  @Override
  public final File invoke() {
    File fd = Utils.INSTANCE.getApplication().getExternalFilesDir(null);
    // Falls back to the internal files dir when external storage is unavailable and the call
    // returns null.
    return fd == null ? Utils.INSTANCE.getApplication().getFilesDir() : fd;
  }
}
