package engine;

import java.util.List;

/**
 * A failed fetch, with the failures of every fetcher that was tried.
 */
public final class FetchException extends Exception {
    public final List causes;

    public FetchException(String message, List causes) {
        super(message);
        this.causes = causes;
    }
}
