/*
 * Computes MD5 over byte arrays, strings and files, returning raw digests or uppercase hex. The
 * byte-level methods return null for null or empty input and for digest failures. fileMd5 turns a
 * missing file or an exception into an empty string, but still returns null when the file digest
 * itself is null.
 */
package app.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils {

  private static final char HEX_DIGITS[] =
      { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  private static String toHex(byte[] data) {
    if (data == null) return null;
    int l = data.length;
    if (l <= 0) return null;
    // Each byte becomes two hex chars. Masking with 0xF0 before the unsigned shift avoids sign
    // extension, so byte -1 (0xFF) yields "FF". Empty input gives null, not "".
    char[] out = new char[l << 1];
    for (int i = 0, j = 0; i < l; i++) {
      out[j++] = HEX_DIGITS[(0xF0 & data[i]) >>> 4];
      out[j++] = HEX_DIGITS[0x0F & data[i]];
    }
    return new String(out);
  }

  /**
   * Null entries are skipped, and a failed close is printed while the remaining closeables are
   * still closed.
   */
  public static void closeQuietly(Closeable... closeables) {
    if (closeables == null) return;
    for (Closeable closeable : closeables) {
      if (closeable != null) {
        try {
          closeable.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  public static byte[] md5(byte[] data) {
    return digest2(data, "MD5");
  }

  public static byte[] fileDigest(File file) {
    if (file == null) return null;

    FileInputStream fis = null;
    try {
      MessageDigest messagedigest = MessageDigest.getInstance("MD5");
      fis = new FileInputStream(file);

      DigestInputStream digestInputStream = new DigestInputStream(fis, messagedigest);
      // Reads in 256 KiB chunks while the digest stream updates the MD5 as bytes pass through; the
      // loop stops when read returns 0 or -1.
      byte[] buffer = new byte[256 * 1024];
      while (digestInputStream.read(buffer) > 0) ;

      return digestInputStream.getMessageDigest().digest();
    } catch (NoSuchAlgorithmException | IOException e) {
      e.printStackTrace();
      return null;
    } finally {
      closeQuietly(fis);
    }
  }

  public static String fileMd5(File file) {
    // Calling exists on a null file throws NullPointerException before fileDigest's own null check
    // is reached.
    if (!file.exists()) return ("");
    try {
      return toHex(fileDigest(file));
    } catch (Exception e) {
      return "";
    }
  }

  public static String md5String(String value) {
    // Encodes with the platform default charset before hashing.
    return md5Hex(value.getBytes());
  }

  public static String md5Hex(byte[] data) {
    return toHex(md5(data));
  }

  private static byte[] digest2(byte[] data, String algorithm) {
    // Null or empty data returns null instead of the digest of empty input.
    if (data == null || data.length <= 0) return null;
    try {
      MessageDigest messagedigest = java.security.MessageDigest.getInstance(algorithm);
      messagedigest.update(data);
      return messagedigest.digest();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    }

    return null;
  }
}
