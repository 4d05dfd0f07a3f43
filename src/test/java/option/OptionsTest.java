/*
 * Checks how Options looks up, copies, compares and digests option values. Each expected digest is
 * SHA-256 rebuilt by hand from the exact bytes updateDigest should feed in.
 */
package option;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import java.security.MessageDigest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionsTest {
  /**
   * Feeds the key bytes and then the value, so an option "name" holding "x" hashes as the text
   * "namex", which sha() can rebuild.
   */
  private static final Option.Updater<String> UPDATER = (keyBytes, value, md) -> {
    md.update(keyBytes);
    md.update(value.getBytes(CacheKeyable.CHARSET));
  };

  private static byte[] sha(String text) throws Exception {
    return MessageDigest.getInstance("SHA-256").digest(text.getBytes(CacheKeyable.CHARSET));
  }

  private static byte[] digestOf(Options options) throws Exception {
    MessageDigest md = MessageDigest.getInstance("SHA-256");
    options.updateDigest(md);
    return md.digest();
  }

  @Test
  public void optionsGetCopyCompareAndDigestTheirValues() throws Exception {
    Option<String> name = new Option<>("name", "none", UPDATER);
    Options options = new Options();
    assertEquals("none", options.get(name));
    options.values.put(name, "x");
    assertEquals("x", options.get(name));

    Options copy = new Options();
    copy.putAll(options);
    assertEquals(options, copy);
    Options sameKey = new Options();
    // This key has a different default and the default updater but the same name. Both assertions
    // pass only if Option equality and hash depend on the key alone.
    sameKey.values.put(Option.of("name", "other"), "x");
    assertEquals(options, sameKey);
    assertEquals(options.hashCode(), sameKey.hashCode());

    // The expected "namex" shows updateDigest hands the updater exactly the key bytes and the
    // stored value, with nothing added.
    assertArrayEquals(sha("namex"), digestOf(options));
  }

  @Test
  public void storedNullStaysNull() {
    Option<String> name = Option.of("name", "none");
    Options options = new Options();
    // A stored null counts as present, so get must check whether the key is there rather than fall
    // back to the default on null.
    options.values.put(name, null);
    assertNull(options.get(name));
  }

  @Test
  public void digestHasOneEntryPerOptionWhenAValueIsReplaced() throws Exception {
    Option<String> b = new Option<>("b", "", UPDATER);
    Option<String> a = new Option<>("a", "", UPDATER);
    Options options = new Options();
    options.values.put(b, "1");
    options.values.put(a, "2");
    options.values.put(b, "3");
    // The expected digest is "a2b3", not "b3a2". Entries are digested in key order rather than
    // insertion order, and the replaced "1" is gone.
    assertArrayEquals(sha("a2b3"), digestOf(options));
  }
}
