package util;

/**
 * Maps a state kept as a 1-based int (ThreadTask.status: 1 pending, 2 running, 3 finished) to its
 * 0-based ordinal.
 */
public final class EnumOrdinals {

    public static int ordinal(int state) {
        return state - 1;
    }
}
