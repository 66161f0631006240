package android.support.v4.media;

public final class g_2 {

    /** A builder that starts with the given text. */
    public static StringBuilder b(String s) {
        return new StringBuilder(s);
    }
}
