/*
 * Declares a field-by-id writer and reader. Writing goes writeFieldStart, then one write call,
 * then endField; reading goes skipToField, then the matching read call. Subclasses supply the
 * actual storage. This base only holds three lookup maps keyed by name.
 */
package parcel;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * The base of a writer and reader of fields by id, with the
 * method and class lookups that nested writers share.
 */
public abstract class ParcelWriterBase {
  public final ArrayMap<String, Method> writeMethods;
  public final ArrayMap<String, Method> readMethods;
  public final ArrayMap<String, Class> classes;

  /**
   * The maps are stored as given, not copied. A nested writer built with the same instances
   * therefore shares every entry that either side adds.
   */
  public ParcelWriterBase(
    ArrayMap<String, Method> writeMethods,
    ArrayMap<String, Method> readMethods,
    ArrayMap<String, Class> classes) {
    this.writeMethods = writeMethods;
    this.readMethods = readMethods;
    this.classes = classes;
  }

  /**
   * Closes the field being written.
   */
  public abstract void endField();

  /**
   * Returns a writer for a region nested in the current field.
   */
  public abstract ParcelWriterBase createNested();

  public abstract boolean readBoolean();

  public abstract byte[] readByteArray();

  public abstract CharSequence readCharSequence();

  /**
   * Moves to the field with the given id; returns whether it was found.
   */
  public abstract boolean skipToField(int key);

  public abstract int readInt();

  public abstract <T extends Parcelable> T readParcelable();

  public abstract String readString();

  public abstract void writeBoolean(boolean x);

  public abstract void writeByteArray(byte[] b);

  public abstract void writeCharSequence(CharSequence s);

  public abstract void writeInt(int value);

  public abstract void writeParcelable(Parcelable value);

  /**
   * Begins the field with the given id.
   */
  public abstract void writeFieldStart(int key);

  public abstract void writeString(String s);
}
