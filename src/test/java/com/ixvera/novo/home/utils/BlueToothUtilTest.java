package com.ixvera.novo.home.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvera.novo.AppTestRunner;
import com.ixvera.standin.HearingDeviceStandIn;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

/** The command frames, CRC-8 and hex and byte helpers of BlueToothUtil. */
@RunWith(AppTestRunner.class)
public class BlueToothUtilTest {

    private final BlueToothUtil util = BlueToothUtil.getInstance();

    @Test
    public void commandFramesCarryTheirCrc8() {
        assertArrayEquals(bytes(0xAA, 0, 4, 0x80, 0, 0xC3, 0xD7), util.getDataFromType(0, 195));
        assertArrayEquals(bytes(0xAA, 0, 4, 7, 0, 1, 0xB9), util.getDataFromType(1, 7));
        assertArrayEquals(bytes(3, 3, 0, 5, 0, 1, 0x7C), util.getDataFromType(2, 5));
        assertArrayEquals(bytes(2, 3, 0, 1, 0, 1, 0xD5), util.getDataFromType(1, 1, 9));
        // A type the util does not handle gives seven zero bytes rather than an exception.
        assertArrayEquals(new byte[7], util.getDataFromType(9, 1));
    }

    @Test
    public void crc8IsTheReflectedPolynomial0x8c() {
        // getCRC8 returns the input with one CRC byte appended: nine bytes in, ten out, with the
        // CRC at index 9.
        byte[] framed = util.getCRC8("123456789".getBytes(StandardCharsets.US_ASCII));
        assertEquals(10, framed.length);
        assertEquals((byte) 0xA1, framed[9]);
        // Empty input gives a single 0 byte.
        assertArrayEquals(bytes(0), util.getDataFromType(new byte[0]));
    }

    @Test
    public void hexAndByteHelpers() {
        // 300 = 1 × 256 + 44 gives the two bytes 0x01 and 0x2C, while -1 has every bit set and
        // gives four 0xFF bytes, so the output length varies with the value.
        assertArrayEquals(bytes(0x01, 0x2C), util.getBytesFromInt(300));
        // The two-argument form appends the value after the given bytes; 152 is 0x98 and still
        // takes two bytes.
        assertArrayEquals(bytes(0xAA, 0x00, 0x98), util.getBytesFromInt(bytes(0xAA), 152));
        assertArrayEquals(bytes(0xFF, 0xFF, 0xFF, 0xFF), util.getBytesFromInt(-1));
        assertArrayEquals(bytes(0xAA, 1, 2), util.getBytesAddHead(bytes(1, 2)));
        assertArrayEquals(bytes(1, 2, 3), util.addBytes(bytes(1), bytes(2, 3)));
        byte[] answer = bytes(0xAA, 0, 8, 0x80, 0, 0, 0x50, 0x11);
        // The range is start-inclusive and end-exclusive, with each byte written as two hex
        // digits: range 6..7 gives "50", and range 1..3 gives "00" followed by "08".
        assertEquals("50", util.getHexFormByte(answer, 6, 7));
        assertEquals("0008", util.getHexFormByte(answer, 1, 3));
    }

    @Test
    public void nothingIsSentBeforeAConnection() {
        // Clears the cached instance so the call below goes through a newly built one, not the
        // instance the field above holds.
        ReflectionHelpers.setStaticField(BlueToothUtil.class, "instance", null);
        HearingDeviceStandIn device = HearingDeviceStandIn.start();
        boolean[] answered = {false};
        BlueToothUtil.getInstance().sendMessageData(0, 195, data -> answered[0] = true);
        assertTrue(device.getWrittenFrames().isEmpty());
        assertEquals(false, answered[0]);
    }

    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }
}
