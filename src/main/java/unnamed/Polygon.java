package unnamed;

import java.util.Vector;

/**
 * A convex polygon.
 * </p>
 * Polygons are <i>not</i> offset to the origin with a translation on
 * initialization. Instead, the origin of their reference frame is (0, 0)
 * unless otherwise modified by the client. Some internal computations
 * center the shape around the origin.
 */
public class Polygon {
	protected Vec2[] vertices; // body frame
	int[] axisIndices;
	int axisCount = 0;
	private int radius; // relative to body frame origin
	int scaledRadius; // relative to body frame origin
	private int minExtent;
	int maxExtent;
	long area = 0;
	protected int linearDrag = 0;
	protected int angularDrag = 1024;
	int mass = 4096;
	long invMass = 16777216;
	long inertia = 4096;
	long invInertia = 16777216;
	int listIndex = -1;
	protected Resolver userData = null;
	protected Vec2 centroid = new Vec2(); // centroid in body frame (internal)
	int friction = 4096;
	int restitution = 0;
	int layer = 0;
	
	/**
	 * Utility to create a new rectangular shape.
	 * @param width The width.
	 * @param height The height.
	 */
	public static Polygon createBox(int width, int height)
	{
		// Whole units become fixed point with 12 fractional bits, so width 10 becomes 40960 and
		// each half is 20480.
		width = width << 12;
		height = height << 12;
		Vec2[] vertices = new Vec2[4];
		vertices[0] = new Vec2(-width / 2, -height / 2);
		vertices[1] = new Vec2(-width / 2, height / 2);
		vertices[2] = new Vec2(width / 2, height / 2);
		vertices[3] = new Vec2(width / 2, -height / 2);
		return new Polygon(vertices);
	}
	
	/**
	 * Utility to create a single-vertex shape, which is treated as a circle.
	 * @param radius The distance of the vertex from the origin.
	 */
	public static Polygon createPoint(int radius)
	{
		Vec2[] vertices = new Vec2[1];
		// The single vertex sits on the +y axis, so its distance from the origin is the radius:
		// radius 5 gives (0, 20480).
		vertices[0] = new Vec2(0, radius << 12);
		return new Polygon(vertices);
	}
	
	/**
	 * Read a persistent polygon from a data stream.
	 * 
	 * @param reader The reader.
	 * @param resolver The resolver, or <code>null</code> if no resolver will
	 *                 be used.
	 * @return The polygon.
	 */
	public static Polygon read(DataReader reader, Resolver resolver)
	{
		int tag = reader.readTag();
		if(tag <= 512) {
			// older format: skip a count that is no longer used
			reader.readCount();
		}
		int vertexCount = reader.readCount();
		Vec2[] vertices = new Vec2[vertexCount];
		for(int i = 0; i < vertexCount; i++) {
			vertices[i] = reader.readVec();
		}
		Polygon polygon = new Polygon(vertices);
		polygon.setLinearDrag(reader.readFixed());
		polygon.setAngularDrag(reader.readFixed());
		// Mass is stored only from tag 1280 on. For older data the mass set by the constructor
		// stays.
		if(tag >= 1280) {
			polygon.setMassFixed(reader.readFixed());
		}
		// A second tag follows the body data. The name is read whenever the tag is above 1536,
		// even with no resolver, so the stream stays aligned.
		tag = reader.readTag();
		if(tag > 1536) {
			String name = reader.readString();
			if(resolver != null) {
				polygon.userData = resolver.resolve(name, 2);
			}
		}
		return polygon;
	}
	
	/**
	 * Creates a new polygon from a list of vertices.
	 * </p>
	 * The vertices must be counterclockwise in the body frame <i>without</i>
	 * translation.
	 * 
	 * @param vertices The vertices.
	 */
	public Polygon(Vec2[] vertices)
	{
		if(vertices.length <= 12) {
			this.vertices = vertices;
			// updateExtents runs computeMass, which sets area. setMass must come after it, or it
			// sees area 0 and takes the near-infinite-mass path.
			updateExtents();
			setMass(1);
		}
	}
	
	/**
	 * This leaves vertices unset. updateExtents and computeMass read vertices, so these must not
	 * run until vertices is assigned.
	 */
	protected Polygon()
	{
	}
	
	protected void updateExtents()
	{
		computeAxes();
		int i;
		radius = 0;
		for(i = 0; i < vertices.length; i++) {
			if(vertices[i].lengthSquared() > (radius * (long) radius << 12)) {
				// The radius is truncated to whole units. A vertex at length 6144 (1.5) gives
				// radius 1, so scaledRadius is 4096.
				radius = vertices[i].length() >> 12;
			}
		}
		scaledRadius = radius << 12;
		// computeMass uses scaledRadius for the single-vertex case, so it must follow the line
		// above.
		computeMass();
		// Both extents start at the diameter. A single vertex has no axes, so they stay there.
		minExtent = scaledRadius << 1;
		maxExtent = scaledRadius << 1;
		// Axes are stored as (i, j) vertex pairs, and the list ends at the first -1.
		for(i = 0; i < axisIndices.length && axisIndices[i] >= 0; i += 2) {
			Vec2 axis = new Vec2(vertices[axisIndices[i]]);
			axis.subtract(vertices[axisIndices[i + 1]]);
			axis.normalize();
			long x = vertices[0].x;
			long y = vertices[0].y;
			// The cross product with the unit edge direction projects the vertex onto that edge's
			// normal.
			long min = ((x * axis.y - y * axis.x) >> 12);
			long max = min;
			int j;
			for(j = 1; j < vertices.length; j++) {
				x = vertices[j].x;
				y = vertices[j].y;
				long dist = ((x * axis.y - y * axis.x) >> 12);
				if(dist < min) {
					min = dist;
				}
				else if(dist > max) {
					max = dist;
				}
			}
			if(maxExtent < max - min) {
				maxExtent = (int) (max - min);
			}
			if(minExtent > max - min) {
				minExtent = (int) (max - min);
			}
		}
	}
	
	/**
	 * Recompute centroid and re-center the polygon at (0, 0) in the body frame.
	 * </p>
	 * This method is useful for polygons created manually (using the
	 * {@link #Polygon(Vec2[])} constructor).
	 */
	public void recenter()
	{
		if(vertices.length < 3) {
			return;
		}
		long x0 = 0;
		long y0 = 0;
		long a = 0;
		long totalx = 0;
		long totaly = 0;
		int i;
		int j = vertices.length - 1;
		for(i = 0; i < vertices.length; i++) {
			a = ((vertices[i].x * (long) vertices[j].y) - 
					(vertices[i].y * (long) vertices[j].x)) >> 12;
			
			totalx += (a * (vertices[i].x + vertices[j].x)) >> 12;
			totaly += (a * (vertices[i].y + vertices[j].y)) >> 12;
			j = i;
		}
		// This uses the same winding as computeMass (current × previous vertex), so the sign of
		// the sum matches the sign of area.
		x0 = (totalx << 12) / (6 * area);
		y0 = (totaly << 12) / (6 * area);
		
		for(i = 0; i < vertices.length; i++) {
			vertices[i].subtract(new Vec2((int) x0, (int) y0));
		}
		
		// The vertices moved, so axes, radius, mass and centroid are all stale.
		updateExtents();
	}
	
	/**
	 * Get the fixed-point radius of this polygon, the largest distance of a
	 * vertex from the body frame origin.
	 * 
	 * @return The radius.
	 */
	public int getScaledRadius()
	{
		return scaledRadius;
	}

	void computeAxes()
	{
		if(vertices.length == 1) {
			axisIndices = new int[0];
			axisCount = 0;
			return;
		}
		// Each edge takes two slots. Slots left unused are set to -1.
		axisIndices = new int[vertices.length << 1];
		Vector axes = new Vector();
		int i = 0;
		int j = vertices.length - 1;
		for(i = 0; i < vertices.length; i++) {
			Vec2 axis = new Vec2(vertices[i]);
			axis.subtract(vertices[j]);
			axis.normalize();
			int k;
			boolean add = true;
			for(k = 0; k < axes.size(); k++) {
				Vec2 axis2 = (Vec2) axes.elementAt(k);
				long sum = (axis.x * (long) axis2.x + axis.y * (long) axis2.y) >> 12;
				// An edge whose direction has |cos| above 4088/4096 against a kept axis is
				// parallel or antiparallel to it. It gives the same separating axis, so it is
				// skipped.
				if(Math.abs(sum) > 4088) {
					add = false;
					break;
				}
			}
			if(add) {
				axisIndices[axes.size() << 1] = i;
				axisIndices[(axes.size() << 1) + 1] = j;
				axes.addElement(axis);
			}
			j = i;
		}
		// This counts index slots, which is twice the number of axes.
		axisCount = axes.size() << 1;
		for(i = axes.size() << 1; i < axisIndices.length; i++) {
			axisIndices[i] = -1;
		}
	}
	
	/**
	 * Set the amount of angular drag to apply to the body.
	 * 
	 * @param angularDrag The percent value between 0 and 100.
	 */
	public void setAngularDragPercent(int angularDrag)
	{
		// The percentage is scaled to fixed point, so 25 becomes 1024.
		this.angularDrag = (angularDrag << 12) / 100;
	}
	
	/**
	 * Set the amount of angular drag to apply to the body (the default value
	 * is 1024).
	 * 
	 * @param angularDrag The fixed-point value to use as angular drag.
	 */
	public void setAngularDrag(int angularDrag)
	{
		this.angularDrag = angularDrag;
	}
	
	/**
	 * Set the amount of linear drag to apply to the body.
	 * 
	 * @param linearDrag The percent value between 0 and 100.
	 */
	public void setLinearDragPercent(int linearDrag)
	{
		this.linearDrag = (linearDrag << 12) / 100;
	}
	
	/**
	 * Set the linear drag to apply to the body (the default value is 0).
	 * 
	 * @param linearDrag The fixed-point value to use as linear drag.
	 */
	public void setLinearDrag(int linearDrag)
	{
		this.linearDrag = linearDrag;
	}
	
	/** Friction in percent; contacts use the product of both shapes' values. */
	public void setFriction(int percent)
	{
		friction = (percent << 12) / 100;
	}
	
	/** Elasticity in percent; a contact bounces with the product of both shapes' values. */
	public void setElasticity(int percent)
	{
		restitution = (percent << 12) / 100;
	}
	
	public void setLayer(int layer)
	{
		this.layer = layer;
	}
	
	/** Recomputes axes, radius, extents and mass after the shape was changed. */
	public void finish()
	{
		updateExtents();
	}
	
	/**
	 * Set the mass for this polygon.
	 * 
	 * @param mass The mass.
	 */
	public final void setMass(int mass)
	{
		setMassFixed(mass << 12);
	}
	
	/**
	 * Set the fixed-point mass for this polygon.
	 * 
	 * @param mass The fixed-point mass.
	 */
	public final void setMassFixed(int mass)
	{
		// In this branch the mass argument is ignored and the mass field keeps its old value.
		if(area == 0) {
			// no area: near-infinite mass and inertia
			inertia = 1 + (1 << 24);
			invMass = 1;
			invInertia = 1;
		}
		else {
			this.mass = mass;
			// This is 2^36 / mass. A mass of 4096 (1.0) gives 16777216, which is the default. The
			// clamp below keeps very large masses from giving 0.
			invMass = (1L << 24) * (1 << 12) / mass;
			if(invMass == 0) {
				invMass = 1;
			}
			// Inertia depends on mass, so it is recomputed. This also recomputes area.
			computeMass();
		}
	}
	
	/**
	 * Compute the mass and moment of inertia of this body.
	 */
	void computeMass()
	{
		area = 0;
		inertia = 0;
		if(vertices.length == 1) {
			area = 52707178L * ((int) (scaledRadius * (long) scaledRadius >> 24)) >> 12;
			// This is the disc inertia, m·r²/2.
			inertia = (int) (((long) (mass / 2) * scaledRadius * scaledRadius) >> 24);
		}
		else if(vertices.length > 2) {
			for(int i = 0; i < vertices.length; i++) {
				Vec2 e1 = vertices[i];
				Vec2 e2 = (i + 1 >= vertices.length)? vertices[0] : vertices[i + 1];
				long D = (e2.x * (long) e1.y - e2.y * (long) e1.x) >> 12;
				area += D / 2;
				long x1 = e1.x;
				long y1 = e1.y;
				long x2 = e2.x;
				long y2 = e2.y;
				long intx2 = (int) (((x1 * x1 + x2 * x1 + x2 * x2) / 12) >> 12);
				long inty2 = (int) (((y1 * y1 + y2 * y1 + y2 * y2) / 12) >> 12);
				// Each edge adds its triangle's second moment about the origin.
				inertia += (D * (intx2 + inty2)) >> 12;
			}
			// Dividing by area spreads the mass over the shape, so inertia scales with mass and
			// not with size.
			if(area > 0) inertia = ((inertia << 12) / area * mass) >> 12;
		}
		
		// The centroid is computed only for positive area. Otherwise it is treated as the origin.
		if(area > 0) {
			long x0 = 0;
			long y0 = 0;
			long a = 0;
			long totalx = 0;
			long totaly = 0;
			int i;
			int j = vertices.length - 1;
			for(i = 0; i < vertices.length; i++) {
				a = ((vertices[i].x * (long) vertices[j].y) - 
						(vertices[i].y * (long) vertices[j].x)) >> 12;
				
				totalx += (a * (vertices[i].x + vertices[j].x)) >> 12;
				totaly += (a * (vertices[i].y + vertices[j].y)) >> 12;
				j = i;
			}
			x0 = (totalx << 12) / (6 * area);
			y0 = (totaly << 12) / (6 * area);
			centroid.set((int) x0, (int) y0);
		}
		else {
			centroid.set(0, 0);
		}
			
		// The edge sum is already the moment about the body origin, which the body turns about.
		
		if(inertia == 0) {
			invInertia = Integer.MAX_VALUE;
		}
		else {
			// This uses the same 2^36 / x scaling as invMass.
			invInertia = (1L << 24) * (1 << 12) / inertia;
		}
	}
	
	/**
	 * Transform the vertices of this polygon in body frame by the position and
	 * rotation of a body, placing the transformed vertices into an existing
	 * set.
	 * 
	 * @param position The position of the body.
	 * @param rotation The rotation of the body.
	 * @param vertices The array in which to place the transformed vertices.
	 *                 Also used to determine how many vertices to copy.
	 */
	protected final void transformInto(Vec2 position, 
									   Transform rotation, 
									   Vec2[] vertices)
	{
		// A target array shorter than this polygon's vertex list is left untouched.
		if(vertices.length >= this.vertices.length) {
			for(int i = 0; i < this.vertices.length; i++) {
				rotation.apply(this.vertices[i], vertices[i]);
				vertices[i].x += position.x;
				vertices[i].y += position.y;
			}
		}
	}
}
