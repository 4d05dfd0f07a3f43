/*
 * Builds a notification in a chain. with(context) returns a Builder, each setter returns that same
 * Builder, and show() posts the result. On API 26 and up the channel is made on every show. The
 * notification id comes from the type, so each type has one slot that later posts replace.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's notifications. with(context) starts a Builder; show() posts a notification of
 * the chosen type, titled with the app's name.
 */
public class NotificationHelper {

    public static final String CHANNEL_ID = "app";

    public enum Type {
        Notification
    }

    /**
     * Told about the notification's life; declares nothing yet.
     */
    public interface Callback {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        public final Context context;
        public Callback callback;
        public Type type = Type.Notification;
        public boolean dismissable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setDismissable(boolean dismissable) {
            this.dismissable = dismissable;
            return this;
        }

        /**
         * A dismissable notification can be swiped away; otherwise it stays until the app ends it.
         */
        public void show() {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // NotificationChannel exists only from API 26. Below that, the compat builder ignores
            // the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Making a channel with an id that already exists does not add a second channel.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(context.getApplicationInfo().icon)
                    .setContentTitle(name)
                    .setOngoing(!dismissable)
                    .setAutoCancel(dismissable);
            // The id is the type's ordinal; for example, Type.Notification gives 0, so showing it
            // again replaces the earlier one.
            manager.notify(type.ordinal(), notification.build());
        }
    }
}
