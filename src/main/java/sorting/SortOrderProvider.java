package sorting;

import order.SortOrder;

/**
 * Supplies a SortOrder; implementations decide which one.
 */
public interface SortOrderProvider {

	SortOrder getProvider();
}
