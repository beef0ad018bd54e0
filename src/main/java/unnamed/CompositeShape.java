package unnamed;

/**
 * A shape of several convex parts in the body frame; the landscape collides with each part.
 */
public class CompositeShape extends Polygon {
	Polygon[] parts;

	public int getChildCount() {
		return parts.length;
	}
}
