package com.renbetia.QuanoTra.zbarcode.decode;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.activity.CaptureActivity;
import com.renbetia.QuanoTra.zbarcode.camera.CameraManager;
import com.renbetia.QuanoTra.zbarcode.utils.BeepManager;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Drives the QR scan on the main thread. It starts the preview and passes one frame at a time to
 * a decode thread, which looks for a QR code inside the scan frame (CaptureActivity.initCrop). A
 * frame without a code asks for the next one; a found code beeps and goes to
 * CaptureActivity.checkResult, and scanning then waits until R.id.decode_failed arrives (sent by
 * the activity when it rejects the code or adding fails) to go on.
 */
public class MainHandler extends Handler {
    /**
     * DECODE and QUIT are handled on the decode thread, DECODE_SUCCEEDED on the main thread.
     */
    private static final int DECODE = 0x5101;
    private static final int DECODE_SUCCEEDED = 0x5102;
    private static final int QUIT = 0x5103;

    /**
     * PREVIEW waits for a frame's result, SUCCESS ignores further results until decode_failed, and
     * DONE never restarts.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureActivity mActivity;
    private final CameraManager mCameraManager;
    private final HandlerThread mDecodeThread;
    private final DecodeHandler mDecodeHandler;
    private State mState;

    public MainHandler(CaptureActivity activity, CameraManager cameraManager) {
        // The main looper keeps checkResult and initCrop on the UI thread, whatever thread builds
        // this handler.
        super(Looper.getMainLooper());
        mActivity = activity;
        mCameraManager = cameraManager;
        mDecodeThread = new HandlerThread("QRDecode");
        mDecodeThread.start();
        mDecodeHandler = new DecodeHandler(mDecodeThread.getLooper(), this);
        // The preview must be running first, because requestPreviewFrame does nothing otherwise.
        mCameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == DECODE_SUCCEEDED) {
            // Only the first success in a round is passed on.
            if (mState != State.PREVIEW) {
                return;
            }
            mState = State.SUCCESS;
            new BeepManager(mActivity).startRing();
            mActivity.checkResult((String) msg.obj);
        } else if (msg.what == R.id.decode_failed) {
            if (mState != State.DONE) {
                restartPreviewAndDecode();
            }
        }
    }

    /**
     * Stops the preview and the decode thread; no message is handled afterwards.
     */
    public void quitSynchronously() {
        // Set first, so any result still queued is ignored.
        mState = State.DONE;
        mCameraManager.stopPreview();
        // QUIT lines up behind a pending DECODE, which finishes first; the join waits at most 500
        // ms and then goes on regardless.
        Message.obtain(mDecodeHandler, QUIT).sendToTarget();
        try {
            mDecodeThread.join(500L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Drops results the decode thread posted before it quit.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(R.id.decode_failed);
    }

    private void restartPreviewAndDecode() {
        mState = State.PREVIEW;
        // taken on the main thread, where the scan frame's views live
        mDecodeHandler.setCropRect(mActivity.initCrop());
        mCameraManager.requestPreviewFrame(mDecodeHandler, DECODE);
    }

    private static class DecodeHandler extends Handler {
        private final Handler mMainHandler;
        private final MultiFormatReader mReader;
        /**
         * Volatile because it is written on the main thread and read on the decode thread.
         */
        private volatile Rect mCropRect;

        DecodeHandler(Looper looper, Handler mainHandler) {
            super(looper);
            mMainHandler = mainHandler;
            mReader = new MultiFormatReader();
            Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
            // Only QR codes are looked for, and their text is read as UTF-8.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            mReader.setHints(hints);
        }

        void setCropRect(Rect cropRect) {
            mCropRect = cropRect;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == DECODE) {
                String text = decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                if (text != null) {
                    mMainHandler.obtainMessage(DECODE_SUCCEEDED, text).sendToTarget();
                } else {
                    Message.obtain(mMainHandler, R.id.decode_failed).sendToTarget();
                }
            } else if (msg.what == QUIT) {
                // Quitting the looper ends the HandlerThread, so the join in quitSynchronously can
                // return.
                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }
            }
        }

        /**
         * data is an NV21 frame width x height in the camera's landscape orientation; its
         * luminance is turned upright (90 degrees clockwise) to match the portrait crop rectangle.
         */
        private String decode(byte[] data, int width, int height) {
            // A missing or short buffer counts as no code, which requests the next frame.
            if (data == null || data.length < width * height) {
                return null;
            }
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Only the first width*height bytes (luminance) are used. Example for width 4,
                    // height 2: (x 0, y 0) goes to index 1 and (x 0, y 1) to index 0, so row y
                    // becomes column height-1-y.
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            int rotatedWidth = height;
            int rotatedHeight = width;

            // The crop is in the rotated, portrait coordinates.
            Rect crop = new Rect(0, 0, rotatedWidth, rotatedHeight);
            Rect cropRect = mCropRect;
            if (cropRect != null && !cropRect.isEmpty()) {
                // keeps the whole frame when the two do not overlap
                crop.intersect(cropRect);
            }

            // false means the image is not mirrored horizontally.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, rotatedWidth, rotatedHeight,
                    crop.left, crop.top, crop.width(), crop.height(), false);
            try {
                Result result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                return result.getText();
            } catch (ReaderException e) {
                return null;
            } finally {
                // The reader state is cleared after every frame, whether a code was found or not.
                mReader.reset();
            }
        }
    }
}
