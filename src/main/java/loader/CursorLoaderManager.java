/*
 * Loads a cursor for a Callbacks object. load asks it for a MediaQueryLoader, runs the query on
 * the single TaskExecutor thread, and posts the cursor to onLoaded through MainHandler. When the
 * activity is a LifecycleOwner, load also registers an observer that calls onReset at ON_DESTROY.
 */
package loader;

import android.app.Activity;
import android.database.Cursor;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import mediaquery.MediaQueryLoader;
import threading.MainHandler;
import threading.TaskExecutor;

/**
 * Runs the query of a Callbacks' loader off the main thread and hands the cursor to onLoaded on
 * the main thread. When the activity has a lifecycle, its ON_DESTROY calls onReset.
 */
public final class CursorLoaderManager {
    public final Activity activity;

    public CursorLoaderManager(Activity activity) {
        this.activity = activity;
    }

    public static CursorLoaderManager getInstance(Activity activity) {
        // Returns a new manager on each call; nothing is cached between activities.
        return new CursorLoaderManager(activity);
    }

    public void load(Callbacks<?> callbacks) {
        MediaQueryLoader loader = callbacks.createLoader();
        if (activity instanceof LifecycleOwner) {
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    callbacks.onReset();
                }
            });
        }
        // The query shares the one background thread with other tasks, so it waits behind any
        // queued work such as frame extraction.
        TaskExecutor.executor.execute(() -> {
            Cursor cursor = loader.loadInBackground();
            MainHandler.handler.post(() -> callbacks.onLoaded(cursor));
        });
    }

    public interface Callbacks<T> {
        MediaQueryLoader createLoader();

        void onLoaded(Object data);

        void onReset();
    }
}
