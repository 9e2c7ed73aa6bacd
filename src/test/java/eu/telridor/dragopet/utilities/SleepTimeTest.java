/*
 * Parses a window from text, shifts it by hours and minutes, and checks the zero-padded text it
 * prints back.
 */
package eu.telridor.dragopet.utilities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sleep-time window that the options' sleep dialog edits. */
public class SleepTimeTest {

    @Test
    public void parsesShiftsAndWrapsTheWindow() {
        SleepTime time = new SleepTime("15:05-8:40");
        assertEquals("15:05-08:40", time.toString());

        // +9 hours: 15 becomes 24, which wraps to 00, and 8 becomes 17.
        time.changeHourFrom(9);
        assertEquals("00:05-17:40", time.toString());
        time.changeHourFrom(-1);
        assertEquals("23:05-16:40", time.toString());

        // Minutes wrap on their own: 05 − 6 gives 59 while the hour stays 23, and 40 − 6 gives 34.
        time.changeMinutesFrom(-6);
        assertEquals("23:59-16:34", time.toString());
    }
}
