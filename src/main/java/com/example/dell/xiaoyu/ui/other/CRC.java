package com.example.dell.xiaoyu.ui.other;

/**
 * The checksum at the end of the lock's frames: CRC-16/MODBUS (polynomial 0xA001 reflected,
 * initial 0xFFFF) sent low byte first. crc16 returns it with the low byte in the high position,
 * so its hex, padded to four digits, is the two bytes in frame order.
 */
public class CRC {

    /**
     * Over values 0-255, one a byte.
     */
    public static int crc16(int[] data) {
        int crc = 0xFFFF;
        for (int b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return ((crc & 0xFF) << 8) | (crc >>> 8);
    }

    /**
     * The same checksum over a hex text, as four upper-case hex digits.
     */
    public static String getCRC(String hex) {
        byte[] bytes = HexUtil.hexStringToBytes(hex);
        int[] data = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = bytes[i] & 0xFF;
        }
        return String.format("%04X", crc16(data));
    }
}
