/*
 * Holds a sleep window parsed from text such as 22:30-6:00. It can shift both ends together by
 * hours or minutes with wrap-around and format the window back with zero-padded fields. Through
 * the static isNight, it tells whether the device's current local time falls inside the window. A
 * window whose end is not after its start is treated as crossing midnight.
 */
package eu.telridor.dragopet.utilities;

import android.text.format.Time;

/***
 * Class used to change the time line
 */
public class SleepTime {

    private static final String COLON = ":";
    private static final String DASH = "-";
    private static final int HOURS = 24;
    private static final int MINUTES = 60;
    private static final int HOUR_MAX = HOURS - 1;
    private static final int MINUTES_MAX = MINUTES - 1;
    /**
     * Every field starts at 0, so if parsing fails part-way, the fields already read keep their
     * values and the rest stay 0.
     */
    private int hoursFrom = 0;
    private int hoursTo = 0;
    private int minutesFrom = 0;
    private int minutesTo = 0;

    // e.g. 15:05-8:40
    public SleepTime(String timeline) {
        // Trace of 15:05-8:40: hoursFrom 15, rest "05-8:40"; minutesFrom 5, rest "8:40"; hoursTo
        // 8, rest "40"; minutesTo 40. A missing separator or a non-number throws and is printed
        // here.
        try {
            //first get the hour from
            hoursFrom = extractValue(timeline, COLON);
            timeline = cutTimeLine(timeline, COLON);

            //get the minutes left
            minutesFrom = extractValue(timeline, DASH);
            timeline = cutTimeLine(timeline, DASH);

            //get the second hour
            hoursTo = extractValue(timeline, COLON);
            timeline = cutTimeLine(timeline, COLON);

            //get the second minutes
            minutesTo = extractValue(timeline);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int extractValue(final String timeline, final String slice) {
        // If slice is absent, indexOf gives -1 and substring throws.
        return Integer.parseInt(timeline.substring(0, timeline.indexOf(slice)));
    }

    private int extractValue(final String timeline ) {
        return Integer.parseInt(timeline);
    }

    private String cutTimeLine(final String timeline, final String slice) {
        // Each separator is one character, so adding 1 skips exactly the separator.
        return timeline.substring(timeline.indexOf(slice) + 1);
    }

    private String checkZero(final int hour) {
        return (hour < 10) ? ("0" + hour) : ("" + hour);
    }

    public void changeHourFrom(final int value) {
        try {
            // Both ends move by the same amount. Java's % keeps the sign, so 0 plus -1 gives -1,
            // which is then replaced by 23.
            hoursFrom += value;
            hoursTo += value;
            hoursFrom = hoursFrom % HOURS;
            hoursTo = hoursTo % HOURS;

            if (hoursFrom < 0) {
                hoursFrom = HOUR_MAX;
            }
            if (hoursTo < 0) {
                hoursTo = HOUR_MAX;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changeMinutesFrom(final int value) {
        try {
            // Minutes wrap within the hour without touching the hours: 59 plus 1 gives 0 and the
            // hour stays the same.
            minutesFrom += value;
            minutesTo += value;
            minutesFrom = minutesFrom % MINUTES;
            minutesTo = minutesTo % MINUTES;
            if (minutesFrom < 0) {
                minutesFrom = MINUTES_MAX;
            }
            if (minutesTo < 0) {
                minutesTo = MINUTES_MAX;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        try {
            // Fields are zero-padded, so 8:40 prints as 08:40, which the constructor still parses
            // back.
            builder.append(generateNightTime(hoursFrom, minutesFrom));
            builder.append(DASH);
            builder.append(generateNightTime(hoursTo, minutesTo));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public String generateNightTime(final int hours, final int minutes) {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append(checkZero(hours));
            builder.append(COLON);
            builder.append(checkZero(minutes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /**
     * Check if the current dragon time is between night
     */
    public static boolean isNight(final SleepTime sleepTime) {
        try {
            // A Time built without a zone uses the device's default zone.
            Time now = new Time();
            now.set(System.currentTimeMillis());
            int hoursFrom = sleepTime.getHourFrom();
            int hoursTo = sleepTime.getHourTo();
            int minutesFrom = sleepTime.getMinutesFrom();
            int minutesTo = sleepTime.getMinutesTo();
            // A start strictly before the end means a window within one day; an equal start and
            // end fall through to the midnight branch.
            if (hoursFrom < hoursTo || (hoursFrom == hoursTo && minutesFrom < minutesTo)) {
                if (hoursFrom > now.hour || hoursTo < now.hour) {
                    return false;
                } else if (hoursFrom < now.hour && hoursTo > now.hour) {
                    //is between night
                    return true;
                } else if (hoursFrom == now.hour) {
                    // In the start hour, the start minute is inclusive, and a window inside that
                    // single hour also checks the end minute: for 22:10-22:50, 22:30 is night.
                    return minutesFrom <= now.minute && (hoursFrom < hoursTo || minutesTo > now.minute);
                } else {
                    // Reached in the end hour, where the end minute is exclusive: for 6:00-8:40,
                    // 8:39 is night and 8:40 is not.
                    return (minutesTo > now.minute);
                }
            } else {
                // Otherwise the window crosses midnight. With 15:05-8:40, 7:59
                // and 8:40 are night and 15:04 is not.
                if (now.hour < hoursTo || now.hour > hoursFrom) {
                    return true;//night time
                } else if (now.hour > hoursTo && now.hour < hoursFrom) {
                    return false;//day time
                } else if (now.hour == hoursTo) {
                    return now.minute <= minutesTo;
                } else {
                    return now.minute >= minutesFrom;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // Reached only after a caught failure, such as a null sleepTime, which counts as day.
        return false;
    }

    public int getHourFrom() {
        return hoursFrom;
    }

    public int getHourTo() {
        return hoursTo;
    }

    public int getMinutesFrom() {
        return minutesFrom;
    }

    public int getMinutesTo() {
        return minutesTo;
    }
}
