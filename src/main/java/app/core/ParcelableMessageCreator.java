/*
 * Reads a ParcelableMessage from a Parcel in ParcelWriter's format. It checks the object header
 * and size, then reads id-tagged fields until the object's end.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

// Reads back what ParcelableMessage.writeToParcel writes, skipping fields it does not know.
public final class ParcelableMessageCreator implements Parcelable.Creator<ParcelableMessage> {
   @Override
   public ParcelableMessage createFromParcel(Parcel parcel) {
      int header = parcel.readInt();
      // Only the long-form object header is accepted; any other int means no such object starts
      // here.
      if (header != (0xFFFF0000 | 20293)) {
         throw new BadParcelableException("Expected object header, got 0x" + Integer.toHexString(header));
      }
      int size = parcel.readInt();
      int end = parcel.dataPosition() + size;
      // The size must be non-negative and must fit inside the parcel, so the loop cannot read past
      // the parcel's data.
      if (size < 0 || end > parcel.dataSize()) {
         throw new BadParcelableException("Object size " + size + " runs past the parcel");
      }
      String tag = null;
      long timestampMillis = 0;
      MessagePayload payload = null;
      Bundle extras = null;
      while (parcel.dataPosition() < end) {
         int fieldHeader = parcel.readInt();
         // The unsigned shift reads the top 16 bits as 0 to 0xFFFF. So 0x00080002 is an 8-byte
         // field with id 2, while 0xFFFF0001 is field 1 whose size follows as a separate int.
         size = fieldHeader >>> 16 == 0xFFFF ? parcel.readInt() : fieldHeader >>> 16;
         int next = parcel.dataPosition() + size;
         switch (fieldHeader & 0xFFFF) {
         case 1:
            tag = parcel.readString();
            break;
         case 2:
            timestampMillis = parcel.readLong();
            break;
         case 3:
            payload = MessagePayload.CREATOR.createFromParcel(parcel);
            break;
         case 4:
            extras = parcel.readBundle(ParcelableMessage.class.getClassLoader());
            break;
         }
         // Jumping to the field's declared end skips unknown ids and any bytes that a reader left
         // unread.
         parcel.setDataPosition(next);
      }
      return new ParcelableMessage(tag, timestampMillis, payload, extras);
   }

   @Override
   public ParcelableMessage[] newArray(int size) {
      return new ParcelableMessage[size];
   }
}
