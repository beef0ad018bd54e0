package unnamed;

/**
 * The best scores, highest first, kept as one comma-separated value in the settings store.
 */
final class Records {
	/** Adds score to the list and keeps the best count of them. */
	static synchronized void save(int score, int count) {
		String stored = Config.get("records", "");
		String[] old = stored.length() == 0 ? new String[0] : ColorUtil.split(stored, ",");
		StringBuffer out = new StringBuffer();
		boolean placed = false;
		for (int i = 0, n = 0; i <= old.length && n < count; i++, n++) {
			int value;
			if (!placed && (i == old.length || score > Integer.parseInt(old[i]))) {
				value = score;
				placed = true;
				i--;
			} else if (i < old.length) {
				value = Integer.parseInt(old[i]);
			} else {
				break;
			}
			out.append(n == 0 ? "" : ",").append(value);
		}
		Config.set("records", out.toString());
	}

	/** Forgets all scores. */
	static void clear() {
		Config.set("records", null);
	}
}
