package config;

import oaid.OaidClient;

/**
 * Holds the one handler that the update check installs; the first one installed stays.
 */
public final class Action {

	public static volatile OaidClient instance;
}
