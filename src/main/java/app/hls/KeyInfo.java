/*
 * Holds four string fields for one key: url, key, iv and token.
 */
package app.hls;

public class KeyInfo {
	public String url;
	public String key;
	public String iv;
	public String token;
}
