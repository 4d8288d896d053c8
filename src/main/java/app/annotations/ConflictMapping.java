/*
 * Runtime-visible annotation holding a string value plus a choice of conflict resolution.
 */
package app.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ConflictMapping
{
    enum ConflictResolution
    {
        OVERWRITE,
        SKIP
    }

    String value();
    /**
     * Left unset, the resolution is OVERWRITE.
     */
    ConflictResolution conflictResolution() default ConflictResolution.OVERWRITE;
}
