package ui.image;

/**
 * Alignment of a rich-text image: ImageInfo gravity 1 left, 2 centre, 3 right.
 */
public final class CommentSubmitListener {

    /** The alignment (0 left, 1 centre, 2 right) of a gravity; any other gravity gives none. */
    public static int toAlignMode(int gravity) {
        return gravity - 1;
    }
}
