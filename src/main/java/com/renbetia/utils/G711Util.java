package com.renbetia.utils;

/**
 * G.711 A-law encoder (ITU-T G.711) for the talk stream: 16-bit little-endian PCM in, one byte
 * per sample out.
 */
public class G711Util {

    private static final int QUANT_MASK = 0x0f;
    private static final int SEG_SHIFT = 4;
    /**
     * Upper ends of the eight A-law segments, on 13-bit magnitudes.
     */
    private static final int[] SEG_END = {0x1f, 0x3f, 0x7f, 0xff, 0x1ff, 0x3ff, 0x7ff, 0xfff};

    /**
     * Encodes len bytes of PCM (len / 2 samples) from pcm[offset] into g711[0..len / 2).
     *
     * @return number of bytes written to g711
     */
    public static int encode(byte[] pcm, int offset, int len, byte[] g711) {
        // An odd len leaves the last byte unused. g711 must hold at least len / 2 bytes.
        int samples = len / 2;
        for (int i = 0; i < samples; i++) {
            int index = offset + i * 2;
            // Little-endian. The high byte keeps its sign, so the short comes out sign-extended.
            short sample = (short) ((pcm[index + 1] << 8) | (pcm[index] & 0xff));
            g711[i] = linearToALaw(sample);
        }
        return samples;
    }

    private static byte linearToALaw(short pcm) {
        int mask;
        // A-law works on 13 bits.
        int value = pcm >> 3;
        if (value >= 0) {
            mask = 0xd5;        // sign bit set, even bits inverted
        } else {
            mask = 0x55;        // even bits inverted
            // Maps negative values onto 0..4095, so -1 becomes 0.
            value = -value - 1;
        }

        int seg = 0;
        while (seg < SEG_END.length && value > SEG_END[seg]) {
            seg++;
        }
        if (seg >= SEG_END.length) {
            // Out of range: the largest code.
            return (byte) (0x7f ^ mask);
        }

        int aval = seg << SEG_SHIFT;
        if (seg < 2) {
            // Segments 0 and 1 share a step of 2. For example, value 0x25 is in segment 1 and
            // gives 0x10 | 0x2 = 0x12 before the mask.
            aval |= (value >> 1) & QUANT_MASK;
        } else {
            aval |= (value >> seg) & QUANT_MASK;
        }
        return (byte) (aval ^ mask);
    }
}
