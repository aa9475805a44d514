package v0;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Stands in for Glide's DiskCacheStrategy under its obfuscated name: {@link #c} keeps the downloaded data on
 * disk, Glide 3's {@code DiskCacheStrategy.SOURCE}.
 */
public final class m_2 {
    public static final m_2 c = new m_2(DiskCacheStrategy.SOURCE);
    public final DiskCacheStrategy a;

    private m_2(DiskCacheStrategy strategy) {
        this.a = strategy;
    }
}
