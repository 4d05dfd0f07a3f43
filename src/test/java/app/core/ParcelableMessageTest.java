/*
 * Round-trips ParcelableMessage through a Parcel and its CREATOR. It also hand-builds parcels with
 * ParcelWriter to show that unknown fields are skipped and that a wrong object header or a size
 * running past the data throws BadParcelableException.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import app.serialization.ParcelWriter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelableMessageTest {
   /**
    * One parcel per test: JUnit creates a new instance for each test method, so the writes of one
    * test never reach another.
    */
   private final Parcel parcel = Parcel.obtain();

   private ParcelableMessage readBack() {
      // Writing leaves the position at the end, so it is rewound to 0 before CREATOR reads.
      parcel.setDataPosition(0);
      return ParcelableMessage.CREATOR.createFromParcel(parcel);
   }

   @Test
   public void messageComesBackThroughCreator() {
      Bundle extras = new Bundle();
      extras.putString("k", "v");
      new ParcelableMessage("tag", 1234567890123L, new MessagePayload(), extras).writeToParcel(parcel, 0);
      // The trailing 77 is read back below, which proves that createFromParcel consumes exactly
      // the message and stops at its end.
      parcel.writeInt(77);

      ParcelableMessage message = readBack();
      assertEquals("tag", message.tag);
      assertEquals(1234567890123L, message.timestampMillis);
      assertNotNull(message.payload);
      assertEquals("v", message.extras.getString("k"));
      assertEquals(77, parcel.readInt());
   }

   @Test
   public void unknownFieldsAreSkipped() {
      // This header value is the one CREATOR accepts; the one-off value in wrongObjectHeaderFails
      // is rejected.
      int header = ParcelWriter.beginHeader(parcel, 20293);
      // Field 9 is unknown to the reader and written before the known field 1, so reading must
      // skip it by its size and still find "tag".
      ParcelWriter.writeString(parcel, 9, "unknown", false);
      ParcelWriter.writeString(parcel, 1, "tag", false);
      ParcelWriter.finishHeader(parcel, header);

      assertEquals("tag", readBack().tag);
   }

   @Test(expected = BadParcelableException.class)
   public void wrongObjectHeaderFails() {
      ParcelWriter.finishHeader(parcel, ParcelWriter.beginHeader(parcel, 20294));
      readBack();
   }

   @Test(expected = BadParcelableException.class)
   public void sizePastTheDataFails() {
      // A hand-written header followed by a size of 100 bytes with no data after it, so the
      // declared size runs past the end of the parcel.
      parcel.writeInt(0xFFFF0000 | 20293);
      parcel.writeInt(100);
      readBack();
   }
}
