/*
 * Builds a plain list screen in code, with no layout file. The labels are added in the same order
 * as the metadata list, so a tapped row's position picks the matching saved game.
 */
package eu.telridor.dragopet.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.games.snapshot.SnapshotMetadata;

import java.util.ArrayList;

/**
 * Lists the saved games it is given ("snapshotmetaList") and returns the one the player picks as
 * "snapshotmeta". Back returns no choice.
 */
public class SelectSnapshotActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ArrayList<SnapshotMetadata> snapshots = getIntent().getParcelableArrayListExtra("snapshotmetaList");
        ArrayList<String> names = new ArrayList<>();
        for (SnapshotMetadata snapshot : snapshots) {
            // A saved game without a description is listed by its unique name instead.
            names.add(snapshot.getDescription() != null ? snapshot.getDescription() : snapshot.getUniqueName());
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions match because names was built by iterating snapshots in order. The
                // result carries the SnapshotMetadata object itself, and finish hands it back at
                // once.
                setResult(RESULT_OK, new Intent().putExtra("snapshotmeta", snapshots.get(position)));
                finish();
            }
        });
        setContentView(list);
    }
}
