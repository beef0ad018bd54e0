package unnamed;

import java.util.Vector;

/**
 * A list of polygons.
 */
public class PolygonList {
	protected Vector bodies = new Vector(); // Polygons
	
	/**
	 * Create a new empty polygon list.
	 */
	public PolygonList()
	{
	}
	
	/**
	 * Create a new polygon list with the elements of another.
	 * 
	 * @param original The original list.
	 */
	public PolygonList(PolygonList original)
	{
		// The copy holds the same Polygon objects, and their listIndex values are not changed.
		for(int i = 0; i < original.bodies.size(); i++) {
			bodies.addElement(original.bodies.elementAt(i));
		}
	}
	
	/**
	 * Create a copy of this polygon list.
	 * 
	 * @return The copy.
	 */
	public PolygonList copy()
	{
		return new PolygonList(this);
	}
	
	/**
	 * Add a polygon to the list if it has not already been added.
	 * 
	 * @param body The polygon to add.
	 */
	public void add(Polygon body)
	{
		// A non-negative listIndex means the polygon was added to any list, not just this one.
		// Such a polygon cannot be added to a second list.
		if(body.listIndex >= 0) {
			return;
		}
		// listIndex records the polygon's position at the time it was added.
		body.listIndex = bodies.size();
		bodies.addElement(body);
	}
	
	/**
	 * Add each polygon of a vector that has not already been added.
	 * 
	 * @param bodies The polygons to add.
	 */
	public void addAll(Vector bodies)
	{
		for(int i = 0; i < bodies.size(); i++) {
			Polygon b = (Polygon) bodies.elementAt(i);
			if(b.listIndex < 0) {
				b.listIndex = this.bodies.size();
				this.bodies.addElement(b);
			}
		}
	}
	
	/**
	 * Get a vector of the polygons in this list.
	 * 
	 * @return The polygons.
	 */
	public Vector getBodies()
	{
		return bodies;
	}
}
