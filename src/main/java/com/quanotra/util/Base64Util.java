/*
 * Converts between byte arrays and Base64 text using the standard alphabet with '=' padding.
 * encode turns each three input bytes into four characters and adds a space after every 15 groups.
 * decode gathers the output of decodeToStream into a byte buffer, and decodeToStream skips
 * whitespace and reads four-character groups.
 */
package com.quanotra.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Util {
    private static final char[] mKey = new char[] {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
        'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
        'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
        'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '+', '/'
    };

    /**
     * Maps a character to its 6-bit value. '=' maps to 0 so a padded group still packs into 24
     * bits. Any other character throws a RuntimeException, which decode does not catch.
     */
    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z') {
            return (code - 'A');
        }
        if (code >= 'a' && code <= 'z') {
            return (26 + (code - 'a'));
        }
        if (code >= '0' && code <= '9') {
            return (52 + (code - '0'));
        }
        if (code == '+') { return 62; }
        if (code == '/') { return 63; }
        if (code == '=') { return  0; }
        throw new RuntimeException ("unexpected code: " + code);
    }

    /**
     * If the text ends partway through a group, the StringIndexOutOfBoundsException is caught and
     * only the bytes already written are returned, e.g. "TWFuTW" yields just the three bytes of
     * "TWFu".
     */
    public static  byte[] decode(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            decodeToStream(text, out);
        }
        catch (IOException e) { e.printStackTrace(); }
        catch (StringIndexOutOfBoundsException e) { e.printStackTrace(); }

        byte[] result = out.toByteArray();

        try
        {
            out.close();
        }
        catch (IOException e) { e.printStackTrace(); }

        return result;
    }

    public static String encode(byte[] in) {
      int iLen = in.length;
      int oDataLen = (iLen * 3) / 2;
      StringBuffer out = new StringBuffer(oDataLen);
      int ip = 0;
      // The loop runs while three or more bytes remain. For empty input iEnd is -3 and neither
      // tail branch matches, so the result is "".
      int iEnd = iLen - 3;
      int i = 0;

      while (ip <= iEnd) {
          int i0 = in[ip++] & 0xff;
          int i1 = in[ip++] & 0xff;
          int i2 = in[ip++] & 0xff;
          // Splits 24 bits into four indices: the top 6 bits of i0, the low 2 of i0 with the top 4
          // of i1, the low 4 of i1 with the top 2 of i2, and the low 6 of i2.
          int o0 = i0 >>> 2;
          int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
          int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
          int o3 = i2 & 0x3f;
          out.append(mKey[o0]);
          out.append(mKey[o1]);
          out.append(mKey[o2]);
          out.append(mKey[o3]);
          i++;
          // a space after every 15 groups
          if (i >= 15) {
              out.append(" ");
              i = 0;
          }
      }
      // For example, 0x4D 0x61 gives o0=19, o1=(1<<4)|6=22 and o2=1<<2=4, so the output is "TWE=".
      if (ip == iLen - 2) {
          int   i0 = in[ip++] & 0xff;
          int   i1 = in[ip++] & 0xff;
          int   o0 = i0 >>> 2;
          int   o1 = ((i0 & 3) << 4) | (i1 >>> 4);
          int   o2 = ((i1 & 0xf) << 2);

          out.append(mKey[o0]);
          out.append(mKey[o1]);
          out.append(mKey[o2]);
          out.append("=");
      }
      else if (ip == iLen - 1) {
          int i0 = in[ip++] & 0xff;
          int o0 = i0 >>> 2;
          int o1 = ((i0 & 3) << 4);

          out.append(mKey[o0]);
          out.append(mKey[o1]);
          out.append("==");
      }
      return out.toString();
    }

    /**
     * Characters up to and including space are skipped between groups. Because it returns right
     * after a padded group, any text after the padding is ignored.
     */
    private static void decodeToStream(String text, OutputStream out) throws IOException
    {
        int i = 0;
        while (true) {
            for (; i < text.length();) {
                if (text.charAt(i) <= ' ') { i++; }
                else { break; }
            }
            if (i == text.length()) { return; }

            int g0 = decodeChar(text.charAt(i++));
            int g1 = decodeChar(text.charAt(i++));
            int g2 = decodeChar(text.charAt(i++));
            int g3 = decodeChar(text.charAt(i++));
            // For example, "TQ==" gives the chunk (19<<18)+(16<<12), so o0 is 76+1=77.
            int chunk = (g0 << 18) + (g1 << 12) + (g2 << 6) + g3;
            int o0 = ((chunk >> 16) & 0xff);
            out.write (o0);
            // A '=' in the third position means the group holds one byte. A '=' only in the fourth
            // position means it holds two.
            if (text.charAt(i - 2) == '=') {
                return;
            }
            int o1 = ((chunk >>  8) & 0xff);
            out.write (o1);
            if (text.charAt(i - 1) == '=') {
                return;
            }
            int o2 = ((chunk >>  0) & 0xff);
            out.write (o2);
        }
    }
}
