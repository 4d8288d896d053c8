/*
 * Callback that receives a loaded, untyped list of items.
 */
package app.units;

import java.util.List;

public interface ItemsListener {
    void onItemsLoaded(List items);
}
