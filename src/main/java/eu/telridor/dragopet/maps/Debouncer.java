package eu.telridor.dragopet.maps;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a task once the calls for its key have paused for the given delay: each call drops the
 * task still waiting under the same key. Tasks run on the main thread.
 */
public class Debouncer {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Map<Object, Runnable> waiting = new HashMap<>();

    public void debounce(final Object key, final Runnable runnable, long delay, TimeUnit unit) {
        Runnable previous = waiting.remove(key);
        if (previous != null) {
            handler.removeCallbacks(previous);
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                waiting.remove(key);
                runnable.run();
            }
        };
        waiting.put(key, task);
        handler.postDelayed(task, unit.toMillis(delay));
    }

    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
        waiting.clear();
    }
}
