/*
 * Shared background executor, used by CursorLoaderManager and by the cut screen's frame loading.
 */
package threading;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutor {

    /** One background thread; tasks run one after another. */
    public static final Executor executor = Executors.newSingleThreadExecutor();
}
