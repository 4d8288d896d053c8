/*
 * Checked exception that adds nothing to Exception; it carries no message or cause.
 */
package org.mibevel.lib.exception;

public class SynchronizedException
        extends Exception {
}
