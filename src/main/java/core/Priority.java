package core;

/**
 * The order in which loads are served.
 */
public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
