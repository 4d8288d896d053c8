/*
 * Checked exception that adds nothing to Exception; it carries no message or cause.
 */
package org.mibevel.lib.exception;

public class UnauthorizedException
        extends Exception {
}
