/*
 * Keeps the notification mode and the time of the last notification in their own SharedPreferences
 * file. The mode is stored as an int code, and the two translate overloads convert between codes
 * and NotificationMode. The same code is also exported and imported as JSON. canNotificate and
 * updateTime together throttle WHEN_NEEDED notifications to one per 8 hours. restore sets the mode
 * from an enabled flag and marks that this was done, which isRestored reports.
 */
package eu.telridor.dragopet.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.Helper;

public class NotificationSettings {
    private static final String PATH = "dpXstgXnotXicnXpath";
    private static final String KEY = "dpXstgXnotXicnXmode";
    private static final String KEY_LAST_NOTIFICATION = "dpXstgXnotXicnXntf";
    private static final String KEY_BACKWARD_COMPATIBILITY = "dpXstgXnotXicnXback";
    /**
     * These codes are what is persisted and exported; any unknown code reads back as WHEN_NEEDED.
     */
    private static final int CODE_WHEN_NEEDED = 32992037,
            CODE_ALWAYS = 32990017,
            CODE_NEVER = 32991027;
    /**
     * 8 × 60 × 60 × 1000 = 28,800,000 ms.
     */
    private static final long DELAY = 8 * 60 * 60 * 1000; // 8hrs

    private final SharedPreferences preferences;

    public NotificationSettings(Context context) {
        preferences = context.getSharedPreferences(PATH, Helper.getMemoryMode());
    }

    /**
     * The JSON value is the raw int code, so setNotificationModeFromJson reverses it exactly.
     */
    public JsonElement getNotificationModeAsJson() {
        return new JsonPrimitive(translate(getMode()));
    }

    public void setNotificationModeFromJson(JsonPrimitive jsonMode) {
        if (jsonMode == null || jsonMode.isJsonNull()) {
            return;
        }
        // A non-numeric value throws inside getAsInt; it is printed and the stored mode stays
        // unchanged.
        try {
            setMode(translate(jsonMode.getAsInt()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setMode(NotificationMode notificationMode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY, translate(notificationMode));
        editor.apply();
    }

    public NotificationMode getMode() {
        // With nothing stored, the mode is WHEN_NEEDED.
        return translate(preferences.getInt(KEY, CODE_WHEN_NEEDED));
    }

    public boolean canNotificate() {
        long now = System.currentTimeMillis();
        // With no stored time, the default makes the difference exactly DELAY, so the first check
        // returns true.
        long lastTimestamp = preferences.getLong(KEY_LAST_NOTIFICATION, now - DELAY);
        return (now - lastTimestamp) >= DELAY;
    }

    public void updateTime() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LAST_NOTIFICATION, System.currentTimeMillis());
        editor.apply();
    }

    /**
     * true maps to ALWAYS and false to NEVER; the extra flag lets isRestored tell that this
     * mapping has already run.
     */
    public void restore(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY, translate(enabled ? NotificationMode.ALWAYS : NotificationMode.NEVER));
        editor.putBoolean(KEY_BACKWARD_COMPATIBILITY, true);
        editor.apply();
    }

    public boolean isRestored() {
        return preferences.getBoolean(KEY_BACKWARD_COMPATIBILITY, false);
    }

    private int translate(NotificationMode mode) {
        return switch (mode) {
            case ALWAYS -> CODE_ALWAYS;
            case NEVER -> CODE_NEVER;
            default -> CODE_WHEN_NEEDED;
        };
    }

    private NotificationMode translate(int code) {
        return switch (code) {
            case CODE_ALWAYS -> NotificationMode.ALWAYS;
            case CODE_NEVER -> NotificationMode.NEVER;
            default -> NotificationMode.WHEN_NEEDED;
        };
    }
}
