package y0;

/**
 * Stands in for Glide's executor thread factory under its obfuscated name: {@link #b} forbids network access on
 * the threads it makes (com.ralrofen.beautyleg.WorkerThread kind 3). Glide 3 runs its own executors.
 */
public final class a_2 {
    public boolean b;
}
