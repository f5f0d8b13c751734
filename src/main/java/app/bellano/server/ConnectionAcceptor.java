/*
 * Accept loop for HttpServer that gives each accepted socket the server's socket options and a 500
 * ms read timeout. Each socket is then served by a SessionHandler on its own daemon thread, named
 * with the async runner's running request count. Accept failures are swallowed, and the loop stops
 * once the server socket reports closed.
 */
package app.bellano.server;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class ConnectionAcceptor implements Runnable {

	public final HttpServer server;

	public ConnectionAcceptor(HttpServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		do {
			try {
				final Socket socket = server.serverSocket.accept();
				server.configureSocket(socket);
				socket.setSoTimeout(500);
				final InputStream inputStream = socket.getInputStream();
				// The cast requires asyncRunner to be a DefaultAsyncRunner; otherwise the
				// ClassCastException escapes the IOException catch and ends this loop.
				final HttpServer.DefaultAsyncRunner runner = (HttpServer.DefaultAsyncRunner) server.asyncRunner;
				final SessionHandler handler = new SessionHandler(this, socket, inputStream);
				runner.requestCount += 1L;
				final Thread thread = new Thread(handler);
				thread.setDaemon(true);
				thread.setName("NanoHttpd Request Processor (#" + runner.requestCount + ")");
				thread.start();
			} catch (IOException ex) {
				// a failed accept is skipped; the loop ends once the server socket is closed
			}
		} while (!server.serverSocket.isClosed());
	}
}
