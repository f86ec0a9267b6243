/*
 * Checks the lock command checksum against frames written out in full. Each 48-digit frame's first
 * 44 hex digits go through the screens' conversion, and the result must equal its last four
 * digits. A second test expects CRC.getCRC over the 44-digit hex text to give those same four
 * digits.
 */
package com.example.dell.xiaoyu.ui.other;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The checksum closing the command frames: the screens put the 22 frame bytes in an int array,
 * take Integer.toHexString(CRC.crc16(...)), pad it to four digits and append it.
 */
public class LockFrameCrcTest {

    private static String checksum(String frame) {
        int[] buffer = new int[22];
        for (int i = 0; i < 22; i++) {
            // Two hex digits make one byte, so a frame needs at least 44 characters; anything
            // after them is ignored here.
            buffer[i] = Integer.parseInt(frame.substring(2 * i, 2 * i + 2), 16);
        }
        String hex = Integer.toHexString(CRC.crc16(buffer));
        // Integer.toHexString drops leading zeros, so 0x0261 would come out as "261"; padding
        // brings it back to four digits.
        while (hex.length() < 4) {
            hex = "0" + hex;
        }
        return hex.toUpperCase();
    }

    @Test
    public void framesWrittenInTheCode() {
        String[] frames = {
                "010000000000000000000000000000000000000000008BC7",
                "02030001000000000000000000000000000000000000F61D",
                "02030001010000000000000000000000000000000000A7E1",
                "06010000000000000000000000000000000000000000ADF0",
                "070200000000000000000000000000000000000000004E0F",
                "090000000000000000000000000000000000000000000261",
                "0A01000000000000000000000000000000000000000061A5",
        };
        for (String frame : frames) {
            // Comparing whole frames makes a failure show both the expected and the computed
            // frame.
            assertEquals(frame, frame.substring(0, 44) + checksum(frame));
        }
    }

    @Test
    public void getCrcOverHexMatchesCrc16() {
        // These are the bodies of the third and sixth frames, so getCRC must agree with crc16 on
        // them.
        assertEquals("A7E1", CRC.getCRC("02030001010000000000000000000000000000000000"));
        assertEquals("0261", CRC.getCRC("09000000000000000000000000000000000000000000"));
    }
}
