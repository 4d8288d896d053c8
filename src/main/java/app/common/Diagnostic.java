/*
 * Declares an abstract subtype of AppLog that adds no members of its own.
 */
package app.common;

public abstract class Diagnostic extends AppLog {
}
