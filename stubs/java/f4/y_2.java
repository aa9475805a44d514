package f4;

import okio.Timeout;

/**
 * Stands in for Okio's Timeout under its obfuscated name: a new one sets no deadline.
 */
public final class y_2 extends Timeout {
}
