/*
 * Starts the local rail server process once per test JVM and hands out its base address; pointAt
 * then rewrites the app's two URL rows so fetches reach it.
 */
package com.privevo.pnrstatus;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;

/** Runs the rail server stand-in (stubs/rail/Server.java) once for the whole test run. */
final class RailServer {

	private static String base;

	static synchronized String start() throws Exception {
		if (base == null) {
			int port;
			// Binding port 0 borrows a free port, which is released again before the child process
			// binds it.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
			final Process server = new ProcessBuilder(java, "stubs/rail/Server.java", String.valueOf(port))
					.inheritIO().start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Polls for a connection every 100 ms and gives up with the last error after about 30
			// seconds.
			for (int tries = 0; base == null; tries++) {
				try (Socket ignored = new Socket("127.0.0.1", port)) {
					base = "http://127.0.0.1:" + port;
				} catch (Exception notYet) {
					if (tries > 300) {
						throw notYet;
					}
					Thread.sleep(100);
				}
			}
		}
		return base;
	}

	/** Points the app's URL table at the stand-in, or at a port where nothing answers. */
	static void pointAt(PnrDatabaseHelper helper, String base) {
		helper.updateUrl(1, base + "/pnr");
		helper.updateUrl(2, base + "/train");
	}
}
