/*
 * Writes a list of files into one zip archive and returns true on success or false on any
 * exception, without throwing. Each file becomes a top-level entry named by its bare file name,
 * and its bytes are streamed in through an 8192-byte buffer. Nested closeFinally blocks close each
 * input file and then the zip stream, which also closes the underlying file output.
 */
package com.belrezo.helmet.cache;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class ZipHelper {
    private ZipHelper() {
        super();
    }

    public static final ZipHelper INSTANCE = new ZipHelper();


    public final boolean zipFiles(@NotNull List<? extends File> files, @NotNull File outZipFile) {
        Intrinsics.checkParameterIsNotNull(files, "files");
        Intrinsics.checkParameterIsNotNull(outZipFile, "outZipFile");
        boolean result;
        try {
            FileOutputStream fileOut = new FileOutputStream(outZipFile);
            Closeable zipCloseable = new ZipOutputStream((OutputStream) fileOut);
            Throwable zipError = null;
            Unit zipSucc;
            try {
                ZipOutputStream zipOut = (ZipOutputStream) zipCloseable;
                Iterator fileIterator = files.iterator();

                while(true) {
                    if (!fileIterator.hasNext()) {
                        zipSucc = Unit.INSTANCE;
                        break;
                    }

                    File file = (File) fileIterator.next();
                    // Only the file name is kept, so directory structure is lost. Two files with
                    // the same name in different folders produce a duplicate entry, which the zip
                    // stream rejects, and the call returns false.
                    ZipEntry entry = new ZipEntry(file.getName());
                    zipOut.putNextEntry(entry);
                    // The entry header is written before the input file is opened. A missing or
                    // unreadable file therefore fails after the header is written, and the error
                    // ends the whole call with false.
                    Closeable entryCloseable = (Closeable) (new FileInputStream(file));
                    Throwable entryError = null;

                    try {
                        FileInputStream entryIn = (FileInputStream) entryCloseable;
                        ByteStreamsKt.copyTo((InputStream) entryIn, (OutputStream) zipOut, 8192);
                    } catch (Throwable e) {
                        entryError = e;
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(entryCloseable, entryError);
                    }
                }
            } catch (Throwable zipEntry) {
                zipError = zipEntry;
                throw zipEntry;
            } finally {
                // Closing the zip stream finishes the archive by writing its central directory.
                // Without this close, the output would not be a readable zip.
                CloseableKt.closeFinally(zipCloseable, zipError);
            }

            result = true;
        } catch (Throwable zipException) {
            // Any failure returns false, including one while opening outZipFile. A partly written
            // archive is not deleted and may remain on disk.
            result = false;
        }
        return result;
    }
}
