package androidx.activity;

public final class k_2 {

    /** The timestamp as it goes into output file names, e.g. 1700000000000. */
    public static String i(long time) {
        return String.valueOf(time);
    }
}
