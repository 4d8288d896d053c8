/*
 * Checked exception with an optional message and no added state.
 */
package org.mibevel.lib.externaldevices.technical.melrero;

public class MelreroException
        extends Exception {

    public MelreroException() {
    }


    public MelreroException(String message) {
        super(message);
    }

}
