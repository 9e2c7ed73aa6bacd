/*
 * Keeps the top five snake scores: it loads five stored name and score pairs into a list sorted by
 * HighScoreComparator, accepts new scores appended to that list, and writes the first five back
 * after sorting again. It can also fill TextViews with the list. The constructors read storage
 * straight away, and one also shows the result.
 */
package eu.telridor.dragopet.dragosnake.view;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import eu.telridor.dragopet.dragosnake.system.HighScore;
import eu.telridor.dragopet.dragosnake.system.HighScoreComparator;
import eu.telridor.dragopet.memory.GameMemory;

import java.util.ArrayList;
import java.util.Collections;

public class HighScoreView {
    public static final String TAG = "HighScoreView";
    private ArrayList<HighScore> scoreList = new ArrayList<HighScore>();

    public HighScoreView(Context context) {
        readHighScoresList(context);
    }

    public HighScoreView(Context context, TextView[] views) {
        readHighScoresList(context);
        showHighScoresList(views);
    }

    public void readHighScoresList(Context context) {
        scoreList.clear();
        // Stored slots are numbered 1 to 5, and the same keys are used when saving.
        for (int x = 1; x <= 5; x++) {
            String valueKey = "HighScore player value " + x;
            int value = GameMemory.getIntValue(context, valueKey + "");
            String nameKey = "HighScore player name " + x;
            String name = GameMemory.getDragoSnakeHighScoreName(context, nameKey + "");
            HighScore score = new HighScore(name, value);
            Log.d(TAG, "read: name=" + name + " score=" + value);
            scoreList.add(score);
        }

        // Final order depends entirely on HighScoreComparator.
        Collections.sort(scoreList, new HighScoreComparator());
    }

    public void saveHighScoreList(Context context) {
        // Sorting again is needed because addHighScore appends to the end, so a new score only
        // takes its ranked place here. Entries past the fifth stay in the in-memory list but are
        // not stored.
        Collections.sort(scoreList, new HighScoreComparator());

        // only the first five places are stored
        int x = 1;
        for (HighScore score : scoreList) {
            GameMemory.saveIntPreference(context, "HighScore player value " + x, score.score);
            GameMemory.saveStringValue(context, "HighScore player name " + x, score.name);
            if (x == 5) {
                break;
            }

            x++;
        }
    }

    /**
     * Views must alternate name then score, two per entry: five scores need ten views, and each
     * addHighScore call adds two more views that must exist, or the array index runs out of range.
     */
    public void showHighScoresList(TextView[] views) {
        int viewIndex = 0;
        for (int x = 0, size = scoreList.size(); x < size; x++) {
            HighScore score = scoreList.get(x);
            views[viewIndex].setText(score.getName());
            ++viewIndex;
            views[viewIndex].setText(score.getScore() + "");
            ++viewIndex;
        }
    }

    public void addHighScore(HighScore score) {
        scoreList.add(score);
    }

    /**
     * Returns the live list itself, so changes made by the caller affect what is later saved and
     * shown.
     */
    public ArrayList<HighScore> getHighScoreList() {
        return scoreList;
    }
}
