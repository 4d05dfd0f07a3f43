/*
 * Parcelable message carrying a tag, timestamp, payload and extras Bundle, written as four
 * numbered fields inside one header that is opened before the fields and closed after them.
 */
package app.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ParcelableBase;
import app.serialization.ParcelWriter;

public final class ParcelableMessage extends ParcelableBase {
   public static final Parcelable.Creator<ParcelableMessage> CREATOR = new ParcelableMessageCreator();
   public final String tag;
   public long timestampMillis;
   public MessagePayload payload;
   public final Bundle extras;

   public ParcelableMessage(String tag, long timestampMillis, MessagePayload payload, Bundle extras) {
      this.tag = tag;
      this.timestampMillis = timestampMillis;
      this.payload = payload;
      this.extras = extras;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The returned position must be passed to finishHeader once the last field is written.
      int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
      ParcelWriter.writeString(parcel, 1, this.tag, false);
      // Header for field 2 with a length of 8 bytes
      parcel.writeInt(524290);
      // Written by hand, so this long must directly follow the header int above for its eight
      // bytes to match it.
      parcel.writeLong(this.timestampMillis);
      ParcelWriter.writeParcelable(parcel, 3, this.payload, flags, false);
      ParcelWriter.writeBundle(parcel, 4, this.extras, false);
      ParcelWriter.finishHeader(parcel, headerPosition);
   }
}
