/*
 * Static helpers for null-or-empty checks, hex strings and big-endian conversion between ints and
 * byte arrays. Transport and BaseInfo build their frames with byteLength, byteType and intType.
 */
package com.calrezo.utils;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * 工具类：字节转换、字符串判断
 */
public class HmUtils {
    public static Context mContext;

    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmptyList(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * 是否邮箱地址
     */
    public static boolean isEmial(String str) {
        // Throws NullPointerException on null, unlike isEmptyString.
        return str.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 字节数组转大写16进制字符串，无分隔符
     */
    public static String getHexBinString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 16进制字符串转字节数组
     */
    public static byte[] stringToByteArray(String hex) {
        // An odd-length string drops its last character, and a pair that is not hex throws
        // NumberFormatException. For example, "0A1F" gives {0x0A, 0x1F}.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 低16位转2字节，高位在前
     */
    public static byte[] byteLength(int value) {
        // Keeps only the low 16 bits: 300 gives {0x01, 0x2C}, while 65536 gives {0x00, 0x00}.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte byteType(int value) {
        return (byte) value;
    }

    public static int intType(byte b) {
        // Reads the byte as unsigned, so (byte)0xFF gives 255 rather than -1.
        return b & 0xFF;
    }

    /**
     * 字节数组（高位在前）转无符号整数
     */
    public static int intLength(byte[] bytes) {
        return (int) bytes2Long(bytes);
    }

    public static byte[] intToByteArray(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int bytesToInt2(byte[] bytes) {
        return intLength(bytes);
    }

    public static long bytes2Long(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // Shifts in each byte as unsigned. More than 8 bytes loses the high ones, and
            // intLength's cast keeps only 32 bits, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1 from
            // intLength but 4294967295 from this method.
            value = value << 8 | (b & 0xFF);
        }
        return value;
    }

    public static boolean readFlagsBit(byte b, int bit) {
        // Bit 0 is the lowest bit, so readFlagsBit((byte)0x04, 2) is true.
        return (b >> bit & 0x01) == 0x01;
    }

    /**
     * mac转大写16进制字符串，与MQTT主题中的mac相同
     */
    public static String mac2String(byte[] mac) {
        return getHexBinString(mac);
    }

    public static String buf2String(byte[] buf) {
        return new String(buf, StandardCharsets.UTF_8);
    }
}
