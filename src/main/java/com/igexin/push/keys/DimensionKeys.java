/*
 * Builds hierarchical string keys once, during class initialization, by handing a fresh
 * StringBuilder plus a shared root prefix and fixed suffixes to TextConcat.concat. PrefixKeys
 * derives every key from rootPrefix followed by "1-". NestedKeys derives three package-private
 * keys from rootPrefix followed by "2-" and its public keys directly from rootPrefix. Each nested
 * holder reads rootPrefix when it is first initialized, so its keys reflect rootPrefix at that
 * moment.
 */
package com.igexin.push.keys;

import text.TextConcat;

/**
 * Holds only static state: the root prefix and two nested holders whose fields are computed once
 * when each holder class is first initialized.
 */
public final class DimensionKeys {
    /**
     * Not final, so this is not a compile-time constant. Reading it from a nested class triggers
     * this outer class's initialization first. Reassigning it later does not change keys that a
     * holder has already built.
     */
    static String rootPrefix = "dim-2-";

    /**
     * The fields here are package-private, so only code in com.igexin.push.keys can read them;
     * none are final.
     */
    public static final class PrefixKeys {
        /**
         * Must stay declared above every key that uses it, because static fields initialize in
         * textual order.
         */
        static String baseKey = TextConcat.concat(new StringBuilder(), rootPrefix, "1-");
        /**
         * Inputs are "dim-2-", then "1-", then "1-1"; appended in that order they give
         * "dim-2-1-1-1". Field names map underscores to the hyphens in the suffix.
         */
        static String key1_1 = TextConcat.concat(new StringBuilder(), baseKey, "1-1");
        static String key1_2 = TextConcat.concat(new StringBuilder(), baseKey, "1-2");
        static String key1_3 = TextConcat.concat(new StringBuilder(), baseKey, "1-3");
        static String key1_4 = TextConcat.concat(new StringBuilder(), baseKey, "1-4");
        static String key2_1 = TextConcat.concat(new StringBuilder(), baseKey, "2-1");
        static String key2_2 = TextConcat.concat(new StringBuilder(), baseKey, "2-2");
        static String key2_3 = TextConcat.concat(new StringBuilder(), baseKey, "2-3");
        static String key2_4 = TextConcat.concat(new StringBuilder(), baseKey, "2-4");
        /**
         * From here down, most top-level numbers have a single "-1" entry; only 1, 2, 6, 16, 17,
         * 18 and 21 have more than one.
         */
        static String key3_1 = TextConcat.concat(new StringBuilder(), baseKey, "3-1");
        static String key4_1 = TextConcat.concat(new StringBuilder(), baseKey, "4-1");
        static String key5_1 = TextConcat.concat(new StringBuilder(), baseKey, "5-1");
        static String key6_1 = TextConcat.concat(new StringBuilder(), baseKey, "6-1");
        static String key6_2 = TextConcat.concat(new StringBuilder(), baseKey, "6-2");
        static String key6_3 = TextConcat.concat(new StringBuilder(), baseKey, "6-3");
        static String key6_4 = TextConcat.concat(new StringBuilder(), baseKey, "6-4");
        static String key7_1 = TextConcat.concat(new StringBuilder(), baseKey, "7-1");
        static String key8_1 = TextConcat.concat(new StringBuilder(), baseKey, "8-1");
        static String key9_1 = TextConcat.concat(new StringBuilder(), baseKey, "9-1");
        /**
         * Numbers in these suffixes are plain text, so "10-1" sorts before "2-1" if callers
         * compare the keys as strings.
         */
        static String key10_1 = TextConcat.concat(new StringBuilder(), baseKey, "10-1");
        static String key11_1 = TextConcat.concat(new StringBuilder(), baseKey, "11-1");
        static String key12_1 = TextConcat.concat(new StringBuilder(), baseKey, "12-1");
        static String key13_1 = TextConcat.concat(new StringBuilder(), baseKey, "13-1");
        static String key14_1 = TextConcat.concat(new StringBuilder(), baseKey, "14-1");
        static String key15_1 = TextConcat.concat(new StringBuilder(), baseKey, "15-1");
        static String key16_1 = TextConcat.concat(new StringBuilder(), baseKey, "16-1");
        static String key16_2 = TextConcat.concat(new StringBuilder(), baseKey, "16-2");
        static String key17_1 = TextConcat.concat(new StringBuilder(), baseKey, "17-1");
        static String key17_2 = TextConcat.concat(new StringBuilder(), baseKey, "17-2");
        static String key17_3 = TextConcat.concat(new StringBuilder(), baseKey, "17-3");
        static String key17_4 = TextConcat.concat(new StringBuilder(), baseKey, "17-4");
        static String key18_1 = TextConcat.concat(new StringBuilder(), baseKey, "18-1");
        static String key18_2 = TextConcat.concat(new StringBuilder(), baseKey, "18-2");
        static String key18_3 = TextConcat.concat(new StringBuilder(), baseKey, "18-3");
        static String key18_4 = TextConcat.concat(new StringBuilder(), baseKey, "18-4");
        static String key19_1 = TextConcat.concat(new StringBuilder(), baseKey, "19-1");
        static String key20_1 = TextConcat.concat(new StringBuilder(), baseKey, "20-1");
        static String key21_1 = TextConcat.concat(new StringBuilder(), baseKey, "21-1");
        static String key21_2 = TextConcat.concat(new StringBuilder(), baseKey, "21-2");
        static String key21_3 = TextConcat.concat(new StringBuilder(), baseKey, "21-3");
        static String key21_4 = TextConcat.concat(new StringBuilder(), baseKey, "21-4");
        static String key22_1 = TextConcat.concat(new StringBuilder(), baseKey, "22-1");
    }

    /**
     * Its field names overlap PrefixKeys (key1_1, key2_1, key3_1), but the values differ because
     * the intermediate prefix differs. Callers must name the holder class, not just the field.
     */
    public static final class NestedKeys {
        /**
         * Built from rootPrefix followed by "2-"; it must precede the three keys below that use
         * it.
         */
        static String prefix2 = TextConcat.concat(new StringBuilder(), rootPrefix, "2-");
        /**
         * Inputs are "dim-2-", then "2-", then "1-1", which appended in order give "dim-2-2-1-1".
         */
        static String key1_1 = TextConcat.concat(new StringBuilder(), prefix2, "1-1");
        static String key2_1 = TextConcat.concat(new StringBuilder(), prefix2, "2-1");
        static String key3_1 = TextConcat.concat(new StringBuilder(), prefix2, "3-1");
        /**
         * These public keys skip prefix2 and append a three-part suffix straight to rootPrefix:
         * "dim-2-" plus "3-1-1". The number of hyphen-separated parts after the root therefore
         * matches the PrefixKeys keys.
         */
        public static String key3_1_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-1-1");
        public static String key3_1_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-1-2");
        public static String key3_2_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-2-1");
        public static String key3_2_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-2-2");
        public static String key3_3_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-3-1");
        public static String key3_3_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-3-2");
        public static String key3_4_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-4-1");
        public static String key3_4_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-4-2");
        public static String key3_5_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-5-1");
        public static String key3_5_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-5-2");
        public static String key3_6_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-6-1");
        public static String key3_6_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-6-2");
        public static String key3_7_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-7-1");
        public static String key3_7_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-7-2");
        public static String key3_8_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-8-1");
        public static String key3_8_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-8-2");
        public static String key3_9_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-9-1");
        public static String key3_9_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-9-2");
        public static String key3_10_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-10-1");
        public static String key3_10_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-10-2");
        public static String key3_11_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-11-1");
        public static String key3_11_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-11-2");
        /**
         * The numbering goes from the 3-11 pair straight to 3-13; there is no 3-12 pair in this
         * holder.
         */
        public static String key3_13_1 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-13-1");
        public static String key3_13_2 = TextConcat.concat(new StringBuilder(), rootPrefix, "3-13-2");
    }
}
