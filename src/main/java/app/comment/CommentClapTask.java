package app.comment;

/**
 * Turns a value into the text it stands for.
 */
public interface CommentClapTask {
    String toStringValue(Object value);
}
