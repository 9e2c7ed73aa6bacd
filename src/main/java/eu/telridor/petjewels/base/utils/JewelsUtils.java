package eu.telridor.petjewels.base.utils;

public class JewelsUtils {

    /**
     * Deep copy: changing the copy leaves the source as it is.
     */
    public static int[][] copyMatrix(int[][] source) {
        int[][] copy = new int[source.length][];
        for (int i = 0; i < source.length; i++) {
            copy[i] = source[i].clone();
        }
        return copy;
    }

    public static boolean[][] copyMatrix(boolean[][] source) {
        boolean[][] copy = new boolean[source.length][];
        for (int i = 0; i < source.length; i++) {
            copy[i] = source[i].clone();
        }
        return copy;
    }

    /**
     * Digits grouped by the default locale, e.g. 12500 gives "12,500".
     */
    public static String formatScore(int score) {
        return String.format("%,d", score);
    }

    /**
     * Minutes and zero-padded seconds, e.g. 125 gives "2:05".
     */
    public static String formatTime(int seconds) {
        int sec = seconds % 60;
        return (seconds / 60) + ":" + (sec < 10 ? "0" + sec : String.valueOf(sec));
    }

    public static void sleepThread(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
