/*
 * Declares an abstract subtype of LazyState that adds no members of its own.
 */
package app.common;

public abstract class LazyBase extends LazyState {
}
