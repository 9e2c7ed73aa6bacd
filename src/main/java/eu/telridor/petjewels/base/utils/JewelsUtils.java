/*
 * Static helpers for the jewels board: deep copies of int and boolean matrices, plus number
 * formatting, time formatting and sleeping, which are handed straight to DPUtil.
 */
package eu.telridor.petjewels.base.utils;

import eu.telridor.dragopet.utilities.DPUtil;

public class JewelsUtils {

    /**
     * Deep copy: changing the copy leaves the source as it is.
     */
    public static int[][] copyMatrix(int[][] source) {
        // Only the outer array is allocated here, and each row is cloned below, so a jagged source
        // keeps its own row lengths.
        int[][] copy = new int[source.length][];
        for (int i = 0; i < source.length; i++) {
            copy[i] = source[i].clone();
        }
        return copy;
    }

    /**
     * Uses the same row-by-row clone as the int version; a null row would throw
     * NullPointerException on clone.
     */
    public static boolean[][] copyMatrix(boolean[][] source) {
        boolean[][] copy = new boolean[source.length][];
        for (int i = 0; i < source.length; i++) {
            copy[i] = source[i].clone();
        }
        return copy;
    }

    public static String formatScore(int score) {
        return DPUtil.formatNumber(score);
    }

    public static String formatTime(int seconds) {
        return DPUtil.formatTime(seconds);
    }

    public static void sleepThread(long millis) {
        DPUtil.sleepThread(millis);
    }
}
