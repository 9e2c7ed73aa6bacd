package eu.telridor.dragopet.activity.account;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the saved games that are open, so that a saved game is opened again only once
 * its last opening has been committed or discarded.
 */
public class SnapshotCoordinator {

    private static final SnapshotCoordinator instance = new SnapshotCoordinator();

    /**
     * Names of the open saved games, each with the tasks waiting for it to close.
     */
    private final Map<String, List<TaskCompletionSource<Result>>> opened = new HashMap<>();

    public static SnapshotCoordinator getInstance() {
        return instance;
    }

    /**
     * The task finishes (with no result) once the saved game is closed, at once if it is.
     */
    public synchronized Task<Result> waitForClosed(String filename) {
        TaskCompletionSource<Result> source = new TaskCompletionSource<>();
        if (opened.containsKey(filename)) {
            opened.get(filename).add(source);
        } else {
            source.setResult(null);
        }
        return source.getTask();
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client, SnapshotMetadata metadata) {
        return whileOpen(metadata.getUniqueName(), client.open(metadata), false);
    }

    public Task<SnapshotsClient.DataOrConflict<Snapshot>> open(SnapshotsClient client, String filename, boolean createIfNotFound) {
        return whileOpen(filename, client.open(filename, createIfNotFound), false);
    }

    public Task<?> discardAndClose(SnapshotsClient client, Snapshot snapshot) {
        return whileOpen(snapshot.getMetadata().getUniqueName(), client.discardAndClose(snapshot), true);
    }

    public Task<SnapshotMetadata> commitAndClose(SnapshotsClient client, Snapshot snapshot, SnapshotMetadataChange change) {
        return whileOpen(snapshot.getMetadata().getUniqueName(), client.commitAndClose(snapshot, change), true);
    }

    /**
     * Marks the saved game open until the task is done: a failed opening leaves it closed, and a
     * commit or discard closes it whatever its outcome.
     */
    private synchronized <T> Task<T> whileOpen(final String filename, Task<T> task, final boolean closing) {
        if (!opened.containsKey(filename)) {
            opened.put(filename, new ArrayList<TaskCompletionSource<Result>>());
        }
        return task.addOnCompleteListener(new OnCompleteListener<T>() {
            @Override
            public void onComplete(Task<T> task) {
                if (closing || !task.isSuccessful()) {
                    closed(filename);
                }
            }
        });
    }

    private synchronized void closed(String filename) {
        List<TaskCompletionSource<Result>> waiting = opened.remove(filename);
        if (waiting != null) {
            for (TaskCompletionSource<Result> source : waiting) {
                source.setResult(null);
            }
        }
    }
}
