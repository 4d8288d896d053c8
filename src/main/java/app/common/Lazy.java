/*
 * Declares a contract for reading a value and asking whether it is initialized.
 */
package app.common;

public interface Lazy {
     Object getValue();

     boolean isInitialized();
}
