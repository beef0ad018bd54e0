package unnamed;

/**
 * Resolves object names onto objects.
 */
public interface Resolver
{
	/**
	 * Resolves the object stored under a name.
	 * 
	 * @param name The name of the object.
	 * @param type The kind of object being resolved.
	 * @return The object.
	 */
	public Resolver resolve(String name, int type);
	
	/**
	 * @return A new resolver with the same mappings as this one.
	 */
	public Resolver copy();
}
