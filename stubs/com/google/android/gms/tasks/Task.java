/*
 * Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): the result of an
 * asynchronous call. As with the real tasks, listeners and continuations run on the main thread
 * once the task is finished (also when they are added later); a listener added with an activity
 * is dropped once that activity is finishing.
 */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {

    private final List<Runnable> listeners = new ArrayList<Runnable>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    void complete(TResult result, Exception exception) {
        List<Runnable> toRun;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<Runnable>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            post(listener);
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        post(listener);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Wraps the failure in a plain RuntimeException, where Play services throws its
            // RuntimeExecutionException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        return getResult();
    }

    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(result);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                if (!isSuccessful()) {
                    listener.onFailure(exception);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        whenComplete(new Runnable() {
            @Override
            public void run() {
                // This checks finishing only when the listener runs, while Play services removes
                // an activity-scoped listener once that activity stops.
                if (!activity.isFinishing()) {
                    listener.onComplete(Task.this);
                }
            }
        });
        return this;
    }

    /** The continuation runs whatever the outcome; the task it returns decides the new task's. */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            final Continuation<TResult, Task<TContinuationResult>> continuation) {
        final TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<TContinuationResult>();
        whenComplete(new Runnable() {
            @Override
            public void run() {
                try {
                    continuation.then(Task.this).addOnCompleteListener(new OnCompleteListener<TContinuationResult>() {
                        @Override
                        public void onComplete(Task<TContinuationResult> task) {
                            next.getTask().complete(task.result, task.exception);
                        }
                    });
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next.getTask();
    }
}
