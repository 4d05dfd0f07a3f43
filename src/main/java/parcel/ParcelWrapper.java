package parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * A class each of whose instances wraps a {@link Parcel} and a
 * contiguous region of bytes within it, in which fields are written
 * and read by id.
 */
public class ParcelWrapper extends ParcelWriterBase {
  /**
   * The wrapped Parcel.
   */
  public final Parcel parcel;

  /**
   * The origin, measured in bytes within {@code parcel}, of the
   * region wrapped by this wrapper.
   */
  public final int start;

  /**
   * The upper bound, measured in bytes within {@code parcel}, of
   * the region wrapped by this wrapper.
   */
  public final int end;

  /**
   * The indentation of this wrapper; nested wrappers add two spaces.
   */
  public final String indent;

  /**
   * A map from each written field id to the position of its length
   * prefix within the Parcel.
   */
  public final SparseIntArray positions = new SparseIntArray();

  /**
   * The id of the field being written, or -1 before the first one.
   */
  public int writeMark = -1;

  /**
   * The position of the next field header to read.
   */
  public int cursor = 0;

  /**
   * The id of the field most recently read, or -1 before the first one.
   */
  public int currentKey = -1;

  /**
   * Creates a wrapper over the region of {@code parcel} from
   * {@code start} to {@code end}, with the given {@code indent},
   * {@code writeMethods}, {@code readMethods} and {@code classes}.
   */
  public ParcelWrapper(
    Parcel parcel, int start, int end, String indent,
    ArrayMap<String, Method> writeMethods,
    ArrayMap<String, Method> readMethods,
    ArrayMap<String, Class> classes) {
    super(writeMethods, readMethods, classes);
    this.parcel = parcel;
    this.start = start;
    this.end = end;
    // Reading starts at the region's origin. createNested treats a cursor still at start as
    // nothing read yet.
    this.cursor = start;
    this.indent = indent;
  }

  /**
   * Wraps {@code parcel} from its current position to its data size.
   */
  public ParcelWrapper(Parcel parcel) {
    this(
      parcel, parcel.dataPosition(), parcel.dataSize(), "",
      new ArrayMap<>(),
      new ArrayMap<>(),
      new ArrayMap<>());
  }

  /**
   * {@inheritDoc}
   * <p>
   * Writes the size of the field being written, if any, into its
   * length prefix and restores the current position.
   */
  @Override
  public void endField() {
    // Before the first writeFieldStart, writeMark is -1 and there is no length prefix to fill in.
    if (0 <= writeMark) {
      int prefixPosition = positions.get(writeMark);
      int endPosition = parcel.dataPosition();
      parcel.setDataPosition(prefixPosition);
      // The size is counted from the prefix itself, so it covers the 4-byte prefix, the 4-byte id
      // and the payload. An int field gives 12. skipToField adds this size to the prefix position
      // to reach the next header.
      parcel.writeInt(endPosition - prefixPosition);
      // Returning to the end of the data makes later writes follow the field instead of
      // overwriting it.
      parcel.setDataPosition(endPosition);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ParcelWriterBase createNested() {
    // The nested region starts at the current position. Once a field has been read, it ends at the
    // next header (cursor); otherwise it ends at the parent's end.
    return
      new ParcelWrapper(
        parcel,
        parcel.dataPosition(),
        cursor == start ? end : cursor,
        indent + "  ",
        writeMethods, readMethods, classes);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean readBoolean() {
    // Any nonzero int reads as true. writeBoolean writes only 1 or 0.
    return parcel.readInt() != 0;
  }

  /**
   * {@inheritDoc}
   * <p>
   * A negative length reads as {@code null}.
   */
  @Override
  public byte[] readByteArray() {
    int length = parcel.readInt();

    // writeByteArray writes -1 for null.
    if (length < 0) {
      return null;
    }

    byte[] b = new byte[length];

    parcel.readByteArray(b);

    return b;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public CharSequence readCharSequence() {
    return
      TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
  }

  /**
   * {@inheritDoc}
   * <p>
   * Moves forward through the fields of the region until the field
   * with the given id, and returns whether it was found. Fields are
   * ordered by the string form of their ids, so the search stops once
   * a larger id is passed.
   */
  @Override
  public boolean skipToField(int key) {
    while (cursor < end && key != currentKey) {
      // Ids compare as strings. After reading 10, a search for 2 goes on because "10" sorts before
      // "2". After reading 9, a search for 10 stops because "9" sorts after "10".
      if (String.valueOf(currentKey).compareTo(String.valueOf(key)) > 0) {
        return false;
      }
      // Each header is read at its recorded position, so a partly read payload of the previous
      // field does not matter.
      parcel.setDataPosition(cursor);

      int size = parcel.readInt();
      currentKey = parcel.readInt();
      // cursor now points to the next header, and the data position sits at the payload of
      // currentKey.
      cursor += size;
    }

    // If the loop stops at end, the field is found only if the last header read has this id.
    return key == currentKey;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public int readInt() {
    return parcel.readInt();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public <T extends Parcelable> T readParcelable() {
    return
      parcel.readParcelable(ParcelWrapper.class.getClassLoader());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String readString() {
    return parcel.readString();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeBoolean(boolean x) {
    parcel.writeInt(x ? 1 : 0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeByteArray(byte[] b) {
    if (null != b) {
      parcel.writeInt(b.length);
      parcel.writeByteArray(b);
    } else {
      parcel.writeInt(-1);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeCharSequence(CharSequence s) {
    TextUtils.writeToParcel(s, parcel, 0);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeInt(int value) {
    parcel.writeInt(value);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeParcelable(Parcelable value) {
    parcel.writeParcelable(value, 0);

  }

  /**
   * {@inheritDoc}
   * <p>
   * Ends the current field, then writes a zero length placeholder,
   * filled in later by {@link #endField()}, followed by the id.
   */
  @Override
  public void writeFieldStart(int key) {
    // The previous field's prefix must be filled in before a new field begins.
    endField();

    writeMark = key;

    // endField returns to this position. A repeated key replaces the earlier entry.
    positions.put(key, parcel.dataPosition());
    parcel.writeInt(0);

    parcel.writeInt(key);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void writeString(String s) {
    parcel.writeString(s);
  }
}
