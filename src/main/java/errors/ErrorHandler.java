/*
 * Prints an error and then passes it to the current thread's uncaught exception handler, so it
 * reaches the same handler that an uncaught throw would.
 */
package errors;

public final class ErrorHandler {

    /** Global error hook: prints the error and hands it to the current thread's uncaught exception handler. */
    public static void onError(Throwable error) {
        error.printStackTrace();
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
    }
}
