/*
 * Wraps the legacy android.hardware.Camera for the scanner. openDriver must come first, then
 * startPreview, before requestPreviewFrame delivers anything; stopPreview and closeDriver undo
 * these in turn. mCamera and mPreviewing are the shared state, and every public method except
 * getCameraResolution takes the instance lock. The state-changing calls do nothing when the camera
 * is in the wrong state for them. The preview size is chosen once at open and kept in
 * mCameraResolution, which the frame callback reads to label each frame.
 */
package com.renbetia.QuanoTra.zbarcode.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;

/**
 * The back camera of the QR scanner, shown upright on a portrait screen. openDriver opens it onto
 * the preview surface with the preview size closest to the screen's; frames are handed out one at
 * a time through requestPreviewFrame, in the camera's own (landscape) orientation.
 */
public class CameraManager {
    private static final String TAG = "CameraManager";

    private final Context mContext;
    /**
     * Null until openDriver succeeds and again after closeDriver; a camera is stored here only
     * once it is fully configured.
     */
    private Camera mCamera;
    private Point mCameraResolution;
    private boolean mPreviewing = false;

    public CameraManager(Context context) {
        mContext = context;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second open keeps the existing camera and ignores the new holder.
        if (mCamera != null) {
            return;
        }
        // Camera.open() with no id opens the first back-facing camera and returns null when the
        // device has none.
        Camera camera = Camera.open();
        if (camera == null) {
            throw new IOException("No back camera");
        }
        try {
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = findPreviewSize(parameters);
            // Without a supported-size list, the camera's default preview size stays.
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous-picture focus is preferred and auto is the fallback; with neither, the
            // focus mode is left as it is.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            } else if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Rotates only the on-screen preview for portrait; the frame bytes stay landscape,
            // which is why the decoder rotates them.
            camera.setDisplayOrientation(90);
            // Read back after setParameters, so the resolution is what the camera accepted rather
            // than what was asked for.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            mCameraResolution = new Point(previewSize.width, previewSize.height);
        } catch (IOException | RuntimeException e) {
            // Released on any failure so the camera isn't held; mCamera stays null, so a later
            // open can try again.
            camera.release();
            throw e;
        }
        mCamera = camera;
    }

    public synchronized void closeDriver() {
        if (mCamera != null) {
            if (mPreviewing) {
                mCamera.stopPreview();
                mPreviewing = false;
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Preview size in the camera's orientation (x is the long side).
     */
    public Point getCameraResolution() {
        return mCameraResolution;
    }

    public synchronized void startPreview() {
        if (mCamera != null && !mPreviewing) {
            mCamera.startPreview();
            mPreviewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (mCamera != null && mPreviewing) {
            // Clears a pending one-shot request so no frame arrives after stopping.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mPreviewing = false;
        }
    }

    /**
     * Sends the next preview frame to handler as message what: obj is the NV21 data, arg1 and arg2
     * its width and height.
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int what) {
        if (mCamera == null || !mPreviewing) {
            return;
        }
        // One-shot: each call yields at most one frame, so the consumer must ask again for the
        // next.
        mCamera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // This callback isn't synchronized, so the field is read once into a local.
                Point resolution = mCameraResolution;
                if (handler != null && resolution != null) {
                    handler.obtainMessage(what, resolution.x, resolution.y, data).sendToTarget();
                }
            }
        });
    }

    public synchronized void openFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public synchronized void closeFlashlight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    private void setFlashMode(String flashMode) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // An unsupported mode, such as torch on a device without a flash, is only logged.
        if (flashModes != null && flashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            mCamera.setParameters(parameters);
        } else {
            Log.w(TAG, "Flash mode not supported: " + flashMode);
        }
    }

    // the supported size nearest to the screen turned to the camera's landscape orientation
    private Camera.Size findPreviewSize(Camera.Parameters parameters) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point screen = new Point();
        display.getSize(screen);
        int screenLong = Math.max(screen.x, screen.y);
        int screenShort = Math.min(screen.x, screen.y);

        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // The score is the summed distance of both sides. For a 1080x1920 screen, 1920x1080
            // scores 0 and 1280x720 scores 640+360=1000. On a tie the earlier size stays, since
            // only a strictly smaller score replaces it.
            int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
