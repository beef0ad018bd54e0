package unnamed;

public class AppUtil {
	public static void logException(Exception ex) {
		Log.error(ex);
	}
}
