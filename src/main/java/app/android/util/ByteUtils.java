/*
 * Byte helpers for converting between an int and big-endian bytes, turning bytes into hex text,
 * and finding a sub-array in a byte array. toHexString builds on byteToHex, and its $default form
 * fills in omitted arguments from a bit mask.
 */
package app.android.util;

import kotlin.collections.ArraysKt;
import kotlin.ranges.IntProgression;

public final class ByteUtils {

    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();


    /**
     * Splits value into four bytes, most significant first; for example, 258 becomes {0, 0, 1, 2}.
     */
    public static final byte[] intToBytes(int value) {
        final byte[] src = {
                (byte) (value >> 24 & 0xFF),
                (byte) (value >> 16 & 0xFF),
                (byte) (value >> 8 & 0xFF),
                (byte) (value & 0xFF)
        };
        return src;
    }

    /**
     * 查找 searchDest 在数组中第一次出现的位置，找不到返回 -1
     */
    public static final int indexOf(byte[] $this$indexOf, byte[] searchDest) {
        // This stays -1 unless a full match is found, so both the too-long case and an exhausted
        // scan return it.
        int indexFirst = -1;
        byte[] sourceCopy = $this$indexOf;
        if ((searchDest.length > sourceCopy.length))
            return indexFirst;

        int first = 0;
        // This is the last start position at which searchDest still fits; a 5-byte source and a
        // 2-byte pattern give 3.
        int last = sourceCopy.length - searchDest.length;

        do {
            int index = first;
            first++;
            byte one = sourceCopy[index];

            // The inner loop runs only on a first-byte match and stops at the first differing byte
            // with next false.
            if (one == searchDest[0]) {

                byte[] sourceCopyNext = sourceCopy;

                IntProgression indices2 = ArraysKt.getIndices(searchDest);
                boolean next = true;
                int first2 = indices2.getFirst();
                int last2 = indices2.getLast();
                if (first2 <= last2) {
                    int index2;
                    do {
                        index2 = first2;
                        first2++;
                        if ((sourceCopyNext[index + index2] == searchDest[index2])) {
                        } else {
                            next = false;
                            break;
                        }
                    } while (index2 != last2);
                }

                if ((next)) {
                    indexFirst = index;
                    break;
                }
            }

            // The scan stops after trying start position last, so index + index2 never runs past
            // the source.
            if (index == last) {
                break;
            }
        } while (true);
        return indexFirst;
    }


    /*
     * 单个字节转两位十六进制字符串
     */
    public static final String byteToHex(byte value) {
        char[] chars = new char[2];
        // The mask isolates the high nibble even though the byte was sign-extended to int, so byte
        // -1 gives "FF".
        chars[0] = HEX_DIGITS[(value & 0xF0) >>> 4];
        chars[1] = HEX_DIGITS[value & 0x0F];
        return new String(chars);
    }


    public static final String toHexString(
            byte[] $this$toHexString,
            final int from,
            final int before,
            String separator) {
        StringBuilder builder = new StringBuilder();
        for (int index = from; index < before; index++) {
            byte b = $this$toHexString[index];
            // A separator follows every byte, the last one included, so {0x0A, 0xFF} with " "
            // gives "0A FF ".
            builder.append(byteToHex(b)).append(separator);
        }
        return builder.toString();
    }

    // 默认参数：from = 0，before = 数组长度，separator = " "
    public static String toHexString$default(byte[] bytes, int from, int before, String separator, int mask, Object marker) {
        // Each set mask bit selects a default: bit 1 sets from to 0, bit 2 sets before to the
        // array length, and bit 4 sets separator to a space.
        return toHexString(bytes, (mask & 1) != 0 ? 0 : from, (mask & 2) != 0 ? bytes.length : before, (mask & 4) != 0 ? " " : separator);
    }

    /**
     * 按大端序把字节数组拼成 int
     */
    public static final int toInt(byte[] $this$toInt) {
        int value = 0;
        for (int i = 0; i < $this$toInt.length; i++) {
            // Earlier bytes shift up and the next byte is ORed in unsigned, so {1, 2} gives 258;
            // with more than four bytes, only the last four remain.
            value = value << 8;
            value = value | ($this$toInt[i] & 0xFF);
        }
        return value;
    }


}
