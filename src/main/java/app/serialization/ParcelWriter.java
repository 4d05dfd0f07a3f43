/*
 * Static helpers that write id-tagged fields to a Parcel. Each value is wrapped by beginHeader and
 * finishHeader, which reserve a size slot and fill it once the value's length is known. Null
 * values go through isNull first.
 */
package app.serialization;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

// Writes objects as a header and fields by id: each field is a header int, (size << 16) | id, or
// 0xFFFF0000 | id followed by the size, then the value. An object's header, and each value whose size
// is known only once written, takes the long form.
public final class ParcelWriter {
   private ParcelWriter() {
   }

   // Writes the long form header for the id with a size to fill, and returns where the size goes.
   public static int beginHeader(Parcel parcel, int id) {
      parcel.writeInt(0xFFFF0000 | id);
      parcel.writeInt(0);
      // The slot is the int just written, four bytes back from the current position.
      return parcel.dataPosition() - 4;
   }

   // Fills the size at the given position with the count of bytes written after it.
   public static void finishHeader(Parcel parcel, int sizePosition) {
      int end = parcel.dataPosition();
      parcel.setDataPosition(sizePosition);
      // The size counts from just past the slot: with the slot at 100 and the end at 116, the size
      // is 12.
      parcel.writeInt(end - sizePosition - 4);
      // Returning to the end lets later writes append after the value.
      parcel.setDataPosition(end);
   }

   public static void writeString(Parcel parcel, int id, String value, boolean allowNull) {
      if (!isNull(parcel, id, value, allowNull)) {
         int sizePosition = beginHeader(parcel, id);
         parcel.writeString(value);
         finishHeader(parcel, sizePosition);
      }
   }

   public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean allowNull) {
      if (!isNull(parcel, id, value, allowNull)) {
         int sizePosition = beginHeader(parcel, id);
         value.writeToParcel(parcel, flags);
         finishHeader(parcel, sizePosition);
      }
   }

   public static void writeBundle(Parcel parcel, int id, Bundle value, boolean allowNull) {
      if (!isNull(parcel, id, value, allowNull)) {
         int sizePosition = beginHeader(parcel, id);
         parcel.writeBundle(value);
         finishHeader(parcel, sizePosition);
      }
   }

   // A null value writes nothing, or an empty field when allowed.
   private static boolean isNull(Parcel parcel, int id, Object value, boolean allowNull) {
      if (value == null && allowNull) {
         // A bare id reads as size 0 in the short form, so the reader sees the field as present
         // but empty.
         parcel.writeInt(id);
      }
      // Null returns true either way, so callers skip writing the value.
      return value == null;
   }
}
