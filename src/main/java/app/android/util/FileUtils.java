/*
 * Appends one file's bytes to the end of another, creating the target's parent directories first.
 */
package app.android.util;

import kotlin.io.ByteStreamsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 文件操作
 */
public final class FileUtils {

    /**
     * 把 file 的内容追加到 target 末尾，成功返回 true
     */
    public static final boolean appendFile(final File target, final File file) {
        // mkdirs returns false when the directories already exist, so this result is ignored.
        mkParentDirs(target);
        try (FileOutputStream fileStream = new FileOutputStream(target, true);
             FileInputStream inStream = new FileInputStream(file)) {
            ByteStreamsKt.copyTo(inStream, fileStream, 8 * 1024);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static final boolean mkParentDirs(final File $this$mkParentDirs) {
        File file = $this$mkParentDirs.getParentFile();
        return file != null ? file.mkdirs() : true;
    }

}
