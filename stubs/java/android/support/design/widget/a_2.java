package android.support.design.widget;

/**
 * Stands in for an R8 helper under an obfuscated name: the string joins its callers make (a download folder
 * with the album number, an episode title with its number, a prefix and a text).
 */
public final class a_2 {

    public static String a(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    public static String b(String first, String second) {
        return first + second;
    }
}
