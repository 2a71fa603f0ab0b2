package com.renbetia.QuanoTra.util.qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码
 */
public class QRCodeEncoder {
    private static final String TAG = "QRCodeEncoder";

    /**
     * A black on white QR code of size x size pixels, UTF-8 text and high error correction.
     * Blocking; call it off the main thread.
     *
     * @return the bitmap, or null when the content can't be encoded
     */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 so scanners decode non-ASCII content correctly.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // H recovers about 30% damage, at the cost of a denser matrix.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // No quiet zone: the code fills the bitmap edge to edge.
        hints.put(EncodeHintType.MARGIN, 0);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order, matching setPixels with a stride of size.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            Log.e(TAG, "syncEncodeQRCode failed: " + e.getMessage());
            return null;
        }
    }
}
