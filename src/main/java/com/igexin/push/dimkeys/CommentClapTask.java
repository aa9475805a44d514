/*
 * Builds string keys for dimension groups by joining the outer prefix, a group prefix and a
 * group-index suffix. The strings are computed once, when each class is initialized, so changing a
 * prefix afterward leaves keys already built unchanged. Each nested class is initialized only on
 * first access to one of its fields, and it reads the outer prefix at that point.
 */
package com.igexin.push.dimkeys;

/*
 * Dimension keys, each built from the shared prefix plus a group and an index.
 */
public final class CommentClapTask {

    /**
     * Root of every key below. Reading it from a nested class initializes this outer class first.
     */
    static String prefix = "dim-2-";

    public static final class Dim2Keys {
        /**
         * Resolves to "dim-2-2-" when the outer prefix is unchanged.
         */
        static String prefix = CommentClapTask.prefix + "2-";
        /**
         * Example: "dim-2-2-" + "1-1" gives "dim-2-2-1-1". Key fields must stay below the prefix
         * they read, because static fields initialize in textual order; placed above it, they
         * would read null and produce "null1-1".
         */
        static String key1_1 = Dim2Keys.prefix + "1-1";
        static String key2_1 = Dim2Keys.prefix + "2-1";
        static String key3_1 = Dim2Keys.prefix + "3-1";
    }

    public static final class Dim1Keys {
        /**
         * Resolves to "dim-2-1-", which differs from the Dim2Keys prefix, so keys from the two
         * classes cannot collide.
         */
        static String prefix = CommentClapTask.prefix + "1-";
        static String key1_1 = Dim1Keys.prefix + "1-1";
        static String key1_2 = Dim1Keys.prefix + "1-2";
        static String key1_3 = Dim1Keys.prefix + "1-3";
        static String key1_4 = Dim1Keys.prefix + "1-4";
        static String key2_1 = Dim1Keys.prefix + "2-1";
        static String key2_2 = Dim1Keys.prefix + "2-2";
        static String key2_3 = Dim1Keys.prefix + "2-3";
        static String key2_4 = Dim1Keys.prefix + "2-4";
        static String key3_1 = Dim1Keys.prefix + "3-1";
        static String key4_1 = Dim1Keys.prefix + "4-1";
        static String key5_1 = Dim1Keys.prefix + "5-1";
        static String key6_1 = Dim1Keys.prefix + "6-1";
        static String key6_2 = Dim1Keys.prefix + "6-2";
        static String key6_3 = Dim1Keys.prefix + "6-3";
        static String key6_4 = Dim1Keys.prefix + "6-4";
        static String key7_1 = Dim1Keys.prefix + "7-1";
        static String key8_1 = Dim1Keys.prefix + "8-1";
        static String key9_1 = Dim1Keys.prefix + "9-1";
        /**
         * Two-digit groups still yield distinct keys, because the dash separates group from index:
         * "dim-2-1-10-1" versus "dim-2-1-1-1".
         */
        static String key10_1 = Dim1Keys.prefix + "10-1";
        static String key11_1 = Dim1Keys.prefix + "11-1";
        static String key12_1 = Dim1Keys.prefix + "12-1";
        static String key13_1 = Dim1Keys.prefix + "13-1";
        static String key14_1 = Dim1Keys.prefix + "14-1";
        static String key15_1 = Dim1Keys.prefix + "15-1";
        static String key16_1 = Dim1Keys.prefix + "16-1";
        static String key16_2 = Dim1Keys.prefix + "16-2";
        static String key17_1 = Dim1Keys.prefix + "17-1";
        static String key17_2 = Dim1Keys.prefix + "17-2";
        static String key18_1 = Dim1Keys.prefix + "18-1";
        static String key18_2 = Dim1Keys.prefix + "18-2";
        static String key19_1 = Dim1Keys.prefix + "19-1";
        static String key20_1 = Dim1Keys.prefix + "20-1";
        static String key21_1 = Dim1Keys.prefix + "21-1";
        static String key21_2 = Dim1Keys.prefix + "21-2";
        static String key21_3 = Dim1Keys.prefix + "21-3";
        static String key22_1 = Dim1Keys.prefix + "22-1";
    }
}
