package motion;

/** A view property by setter name ("Alpha" for setAlpha) and the type of its value. */
public final class ViewProperty {

    public enum Type { INT, FLOAT, COLOR, COLOR_DRAWABLE, STRING, BOOLEAN, DIMENSION }

    public final String name;
    public final Type type;

    public ViewProperty(String name, Type type) {
        this.name = name;
        this.type = type;
    }
}
