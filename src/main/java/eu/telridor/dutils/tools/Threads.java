package eu.telridor.dutils.tools;

/**
 * Thread helpers that throw no checked exception: an interrupt is only printed.
 */
public class Threads {

	public static void start(Thread thread) {
		thread.start();
	}

	/**
	 * Starts the thread and waits until it ends.
	 */
	public static void startAndJoin(Thread thread) {
		thread.start();
		try {
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
