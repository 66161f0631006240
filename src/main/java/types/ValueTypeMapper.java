package types;

import motion.ViewProperty;

public final class ValueTypeMapper {

    /** 0 int, 1 float, 2 colour, 3 colour drawable, 4 string, 5 boolean, 6 dimension. */
    public static int ordinal(ViewProperty.Type type) {
        return type.ordinal();
    }
}
