/*
 * A plain holder. The fields array is stored as given, not copied, so later changes by the caller
 * show through.
 */
package app.core;

// The field layout of a message: its default instance, the layout info and the field entries.
public final class MessageLayout {
   public final MessageLike defaultInstance;
   public final String info;
   public final Object[] fields;

   public MessageLayout(MessageLike defaultInstance, String info, Object[] fields) {
      this.defaultInstance = defaultInstance;
      this.info = info;
      this.fields = fields;
   }
}
