package unnamed;

/**
 * The number of state values Element.write always stores, by element id; the rest of a state is
 * written only where a flag bit marks it.
 */
final class ElementSizes {
	static final int[] valueCounts = {0, 2, 4, 3, 9, 0, 6, 5, 5, 2, 5, 5, 5, 3, 6, 6, 4, 4, 3, 3, 3};
}
