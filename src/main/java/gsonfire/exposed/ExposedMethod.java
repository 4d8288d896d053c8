package gsonfire.exposed;

import app.annotations.ConflictMapping;

/**
 * Holds a method together with the name and the conflict resolution taken
 * from its {@link ConflictMapping} annotation, used when serializing.
 */
public final class ExposedMethod {

    private final java.lang.reflect.Method method;
    /**
     * JSON member name that the method's return value is written under.
     */
    private final String name;
    /**
     * Controls whether an existing member with the same name gets replaced.
     */
    private final ConflictMapping.ConflictResolution conflictResolution;

    /**
     * Stores the arguments as given, with no null checks.
     */
    public ExposedMethod(final java.lang.reflect.Method method, final String name,
                         final ConflictMapping.ConflictResolution conflictResolution) {
        this.method = method;
        this.name = name;
        this.conflictResolution = conflictResolution;
    }

    public ConflictMapping.ConflictResolution getConflictResolution() {
        return conflictResolution;
    }

    public java.lang.reflect.Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }
}
