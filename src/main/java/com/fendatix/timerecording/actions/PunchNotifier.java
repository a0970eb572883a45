/*
 * Reads the markers of a notification-triggered punch from intent extras, and posts an error
 * notification when such a punch fails. showErrorNotification builds a short title from the error
 * text and fills a localized three-line message template with the notification text, the label for
 * the desired status and the error. It then attaches a PendingIntent that opens ShowErrorActivity
 * with that message, packed by ErrorIntentExtras.
 */
package com.fendatix.timerecording.actions;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fendatix.timerecording.NotificationHelper;
import com.fendatix.timerecording.ShowErrorActivity;
import com.fendatix.timerecording.changelog.TextMarkup;
import com.fendatix.timerecording.db.model.ColorApplier;
import com.fendatix.timerecording.notification.NotificationFactory;
import com.fendatix.timerecording.notification.NotificationParams;
import com.fendatix.timerecording.pro.R;
import com.fendatix.timerecording.util.DimenUtil;

/*
 * punches triggered from notifications
 */
public final class PunchNotifier {

    /**
     * check if the intent carries a notification id
     */
    public static boolean isNotificationPunch(Intent intent) {
        // A null intent, missing extras or a missing key all read as 0, so only a positive id
        // counts as a notification punch.
        return IntentExtras.getIntExtraSafe(intent, "com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_ID") > 0;
    }

    public static boolean isPunchConfirmation(Bundle extras) {
        // Only the exact value 1 marks a confirmation. An absent key reads as 0, and null extras
        // give false.
        return extras != null && extras.getInt("com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_PUNCH_TIME_CONFIRMATION") == 1;
    }

    public static boolean isPunchConfirmationIntent(Intent intent) {
        return isPunchConfirmation(intent != null ? intent.getExtras() : null);
    }

    public static void showErrorNotification(Context context, Intent intent, String statusError, int desiredStatus) {
        final String short_message = context.getString(R.string.commonError) + ": " + statusError;
        NotificationParams params = new NotificationParams(short_message);
        int broadcastId = 1;

        String long_message = DimenUtil.localized(
                "Notification: {1}\nAction: {2}\nError: {3}",
                "Nachricht: {1}\nAktion: {2}\nFehler: {3}"
        );
        // Markup is converted before the placeholders are replaced, so markup characters inside
        // the inserted texts are not converted.
        long_message = TextMarkup.convertText(long_message);

        String notificationMessage = IntentExtras.getStringExtraSafe(intent, "com.fendatix.timerecording.pubServices.NotificationPunchHelper.X_NOTIFICATION_MESSAGE_TEXT");
        if (notificationMessage == null) {
            notificationMessage = "-no msg-";
        }

        // The notification text falls back to "-no msg-" and the error to "-no error-", so every
        // placeholder is always replaced.
        long_message = long_message.replace("{1}", notificationMessage);
        long_message = long_message.replace("{2}", context.getString(ColorApplier.getLabelResId(desiredStatus)));
        long_message = long_message.replace("{3}", statusError == null ? "-no error-" : statusError);

        // intent to ShowErrorActivity.java
        Intent errorIntent = new Intent(context, ShowErrorActivity.class);
        ErrorIntentExtras.putErrorExtras(errorIntent, long_message, null, -1);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses the same pending intent and overwrites
        // its extras, so tapping the notification opens the message of the latest error.
        PendingIntent pi = PendingIntent.getActivity(context, 1, errorIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification locMessage = NotificationFactory.instance.buildNotification(context, broadcastId, params, false);
        locMessage.contentIntent = pi;
        // The notification id is fixed at 1, so a new error notification replaces the previous one
        // instead of adding another.
        NotificationHelper.getNotificationManager(context).notify(1, locMessage);
    }


}
