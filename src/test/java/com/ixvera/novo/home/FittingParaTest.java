/*
 * Checks the fitting library's two calls used by the app. Hl2Spl turns a hearing level at one
 * frequency into a sound level, and getFittingPara turns six hearing levels into the figData byte
 * block. The byte checks read that block as a header followed by eight 16-byte channel blocks from
 * offset 24. Each block holds two 2-byte codes and a fixed run of eight bytes. The levels helper
 * gives all six frequencies the same level, so a difference between two calls comes only from that
 * level.
 */
package com.ixvera.novo.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvera.novo.AppTestRunner;
import com.jalritro.fitting.FittingPara;
import com.jalritro.fitting.FittingResult;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/** FittingPara over the fitting engine stand-in (stubs/native). */
@RunWith(AppTestRunner.class)
public class FittingParaTest {

    @Test
    public void hl2SplAddsTheFrequencyOffsetCappedAt120() {
        // At 50 dB HL the offsets are +25 at 250 Hz, +12 at 500, +7 at 1000, +8 at 2000, +10 at
        // 4000 and +15 at 6000.
        assertEquals(75, FittingPara.Hl2Spl(250, 50));
        assertEquals(62, FittingPara.Hl2Spl(500, 50));
        assertEquals(57, FittingPara.Hl2Spl(1000, 50));
        assertEquals(58, FittingPara.Hl2Spl(2000, 50));
        assertEquals(60, FittingPara.Hl2Spl(4000, 50));
        assertEquals(65, FittingPara.Hl2Spl(6000, 50));
        // 100 plus the 25 at 250 Hz would give 125, and the result is 120.
        assertEquals(120, FittingPara.Hl2Spl(250, 100));
        // At 3000 Hz, which is not among the six, the result equals the input of 130.
        assertEquals(130, FittingPara.Hl2Spl(3000, 130));
    }

    @Test
    public void fittingHasFixedHeaderAndChannelBytes() {
        FittingResult result = FittingPara.getFittingPara(levels(40));
        // The block must hold at least 152 bytes, the length the app sends; HearingTestFlowTest
        // cuts it to 152.
        assertTrue(result.figData.length >= 152);
        // For these levels the first eight bytes must equal this header.
        assertArrayEquals(bytes(0xbc, 0xbc, 0xc8, 0x5a, 0xbc, 0xbc, 0x1c, 0xf4), Arrays.copyOf(result.figData, 8));
        // Channel c starts at 24 + 16c, so channel 0 covers 24 to 39 and channel 7 covers 136 to
        // 151, ending at byte 152. Bytes 4 to 11 of every channel must match the same eight
        // values.
        for (int channel = 0; channel < 8; channel++) {
            assertArrayEquals(bytes(0x8c, 0x12, 0x43, 0xbf, 0x9c, 0x83, 0xbc, 0xbc),
                    Arrays.copyOfRange(result.figData, 24 + channel * 16 + 4, 24 + channel * 16 + 12));
        }
    }

    /**
     * The stand-in's level code follows half the hearing level and its output code half the level
     * too: channels 5-7 stop at the level code of 90 dB HL and the output code of 20 dB HL,
     * channels 0-4 at the output code of 30 dB HL.
     */
    @Test
    public void fittingClampsLowAndHighChannels() {
        byte[] at20 = FittingPara.getFittingPara(levels(20)).figData;
        byte[] at30 = FittingPara.getFittingPara(levels(30)).figData;
        byte[] at90 = FittingPara.getFittingPara(levels(90)).figData;
        byte[] at100 = FittingPara.getFittingPara(levels(100)).figData;
        for (int channel = 0; channel < 8; channel++) {
            // At pos is the 2-byte level code and at pos + 2 the 2-byte output code; channel 5,
            // for example, starts at 104.
            int pos = 24 + channel * 16;
            // Channels 0 to 4 still change the level code between 90 and 100, and change the
            // output code between 20 and 30 but not from 30 to 100.
            if (channel <= 4) {
                assertFalse(Arrays.equals(code(at90, pos), code(at100, pos)));
                assertArrayEquals(code(at30, pos + 2), code(at100, pos + 2));
                assertFalse(Arrays.equals(code(at20, pos + 2), code(at30, pos + 2)));
            } else {
                // Channels 5 to 7 keep the level code from 90 up and the output code from 20 up.
                assertArrayEquals(code(at90, pos), code(at100, pos));
                assertArrayEquals(code(at20, pos + 2), code(at100, pos + 2));
            }
        }
    }

    /**
     * Six equal values, one per frequency that a test covers.
     */
    private static float[] levels(float level) {
        float[] levels = new float[6];
        Arrays.fill(levels, level);
        return levels;
    }

    private static byte[] code(byte[] fig, int pos) {
        return Arrays.copyOfRange(fig, pos, pos + 2);
    }

    /**
     * Takes ints so bytes above 0x7f can be written in hex; the cast wraps, so 0xbc becomes -68.
     */
    private static byte[] bytes(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) bytes[i] = (byte) values[i];
        return bytes;
    }
}
