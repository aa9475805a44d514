package key;

import load.Key;

/**
 * Names a source by an object, such as a uri or a file; two are equal when their objects are.
 */
public final class UriKey implements Key {
    public final Object object;

    public UriKey(Object object) {
        this.object = object;
    }

    @Override
    public final boolean equals(Object o) {
        return o instanceof UriKey && this.object.equals(((UriKey) o).object);
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        return "UriKey{object=" + this.object + "}";
    }
}
