/*
 * Builds a short text label for a view, such as TextView tv_folder_name, or the bare class name
 * when the view has no id.
 */
package debug;

import android.content.res.Resources;
import android.view.View;

public final class ViewDescriber {

    /** The view's class simple name, plus its id's resource entry name (or number) if it has an id. */
    public static String describe(View view) {
        String name = view.getClass().getSimpleName();
        int id = view.getId();
        if (id == View.NO_ID) {
            return name;
        }
        try {
            return name + " " + view.getContext().getResources().getResourceEntryName(id);
        } catch (Resources.NotFoundException e) {
            // Ids with no resource entry, such as ids generated at run time, fall back to the bare
            // number.
            return name + " " + id;
        }
    }
}
