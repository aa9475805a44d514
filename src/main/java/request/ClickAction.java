package request;

/**
 * The load request that a Target holds.
 */
public interface ClickAction {
}
