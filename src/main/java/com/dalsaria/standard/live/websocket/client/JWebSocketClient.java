/*
 * A WebSocket client built on the Java-WebSocket library whose only work is choosing how the TLS
 * host name is checked, based on the Android API level. On API 24 and up the library's own SSL
 * parameter setup runs. Below 24, the host is checked after the handshake using the platform
 * default hostname verifier.
 */
package com.dalsaria.standard.live.websocket.client;

import android.os.Build;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public class JWebSocketClient extends WebSocketClient {

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onSetSSLParameters(SSLParameters sslParameters) {
        try {
            // Only delegate on API 24+, where the default SSL parameter setup is supported
            if (Build.VERSION.SDK_INT >= 24) {
                super.onSetSSLParameters(sslParameters) ;
            }
        } catch (Exception e) {
            // Any exception is printed and not rethrown, so the connection attempt goes on.
            e.printStackTrace() ;
        }
    }

    /**
     * Below API 24 the endpoint identification above is not set, so a secure socket's host is
     * checked here before the connection opens.
     */
    @Override
    public void onWebsocketHandshakeReceivedAsClient(WebSocket conn, ClientHandshake request, ServerHandshake response) throws InvalidDataException {
        // Plain sockets from a ws URI are not SSLSocket instances and skip this check; the host
        // name comes from the client URI.
        if (Build.VERSION.SDK_INT < 24 && getSocket() instanceof SSLSocket
                && !HttpsURLConnection.getDefaultHostnameVerifier().verify(getURI().getHost(), ((SSLSocket) getSocket()).getSession())) {
            // Throwing from this hook makes the library refuse the handshake and close with the
            // TLS error code.
            throw new InvalidDataException(CloseFrame.TLS_ERROR, "host name not verified");
        }
    }

    /**
     * All four event callbacks are empty, so an instance of this class drops opens, messages,
     * closes and errors.
     */
    @Override
    public void onOpen(ServerHandshake handshakedata) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onClose(int code, String reason, boolean remote) {


    }

    @Override
    public void onError(Exception ex) {

    }
}
