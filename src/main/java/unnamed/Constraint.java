package unnamed;

/**
 * A joint between bodies, solved by the scene with the contacts in each step.
 */
public interface Constraint {
	/** A copy joining the bodies of the same index in bodies (the same bodies when null). */
	public Constraint copy(Body[] bodies);

	/** Prepares one step; invDt is one over the step length (20.12). */
	public void applyForces(long invDt);

	/** One solver pass; true when the correction was small. */
	public boolean solveStep(long invDt);

	public boolean involves(Body body);
}
