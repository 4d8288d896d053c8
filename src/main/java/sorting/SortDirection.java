package sorting;

/**
 * The two directions a sort can take, ASC and DESC.
 */
public enum SortDirection {
	ASC,
	DESC
}
