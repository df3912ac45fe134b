/*
 * The running server's base URL is kept in a system property under KEY, so later calls in the same
 * JVM reuse the process. cms.base.url is the separate property that tests may point elsewhere, and
 * every start() sets it back to the live server. reset() and await() are built on start() and on
 * Robolectric's main looper.
 */
package com.drabetro.ctmediacloud;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Starts stubs/cms_server.py once per JVM and points CTMediaCloudRequest at it. */
public class CmsServer {
	private static final String KEY = "cms.server.started";

	/**
	 * synchronized, so two callers cannot both see no server and launch two processes.
	 */
	public static synchronized String start() {
		String base = System.getProperty(KEY);
		try {
			if (base == null) {
				int port;
				// Binding port 0 takes a free port, and closing the socket frees it for the Python
				// process to bind.
				try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
				// The script path is relative to the working directory; inheritIO sends the
				// server's output into the test log.
				Process p = new ProcessBuilder("python3", "stubs/cms_server.py", "" + port).inheritIO().start();
				Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
				// Polls every 100 ms for about 10 s; it stops early once the process has exited,
				// since the port would then never open.
				for (int i = 0; ; i++) {
					try (Socket s = new Socket("127.0.0.1", port)) { break; } catch (Exception e) {
						if (i > 100 || !p.isAlive()) throw e;
						Thread.sleep(100);
					}
				}
				base = "http://127.0.0.1:" + port + "/";
				System.setProperty(KEY, base);
			}
		} catch (Exception e) {
			throw new RuntimeException("cms_server.py did not start", e);
		}
		System.setProperty("cms.base.url", base);
		return base;
	}

	/** A base URL on a port where nothing listens. */
	public static String closedBase() throws Exception {
		// The socket is closed on return, so nothing listens there unless another process takes
		// the port.
		try (ServerSocket s = new ServerSocket(0)) { return "http://127.0.0.1:" + s.getLocalPort() + "/"; }
	}

	/** Reloads the data file, dropping every change made so far. */
	public static void reset() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(start() + "reset").openConnection();
			c.setRequestMethod("POST");
			if (c.getResponseCode() != 200) fail("reset answered " + c.getResponseCode());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until cond holds, failing after 10 s. */
	public static void await(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Running the main looper before each check lets callbacks posted to the main thread
			// deliver their results; the 20 ms sleep gives background request threads time to
			// progress.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) fail("condition not met within 10 s");
			try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
		}
	}
}
