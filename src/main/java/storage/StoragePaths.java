/*
 * Holds the output folder path, which is computed once when the class is first used.
 */
package storage;

import android.os.Environment;

public final class StoragePaths {

    /** The folder the edited videos are saved in (absolute, no trailing slash). */
    public static String outputFolderPath =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + "/VideoCrop";
}
