package video.crop.trim.videocrop.taskscheduler;

import androidx.lifecycle.f_2;
import androidx.lifecycle.h_2;
import androidx.lifecycle.j_2;

/**
 * Lifecycle observer whose callback ignores every event.
 */
class LifecycleRunnableDelegate$1 implements h_2 {
    @Override
    public final void b(j_2 owner, f_2.b_2 event) {
    }
}
