/*
 * Serves one client connection on its own thread by building an HttpSession over the socket's
 * streams and calling serve until the socket closes. Any exception ends the loop, and every one
 * except the server's shutdown SocketException prints a stack trace. Cleanup always closes both
 * streams and the socket, then removes the socket from the server. It logs the session id only if
 * a session was created.
 */
package app.bellano.server;

import app.m3u8.M3u8Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import java.util.Locale;

public class SessionHandler implements Runnable {

    public final ConnectionAcceptor server;
    public final Socket socket;
    public final InputStream input;

	public SessionHandler(ConnectionAcceptor server, Socket socket, InputStream input) {
        this.server = server;
        this.socket = socket;
        this.input = input;
    }

    @Override
    public void run() {
	    HttpServer.HttpSession session = null;
	    OutputStream outputStream = null;
        try {
            outputStream = socket.getOutputStream();
            // a missing context factory fails like a null dereference
            if (server.server.contextFactory == null) {
                throw null;
            }
            HttpServer.SessionContext context = new HttpServer.SessionContext();
            session = server.server.new HttpSession(context, this.input, outputStream, this.socket);
            // Only a closed socket ends this loop, so serve must close it or throw to stop it.
            while (!this.socket.isClosed()) {
                session.serve();
            }
        } catch (Exception ex) {
            if (!(ex instanceof SocketException) || !"NanoHttpd Shutdown".equals(ex.getMessage())) {
                ex.printStackTrace();
            }
        } finally {
	        if (session != null) {
		        M3u8Util.logDebug("m3u8", String.format(Locale.US, "http closed, sessionId: %d", session.sessionId));
	        }
            HttpServer.closeQuietly(outputStream);
            HttpServer.closeQuietly(this.input);
            HttpServer.closeSocket(this.socket);
            server.server.removeSocket(this.socket);
        }
    }
}
