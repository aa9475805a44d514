package config;

/**
 * The backend's addresses. The base comes from the system property "beautyleg.server" (a URL ending in "/"),
 * by default the backend stand-in on this machine; ConfigManager replaces bu and abu with those the server
 * config names.
 */
public final class AdConfig {

	/** The backend's base URL. */
	public static String baseUrl = System.getProperty("beautyleg.server", "http://127.0.0.1:8080/");

	/** The server config, fetched at start. */
	public static String apiUrl = baseUrl + "config.jsp";

	/** The "bu" URL until the server config names one. */
	public static String defaultBuUrl = baseUrl;

	/** The "abu" URL until the server config names one. */
	public static String defaultAbuUrl = baseUrl;

	/** The server time, under "bu". */
	public static String timestampPath = "timestamp.jsp";
}
