/*
 * One method that returns a reflection Constructor; callers must handle the four reflection
 * exceptions it declares.
 */
package app.attrs;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public interface ConstructorProvider {

    Constructor createExtractorConstructor() throws ClassNotFoundException, IllegalAccessException,
            NoSuchMethodException, InvocationTargetException;
}
