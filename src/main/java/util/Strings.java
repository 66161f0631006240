package util;

public final class Strings {

    public static String concat(String s, long n) {
        return s + n;
    }
}
