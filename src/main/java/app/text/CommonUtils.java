/*
 * Stateless static helpers in three groups. The first builds strings, either by concatenating in a
 * fixed argument order or by appending exception or RecyclerView details onto a caller's
 * StringBuilder. The second maps small integer codes to cache-strategy or network-type names, and
 * the third releases Android resources. Helpers that take a StringBuilder mutate it and return its
 * full contents, including anything already in it. Release failures pass through rethrow
 * unwrapped.
 */
package app.text;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.support.v4.app.Fragment;
import android.support.v4.media.session.c;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public abstract class CommonUtils {
    /**
     * The result includes whatever sb held before, since the whole buffer is returned, not just
     * the appended text.
     */
    public static String appendThrowable(Throwable th, StringBuilder sb) {
        sb.append(th.toString());
        return sb.toString();
    }

    /**
     * Codes 1 to 5 map to names; any other value returns the four-letter string "null", not a null
     * reference.
     */
    public static String cacheStrategyName(int cacheType) {
        if (cacheType == 1) {
            return "LOCAL";
        }
        if (cacheType == 2) {
            return "REMOTE";
        }
        if (cacheType == 3) {
            return "DATA_DISK_CACHE";
        }
        if (cacheType == 4) {
            return "RESOURCE_DISK_CACHE";
        }
        if (cacheType != 5) {
            return "null";
        }
        return "MEMORY_CACHE";
    }

    /**
     * Codes 1 to 16 map to labels, with 5 to 7 sharing one label and 8 to 9 another; any other
     * code reaches throw null, which raises NullPointerException.
     */
    public static String networkTypeName(int networkType) {
        switch (networkType) {
            case 1:
                return "WIFI";
            case 2:
                return "unicom2G";
            case 3:
                return "mobile2G";
            case 4:
                return "telecom2G";
            case 5:
            case 6:
            case 7:
                return "telecom3G";
            case 8:
            case 9:
                return "unicom3G";
            case 10:
                return "LTE";
            case 11:
                return "IDEN";
            case 12:
                return "HSUPA";
            case 13:
                return "HSPA";
            case 14:
                return "HSPAP";
            case 15:
                return "5G";
            case 16:
                return "none";
            default:
                throw null;
        }
    }

    /**
     * Maps codes 1 to 6 onto 0, 1, 2, 3, 7 and 8, e.g. 5 gives 7; codes outside 1 to 6 raise
     * NullPointerException via throw null.
     */
    public static int networkTypeToCode(int networkType) {
        switch (networkType) {
            case 1:
                return 0;
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 7;
            case 6:
                return 8;
            default:
                throw null;
        }
    }
    /**
     * Arguments are emitted in the order a, c, b, d: (1, 2, "x", "y") gives "1x2y".
     */
    public static String concatMixed(int a, int b, String c, String d) {
        return "" + a + c + b + d;
    }

    public static String concatPair(String a, String b) {
        return "" + a + b;
    }

    /**
     * The string comes first and the number after: (7, "id") gives "id7".
     */
    public static String concatIntString(int n, String s) {
        StringBuilder sb = new StringBuilder(s);
        return sb.append(n).toString();
    }

    /**
     * The number sits between the two strings: (3, "[", "]") gives "[3]".
     */
    public static String concatIntStrings(int n, String p, String s) {
        StringBuilder sb = new StringBuilder(p);
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    public static String appendExceptionLabel(RecyclerView holder, StringBuilder sb) {
        // Appends the view, its adapter, layout manager and context, each behind a label; sb is
        // mutated and its full contents returned.
        sb.append(" ").append(holder).append(", adapter:").append(holder.getAdapter()).append(", layout:").append(holder.getLayoutManager()).append(", context:").append(holder.getContext());
        return sb.toString();
    }

    public static String appendException(Exception e, StringBuilder sb) {
        sb.append(e.toString());
        return sb.toString();
    }


    /**
     * Returns the part of s from index end up to start characters before its end: ("abcdef", 1, 2)
     * gives substring(2, 5), "cde". Throws StringIndexOutOfBoundsException when end exceeds
     * s.length() - start.
     */
    public static String substringBetween(String s, int start, int end) {
        return s.substring(end, s.length() - start);
    }

    public static String concatFragment(String p, Fragment f, String s) {
        return new StringBuilder(p).append(f).append(s).toString();
    }

    public static void logFragment(String p, Fragment f, String tag) {
        // Logs p followed by the fragment's toString at verbose priority under tag.
        String body = new StringBuilder(p).append(f).toString();
        Log.v(tag, body);
    }

    public static String concatArray(String p, Object[] arr) {
        // StringBuilder.append(Object) uses the array's own toString, so the result holds its
        // type-and-hash form, not its elements.
        return new StringBuilder(p).append(arr).toString();
    }

    public static String concatList(String p, ArrayList list) {
        return new StringBuilder(p).append(list).toString();
    }

    public static StringBuilder buildMixed(String p, int a, int b, String s1, String s2) {
        // Order is p, a, s1, b, s2; the builder is returned unfinished so callers can keep
        // appending.
        return new StringBuilder(p).append(a).append(s1).append(b).append(s2);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static void appendAll(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb
                .append(s1)
                .append(s2)
                .append(s3)
                .append(s4);
    }

    public static String appendIntAndString(StringBuilder sb, int n, String s) {
        sb.append(n);
        sb.append(s);
        return sb.toString();
    }

    /**
     * Throws ClassCastException whenever arg is non-null; returns normally only for null.
     */
    public static void checkNull(Object arg) {
        if (arg != null) {
            throw new ClassCastException();
        }
    }

    public static String appendMessage(Throwable th, StringBuilder sb) {
        // getMessage() may be null, in which case StringBuilder appends the text "null".
        sb.append(th.getMessage());
        return sb.toString();
    }

    public static String concatStrings3(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c).toString();

    }

    public static StringBuilder newStringBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static String concatStrings5(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e).toString();
    }

    public static StringBuilder newBuilderFour(String a, String b, String c, String d, String e) {
        return new StringBuilder(a)
                .append(b)
                .append(c)
                .append(d)
                .append(e);
    }

    public static String joinThree(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * An AutoCloseable client is closed, and one that matches neither type test gets release(). A
     * null client fails every instanceof test and reaches release(), throwing
     * NullPointerException.
     */
    public static void closeProviderClient(ContentProviderClient client) throws Exception {
        if (client instanceof AutoCloseable) {
            ((AutoCloseable) client).close();
        } else if (client instanceof ExecutorService) {
            c.t((ExecutorService) client);
        } else {
            client.release();
        }
    }

    /**
     * Tries each known resource kind in turn and calls its close, recycle or release method.
     */
    public static void closeQuietly(AutoCloseable ac) {
        try {
            if (ac instanceof AutoCloseable) {
                ac.close();
            } else if (ac instanceof ExecutorService) {
                c.t((ExecutorService) ac);
            } else if (ac instanceof TypedArray) {
                ((TypedArray) ac).recycle();
            } else if (ac instanceof MediaMetadataRetriever) {
                ((MediaMetadataRetriever) ac).release();
            } else if (ac instanceof MediaDrm) {
                ((MediaDrm) ac).release();
            } else if (ac instanceof DrmManagerClient) {
                ((DrmManagerClient) ac).release();
            } else if (ac instanceof ContentProviderClient) {
                ((ContentProviderClient) ac).release();
            } else {
                // A null argument matches no branch and ends here.
                throw new IllegalArgumentException();
            }
        } catch (Throwable th) {
            // Any failure, checked or not, including the IllegalArgumentException above, leaves
            // through rethrow without wrapping.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as-is; the
        // RuntimeException return type only lets callers write throw rethrow(th) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
