/*
 * Feeds a list or grid widget with one fixed-size cell per achievement, and each achievement fills
 * its own cell through updateView. Positions follow the list order and item ids equal positions.
 * getItem returns null, so callers must read achievements from the shared list instead.
 */
package eu.telridor.achievements;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class Adapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final AbsListView.LayoutParams params;
    private final ArrayList<Achievement> achievements;
    private final Activity activity;
    private final int height;
    private final int width;

    public Adapter(Activity activity, int width, int height, ArrayList<Achievement> achievements) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.achievements = achievements;
        this.activity = activity;
        this.height = height;
        this.width = width;
        params = new AbsListView.LayoutParams(width, height);
    }

    @Override
    public int getCount() {
        return achievements.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // inflate a new miniature view for each achievement referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is never reused, which is why the
        // ViewHolder lint is suppressed. Each cell gets the width-by-height params, and the same
        // width also sets the title width.
        @SuppressLint("ViewHolder")
        View item = inflater.inflate(this.getAchievementMiniatureLayoutId(), parent, false);
        item.setLayoutParams(params);
        Achievement achievement = achievements.get(position);
        achievement.updateView(activity, item, width, height);
        return item;
    }

    public abstract int getAchievementMiniatureLayoutId();
}
