/*
 * Feeds StringResponseConverter a UTF-8 stream larger than one read buffer and checks that the
 * whole text lands in the request's responseBody.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class StringResponseConverterTest {
   @Test
   public void readsStreamLargerThanOneBufferWhole() throws Exception {
      StringBuilder text = new StringBuilder();
      // The loop stops once the text reaches 30000 characters; each line holds é, which is two
      // bytes in UTF-8, so multi-byte characters fall across buffer boundaries.
      for (int i = 0; text.length() < 30000; i++) {
         text.append("line ").append(i).append(" \u00e9\n");
      }
      RequestInfo request = new RequestInfo("key");
      byte[] bytes = text.toString().getBytes(StandardCharsets.UTF_8);
      Object result = new StringResponseConverter(request).convert(new ByteArrayInputStream(bytes)).get();
      // The converter's future completes with the same RequestInfo it was built with, now holding
      // the decoded body.
      assertSame(request, result);
      assertEquals(text.toString(), request.responseBody);
   }
}
