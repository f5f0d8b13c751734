/*
 * Callback receiving an int and two strings for each request.
 */
package app.bellano.server;

public interface RequestCallback {

	void onRequest(int pid, String uid, String obj);
}
