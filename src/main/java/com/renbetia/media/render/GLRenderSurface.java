/*
 * The constructor starts a HandlerThread and registers as the holder's callback. Every EGL call
 * then runs on that thread through posted Runnables, so the EGL fields need no lock. The EGL
 * display and context are set up on the first window surface, the window surface is remade for
 * each holder surface, and the shader Program is made on the first draw. surfaceDestroyed blocks
 * its caller until the window surface is gone. exit posts the teardown that releases EGL and quits
 * the looper.
 */
package com.renbetia.media.render;

import android.graphics.Rect;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.renbetia.utils.LogUtil;

import java.util.concurrent.CountDownLatch;

/**
 * OpenGL ES 2.0 drawing surface on a SurfaceHolder, like GLSurfaceView's thread but for a surface
 * the caller owns: one render thread, an EGL window surface that follows the holder's surface,
 * and a frame drawn by the renderer on each requestRender.
 */
public class GLRenderSurface implements SurfaceHolder.Callback {
    private static final String TAG = "GLRenderSurface";

    private final SurfaceHolder mSurfaceHolder;
    private final Handler mRenderHandler;
    /**
     * Volatile because setRenderer runs on the caller's thread while drawFrame reads it on the
     * render thread.
     */
    private volatile YUVRenderer mRenderer;
    /**
     * Guarded by this; once exit has begun, requestRender and surfaceDestroyed post nothing more.
     */
    private boolean mExit;

    // Touched only on the render thread.
    private EGLDisplay mEGLDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLConfig mEGLConfig;
    private EGLContext mEGLContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEGLSurface = EGL14.EGL_NO_SURFACE;
    private YUVRenderer.Program mProgram;
    /**
     * Viewport size passed to the renderer; set on surface creation and on each surfaceChanged.
     */
    private int mWidth;
    private int mHeight;

    /**
     * A single instance, so removeCallbacks can drop an earlier draw that is still queued.
     */
    private final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            drawFrame();
        }
    };

    public GLRenderSurface(SurfaceHolder surfaceHolder) {
        mSurfaceHolder = surfaceHolder;
        HandlerThread renderThread = new HandlerThread("GLRenderSurface render thread");
        renderThread.start();
        mRenderHandler = new Handler(renderThread.getLooper());
        mSurfaceHolder.addCallback(this);
        // The surface may exist already, in which case no surfaceCreated will come.
        final Surface surface = mSurfaceHolder.getSurface();
        if (surface != null && surface.isValid()) {
            // The frame is read here on the caller's thread, and its size is used later on the
            // render thread.
            final Rect frame = mSurfaceHolder.getSurfaceFrame();
            mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    createWindowSurface(surface, frame.width(), frame.height());
                }
            });
        }
    }

    /**
     * @param renderer the renderer that draws each frame; null draws nothing
     */
    public void setRenderer(YUVRenderer renderer) {
        mRenderer = renderer;
        requestRender();
    }

    /**
     * Draws one frame on the render thread; requests made before it runs are merged.
     */
    public void requestRender() {
        synchronized (this) {
            if (!mExit) {
                // Remove, then post: ten calls made before the thread runs still draw only one
                // frame.
                mRenderHandler.removeCallbacks(mDrawRunnable);
                mRenderHandler.post(mDrawRunnable);
            }
        }
    }

    /**
     * Releases EGL and ends the render thread; the surface can't be used afterwards.
     */
    public void exit() {
        synchronized (this) {
            if (mExit) {
                return;
            }
            mExit = true;
        }
        // Unregistered first, so no holder callback posts to a looper that is about to quit.
        mSurfaceHolder.removeCallback(this);
        // Queued draws are dropped; a draw already running finishes before the teardown, because
        // the queue runs in order.
        mRenderHandler.removeCallbacks(mDrawRunnable);
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                releaseEGL();
                // Quitting from inside the teardown task lets the release run before the thread
                // ends.
                mRenderHandler.getLooper().quit();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final Surface surface = holder.getSurface();
        final Rect frame = holder.getSurfaceFrame();
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                createWindowSurface(surface, frame.width(), frame.height());
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
        // The size update is queued ahead of the draw that requestRender posts, so that draw sees
        // the new size.
        mRenderHandler.post(new Runnable() {
            @Override
            public void run() {
                mWidth = width;
                mHeight = height;
            }
        });
        requestRender();
    }

    /**
     * The window surface must be gone before this returns, so it waits for the render thread.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        final CountDownLatch latch = new CountDownLatch(1);
        boolean posted;
        synchronized (this) {
            // Posting under the lock while mExit is false means exit hasn't queued its quit yet,
            // so this task runs and the latch is counted down.
            posted = !mExit && mRenderHandler.post(new Runnable() {
                @Override
                public void run() {
                    destroyWindowSurface();
                    latch.countDown();
                }
            });
        }
        if (posted) {
            try {
                // An interrupt only logs and returns, possibly before the surface has been
                // destroyed.
                latch.await();
            } catch (InterruptedException e) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            }
        }
    }

    private boolean initEGL() {
        mEGLDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == null || mEGLDisplay == EGL14.EGL_NO_DISPLAY) {
            LogUtil.e(TAG, "eglGetDisplay failed");
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        int[] version = new int[2];
        // eglInitialize writes the major and minor version into version[0] and version[1].
        if (!EGL14.eglInitialize(mEGLDisplay, version, 0, version, 1)) {
            LogUtil.e(TAG, "eglInitialize failed: " + EGL14.eglGetError());
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
            return false;
        }
        int[] configAttributes = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Asks for at most one RGBA8888 config that can render ES2; zero matches counts as
        // failure.
        if (!EGL14.eglChooseConfig(mEGLDisplay, configAttributes, 0, configs, 0, 1, numConfigs, 0)
                || numConfigs[0] <= 0) {
            LogUtil.e(TAG, "eglChooseConfig failed: " + EGL14.eglGetError());
            // Terminates the display initialised above and resets mEGLDisplay, so the next surface
            // starts from scratch.
            releaseEGL();
            return false;
        }
        mEGLConfig = configs[0];
        // Client version 2 matches the ES2 bit asked for in the config.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        mEGLContext = EGL14.eglCreateContext(mEGLDisplay, mEGLConfig, EGL14.EGL_NO_CONTEXT,
                contextAttributes, 0);
        if (mEGLContext == null || mEGLContext == EGL14.EGL_NO_CONTEXT) {
            LogUtil.e(TAG, "eglCreateContext failed: " + EGL14.eglGetError());
            mEGLContext = EGL14.EGL_NO_CONTEXT;
            releaseEGL();
            return false;
        }
        return true;
    }

    private void createWindowSurface(Surface surface, int width, int height) {
        if (surface == null || !surface.isValid()) {
            return;
        }
        // EGL is set up on the first surface and kept for later surfaces; if setup fails, this
        // surface is skipped.
        if (mEGLContext == EGL14.EGL_NO_CONTEXT && !initEGL()) {
            return;
        }
        // Any older window surface is dropped first, so a surfaceCreated without a prior destroy
        // doesn't leave it behind.
        destroyWindowSurface();
        int[] surfaceAttributes = {EGL14.EGL_NONE};
        mEGLSurface = EGL14.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttributes, 0);
        if (mEGLSurface == null || mEGLSurface == EGL14.EGL_NO_SURFACE) {
            LogUtil.e(TAG, "eglCreateWindowSurface failed: " + EGL14.eglGetError());
            mEGLSurface = EGL14.EGL_NO_SURFACE;
            return;
        }
        mWidth = width;
        mHeight = height;
        // Draws at once, so the new surface isn't blank until the next request.
        drawFrame();
    }

    private void destroyWindowSurface() {
        if (mEGLSurface != EGL14.EGL_NO_SURFACE) {
            // Unbinds first, so the surface isn't current when it is destroyed.
            EGL14.eglMakeCurrent(mEGLDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    private void releaseEGL() {
        if (mEGLDisplay != EGL14.EGL_NO_DISPLAY) {
            // GL objects need a current context, so the program is deleted only if the context can
            // be bound to a live surface; otherwise it goes with the context.
            if (mProgram != null && mEGLSurface != EGL14.EGL_NO_SURFACE
                    && EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
                mProgram.release();
            }
            mProgram = null;
            destroyWindowSurface();
            if (mEGLContext != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(mEGLDisplay, mEGLContext);
                mEGLContext = EGL14.EGL_NO_CONTEXT;
            }
            EGL14.eglTerminate(mEGLDisplay);
            mEGLDisplay = EGL14.EGL_NO_DISPLAY;
        }
    }

    private void drawFrame() {
        if (mEGLSurface == EGL14.EGL_NO_SURFACE) {
            return;
        }
        // Bound on every draw, because destroyWindowSurface unbinds and a new surface may have
        // replaced the old one.
        if (!EGL14.eglMakeCurrent(mEGLDisplay, mEGLSurface, mEGLSurface, mEGLContext)) {
            LogUtil.e(TAG, "eglMakeCurrent failed: " + EGL14.eglGetError());
            return;
        }
        if (mProgram == null) {
            // Made here, the first time a context is current on this thread.
            mProgram = new YUVRenderer.Program();
        }
        YUVRenderer renderer = mRenderer;
        if (renderer != null) {
            renderer.drawFrame(mProgram, mWidth, mHeight);
        } else {
            // Without a renderer the surface is cleared and still swapped, so the old picture
            // disappears.
            YUVRenderer.clear(mWidth, mHeight);
        }
        EGL14.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }
}
