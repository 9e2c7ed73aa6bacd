/*
 * Keeps an in-memory list of mole-game highscores backed by the database adapter, which the
 * constructor opens and closeDatabase closes. loadScores replaces the list with every stored row
 * sorted by descending score. addHighScore appends an entry, and saveScores sorts again and writes
 * the first SCORE_MAX_SIZE entries back over row ids 1 to 10. isHighScore and isGoodScore read
 * positions in the sorted list, so loadScores has to run first. Database exceptions are caught and
 * printed rather than passed to callers.
 */
package eu.telridor.dragopet.dragomole.highscore;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import eu.telridor.dragopet.dragomole.database.DMDbAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class HighScoreManager {

    /**
     * Number of rows the adapter seeds when it creates the table; saveScores and isGoodScore index
     * the list up to this size.
     */
    public static final int SCORE_MAX_SIZE = 10;

    private DMDbAdapter dmDbAdapter;
    private ArrayList<HighScore> scoreList = new ArrayList<HighScore>();

    private final Activity activity;

    public HighScoreManager(Activity activity) {
        super();
        this.activity = activity;
        try {
            dmDbAdapter = new DMDbAdapter(activity.getApplicationContext());
            if (dmDbAdapter != null) {
                dmDbAdapter.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDatabase() {
        try {
            if (dmDbAdapter != null) {
                dmDbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadScores() {
        scoreList.clear();
        try {
            Cursor c = dmDbAdapter.fetchAllHighscores();
            // Hands the cursor's lifecycle to the activity instead of closing it here.
            activity.startManagingCursor(c);
            // fetchAllHighscores already moved the cursor to the first row, so that row is read
            // before the loop starts advancing.
            scoreList.add(getHighScore(c));
            while (c.moveToNext()) {
                scoreList.add(getHighScore(c));
            }
            // Sorting with the descending comparator puts the best score at index 0.
            Collections.sort(scoreList, new HighScoreComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HighScore getHighScore(Cursor c) {
        if (c == null) {
            return null;
        }
        // Column indices follow the adapter's projection of rowid, name, score, level and hits;
        // the row id at index 0 is not kept.
        return new HighScore(c.getString(1), c.getLong(2), c.getInt(3),
                c.getInt(4));
    }

    public void addHighScore(HighScore newScore) {
        // The entry exists only in memory until saveScores runs.
        scoreList.add(newScore);
    }

    public void saveScores() {
        // Sort the list in descending order of score
        Collections.sort(scoreList, new HighScoreComparator());
        // Loop values double as row ids; for example, 10 loaded scores plus 1 added gives 11
        // sorted entries, and the 11th, the lowest, is not written back.
        for (int i = 1; i <= SCORE_MAX_SIZE; i++) {
            HighScore score = scoreList.get(i - 1);
            try {
                dmDbAdapter.updateHighscore(i, score.name, score.score,
                        score.level, score.hits);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks if this beats the best High Score
     * 
     * @param mPoints
     *            The points achieved by the player
     * @return true if it is a High score
     */
    public boolean isHighScore(int mPoints) {
        boolean result = false;
        // After loadScores has sorted the list, index 0 holds the best score, so this returns true
        // only when the points strictly beat the top entry.
        HighScore lowerHighScore = scoreList.get(0);
        if (mPoints > lowerHighScore.score) {
            result = true;
        }
        return result;
    }

    /**
     * Checks if this is a Good High score (in the top 10).
     * 
     * @param mPoints
     *            The points achieved by the player
     * @return true if it is a High score
     */
    public boolean isGoodScore(int mPoints) {
        boolean result = false;
        // Index 9 is the lowest of the ten stored scores; for example, with a lowest stored score
        // of 120, 121 points returns true and 120 returns false.
        HighScore lowerHighScore = scoreList.get(SCORE_MAX_SIZE - 1);
        if (mPoints > lowerHighScore.score) {
            result = true;
        }
        return result;
    }

    public ArrayList<HighScore> getScoresList() {
        return scoreList;
    }

    /*******************************************************************************************
     * DEBUG / TEST
     *******************************************************************************************/

    // Debug method
    public void showHighscores() {
        try {
            Cursor c = dmDbAdapter.fetchAllHighscores();
            activity.startManagingCursor(c);
            printCursor(c);
            while (c.moveToNext()) {
                printCursor(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printCursor(Cursor c) {
        String s = " RowId=" + c.getInt(0) + " name=" + c.getString(1)
                + " score=" + c.getLong(2) + " level=" + c.getInt(3) + " hits="
                + c.getInt(4);
        Log.d("mole", s);
    }
}
