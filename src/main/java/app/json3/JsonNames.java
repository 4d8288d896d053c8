/*
 * Annotation carrying an array of names, kept at runtime so it can be read through reflection.
 */
package app.json3;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonNames {
    String[] names();
}
