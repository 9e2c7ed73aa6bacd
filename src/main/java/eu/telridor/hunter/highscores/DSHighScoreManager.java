/*
 * Keeps the high-score table as an in-memory list backed by HDatabase. The constructor opens the
 * database, loadScores fills the list from all rows and sorts it best first with
 * HighScoreComparator, and callers then test results with isHighScore or isGoodScore and append
 * with addHighScore. After that, saveScores writes the top SCORE_MAX_SIZE back and closeDatabase
 * ends the session. Database errors inside the try blocks are caught and printed instead of
 * thrown.
 */
package eu.telridor.hunter.highscores;

import android.app.Activity;
import android.database.Cursor;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.hunter.HDatabase;

import java.util.ArrayList;
import java.util.Collections;

public class DSHighScoreManager {

    public final static int SCORE_MAX_SIZE = 10;
    private final Activity activity;
    private HDatabase dbAdapter;
    private ArrayList<HighScore> scoreList = new ArrayList<>();

    public DSHighScoreManager(Activity activity) {
        super();
        this.activity = activity;
        try {
            dbAdapter = new HDatabase(activity.getApplicationContext());
            if (dbAdapter != null) {
                dbAdapter.open();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeDatabase() {
        try {
            if (dbAdapter != null) {
                dbAdapter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadScores() {
        // Cleared first so that repeated loads do not duplicate entries.
        scoreList.clear();

        Cursor cursor = null;
        try {
            cursor = dbAdapter.fetchAllHighscores();
            // Hands the cursor's lifecycle over to the activity.
            activity.startManagingCursor(cursor);
            scoreList.add(getHighScore(cursor));
            while (cursor.moveToNext()) {
                scoreList.add(getHighScore(cursor));
            }
            // Sorted best first, so index 0 holds the top score and index SCORE_MAX_SIZE - 1 the
            // tenth.
            Collections.sort(scoreList, new HighScoreComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Column layout: 1 name, 2 score, 3 round, 4 collected, matching printCursor; a null cursor
     * yields null.
     */
    private HighScore getHighScore(Cursor cursor) {
        HighScore highScore = null;
        if (cursor == null) {
            return highScore;
        }
        String name = cursor.getString(1);
        int score = cursor.getInt(2);
        int round = cursor.getInt(3);
        int collected = cursor.getInt(4);
        highScore = new HighScore(name, score, round, collected);
        return highScore;
    }

    /**
     * Appends without sorting or trimming; saveScores later sorts and keeps only the top ten.
     */
    public void addHighScore(HighScore highScore) {
        scoreList.add(highScore);
    }

    public void saveScores() {
        Collections.sort(scoreList, new HighScoreComparator());
        // Rows 1 to 10 get list entries 0 to 9, so entries beyond the tenth are dropped; the list
        // needs at least ten entries, because get sits outside the try.
        for (int i = 1; i <= SCORE_MAX_SIZE; i++) {
            HighScore mHighScore = scoreList.get(i - 1);
            try {
                dbAdapter.updateHighscore(i, mHighScore.name, mHighScore.score, mHighScore.round, mHighScore.collected);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isHighScore(int endResult) {
        return endResult > scoreList.get(0).score;
    }

    /**
     * Strictly greater: with a tenth score of 500, a result of 500 fails and 501 passes.
     */
    public boolean isGoodScore(int endResult) {
        return endResult > scoreList.get(SCORE_MAX_SIZE - 1).score;
    }

    public ArrayList<HighScore> getScoresList() {
        return scoreList;
    }

    public void showHighscores() {
        Cursor cursor = null;
        try {
            cursor = dbAdapter.fetchAllHighscores();
            activity.startManagingCursor(cursor);
            printCursor(cursor);
            while (cursor.moveToNext()) {
                printCursor(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void printCursor(Cursor cursor) {
        String str = "";
        str += " RowId=" + cursor.getInt(0);
        str += " name=" + cursor.getString(1);
        str += " score=" + cursor.getLong(2);
        str += " round=" + cursor.getInt(3);
        str += " collected=" + cursor.getInt(4);

        DpDebug.print(str);
    }
}
