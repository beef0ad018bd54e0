package unnamed;

/**
 * The phone's battery level in percent, from the system property that phones with a battery
 * reading give; where the host gives none the battery counts as unavailable.
 */
final class BatteryMonitor {
	static boolean isAvailable() {
		return getLevel() >= 0;
	}

	static int getLevel() {
		try {
			return Integer.parseInt(System.getProperty("com.nokia.mid.batterylevel"));
		} catch (Exception ex) {
			return -1;
		}
	}
}
