/*
 * Three-class key whose equals and hashCode agree, so it works in hash maps.
 */
package key;

/**
 * A map key of three classes, equal when all three are.
 */
public final class ClassTripleKey {
    public final Class first;
    public final Class second;
    public final Class third;

    public ClassTripleKey(Class first, Class second, Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ClassTripleKey)) {
            return false;
        }
        ClassTripleKey other = (ClassTripleKey) o;
        // first and second must be non-null, since equals is called on them; only third may be
        // null.
        return this.first.equals(other.first) && this.second.equals(other.second)
                && (this.third == null ? other.third == null : this.third.equals(other.third));
    }

    @Override
    public final int hashCode() {
        // Example: hashes 1 and 2 with a null third give (1*31+2)*31+0 = 1023.
        return (this.first.hashCode() * 31 + this.second.hashCode()) * 31 + (this.third != null ? this.third.hashCode() : 0);
    }
}
