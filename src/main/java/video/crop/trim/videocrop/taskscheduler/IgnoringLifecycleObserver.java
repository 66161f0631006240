/*
 * Lifecycle observer that receives every state change of its owner and does nothing with any of
 * them.
 */
package video.crop.trim.videocrop.taskscheduler;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

class IgnoringLifecycleObserver implements LifecycleEventObserver {
    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
    }
}
