/*
 * Encodes bytes to standard Base64 text with '=' padding and decodes it back. It uses the alphabet
 * A–Z, a–z, 0–9, '+', '/', which the static initialiser builds into two lookup tables. Both
 * directions are static and hold no other state. Null input gives null either way, and decode also
 * returns null for any text it rejects.
 */
package base64;

import java.util.Arrays;

public abstract class Base64 {
    /**
     * Maps an ASCII code to its 6-bit value, or to -1 for characters outside the alphabet,
     * including '='.
     */
    public static final byte[] decodeTable;
    /**
     * Maps a 6-bit value from 0 to 63 to its alphabet character.
     */
    public static final char[] encodeTable;

    public static String encode(byte[] data) {
        if (data == null) {
            return null;
        }
        int bitCount = data.length * 8;
        if (bitCount == 0) {
            return "";
        }
        int remainder = bitCount % 24;
        int groupCount = bitCount / 24;
        // The output holds four chars for every started three-byte group: 4 bytes (32 bits) give
        // one full group plus a remainder of 8, so 8 chars.
        char[] out = new char[(remainder != 0 ? groupCount + 1 : groupCount) * 4];
        int group = 0;
        int inPos = 0;
        int outPos = 0;
        while (true) {
            if (group >= groupCount) {
                break;
            }
            byte b1 = data[inPos];
            byte b2 = data[inPos + 1];
            byte b3 = data[inPos + 2];
            inPos += 3;
            byte low4 = (byte) (b2 & 15);
            byte low2 = (byte) (b1 & 3);
            // Shift as unsigned by masking away the sign-extended bits
            byte first = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte second = (b2 & -128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            byte third = (b3 & -128) == 0 ? (byte) (b3 >> 6) : (byte) ((b3 >> 6) ^ 252);
            char[] table = encodeTable;
            out[outPos] = table[first];
            // Each group splits 24 bits into four 6-bit indices; the bytes 77, 97 and 110 give 19,
            // 22, 5 and 46, which encode as "TWFu".
            out[outPos + 1] = table[second | (low2 << 4)];
            out[outPos + 2] = table[third | (low4 << 2)];
            out[outPos + 3] = table[b3 & 63];
            outPos += 4;
            group++;
        }
        // One leftover byte becomes two characters plus "==", with the second character holding
        // only the byte's low 2 bits shifted up; two leftover bytes become three characters plus
        // "=".
        if (remainder == 8) {
            byte b1 = data[inPos];
            byte low2 = (byte) (b1 & 3);
            byte first = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            char[] table = encodeTable;
            out[outPos] = table[first];
            out[outPos + 1] = table[low2 << 4];
            out[outPos + 2] = 61;
            out[outPos + 3] = 61;
        } else if (remainder == 16) {
            byte b1 = data[inPos];
            byte b2 = data[inPos + 1];
            byte low4 = (byte) (b2 & 15);
            byte low2 = (byte) (b1 & 3);
            byte first = (b1 & -128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte second = (b2 & -128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            char[] table = encodeTable;
            out[outPos] = table[first];
            out[outPos + 1] = table[second | (low2 << 4)];
            out[outPos + 2] = table[low4 << 2];
            out[outPos + 3] = 61;
        } else {
            return new String(out);
        }
        return new String(out);
    }

    public static byte[] decode(String str) {
        byte[] result = null;
        if (str == null) {
            return null;
        }
        char[] chars = str.toCharArray();
        int length;
        if (chars == null) {
            length = 0;
        } else {
            // Strip whitespace in place
            int count = 0;
            for (char c : chars) {
                // Space, CR, LF and tab are dropped by compacting the array in place; any other
                // character is kept and checked later.
                if (!(c == 32 || c == 13 || c == 10 || c == 9)) {
                    chars[count] = c;
                    count++;
                }
            }
            length = count;
        }
        // After stripping, the length must be a multiple of 4, so "TWF" is rejected while "TW F u"
        // decodes like "TWFu".
        if (length % 4 != 0) {
            return null;
        }
        int quadCount = length / 4;
        if (quadCount == 0) {
            return new byte[0];
        }
        byte[] decoded = new byte[(quadCount * 3)];
        int quad = 0;
        int src = 0;
        int dst = 0;
        // Every quad except the last must be four alphabet characters; an '=' anywhere in these
        // quads makes the whole decode fail.
        for (; quad < quadCount - 1; quad++) {
            char c1 = chars[src];
            if (!isBase64Char(c1)) {
                return null;
            }
            char c2 = chars[src + 1];
            if (!isBase64Char(c2)) {
                return null;
            }
            char c3 = chars[src + 2];
            if (!isBase64Char(c3)) {
                return null;
            }
            char c4 = chars[src + 3];
            if (!isBase64Char(c4)) {
                return null;
            }
            src += 4;
            byte v1 = decodeTable[c1];
            byte v2 = decodeTable[c2];
            byte v3 = decodeTable[c3];
            byte v4 = decodeTable[c4];
            // Table values are 0–63, so the shifts see no sign bits; each quad packs back into
            // three bytes, the reverse of encode.
            decoded[dst] = (byte) ((v1 << 2) | (v2 >> 4));
            decoded[dst + 1] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
            decoded[dst + 2] = (byte) ((v3 << 6) | v4);
            dst += 3;
        }
        // Last quad may carry '=' padding
        char last1 = chars[src];
        if (!isBase64Char(last1)) {
            return null;
        }
        char last2 = chars[src + 1];
        if (isBase64Char(last2)) {
            byte v1 = decodeTable[last1];
            byte v2 = decodeTable[last2];
            char last3 = chars[src + 2];
            char last4 = chars[src + 3];
            if (isBase64Char(last3) && isBase64Char(last4)) {
                byte v3 = decodeTable[last3];
                byte v4 = decodeTable[last4];
                decoded[dst] = (byte) ((v1 << 2) | (v2 >> 4));
                decoded[dst + 1] = (byte) (((v2 & 15) << 4) | ((v3 >> 2) & 15));
                decoded[dst + 2] = (byte) (v4 | (v3 << 6));
                result = decoded;
            } else if (last3 == 61 && last4 == 61) {
                if ((v2 & 15) != 0) {
                    return null;
                }
                // quad ends at quadCount - 1, so quad*3 equals dst, the number of bytes decoded
                // before the last quad; decoded is then trimmed to fit.
                int fullLength = quad * 3;
                byte[] trimmed = new byte[(fullLength + 1)];
                System.arraycopy(decoded, 0, trimmed, 0, fullLength);
                trimmed[dst] = (byte) ((v1 << 2) | (v2 >> 4));
                result = trimmed;
            } else if (last3 == 61) {
                return null;
            } else {
                // "xxx=" gives two bytes and requires the low 2 bits of the third value to be
                // zero; for example, "TWE=" (19, 22, 4) decodes to 77, 97.
                if (last4 == 61) {
                    byte v3 = decodeTable[last3];
                    if ((v3 & 3) != 0) {
                        return null;
                    }
                    int fullLength = quad * 3;
                    byte[] trimmed = new byte[(fullLength + 2)];
                    System.arraycopy(decoded, 0, trimmed, 0, fullLength);
                    trimmed[dst] = (byte) ((v1 << 2) | (v2 >> 4));
                    trimmed[dst + 1] = (byte) (((v3 >> 2) & 15) | ((v2 & 15) << 4));
                    result = trimmed;
                }
            }
        }
        // Any last quad not matched above, such as "x=xx" or one with an invalid fourth character,
        // leaves result null.
        return result;
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test keeps the lookup inside the 128-entry table; '=' maps to -1, so it
        // doesn't count as an alphabet character.
        return c < 128 && decodeTable[c] != -1;
    }

    static {
        decodeTable = new byte[128];
        encodeTable = new char[64];
        // The -1 fill marks every code not assigned below as outside the alphabet.
        Arrays.fill(decodeTable, (byte) -1);
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            // Lowercase letters map to 26–51 ('a' is 97, minus 71), and digits map to 52–61 ('0'
            // is 48, plus 4).
            decodeTable[i] = (byte) (i - 71);
        }
        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) (i + 4);
        }
        decodeTable[43] = 62;
        decodeTable[47] = 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int index = 26;
        for (int i = 0; i <= 25; i++) {
            encodeTable[index] = (char) (i + 97);
            index++;
        }
        index = 52;
        for (int i = 0; i <= 9; i++) {
            encodeTable[index] = (char) (i + 48);
            index++;
        }
        encodeTable[62] = '+';
        encodeTable[63] = '/';
    }
}
