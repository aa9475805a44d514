package load;

/**
 * Names the source of a load, so equal sources share cached results; implementations compare by
 * equals and hashCode.
 */
public interface Key {
}
