/*
 * Writes id-tagged fields through ParcelWrapper into one Parcel, rewinds it and reads them back by
 * id. The tests show that skipToField only moves forward, can pass fields it does not read, and
 * compares ids as strings. A nested region ends with the outer field that holds it.
 */
package parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelWrapperTest {
  /**
   * JUnit makes a new instance for each test, so every test starts with an empty Parcel that is
   * shared by its writer and readers.
   */
  private final Parcel parcel = Parcel.obtain();

  private ParcelWrapper reader() {
    // Writing leaves the position at the end, so a reader must start from 0 to see the first
    // field.
    parcel.setDataPosition(0);
    return new ParcelWrapper(parcel);
  }

  @Test
  public void fieldsWrittenByIdAreFoundAndReadBack() {
    Bundle bundle = new Bundle();
    bundle.putString("k", "v");
    ParcelWrapper w = new ParcelWrapper(parcel);
    w.writeFieldStart(1);
    w.writeInt(42);
    w.writeFieldStart(2);
    w.writeString("text");
    w.writeFieldStart(3);
    w.writeBoolean(true);
    w.writeFieldStart(4);
    w.writeByteArray(new byte[] {1, 2});
    w.writeFieldStart(5);
    w.writeByteArray(null);
    w.writeFieldStart(6);
    w.writeCharSequence("chars");
    w.writeFieldStart(7);
    w.writeParcelable(bundle);
    w.endField();

    ParcelWrapper r = reader();
    // Field 1 is passed without being read.
    assertTrue(r.skipToField(2));
    assertEquals("text", r.readString());
    assertTrue(r.skipToField(3));
    assertTrue(r.readBoolean());
    assertTrue(r.skipToField(4));
    assertArrayEquals(new byte[] {1, 2}, r.readByteArray());
    assertTrue(r.skipToField(5));
    // A null byte array comes back as null, not as an empty array.
    assertNull(r.readByteArray());
    assertTrue(r.skipToField(6));
    assertEquals("chars", r.readCharSequence().toString());
    assertTrue(r.skipToField(7));
    assertEquals("v", r.<Bundle>readParcelable().getString("k"));
    assertFalse(r.skipToField(8));
    // r has already moved past field 1, so only a fresh reader from position 0 can still reach it.
    ParcelWrapper first = reader();
    assertTrue(first.skipToField(1));
    assertEquals(42, first.readInt());
  }

  @Test
  public void nestedRegionEndsWithItsField() {
    ParcelWrapper w = new ParcelWrapper(parcel);
    w.writeFieldStart(1);
    // The nested writer's ids 1 and 2 are its own and do not clash with the outer ids.
    ParcelWriterBase inner = w.createNested();
    inner.writeFieldStart(1);
    inner.writeString("in");
    inner.writeFieldStart(2);
    inner.writeInt(9);
    inner.endField();
    w.writeFieldStart(3);
    w.writeInt(33);
    w.endField();

    ParcelWrapper r = reader();
    assertTrue(r.skipToField(1));
    ParcelWriterBase nested = r.createNested();
    assertTrue(nested.skipToField(2));
    assertEquals(9, nested.readInt());
    // The nested region stops where outer field 1 ends, so outer field 3 is not visible from
    // inside it.
    assertFalse(nested.skipToField(3));
    // The outer reader can still go on to field 3 after reading the nested region.
    assertTrue(r.skipToField(3));
    assertEquals(33, r.readInt());
  }

  @Test
  public void idsAreOrderedAsStrings() {
    ParcelWrapper w = new ParcelWrapper(parcel);
    w.writeFieldStart(10);
    w.writeInt(1);
    w.writeFieldStart(2);
    w.writeInt(2);
    w.endField();

    ParcelWrapper r = reader();
    assertTrue(r.skipToField(10));
    assertTrue(r.skipToField(2));
    assertEquals(2, r.readInt());
    // "10" sorts before "2" as a string, so after reaching 2 the reader counts 10 as already
    // passed.
    assertFalse(r.skipToField(10));
  }
}
