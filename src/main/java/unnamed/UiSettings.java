/*
 * Read-only UI display flags plus a hook that applies the theme.
 */
package unnamed;

/** UI settings */
public interface UiSettings {
	
	void applyTheme();
	
	boolean isAnimateScroll();

	boolean isAnimated();

	boolean isCompact();

	boolean isRounded();

	boolean isHighContrast();
	
	boolean isAnimateFling();
}
