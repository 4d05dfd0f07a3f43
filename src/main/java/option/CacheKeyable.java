/*
 * Lets objects feed their contents into a MessageDigest, with UTF-8 fixed for turning text into
 * bytes.
 */
package option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Something that adds itself to a cache key's digest.
 */
public interface CacheKeyable {
  Charset CHARSET = Charset.forName("UTF-8");

  /**
   * Adds this object's contents to the given digest.
   */
  void updateDigest(MessageDigest md);
}
