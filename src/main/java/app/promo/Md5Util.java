/*
 * Hashes a string with MD5 and returns 32 lowercase hex characters, or null if MD5 is unavailable.
 * getBytes uses the platform default charset, so non-ASCII input may hash differently where that
 * charset differs.
 */
package app.promo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util
{
  public static String md5(String paramString)
  {
    try
    {
      MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
      localMessageDigest.reset();
      localMessageDigest.update(paramString.getBytes());
      byte[] arrayOfByte1 = localMessageDigest.digest();
      int i = arrayOfByte1.length;
      // Each digest byte becomes two hex characters, so 16 bytes need 16 << 1 = 32.
      StringBuilder localStringBuilder = new StringBuilder(i << 1);
      for (int j = 0; ; j++)
      {
        if (j >= i)
          return localStringBuilder.toString();
        // High nibble first, then the low one: byte 0xAB gives k = 0xA, appended as 'a', then 0xB
        // as 'b'.
        int k = (0xF0 & arrayOfByte1[j]) >> 4;
        localStringBuilder.append(Character.forDigit(k, 16));
        localStringBuilder.append(Character.forDigit(0xF & arrayOfByte1[j], 16));
      }
    }
    catch (NoSuchAlgorithmException localNoSuchAlgorithmException)
    {
      localNoSuchAlgorithmException.printStackTrace();
    }
    return null;
  }
}
