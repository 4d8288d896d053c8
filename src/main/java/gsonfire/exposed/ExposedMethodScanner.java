/*
 * Supplies the AnnotationInspector base with a class's own declared methods, and turns each method
 * it picks into an ExposedMethod. That ExposedMethod carries the name and conflict resolution
 * taken from the method's ConflictMapping annotation.
 */
package gsonfire.exposed;

import app.annotations.ConflictMapping;
import io.gsonfire.util.reflection.AnnotationInspector;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;

/**
 * Scans a class looking for methods annotated with {@linkplain ConflictMapping}
 * annotation.
 */
final class ExposedMethodScanner
extends AnnotationInspector {

    /**
     * getDeclaredMethods returns methods of every visibility declared by this class, but none
     * inherited from superclasses.
     */
    @Override

    protected Method[] getDeclaredMembers(final Class clazz)
    {return clazz.getDeclaredMethods();}

    @Override

    protected ExposedMethod map(final AccessibleObject accessibleObject)
    {return toExposedMethod((Method) accessibleObject);}

    protected ExposedMethod toExposedMethod(final Method method) {
        // Only methods with no arguments are accepted, because the serializer invokes them with
        // none; any parameter throws IllegalArgumentException.
        if (method.getParameterTypes().length > 0) {
            throw new IllegalArgumentException("The methods annotated with ExposeMethodResult should have no arguments");
        } else {
            // getAnnotation returns null when the annotation is absent, so this expects to be
            // called only for methods that carry ConflictMapping.
            final ConflictMapping annotation = method.getAnnotation(ConflictMapping.class);
            return new ExposedMethod(method, annotation.value() , annotation.conflictResolution());
        }
    }
}
