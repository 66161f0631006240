package androidx.activity.result;

import android.content.Context;
import android.view.View;

public final class c_2 {

    /** A builder holding the three texts in order. */
    public static StringBuilder a(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    /** Sets the view's background to the colour resource colorRes. */
    public static void b(Context context, int colorRes, View view) {
        view.setBackgroundColor(context.getResources().getColor(colorRes));
    }
}
