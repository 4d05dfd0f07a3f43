/*
 * Checks how ClientConfig's dynamicMethod answers integer request codes: 1 gives the byte 1, 3 a
 * MessageLayout tied to the default instance, 4 a fresh message, 5 a builder and 6 the shared
 * default instance.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ClientConfigTest {
   @Test
   public void dynamicMethodAnswersEachRequest() {
      ClientConfig config = ClientConfig.getDefaultInstance();
      // The default instance must be the one registered under ClientConfig.class in
      // ProtoMessage.defaultInstances.
      assertSame(config, ProtoMessage.defaultInstances.get(ClientConfig.class));
      assertEquals((byte) 1, config.dynamicMethod(1, null, null));
      MessageLayout layout = (MessageLayout) config.dynamicMethod(3, null, null);
      assertSame(config, layout.defaultInstance);
      // The layout's third field slot must hold the shared ConfigEnumVerifier.
      assertSame(ConfigEnumVerifier.INSTANCE, layout.fields[2]);
      Object created = config.dynamicMethod(4, null, null);
      assertTrue(created instanceof ClientConfig);
      assertNotSame(config, created);
      assertTrue(config.dynamicMethod(5, null, null) instanceof ClientConfigBuilder);
      assertSame(config, config.dynamicMethod(6, null, null));
   }
}
