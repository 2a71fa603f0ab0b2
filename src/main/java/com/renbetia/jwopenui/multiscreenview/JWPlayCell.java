/*
 * Builds one cell of a multi-screen view as a RelativeLayout that stacks an optional SurfaceView,
 * TextView and centred ImageButton, as the constructor arguments choose. The linked state swaps
 * the button's drawable and shows or hides the surface, and a posted forced update applies the
 * starting state. Button clicks and double taps are passed to listeners together with the cell's
 * index.
 */
package com.renbetia.jwopenui.multiscreenview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

class JWPlayCell extends RelativeLayout{

	private static final String TAG = JWPlayCell.class.getSimpleName();
	
	// control
	private ImageButton mImageButton;
	// gestureDetector
	private GestureDetectorCompat mGestureDetector;
	// 回调
	private OnDoubleClickListener mOnDoubleClickListener;
	/**
	 * Both listeners stay null until their setters are called, and each call site does nothing
	 * while its listener is null.
	 */
	private OnClickCenterButtonListener mOnClickCenterButtonListener;

	// 根据用户的需求现实相应的view
	private boolean mEnableSurfaceView = false;
	/**
	 * These flags are fixed at construction. When a flag is false, the matching view is never
	 * created and its getter returns null.
	 */
	private boolean mEnableTextView = false;

	// 用户需求属性
	private Drawable mNormalCenterIconDrawable;
	private Drawable mLinkedCenterIconDrawable;
	/**
	 * Side length in pixels of the square centre button, truncated to int when laid out.
	 */
	private float mCenterIconSize;

	private boolean mIsFull = false;
	/**
	 * Starts false, so the posted forced update shows the normal drawable and hides the surface.
	 */
	private boolean mIsLinked = false;// 是否当前正在访问

	private int mIndex;
	private SurfaceView mSurfaceView;
	private TextView mTextView;
	private boolean mFlag = false;// 对当前view的显示标志

	public JWPlayCell(Context context, float centerIconSize, Drawable normalCenterIconDrawable, Drawable linkedCenterIconDrawable, boolean enableTextView, boolean enableSurfaceView) {
		super(context);
		initGestureDetector(context);
		initView(context, centerIconSize, normalCenterIconDrawable, linkedCenterIconDrawable, enableTextView, enableSurfaceView);
	}

	private void initGestureDetector(Context context) {
		this.mGestureDetector = new GestureDetectorCompat(context,new MyOnGestureListener());
	}

	private void initView(Context context, float centerIconSize, Drawable normalCenterIconDrawable, Drawable linkedCenterIconDrawable, boolean enableTextView, boolean enableSurfaceView) {
		this.mCenterIconSize = centerIconSize;
		this.mNormalCenterIconDrawable = normalCenterIconDrawable;
		this.mLinkedCenterIconDrawable = linkedCenterIconDrawable;
		this.mEnableTextView = enableTextView;
		this.mEnableSurfaceView = enableSurfaceView;

		if (mEnableSurfaceView) {
			mSurfaceView = new SurfaceView(context);
			LayoutParams meParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// Leaves a 3-pixel strip of the cell uncovered on every side of the surface.
			meParams.setMargins(3, 3, 3, 3);
			mSurfaceView.setLayoutParams(meParams);

			mSurfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);

			this.addView(mSurfaceView);
		}

		if (mEnableTextView) {
			mTextView = new TextView(context);
			LayoutParams meParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mTextView.setLayoutParams(meParams);

			this.addView(mTextView);
		}

		// The button exists only when at least one drawable is given. With both null, mImageButton
		// stays null, so centerButtonIsShow and setCenterButtonShow need a drawable to have been
		// supplied.
		if (mNormalCenterIconDrawable != null || mLinkedCenterIconDrawable != null) {
			mImageButton = new ImageButton(context);
			mImageButton.setBackgroundColor(Color.TRANSPARENT);// 背景透明
			mImageButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			if (mNormalCenterIconDrawable != null){
				mImageButton.setImageDrawable(mNormalCenterIconDrawable);
			}
			RelativeLayout.LayoutParams centerButtonLP = new RelativeLayout.LayoutParams((int) mCenterIconSize, (int) mCenterIconSize);
			centerButtonLP.addRule(RelativeLayout.CENTER_IN_PARENT);
			mImageButton.setLayoutParams(centerButtonLP);
			mImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {

					if (null != mOnClickCenterButtonListener) {
						// The index is whatever setIndex last stored, 0 by default, so a shared
						// listener can tell which cell was tapped.
						mOnClickCenterButtonListener.onClickCenterButton(mIndex, JWPlayCell.this);
					}
				}
			});

			this.addView(mImageButton);
		}

		// Forcing the update applies the state even though mIsLinked already equals the value
		// passed. Posting runs it later on the view's message queue, not inside the constructor.
		this.post(new Runnable() {
			@Override
			public void run() {
				setLinked(mIsLinked,true);
			}
		});
	}

	public boolean centerButtonIsShow() {
		return mImageButton.getVisibility() == View.VISIBLE;
	}

	public ImageButton getImageButton() {
		return mImageButton;
	}

	public int getIndex() {
		return mIndex;
	}

	public SurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	public TextView getTextView() {
		return mTextView;
	}

	public boolean isFlag() {
		return mFlag;
	}

	public boolean isFull() {
		return mIsFull;
	}

	public boolean isLinked() {
		return mIsLinked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The detector sees every event first, but its result is ignored, so the normal touch
		// handling alone decides the return value.
		mGestureDetector.onTouchEvent(event);

		return super.onTouchEvent(event);
	}

	public void setCenterButtonShow(boolean isShow) {
		if (isShow) {
			mImageButton.setVisibility(View.VISIBLE);
		} else {
			mImageButton.setVisibility(View.INVISIBLE);
		}
	}

	public void setFlag(boolean flag) {
		this.mFlag = flag;
	}

	public void setFull(boolean isFull) {
		this.mIsFull = isFull;
	}

	public void setIndex(int index) {
		this.mIndex = index;
	}

	/**
	 * 更改切换按钮图标状态
	 * @param isLinked
	 */
	public void setLinked(boolean isLinked) {
		// The public form is not forced, so it only changes the drawable and surface visibility
		// when the state actually flips.
		setLinked(isLinked, false);
	}

	public void setOnClickCenterButtonListener(OnClickCenterButtonListener onClickCenterButtonListener) {
		this.mOnClickCenterButtonListener = onClickCenterButtonListener;
	}

	public void setOnDoubleClickListener(OnDoubleClickListener onDoubleClickListener) {
		this.mOnDoubleClickListener = onDoubleClickListener;
	}

	private void setLinked(boolean isLinked , boolean isForced) {
		// Example: with mIsLinked false, setLinked(false) returns at once, while setLinked(true)
		// stores true, shows the linked drawable if one exists and makes the surface visible.
		if (isForced || mIsLinked != isLinked) {
			mIsLinked = isLinked;
			if (mIsLinked) {
				if (mLinkedCenterIconDrawable != null){
					mImageButton.setImageDrawable(mLinkedCenterIconDrawable);
				}

				if (mSurfaceView != null) {
					mSurfaceView.setVisibility(View.VISIBLE);
					
				}
			} else {
				// A missing drawable for the new state leaves the previous image in place.
				if (mNormalCenterIconDrawable != null) {
					mImageButton.setImageDrawable(mNormalCenterIconDrawable);
				}

				if (mSurfaceView != null) {
					mSurfaceView.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * 点击中心按钮监听器
	 */
	interface OnClickCenterButtonListener {
		void onClickCenterButton(int index, View view);
	}

	/**
	 * 双击监听器
	 */
	interface OnDoubleClickListener {
		boolean onDoubleClick(int index, View view);
	}

	/**
	 * 手势监听器
	 */
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			if (mOnDoubleClickListener != null) {
				// onDoubleTapEvent is called for the down, moves and up of the second tap. Acting
				// only on ACTION_UP fires the listener once per double tap, and the listener's
				// return value is passed back to the detector.
				if (e.getAction() == MotionEvent.ACTION_UP) {
					return mOnDoubleClickListener.onDoubleClick(mIndex, JWPlayCell.this);
				}
			}
			return false;
		}
	}

}
