/*
 * Stand-in for Play Games saved games (com.google.android.gms.games.SnapshotsClient): the local
 * player's saved games, kept in the app's preferences. Opening gives a copy of the saved game; a
 * commit stores its contents and description, a discard drops the changes. With a single device
 * no two saves can clash, so opening never yields a conflict.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class SnapshotsClient {

    private static final String PREFS = "com.google.android.gms.stand-in.snapshots";
    private static final String DESCRIPTION = ":description";

    private final Context context;

    SnapshotsClient(Context context) {
        this.context = context;
    }

    public static class DataOrConflict<T> {

        private final T data;
        private final SnapshotConflict conflict;

        DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }

        public T getData() {
            return data;
        }

        public SnapshotConflict getConflict() {
            return conflict;
        }
    }

    public static class SnapshotConflict {

        private final String conflictId;
        private final Snapshot snapshot;
        private final Snapshot conflictingSnapshot;

        SnapshotConflict(String conflictId, Snapshot snapshot, Snapshot conflictingSnapshot) {
            this.conflictId = conflictId;
            this.snapshot = snapshot;
            this.conflictingSnapshot = conflictingSnapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String fileName, boolean createIfNotFound) {
        String saved = prefs().getString(fileName, null);
        if (saved == null && !createIfNotFound) {
            return Tasks.forException(new ApiException(GamesStatusCodes.STATUS_SNAPSHOT_NOT_FOUND, "Snapshot not found"));
        }
        SnapshotMetadata metadata = new SnapshotMetadata(fileName, prefs().getString(fileName + DESCRIPTION, null));
        byte[] data = saved == null ? new byte[0] : Base64.decode(saved, Base64.DEFAULT);
        return Tasks.forResult(new DataOrConflict<Snapshot>(new Snapshot(metadata, new SnapshotContents(data)), null));
    }

    public Task<DataOrConflict<Snapshot>> open(SnapshotMetadata metadata) {
        return open(metadata.getUniqueName(), false);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        String name = snapshot.getMetadata().getUniqueName();
        // Only the change's description is kept, whereas the service also stores the played time,
        // progress value and cover image that a metadata change can carry.
        String description = change.getDescription() != null ? change.getDescription() : snapshot.getMetadata().getDescription();
        try {
            prefs().edit()
                    .putString(name, Base64.encodeToString(snapshot.getSnapshotContents().readFully(), Base64.DEFAULT))
                    .putString(name + DESCRIPTION, description)
                    .apply();
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(new SnapshotMetadata(name, description));
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return Tasks.forResult(null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
