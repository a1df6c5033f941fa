/*
 * Computes a digest of a string, a file or a stream under a JDK algorithm name and returns it as
 * lowercase hex. Each hash method takes a fresh MessageDigest, so calls share no state.
 */
package com.telralix.insight.scan.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

  public static final String SHA1 = "SHA-1";

  private static MessageDigest getDigester(String algo) {
    try {
      return MessageDigest.getInstance(algo);
    } catch (NoSuchAlgorithmException e) {
      // An unknown algorithm name becomes an unchecked IllegalArgumentException.
      throw new IllegalArgumentException(e.getMessage(), e);
    }
  }

  public static String hash(String value, String algo) {
    MessageDigest digester = getDigester(algo);

    byte[] bytes;
    try {
      // A null value hashes the same as an empty string.
      bytes = value != null ? value.getBytes("UTF-8") : new byte[0];
    } catch (UnsupportedEncodingException e) {
      throw (Error) new InternalError(e.getMessage()).initCause(e);
    }

    byte[] digest = digester.digest(bytes);

    return toHex(digest);
  }

  public static String hash(File file, String algo) throws IOException {
    InputStream is = new FileInputStream(file);
    try {
      return hash(is, algo);
    } finally {
      // The stream is closed in finally, so the file is released even when reading fails.
      is.close();
    }
  }

  /**
   * Reads until end of stream in 32 KB chunks and leaves the stream open for the caller.
   */
  public static String hash(InputStream is, String algo) throws IOException {
    MessageDigest digester = getDigester(algo);

    byte[] buffer = new byte[32768];

    for (;;) {
      int read = is.read(buffer);

      if (read < 0) {
        break;
      }

      digester.update(buffer, 0, read);
    }

    byte[] digest = digester.digest();

    return toHex(digest);
  }

  private static String toHex(byte[] digest) {
    final char[] chars = new char[digest.length * 2];

    for (int i = 0; i < digest.length; i++) {
      final int loNibble = digest[i] & 0x0F;
      // Masking before shifting avoids sign extension. For example, byte 0xA7 gives hiNibble 10
      // and loNibble 7, written as "a7".
      final int hiNibble = (digest[i] & 0xF0) >> 4;

      chars[(i << 1) + 0] = HEX[hiNibble];
      chars[(i << 1) + 1] = HEX[loNibble];
    }

    return new String(chars);
  }

  private static final char[] HEX = {
      '0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};

}
