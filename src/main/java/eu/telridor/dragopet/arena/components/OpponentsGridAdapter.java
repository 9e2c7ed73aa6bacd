/*
 * Supplies a grid with four prebuilt cells that show the opponents of a battle event. The
 * constructor inflates the four views once, with the given fixed size and background, and then
 * fills them from the event's short dragon descriptions. update can be called later to refresh
 * those same views in place. The grid always receives these cached views, so changes to them show
 * without anything being rebuilt.
 */
package eu.telridor.dragopet.arena.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.arena.events.BattleEvent;
import eu.telridor.dragopet.arena.events.descriptions.ShortDragonDescription;

import java.util.ArrayList;

public class OpponentsGridAdapter extends BaseAdapter {

    private final BattleEvent event;
    private final ArrayList<View> views = new ArrayList<>();

    public OpponentsGridAdapter(Context context,
                                BattleEvent event,
                                int width,
                                int height) {
        this.event = event;
        final LayoutInflater layoutInflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewGroup.LayoutParams layoutParams = new AbsListView.LayoutParams(width, height);
        // Four cells are built no matter how many descriptions the event holds, and a cell without
        // a description keeps the layout's default content.
        for (int i = 0; i < 4; i++) {
            final View v = layoutInflater.inflate(R.layout.arena_battle_grid_elem, null);
            v.setLayoutParams(layoutParams);
            v.setBackgroundResource(R.xml.arena_grid_elem_background);
            views.add(v);
        }
        update(context);
    }

    public void update(Context context){
        try {
            this.updateAdapter(context);
        } catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void updateAdapter(Context context){
        int i = 0;
        for (ShortDragonDescription descr : event.getShortDragonDescriptions()){
            final View v = views.get(i++);
            final ImageView thumb = v.findViewById(R.id.icon);
            final TextView name = v.findViewById(R.id.name);
            // The overlay over defeated opponents is hidden with GONE rather than INVISIBLE for
            // opponents still in play.
            v.findViewById(R.id.higher_background).setVisibility(
                    (descr.isDefeated())? View.VISIBLE : View.GONE);
            thumb.setBackgroundResource(descr.getThumbResId());
            name.setText(descr.getName());
        }
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public Object getItem(int pos) {
        return views.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        if (views == null || views.get(pos) == null) return null;
        return views.get(pos);
    }
}
