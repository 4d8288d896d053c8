/*
 * Looks up a list by string key; Registry stores one Provider.
 */
package app.registry;

import java.util.List;

public interface Provider {
    List find(String key);
}
