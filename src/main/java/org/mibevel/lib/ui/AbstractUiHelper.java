/*
 * Empty abstract helper with no members, so subclasses inherit only the type.
 */
package org.mibevel.lib.ui;

public abstract class AbstractUiHelper {
}
