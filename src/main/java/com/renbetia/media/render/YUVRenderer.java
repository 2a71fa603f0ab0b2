/*
 * Keeps the latest I420 frame in private copies and draws it with OpenGL ES 2.0 on whichever
 * GLRenderSurface is attached, converting YUV to RGB in a fragment shader and showing only the
 * region chosen by scaleChanged. frameChanged and scaleChanged update the shared state under
 * mFrameLock, then ask the surface to render. The render thread's drawFrame takes the same lock
 * and hands the planes and region to a Program that holds the context's GL objects. capture and
 * captureAndSave convert the same stored planes in Java with integer arithmetic, so a snapshot
 * needs no GL context and matches what the shader shows.
 */
package com.renbetia.media.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.renbetia.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Renders I420 frames (separate Y, U and V planes, chroma at half size) on a GLRenderSurface, converting to RGB in the
 * fragment shader, and shows the region set by scaleChanged. It keeps the last frame, so the
 * picture can be captured as a Bitmap or a JPEG file.
 */
public class YUVRenderer {
    private static final String TAG = "YUVRenderer";

    /**
     * volatile so that setRenderSurface and requestRender on different threads see the same
     * surface without taking mFrameLock.
     */
    private volatile GLRenderSurface mRenderSurface;

    /**
     * Guards size, planes and region together, so drawFrame and capture never pair a new size with
     * old planes.
     */
    private final Object mFrameLock = new Object();
    private int mWidth;
    private int mHeight;
    /**
     * Copies owned by this object, reused while a plane's length stays the same; null until a
     * frame arrives with that plane non-empty.
     */
    private byte[] mY;
    private byte[] mU;
    private byte[] mV;

    /**
     * Region shown: magnification and left/top edge as fractions of the picture.
     */
    private float mScaleX = 1.0f;
    private float mScaleY = 1.0f;
    /**
     * scaleChanged keeps mLeft and mTop within 0 to 1 - 1/scale, so left + 1/scale never passes 1.
     */
    private float mLeft;
    private float mTop;

    public YUVRenderer() {
    }

    /**
     * Draws on surface from now on; a previous surface is exited.
     */
    public void setRenderSurface(GLRenderSurface surface) {
        // The new surface is published first; the old one then loses its renderer and exits.
        // Passing the same surface again leaves it running.
        GLRenderSurface old = mRenderSurface;
        mRenderSurface = surface;
        if (old != null && old != surface) {
            old.setRenderer(null);
            old.exit();
        }
        if (surface != null) {
            surface.setRenderer(this);
        }
    }

    public GLRenderSurface getRenderSurface() {
        return mRenderSurface;
    }

    /**
     * Keeps a copy of the frame and requests a render.
     */
    public void frameChanged(int width, int height,
                             byte[] y, int yOffset, int yLength,
                             byte[] u, int uOffset, int uLength,
                             byte[] v, int vOffset, int vLength) {
        // Copying under the lock lets the caller reuse its buffers as soon as this returns, and
        // keeps the render thread from drawing a half-updated frame.
        synchronized (mFrameLock) {
            mWidth = width;
            mHeight = height;
            // A null or empty plane sets the field to null. drawFrame then clears to black and
            // capture throws until a full frame arrives.
            mY = copy(mY, y, yOffset, yLength);
            mU = copy(mU, u, uOffset, uLength);
            mV = copy(mV, v, vOffset, vLength);
        }
        // Called after the lock is released; with no surface attached, the frame is only stored.
        requestRender();
    }

    /**
     * @param update false shows the whole picture
     * @param sx     horizontal magnification, at least 1
     * @param sy     vertical magnification, at least 1
     * @param dx     left edge of the region shown, as a fraction of the picture width
     * @param dy     top edge of the region shown, as a fraction of the picture height
     */
    public void scaleChanged(boolean update, float sx, float sy, float dx, float dy) {
        synchronized (mFrameLock) {
            if (update) {
                // Example: sx 2 allows left edges from 0 to 0.5, so dx 0.7 is clamped to 0.5 and
                // the region spans 0.5 to 1.0 of the width. Magnifications under 1 become 1.
                mScaleX = Math.max(1.0f, sx);
                mScaleY = Math.max(1.0f, sy);
                mLeft = clamp(dx, 0, 1 - 1 / mScaleX);
                mTop = clamp(dy, 0, 1 - 1 / mScaleY);
            } else {
                // With update false, the whole picture is shown whatever the other arguments are.
                mScaleX = 1.0f;
                mScaleY = 1.0f;
                mLeft = 0;
                mTop = 0;
            }
        }
        requestRender();
    }

    /**
     * The last frame as a Bitmap.
     *
     * @param percent size of the Bitmap, in percent of the frame size (1 to 100)
     * @throws IOException              when no frame has been received yet
     * @throws IllegalArgumentException when percent is out of range
     */
    public Bitmap capture(int percent) throws IOException, IllegalArgumentException {
        // Checked before the lock, so a bad argument fails even when no frame has arrived.
        if (percent <= 0 || percent > 100) {
            throw new IllegalArgumentException("percent must be 1 to 100: " + percent);
        }
        int width;
        int height;
        int[] argb;
        synchronized (mFrameLock) {
            // Uses the same emptiness test as drawFrame.
            if (mY == null || mU == null || mV == null || mWidth <= 0 || mHeight <= 0) {
                throw new IOException("No video frame yet");
            }
            width = mWidth;
            height = mHeight;
            // Converted while holding the lock because the next frameChanged reuses the plane
            // arrays; the Bitmap itself is built after the lock is released.
            argb = i420ToARGB(mY, mU, mV, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
        if (percent < 100) {
            // Takes an integer percent of each side, at least 1 pixel: 50 percent of 641x361 gives
            // 320x180.
            int scaledWidth = Math.max(1, width * percent / 100);
            int scaledHeight = Math.max(1, height * percent / 100);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            // createScaledBitmap can return its source when the size is unchanged, and recycling
            // it then would destroy the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Saves the last frame as a JPEG file.
     *
     * @param percent size of the picture, in percent of the frame size (1 to 100)
     */
    public boolean captureAndSave(String path, int percent) throws IOException, IllegalArgumentException {
        Bitmap bitmap = capture(percent);
        OutputStream out = new FileOutputStream(path);
        try {
            // 100 is the top JPEG quality; the return value is compress's own result.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } finally {
            // Runs even when compress throws, closing the file and freeing the bitmap.
            out.close();
            bitmap.recycle();
        }
    }

    private void requestRender() {
        GLRenderSurface surface = mRenderSurface;
        if (surface != null) {
            surface.requestRender();
        }
    }

    /**
     * Draws the last frame on the current EGL surface; called on the render thread.
     */
    void drawFrame(Program program, int viewWidth, int viewHeight) {
        synchronized (mFrameLock) {
            // Without a complete frame, the view is cleared to black.
            if (mY == null || mU == null || mV == null || mWidth <= 0 || mHeight <= 0) {
                clear(viewWidth, viewHeight);
                return;
            }
            // right and bottom are left + 1/scale and top + 1/scale: at scale 2 with left 0.25,
            // the texture range is 0.25 to 0.75. The texture uploads run under the lock, so
            // frameChanged waits until the planes are uploaded.
            program.draw(viewWidth, viewHeight, mWidth, mHeight, mY, mU, mV,
                    mLeft, mTop, mLeft + 1 / mScaleX, mTop + 1 / mScaleY);
        }
    }

    static void clear(int viewWidth, int viewHeight) {
        GLES20.glViewport(0, 0, viewWidth, viewHeight);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }

    private static byte[] copy(byte[] dst, byte[] src, int offset, int length) {
        if (src == null || length <= 0) {
            return null;
        }
        // Reallocates only when the length changes, so a steady stream keeps the same arrays.
        if (dst == null || dst.length != length) {
            dst = new byte[length];
        }
        System.arraycopy(src, offset, dst, 0, length);
        return dst;
    }

    private static float clamp(float value, float min, float max) {
        return value < min ? min : (value > max ? max : value);
    }

    /**
     * BT.601 limited range I420 to ARGB.
     */
    private static int[] i420ToARGB(byte[] yPlane, byte[] uPlane, byte[] vPlane, int width, int height) {
        int[] argb = new int[width * height];
        // Chroma sizes round up as in Program.draw, so width 5 gives 3 columns. The min() calls
        // keep indexes inside the plane on a last odd row or column.
        int chromaWidth = Math.max(1, (width + 1) / 2);
        int chromaHeight = Math.max(1, (height + 1) / 2);
        for (int row = 0; row < height; row++) {
            // Example with width 5: row 3, col 4 reads chroma index 1*3 + 2 = 5. One chroma sample
            // is shared by a 2x2 block of luma.
            int chromaRow = Math.min(row / 2, chromaHeight - 1) * chromaWidth;
            for (int col = 0; col < width; col++) {
                int chroma = chromaRow + Math.min(col / 2, chromaWidth - 1);
                int y = (yPlane[row * width + col] & 0xff) - 16;
                int u = (uPlane[chroma] & 0xff) - 128;
                int v = (vPlane[chroma] & 0xff) - 128;
                // Values below the limited-range black level of 16 count as black.
                if (y < 0) {
                    y = 0;
                }
                // Coefficients are scaled by 1024 and the >> 10 undoes it: 1192 ≈ 1.164, 1634 ≈
                // 1.596, 833 ≈ 0.813, 400 ≈ 0.391 and 2066 ≈ 2.018 times 1024, the same factors as
                // the shader. Example: Y 235 with U and V at 128 gives 1192*219 >> 10 = 254 in
                // every channel.
                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v) >> 10;
                int g = (y1192 - 833 * v - 400 * u) >> 10;
                int b = (y1192 + 2066 * u) >> 10;
                // Clamped to 0..255 because strong U or V values push channels out of range before
                // packing.
                r = r < 0 ? 0 : (r > 255 ? 255 : r);
                g = g < 0 ? 0 : (g > 255 ? 255 : g);
                b = b < 0 ? 0 : (b > 255 ? 255 : b);
                // Opaque alpha in the top byte, then R, G and B, the layout ARGB_8888 expects from
                // an int array.
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    /**
     * The GL objects of one EGL context: a shader program and the three plane textures. Created,
     * used and released on the render thread that owns the context.
     */
    static class Program {
        private static final String VERTEX_SHADER =
                "attribute vec4 aPosition;\n"
                        + "attribute vec2 aTexCoord;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "void main() {\n"
                        + "    gl_Position = aPosition;\n"
                        + "    vTexCoord = aTexCoord;\n"
                        + "}\n";
        /**
         * The same conversion as i420ToARGB, in floats. Luminance textures return bytes as 0 to 1,
         * so 0.0625 is 16/256 and 0.5 is the chroma midpoint.
         */
        private static final String FRAGMENT_SHADER =
                "precision mediump float;\n"
                        + "varying vec2 vTexCoord;\n"
                        + "uniform sampler2D yTexture;\n"
                        + "uniform sampler2D uTexture;\n"
                        + "uniform sampler2D vTexture;\n"
                        + "void main() {\n"
                        + "    float y = 1.164 * (texture2D(yTexture, vTexCoord).r - 0.0625);\n"
                        + "    float u = texture2D(uTexture, vTexCoord).r - 0.5;\n"
                        + "    float v = texture2D(vTexture, vTexCoord).r - 0.5;\n"
                        + "    gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n"
                        + "}\n";
        /**
         * Whole viewport as a triangle strip: top left, bottom left, top right, bottom right.
         */
        private static final float[] VERTICES = {-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};

        private int mProgram;
        private int mPositionHandle;
        private int mTexCoordHandle;
        private final int[] mSamplerHandles = new int[3];
        private final int[] mTextures = new int[3];
        private final FloatBuffer mVertexBuffer;
        private final FloatBuffer mTexCoordBuffer;

        Program() {
            // Direct buffers in native byte order, because GLES20 reads vertex arrays from native
            // memory.
            mVertexBuffer = ByteBuffer.allocateDirect(VERTICES.length * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();
            mVertexBuffer.put(VERTICES).position(0);
            // Eight floats for four (s, t) pairs, refilled on every draw with the current region.
            mTexCoordBuffer = ByteBuffer.allocateDirect(8 * 4)
                    .order(ByteOrder.nativeOrder()).asFloatBuffer();

            int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
            int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
            mProgram = GLES20.glCreateProgram();
            GLES20.glAttachShader(mProgram, vertexShader);
            GLES20.glAttachShader(mProgram, fragmentShader);
            GLES20.glLinkProgram(mProgram);
            int[] status = new int[1];
            GLES20.glGetProgramiv(mProgram, GLES20.GL_LINK_STATUS, status, 0);
            // A failed compile or link is only logged; drawing then goes on with a program that
            // may render nothing.
            if (status[0] != GLES20.GL_TRUE) {
                LogUtil.e(TAG, "Link program failed: " + GLES20.glGetProgramInfoLog(mProgram));
            }
            // The shaders are deleted right after linking; the linked program keeps working, and
            // they are freed along with it.
            GLES20.glDeleteShader(vertexShader);
            GLES20.glDeleteShader(fragmentShader);
            mPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
            mTexCoordHandle = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
            mSamplerHandles[0] = GLES20.glGetUniformLocation(mProgram, "yTexture");
            mSamplerHandles[1] = GLES20.glGetUniformLocation(mProgram, "uTexture");
            mSamplerHandles[2] = GLES20.glGetUniformLocation(mProgram, "vTexture");

            // One texture per plane. Linear filtering smooths magnified regions, and edge clamping
            // keeps sampling near 1.0 from wrapping to the opposite edge.
            GLES20.glGenTextures(3, mTextures, 0);
            for (int texture : mTextures) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            }
        }

        private static int loadShader(int type, String source) {
            int shader = GLES20.glCreateShader(type);
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] status = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
            if (status[0] != GLES20.GL_TRUE) {
                LogUtil.e(TAG, "Compile shader failed: " + GLES20.glGetShaderInfoLog(shader));
            }
            return shader;
        }

        /**
         * Draws the frame region (left, top)-(right, bottom), in texture coordinates, over the
         * whole viewport.
         */
        void draw(int viewWidth, int viewHeight, int width, int height,
                  byte[] y, byte[] u, byte[] v, float left, float top, float right, float bottom) {
            GLES20.glViewport(0, 0, viewWidth, viewHeight);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            GLES20.glUseProgram(mProgram);

            // Rows of odd widths are not 4-byte aligned.
            GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
            // 4:2:0, the chroma planes are half the size both ways, rounded up.
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            // Texture units 0, 1 and 2 hold Y, U and V, and loadPlane binds each sampler uniform
            // to its unit.
            loadPlane(0, y, width, height);
            loadPlane(1, u, chromaWidth, chromaHeight);
            loadPlane(2, v, chromaWidth, chromaHeight);

            // The pairs follow the vertex order: top left, bottom left, top right, bottom right.
            // Plane row 0 is uploaded at t = 0, so putting top on the upper vertices shows the
            // picture upright with no flip.
            mTexCoordBuffer.put(new float[]{left, top, left, bottom, right, top, right, bottom}).position(0);
            GLES20.glEnableVertexAttribArray(mPositionHandle);
            GLES20.glVertexAttribPointer(mPositionHandle, 2, GLES20.GL_FLOAT, false, 0, mVertexBuffer);
            GLES20.glEnableVertexAttribArray(mTexCoordHandle);
            GLES20.glVertexAttribPointer(mTexCoordHandle, 2, GLES20.GL_FLOAT, false, 0, mTexCoordBuffer);
            // Four vertices as a strip make the two triangles that cover the viewport.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glDisableVertexAttribArray(mPositionHandle);
            GLES20.glDisableVertexAttribArray(mTexCoordHandle);
        }

        private void loadPlane(int index, byte[] plane, int width, int height) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + index);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mTextures[index]);
            // glTexImage2D reallocates the texture on every call, so size changes between frames
            // need no extra step. GL_LUMINANCE puts each byte into r, g and b.
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                    GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(plane));
            GLES20.glUniform1i(mSamplerHandles[index], index);
        }

        void release() {
            // mProgram is reset to 0 after deletion; the Program is not meant to draw again after
            // this.
            GLES20.glDeleteTextures(3, mTextures, 0);
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }
}
