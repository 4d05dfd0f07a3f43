/*
 * A Parcelable with no content: writeToParcel writes nothing, and CREATOR reads nothing and builds
 * a new empty payload.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;

// The payload a ParcelableMessage carries.
public final class MessagePayload extends ParcelableBase {
   public static final Parcelable.Creator<MessagePayload> CREATOR = new Parcelable.Creator<MessagePayload>() {
      @Override
      public MessagePayload createFromParcel(Parcel parcel) {
         // No bytes are read here; ParcelableMessageCreator then moves past the field using the
         // field's own size.
         return new MessagePayload();
      }

      @Override
      public MessagePayload[] newArray(int size) {
         return new MessagePayload[size];
      }
   };

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
   }
}
