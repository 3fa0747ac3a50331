/*
 * Computes MD5 digests of strings (encoded as UTF-8) and of streams, and renders them as lowercase
 * hex. On any exception both methods print the stack trace and return an empty string.
 */
package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
  private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
      'c', 'd', 'e', 'f'};

  public static String bytesToHex(byte[] b) {
    String result = "";
    for (int i = 0; i < b.length; i++) {
      // Adding 256 makes the value non-negative and keeps its low 8 bits. For example, byte -1
      // becomes 255 and gives "ff", and byte 10 becomes 266 and gives "0a".
      int bi = b[i] + 256;
      result += HEX_DIGITS[(bi >> 4) & 15];
      result += HEX_DIGITS[bi & 15];
    }
    return result;
  }


  /**
   * 对字符做md5编码
   */
  public static String md5String(String source) {
    String result = "";
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(source.getBytes("UTF-8"));
      result = bytesToHex(md.digest());
    } catch (Exception e) {
      e.printStackTrace();
    }
    return result;
  }

  /**
   * 对流做MD5摘要
   */
  public static String md5Stream(InputStream in) {
    try {
      byte[] buffer = new byte[4096];
      int readLength;
      MessageDigest md = MessageDigest.getInstance("MD5");
      int offset = 0;
      // Reads in 4 KB chunks. Since offset stays 0, each chunk is read from the start of the
      // buffer. The finally block always closes the stream, so callers must not reuse it.
      while ((readLength = in.read(buffer)) != -1) {
        md.update(buffer, offset, readLength);
      }
      in.close();
      return bytesToHex(md.digest());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      try {
        in.close();
      } catch (IOException ignored) {
      }
    }
    return "";
  }
}
