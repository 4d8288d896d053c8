/*
 * Declares one query reporting whether an implementer still has work pending.
 */
package ui.node;

public interface Ownable {
    boolean hasPendingWork();
}
