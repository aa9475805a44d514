package engine;

/**
 * A decoded value with its class and size, disposed of when no longer used.
 */
public interface Resource {
    Object get();

    Class getResourceClass();

    int size();

    void dispose();
}
