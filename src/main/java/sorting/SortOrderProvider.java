package sorting;

import app.model.Way2.SortOrder;

/**
 * Supplies a SortOrder through a single getter for the callers that need one.
 */
public interface SortOrderProvider {

	SortOrder getSortOrder();
}
