/*
 * Builds the status-bar notification for the pet and asks the game receiver to refresh it.
 * getNotification first checks NotificationSettings for the mode and the time since the last
 * notification. It then applies the saved language, and getWarningLevel grades the pet into a
 * NotificationStatus. That status selects both the icon and the text, which getMessage and
 * getSingleMessage compose. update only sends a broadcast to GameReceiver, which is expected to
 * call back into getNotification.
 */
package eu.telridor.dragopet.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import androidx.core.app.NotificationCompat;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.SplashScreenActivity;
import eu.telridor.dragopet.memory.DPSettUser;
import eu.telridor.dragopet.receiver.GameReceiver;

import java.util.Locale;

public class NotificationProvider {
    /**
     * The settings dialog uses this id to cancel the notification when the mode becomes NEVER.
     */
    public static final int NOTIFICATION_ID = 29051984;
    public static final String CHANNEL_ID = "eu.telridor.dragopet.channel.132799";
    public static final String CHANNEL_NAME = "Dragon Pet channel";
    public static final String CHANNEL_DESCRIPTION = "Dragon Pet status icon to display dragon status";
    /**
     * LEVEL_0 means danger, LEVEL_1 warning and LEVEL_2 fine; getNotificationIcon maps them to the
     * danger, warning and ok icons.
     */
    private static final int LEVEL_0 = 130000,
            LEVEL_1 = 130001,
            LEVEL_2 = 130002;

    /**
     * A null context is ignored, and every exception or error is only printed, so callers never
     * need their own handling.
     */
    public static void update(Context context) {
        if (context == null) {
            return;
        }
        try {
            Intent intent = new Intent(context, GameReceiver.class);
            intent.setAction("eu.telridor.dragopet.game.service.ACTION_NOTIFICATION_UPDATE");
            try {
                // Request code 0 plus FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // action, and send fires the broadcast at once.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pendingIntent.send();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns null under NEVER, and under WHEN_NEEDED until the 8-hour delay has passed; ALWAYS
     * ignores the delay. Callers must handle the null.
     */
    public static Notification getNotification(Context context, NotificationPetStatus petStatus) {
        NotificationSettings settings = new NotificationSettings(context);
        NotificationMode mode = settings.getMode();
        if (mode == NotificationMode.NEVER || (!settings.canNotificate() && mode != NotificationMode.ALWAYS)) {
            return null;
        }
        // Stores the current time as soon as a notification will be built, so the next WHEN_NEEDED
        // notification waits another full delay.
        settings.updateTime();
        Intent notificationIntent = getNotificationIntent(context);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            // The language must be applied before any getString call so the title and message use
            // the saved language; on failure the current locale stays.
            String language = DPSettUser.loadLanguage(context);
            changeLang(context, language);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        NotificationStatus status = getWarningLevel(petStatus);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getNotificationIcon(status))
                .setContentText(getMessage(context, petStatus, status))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(contentIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        Notification notification = builder.build();
        // Under ALWAYS, FLAG_NO_CLEAR keeps the notification from being cleared by the user; other
        // modes let it clear.
        if (settings.getMode() == NotificationMode.ALWAYS) {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        } else {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        return notification;
    }

    private static int getNotificationIcon(NotificationStatus status) {
        switch (status.level) {
            case LEVEL_0:
                return R.drawable.icon_danger;
            case LEVEL_1:
                return R.drawable.icon_warning;
            default:
                return R.drawable.icon_ok;
        }
    }

    private static Intent getNotificationIntent(Context context) {
        Intent notificationIntent = new Intent();
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.setClass(context, SplashScreenActivity.class);
        return notificationIntent;
    }

    /**
     * An empty language keeps the current locale; otherwise the JVM default and the context's
     * resource configuration are both switched to it.
     */
    private static void changeLang(Context context, String lang) {
        if (lang.equalsIgnoreCase(""))
            return;
        Locale new_locale = new Locale(lang);
        Locale.setDefault(new_locale);
        Configuration config = new Configuration();
        config.locale = new_locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * type 1 is a normal dragon, type 2 a diseased one and type 666 a non-dragon. Disease forces
     * LEVEL_0 without checking attributes, so getMessage shows the disease text. A non-dragon gets
     * the ok icon and an empty message.
     */
    private static NotificationStatus getWarningLevel(NotificationPetStatus petStatus) {
        NotificationStatus status = new NotificationStatus();
        if (petStatus.isDragon) {
            status.type = 1;
            if (petStatus.statusDisease) {
                status.type = 2;
                status.level = LEVEL_0;
            } else {
                checkAttributes(petStatus, status);
            }
        } else {
            status.type = 666;
            status.level = LEVEL_2;
        }
        return status;
    }

    // Below 42 points an attribute is a danger, below 110 a warning
    private static void checkAttributes(NotificationPetStatus petStatus, NotificationStatus status) {
        // Example: feeding 30, discipline 80, happiness 120, hygiene 50 gives one danger
        // (levelFeeding 2) and two warnings (discipline and hygiene at 1). That ends at LEVEL_0.
        if (petStatus.feeding < 42) {
            status.dangers++;
            status.levelFeeding += 2;
        } else if (petStatus.feeding < 110) {
            status.warnings++;
            status.levelFeeding++;
        }
        if (petStatus.discipline < 42) {
            status.dangers++;
            status.levelDiscipline += 2;
        } else if (petStatus.discipline < 110) {
            status.warnings++;
            status.levelDiscipline++;
        }
        if (petStatus.happiness < 42) {
            status.dangers++;
            status.levelHappiness += 2;
        } else if (petStatus.happiness < 110) {
            status.warnings++;
            status.levelHappiness++;
        }
        if (petStatus.hygiene < 42) {
            status.dangers++;
            status.levelHygiene += 2;
        } else if (petStatus.hygiene < 110) {
            status.warnings++;
            status.levelHygiene++;
        }
        // Any danger outranks every warning; LEVEL_2 is set only when all four scores are 110 or
        // more.
        if (status.dangers > 0)
            status.level = LEVEL_0;
        else if (status.warnings > 0)
            status.level = LEVEL_1;
        else
            status.level = LEVEL_2;
    }

    /**
     * Text is the dragon name, ": " and one status phrase, optionally followed by a sleep phrase.
     * A single problem is named by attribute, and several get a generic danger or warning text.
     * Warnings are looked at only when there are no dangers. Example: one danger and two warnings
     * takes the dangers == 1 branch.
     */
    private static String getMessage(Context context, NotificationPetStatus petStatus, NotificationStatus notificationStatus) {
        StringBuilder message = new StringBuilder();
        // Non-dragons (type 666) get an empty content text.
        if (notificationStatus.type != 666) {
            message.append(petStatus.dragonName);
            if (petStatus.isDragon) {
                message.append(": ");
                if (notificationStatus.type == 2) {
                    message.append(context.getString(R.string.message_disease));
                } else if (notificationStatus.dangers == 0 && notificationStatus.warnings == 0) {
                    message.append(context.getString(R.string.message_ok));
                } else if (notificationStatus.dangers == 1) {
                    message.append(getSingleMessage(context, notificationStatus));
                } else if (notificationStatus.dangers > 1) {
                    message.append(context.getString(R.string.message_danger));
                } else if (notificationStatus.warnings == 1) {
                    message.append(getSingleMessage(context, notificationStatus));
                } else if (notificationStatus.warnings > 1) {
                    message.append(context.getString(R.string.message_warning));
                }
                if (petStatus.isSleeping) {
                    // The parity of the current millisecond picks between the sleeping and snoring
                    // text, so the choice varies from call to call.
                    if (System.currentTimeMillis() % 2 == 0) {
                        message.append(context.getString(R.string.message_sleeping));
                    } else {
                        message.append(context.getString(R.string.message_snoring));
                    }
                }
            }
        } else {
            message.append("");
        }
        return message.toString();
    }

    /**
     * Checks feeding, discipline, happiness, then hygiene, and returns the first in danger when
     * any danger exists, else the first in warning. message_needs is the fallback when none is set.
     */
    private static String getSingleMessage(Context context, NotificationStatus status) {
        // A danger adds 2 to an attribute's level and a warning adds 1, so minLevel 2 matches only
        // dangers and minLevel 1 matches either. Example: feeding in warning (1) and hygiene in
        // danger (2) give minLevel 2, so feeding is skipped and the hygiene text is returned.
        int minLevel = status.dangers > 0 ? 2 : 1;
        if (status.levelFeeding >= minLevel) {
            return context.getString(R.string.message_hungry);
        }
        if (status.levelDiscipline >= minLevel) {
            return context.getString(R.string.message_discipline);
        }
        if (status.levelHappiness >= minLevel) {
            return context.getString(R.string.message_happiness);
        }
        if (status.levelHygiene >= minLevel) {
            return context.getString(R.string.message_hygiene);
        }
        return context.getString(R.string.message_needs);
    }
}
