package unnamed;

/**
 * The one logger: messages and errors go to the console.
 */
public class Log {
	public static void info(String message) {
		System.out.println(message);
	}

	public static void error(String message) {
		System.err.println(message);
	}

	public static void error(Throwable t) {
		t.printStackTrace();
	}

	public static void error(String message, Throwable t) {
		System.err.println(message + t);
		t.printStackTrace();
	}
}
