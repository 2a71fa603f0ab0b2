/*
 * Lays out a fixed pool of play cells as a grid of percentage slots inside a
 * PercentRelativeLayout, and shows only the first rows×columns cells. Each cell's place is kept in
 * its PercentLayoutInfo as fractions of this view's size, and mRects mirrors those fractions so a
 * drop point can be matched to a slot. Touch handling on the cells drives selection and dragging.
 * A drag moves the cell by pixel margins, then either swaps it with the slot under its centre or
 * slides it back. A double tap grows the selected cell to fill the view or shrinks it back. Swap
 * animations set mAnimationIsPlaying, which blocks clicks, touches and double taps until they end,
 * and outside listeners hear about selection, drag phases, full-state changes, centre-button
 * clicks and some touches.
 */
package com.renbetia.jwopenui.multiscreenview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.percentlayout.widget.PercentRelativeLayout;

import com.renbetia.jwopenui.R;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * Every helper casts child layout params to PercentRelativeLayout.LayoutParams and children to
 * JWPlayCell, so only the cells that initView adds belong in this layout.
 */
public class JWMultiScreenView extends PercentRelativeLayout {
    private static final String TAG = "JWMultiScreenVideoView";
    /**
     * Length in milliseconds of both the grow-to-full and the shrink-back animation.
     */
    private static long Full_OR_MIN_ANIM_DURATION_MS = 170L;
    /*属性参数*/
    private int mOrientation;

    //最大值
    private int mMaxRowNum;
    /**
     * Together with the row maximum this fixes mTotalSize, the number of cells ever created;
     * showScreenNum can only change the grid within these bounds.
     */
    private int mMaxColumnNum;

    //当前值
    private int mCurrentRowNum;
    /**
     * Clamped to 1..max; the product of rows and columns is how many leading slots are visible,
     * and the reciprocals give mWidth and mHeight.
     */
    private int mCurrentColumnNum;
    private Drawable mNormalBackgroundDrawable;
    private Drawable mSelectedBackgrundDrawable;
    /**
     * Pixel size handed to each cell at creation; a negative attribute value falls back to 50 dp.
     */
    private float mCenterIconSize;
    private Drawable mNormalCenterIconDrawable;
    private Drawable mLinkedCenterIconDrawable;
    /**
     * Milliseconds for the slide used by swapCell and by moveCellToOriginal.
     */
    private long mSwapDuration;
    private boolean mEnableSurfaceView;
    private boolean mEnableTextView;
    /**
     * Applied as pixel padding on all four sides of every cell, truncated to int.
     */
    private float mCellPadding;
    /**
     * Scale used while a cell is dragged; at exactly 1 no scale animation is built in startDrag or
     * stopDrag.
     */
    private float mMovingScale;
    /**
     * When true, growing to full animates the percent geometry; when false the cell jumps to full
     * size. mEnableMinAnim does the same for shrinking.
     */
    private boolean mEnableFullAnim;
    private boolean mEnableMinAnim;

    /**
     * Target object for the full/min ObjectAnimators; a new one is made per animation and cleared
     * when that animation ends or is cancelled.
     */
    private ScaleAnimation mScaleAnimation;
    /**
     * Max rows × max columns; the length of both mJWPlayCells and mRects.
     */
    private int mTotalSize;
    /**
     * Width of one cell as a fraction of this view, e.g. 3 columns gives 0.333; mHeight is the row
     * counterpart.
     */
    private float mWidth;
    private float mHeight;
    /**
     * Indexed by slot: entry i is the cell now shown in grid position i. swapCell exchanges
     * entries and cell indexes together so a cell's getIndex() always equals its slot.
     */
    private JWPlayCell[] mJWPlayCells;
    private boolean mHandleDouble = true;
    /**
     * Slot rectangles in fractional coordinates (0..1), rebuilt by setChildLayoutParams and used
     * by stopDrag to find the drop slot.
     */
    private RectF[] mRects;
    /**
     * Slot of the selected cell, -1 until a click or setSelectedIndex picks one.
     */
    private int mCurrentSelectedIndex = -1;
    /**
     * Slot of the cell last brought to front on ACTION_DOWN; only this cell can drag, and it is
     * the source slot in swapCell.
     */
    private int mCurrentTopIndex = -1;
    /**
     * Percent left of the dragged cell captured at startDrag; it is where the cell snaps back to,
     * or where a swapped cell moves. mOriginalTop is the vertical counterpart.
     */
    private float mOriginalLeft;
    private float mOriginalTop;
    /**
     * Last raw screen point of the drag; draging moves the cell by the change from this point and
     * then replaces it.
     */
    private float mDragX;
    private float mDragY;
    /**
     * mPreDrag marks a finger down on a draggable cell that has not moved far enough yet; mDrag
     * marks a drag in progress.
     */
    private boolean mPreDrag = false;
    private boolean mDrag = false;
    /**
     * True while a swap or return slide runs; set in onAnimationStart and cleared on end or
     * cancel.
     */
    private boolean mAnimationIsPlaying = false;
    /**
     * Percent left of the selected cell's slot before it went full; the shrink animation returns
     * it here. mCurrentSelectedTop is the vertical counterpart.
     */
    private float mCurrentSelectedLeft;
    private float mCurrentSelectedTop;
    /**
     * The running full/min animation, or null; each new one cancels the previous one first.
     */
    private AnimatorSet mFullOrMinAnimatorSet;
    /**
     * The running drag scale animation, or null; cancelScaleAnim clears it.
     */
    private AnimatorSet mScaleAnimatorSet;
    private OnClickCenterButtonListener mOnClickCenterButtonListener;
    private OnCellDragListener mOnCellDragListener;
    private OnCellTouchListener mOnCellTouchListener;
    private OnSelectedListener mOnSelectedListener;
    private OnFullStatusChangedListener mOnFullStatusChangedListener;

    /**
     * Code-only constructor; init reads the attributes with a null set, so every default applies.
     */
    public JWMultiScreenView(Context context) {
        super(context);
        init(context, null);
    }

    public JWMultiScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public JWMultiScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * startDrag and stopDrag call this before building a new scale animation, so two scale
     * animations never drive the same scale properties at once.
     */
    private void cancelScaleAnim() {
        if (mScaleAnimatorSet != null) {
            mScaleAnimatorSet.cancel();
            mScaleAnimatorSet = null;
        }
    }

    /**
     * Builds a set, not yet started, that animates translationX and translationY together. Callers
     * pass the pixel gap between the old and new layout as the start and 0 as the end, so a cell
     * that has already been re-laid out appears to slide from where it was into its new place.
     */
    private AnimatorSet createTranslationAnimations(View view, float startX, float endX, float startY, float endY) {
        ObjectAnimator animX = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animX, animY);
        return animatorSet;
    }

    /**
     * Moves by the change since the previous event, not since the drag began. E.g. last point
     * 100,200 and now 112,195 shift the margins by +12 and -5, and 112,195 becomes the new
     * reference.
     */
    private void draging(JWPlayCell playCell, float rawX, float rawY) {
        float dx = rawX - mDragX;
        float dy = rawY - mDragY;
        moveCellByOffset(playCell, dx, dy);
        mDragX = rawX;
        mDragY = rawY;
    }

    /**
     * Returns the cell's percent left and top, or null when it has no layout params yet.
     */
    private float[] getLeftAndTopByCell(JWPlayCell playCell) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        if (lp != null) {
            return getLeftTopByLayoutParams(lp);
        }
        return null;
    }

    /**
     * Reads the percent margins as set by setChildLayoutParams or swapCell; during a drag they
     * hold -1 because startDrag resets them.
     */
    private float[] getLeftTopByLayoutParams(PercentRelativeLayout.LayoutParams lp) {
        float[] points = new float[2];
        points[0] = lp.getPercentLayoutInfo().leftMarginPercent;
        points[1] = lp.getPercentLayoutInfo().topMarginPercent;
        return points;
    }

    /**
     * Attributes must be read before initView, which sizes the cell arrays and builds each cell
     * from them.
     */
    private void init(Context context, AttributeSet attrs) {
        // Without attrs, the attributes are read from the theme alone, so initCustomerAttribute
        // still applies its defaults and row and column counts are never 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JWMultiScreenView);
        initCustomerAttribute(typedArray);
        typedArray.recycle();
        initView(context);
    }

    /**
     * Defaults are a 2×2 maximum, a 1×1 current grid, a 300 ms swap and a moving scale of 1.
     * Counts below 1 become 1, and a current count above its maximum is cut down to it, e.g.
     * current_row_num 5 with max_row_num 3 gives 3.
     */
    private void initCustomerAttribute(TypedArray typedArray) {
        // 0 equals LinearLayout.HORIZONTAL, so by default slots fill row by row.
        mOrientation = typedArray.getInteger(R.styleable.JWMultiScreenView_orientation, 0);
        mMaxRowNum = typedArray.getInteger(R.styleable.JWMultiScreenView_max_row_num, 2);
        if (mMaxRowNum < 1) {
            mMaxRowNum = 1;
        }
        mMaxColumnNum = typedArray.getInteger(R.styleable.JWMultiScreenView_max_column_num, 2);
        if (mMaxColumnNum < 1) {
            mMaxColumnNum = 1;
        }
        mCurrentRowNum = typedArray.getInteger(R.styleable.JWMultiScreenView_current_row_num, 1);
        if (mCurrentRowNum < 1) {
            mCurrentRowNum = 1;
        } else if (mCurrentRowNum > mMaxRowNum) {
            mCurrentRowNum = mMaxRowNum;
        }
        mCurrentColumnNum = typedArray.getInteger(R.styleable.JWMultiScreenView_current_column_num, 1);
        if (mCurrentColumnNum < 1) {
            mCurrentColumnNum = 1;
        } else if (mCurrentColumnNum > mMaxColumnNum) {
            mCurrentColumnNum = mMaxColumnNum;
        }
        mNormalBackgroundDrawable = typedArray.getDrawable(R.styleable.JWMultiScreenView_normal_background_drawable);
        if (mNormalBackgroundDrawable == null) {
            // Missing drawables fall back to bundled defaults, so both backgrounds are non-null
            // after this.
            mNormalBackgroundDrawable = getResources().getDrawable(R.drawable.default_normal_background);
        }
        mSelectedBackgrundDrawable = typedArray.getDrawable(R.styleable.JWMultiScreenView_selected_background_drawable);
        if (mSelectedBackgrundDrawable == null) {
            mSelectedBackgrundDrawable = getResources().getDrawable(R.drawable.default_selected_background);
        }
        mCenterIconSize = typedArray.getDimension(R.styleable.JWMultiScreenView_center_icon_size, dip2px(50));
        if (mCenterIconSize < 0) {
            mCenterIconSize = dip2px(50);
        }
        mNormalCenterIconDrawable = typedArray.getDrawable(R.styleable.JWMultiScreenView_normal_center_icon_drawable);
        mLinkedCenterIconDrawable = typedArray.getDrawable(R.styleable.JWMultiScreenView_linked_center_icon_drawable);
        mSwapDuration = typedArray.getInteger(R.styleable.JWMultiScreenView_swap_duration, 300);
        mEnableSurfaceView = typedArray.getBoolean(R.styleable.JWMultiScreenView_enable_surface_view, false);
        mEnableTextView = typedArray.getBoolean(R.styleable.JWMultiScreenView_enable_text_view, false);
        mCellPadding = typedArray.getDimension(R.styleable.JWMultiScreenView_cell_padding, dip2px(0));
        mMovingScale = typedArray.getFloat(R.styleable.JWMultiScreenView_moving_scale, 1.0f);
        mEnableFullAnim = typedArray.getBoolean(R.styleable.JWMultiScreenView_enable_full_anim, false);
        mEnableMinAnim = typedArray.getBoolean(R.styleable.JWMultiScreenView_enable_min_anim, false);
    }

    /**
     * Creates all mTotalSize cells up front, wires the shared listeners and padding, and places
     * each one through setChildLayoutParams. Cells beyond rows×columns are made GONE but still get
     * a slot and a rect, so showScreenNum can reveal them later without creating views.
     */
    private void initView(Context context) {
        mTotalSize = mMaxRowNum * mMaxColumnNum;
        int currentVisibleNum = mCurrentRowNum * mCurrentColumnNum;
        mWidth = 1f / mCurrentColumnNum;
        mHeight = 1f / mCurrentRowNum;
        mJWPlayCells = new JWPlayCell[mTotalSize];
        mRects = new RectF[mTotalSize];
        for (int index = 0; index < mTotalSize; index++) {
            JWPlayCell playCell = new JWPlayCell(context, mCenterIconSize, mNormalCenterIconDrawable,
                    mLinkedCenterIconDrawable, mEnableTextView, mEnableSurfaceView);
            playCell.setIndex(index);
            playCell.setOnClickListener(new OnClickCellListener());
            playCell.setOnDoubleClickListener(new OnDoubleClickCellListener());
            playCell.setOnTouchListener(new OnTouchCellListener());
            playCell.setOnClickCenterButtonListener(new OnClickCellCenterButtonListener());
            playCell.setPadding((int) mCellPadding, (int) mCellPadding, (int) mCellPadding, (int) mCellPadding);
            if (mNormalBackgroundDrawable != null) {
                playCell.setBackground(mNormalBackgroundDrawable);
            }

            // New params built from no attributes; setChildLayoutParams fills their percent info,
            // and isOnLayout true makes it attach them with setLayoutParams before addView.
            PercentRelativeLayout.LayoutParams params = new PercentRelativeLayout.LayoutParams(context, null);
            setChildLayoutParams(index, playCell, params, true, index < currentVisibleNum);
            mJWPlayCells[index] = playCell;
            addView(playCell);
        }
    }

    /**
     * False only for a 1×1 grid; full-screen toggling, dragging and the selected highlight all
     * depend on this.
     */
    private boolean isMultiScreen() {
        return mCurrentRowNum > 1 || mCurrentColumnNum > 1;
    }

    /**
     * The cell's percent margins were set to -1 by startDrag, so these pixel margins are what
     * place it during the drag. Right and bottom move opposite to left and top, so the cell keeps
     * its distance to all four edges consistent as it moves.
     */
    private void moveCellByOffset(JWPlayCell playCell, float dx, float dy) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        lp.setMargins(Math.round(lp.leftMargin + dx), Math.round(lp.topMargin + dy), Math.round(lp.rightMargin - dx), Math.round(lp.bottomMargin - dy));
        playCell.requestLayout();
    }

    /**
     * Puts the dragged cell back into its saved percent slot. When swap is true and it ended more
     * than 5 px away on either axis, it slides home with a translation from the drop offset to
     * zero; otherwise it jumps. E.g. a leftMargin of 420 with an original left of 0.5 in a 600 px
     * view gives dx = 420 - 300 = 120.
     */
    private void moveCellToOriginal(final JWPlayCell playCell, boolean swap) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
        // dx and dy must be taken before resetLayoutParams zeroes the pixel margins they are
        // measured from.
        float dx = lp.leftMargin - mOriginalLeft * getWidth();
        float dy = lp.topMargin - mOriginalTop * getHeight();
        resetLayoutParams(lp);
        percentLayoutInfo.leftMarginPercent = mOriginalLeft;
        percentLayoutInfo.topMarginPercent = mOriginalTop;
        percentLayoutInfo.widthPercent = mWidth;
        percentLayoutInfo.heightPercent = mHeight;
        playCell.requestLayout();

        if ((Math.abs(dx) > 5 || Math.abs(dy) > 5) && swap) {
            final AnimatorSet animatorSet = createTranslationAnimations(playCell, dx, 0, dy, 0);
            animatorSet.setDuration(mSwapDuration);
            animatorSet.setInterpolator(new DecelerateInterpolator());
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // The flag is cleared on cancel as well as on end; if it stayed true, clicks,
                    // touches and double taps would keep being ignored.
                    mAnimationIsPlaying = false;
                    animatorSet.removeAllListeners();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mAnimationIsPlaying = false;
                    animatorSet.removeAllListeners();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    mAnimationIsPlaying = true;
                }
            });
            animatorSet.start();
        }
    }

    /**
     * Zeroes the pixel margins and size so that only the percent values written next place the
     * cell; leftover drag margins would otherwise shift the new position.
     */
    private void resetLayoutParams(PercentRelativeLayout.LayoutParams lp) {
        lp.setMargins(0, 0, 0, 0);
        lp.width = 0;
        lp.height = 0;
    }

    /**
     * -1 marks each percent value as unset, so the percent layout helper no longer overrides the
     * pixel margins; startDrag uses this to hand the cell over to pixel placement.
     */
    private void resetPercentLayoutInfo(androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo) {
        percentLayoutInfo.leftMarginPercent = -1f;
        percentLayoutInfo.topMarginPercent = -1f;
        percentLayoutInfo.rightMarginPercent = -1f;
        percentLayoutInfo.rightMarginPercent = -1f;
        percentLayoutInfo.widthPercent = -1f;
        percentLayoutInfo.heightPercent = -1f;
    }

    /**
     * Puts a cell into slot index of the current grid. It clears the full state, shows the cell
     * only if it is visible, shows its surface only when the cell is both visible and linked, and
     * refreshes the selected background. It then writes the percent size and position and records
     * the slot rect. With isOnLayout true the params are attached; with false the already attached
     * params are re-laid out.
     */
    private void setChildLayoutParams(int index, JWPlayCell child, PercentRelativeLayout.LayoutParams lp, boolean isOnLayout, boolean visible) {
        child.setFull(false);
        child.setVisibility(visible ? VISIBLE : GONE);
        SurfaceView surfaceView = child.getSurfaceView();
        if (surfaceView != null) {
            surfaceView.setVisibility(visible && child.isLinked() ? VISIBLE : INVISIBLE);
        }
        if (visible) {
            showOrHideSelected(child);
        }
        //将margin和宽高归零，避免带着上次的布局信息一并叠加
        resetLayoutParams(lp);

        androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
        percentLayoutInfo.widthPercent = mWidth;
        percentLayoutInfo.heightPercent = mHeight;
        // Horizontal fills row by row, vertical column by column. E.g. 2 rows × 3 columns, index
        // 4: horizontal gives column 4%3=1 and row 4/3=1, so left 0.333 and top 0.5; vertical
        // gives row 4%2=0 and column 4/2=2, so top 0 and left 0.667.
        if (mOrientation == LinearLayout.HORIZONTAL) {
            percentLayoutInfo.leftMarginPercent = index % mCurrentColumnNum * mWidth;
            percentLayoutInfo.topMarginPercent = index / mCurrentColumnNum * mHeight;
        } else {
            percentLayoutInfo.topMarginPercent = index % mCurrentRowNum * mHeight;
            percentLayoutInfo.leftMarginPercent = index / mCurrentRowNum * mWidth;
        }
        // The same fractions as the layout, so stopDrag can test a cell centre given as a fraction
        // of this view.
        RectF rf = new RectF(percentLayoutInfo.leftMarginPercent, percentLayoutInfo.topMarginPercent, percentLayoutInfo.leftMarginPercent + mWidth, percentLayoutInfo.topMarginPercent + mHeight);
        mRects[index] = rf;
        if (isOnLayout) {
            child.setLayoutParams(lp);
        } else {
            child.requestLayout();
        }
    }

    /**
     * Saves the slot position for the later shrink, then expands the cell. When no animation runs,
     * the percent values are only written, so requestLayout applies them. setFull(true) comes
     * before showOrHideSelected, which gives a full cell the normal background instead of the
     * selected one.
     */
    private void setCurrentLeftTopAndFull(JWPlayCell playCell) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        float[] points = getLeftTopByLayoutParams(lp);
        if (points != null) {
            mCurrentSelectedLeft = points[0];
            mCurrentSelectedTop = points[1];
            if (!setFullByLayoutParams(playCell, lp)) {
                playCell.requestLayout();
            }
            playCell.setFull(true);
            showOrHideSelected(playCell);
        }
    }

    /**
     * Shrink counterpart: the cell goes back to the position saved when it went full, and the
     * selected highlight returns because the full flag is now off.
     */
    private void setCurrentLeftTopAndMin(final JWPlayCell playCell) {
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        if (!setMinByLayoutParams(playCell, lp)) {
            playCell.requestLayout();
        }
        playCell.setFull(false);
        showOrHideSelected(playCell);
    }

    /**
     * Callers check first that mCurrentSelectedIndex is valid. The other visible surfaces are
     * hidden and the cell is brought to the front so it covers the grid while it grows; the
     * listener hears about it right away, before any animation finishes.
     */
    private boolean setFull() {
        final JWPlayCell playCell = mJWPlayCells[mCurrentSelectedIndex];
        setOtherSurfaceShow(mCurrentSelectedIndex, false);
        bringChildToFront(playCell);
        setCurrentLeftTopAndFull(playCell);
        if (mOnFullStatusChangedListener != null) {
            mOnFullStatusChangedListener.onFullStatusChanged(mCurrentSelectedIndex, playCell, true);
        }
        return true;
    }

    /**
     * Returns true when an animation now owns the layout changes, and false when it only wrote the
     * final percents and the caller must request layout. The animated path runs from the saved
     * slot geometry to 0,0,1,1 over 170 ms after cancelling any running full/min animation.
     */
    private boolean setFullByLayoutParams(final JWPlayCell playCell, final PercentRelativeLayout.LayoutParams lp) {
        if (mEnableFullAnim) {
            if (mFullOrMinAnimatorSet != null) {
                mFullOrMinAnimatorSet.cancel();
            }
            mScaleAnimation = new ScaleAnimation(new WeakReference<JWPlayCell>(playCell));
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mScaleAnimation, "leftPercent", mCurrentSelectedLeft, 0f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mScaleAnimation, "topPercent", mCurrentSelectedTop, 0f);
            // Only the heightPercent setter writes into the cell's params; the left, top and width
            // setters just store values, which take effect the next time height is set.
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(mScaleAnimation, "widthPercent", mWidth, 1f);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(mScaleAnimation, "heightPercent", mHeight, 1f);
            anim4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationEnd");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationCancel target=" + ((ObjectAnimator) animation).getTarget());
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationRepeat");
                }
            });
            mFullOrMinAnimatorSet = new AnimatorSet();
            mFullOrMinAnimatorSet.playTogether(anim1, anim2, anim3, anim4);
            mFullOrMinAnimatorSet.setDuration(Full_OR_MIN_ANIM_DURATION_MS);
            // Decelerating curve for growing; the override only logs each frame's input and
            // output.
            mFullOrMinAnimatorSet.setInterpolator(new DecelerateInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    float output = super.getInterpolation(input);
                    Log.e(TAG, "input=" + input + ", output=" + output);
                    return output;
                }
            });
            mFullOrMinAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e(TAG, "onAnimationEnd");
                    // Writes the end geometry straight into the params and attaches them, so the
                    // cell ends full-size whatever the setters last wrote.
                    androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
                    percentLayoutInfo.leftMarginPercent = 0;
                    percentLayoutInfo.topMarginPercent = 0;
                    percentLayoutInfo.widthPercent = 1;
                    percentLayoutInfo.heightPercent = 1;
                    playCell.setLayoutParams(lp);
                    if (animation != null) {
                        animation.removeAllListeners();
                    }
                    mFullOrMinAnimatorSet = null;
                    mScaleAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // On cancel the geometry stays where the last frame left it;
                    // setMinByLayoutParams cancels this set before it reads the current percents,
                    // so a shrink starts from that point.
                    Log.e(TAG, "onAnimationCancel");
                    if (animation != null) {
                        animation.removeAllListeners();
                    }
                    mFullOrMinAnimatorSet = null;
                    mScaleAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Log.e(TAG, "onAnimationRepeat");
                }
            });
            mFullOrMinAnimatorSet.start();
            return true;
        } else {
            androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
            percentLayoutInfo.leftMarginPercent = 0;
            percentLayoutInfo.topMarginPercent = 0;
            percentLayoutInfo.widthPercent = 1;
            percentLayoutInfo.heightPercent = 1;
            return false;
        }
    }

    /**
     * Callers check first that mCurrentSelectedIndex is valid. The other visible surfaces come
     * back only for linked cells, and the listener is told at once.
     */
    private boolean setMin() {
        final JWPlayCell playCell = mJWPlayCells[mCurrentSelectedIndex];
        setOtherSurfaceShow(mCurrentSelectedIndex, true);
        setCurrentLeftTopAndMin(playCell);
        if (mOnFullStatusChangedListener != null) {
            mOnFullStatusChangedListener.onFullStatusChanged(mCurrentSelectedIndex, playCell, false);
        }
        return true;
    }

    /**
     * Animates from the current percent geometry, which may be part-way if a grow was just
     * cancelled, back to the saved slot and cell size on a linear curve. Both end and cancel write
     * the final slot values, so an interrupted shrink still lands exactly in the grid.
     */
    private boolean setMinByLayoutParams(final JWPlayCell playCell, final PercentRelativeLayout.LayoutParams lp) {
        if (mEnableMinAnim) {
            final androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
            if (mFullOrMinAnimatorSet != null) {
                mFullOrMinAnimatorSet.cancel();
            }
            mScaleAnimation = new ScaleAnimation(new WeakReference<JWPlayCell>(playCell));
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(mScaleAnimation, "leftPercent", percentLayoutInfo.leftMarginPercent, mCurrentSelectedLeft);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(mScaleAnimation, "topPercent", percentLayoutInfo.topMarginPercent, mCurrentSelectedTop);
            ObjectAnimator anim3 = ObjectAnimator.ofFloat(mScaleAnimation, "widthPercent", percentLayoutInfo.widthPercent, mWidth);
            ObjectAnimator anim4 = ObjectAnimator.ofFloat(mScaleAnimation, "heightPercent", percentLayoutInfo.heightPercent, mHeight);
            anim4.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationStart");
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationEnd");
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationCancel target=" + ((ObjectAnimator) animation).getTarget());
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Log.e(TAG, "animHeight onAnimationRepeat");
                }
            });
            mFullOrMinAnimatorSet = new AnimatorSet();
            mFullOrMinAnimatorSet.playTogether(anim1, anim2, anim3, anim4);
            mFullOrMinAnimatorSet.setDuration(Full_OR_MIN_ANIM_DURATION_MS);
            mFullOrMinAnimatorSet.setInterpolator(new LinearInterpolator() {
                @Override
                public float getInterpolation(float input) {
                    float output =  super.getInterpolation(input);
                    Log.e(TAG, "input=" + input + ", output=" + output);
                    return output;
                }
            });
            mFullOrMinAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    percentLayoutInfo.leftMarginPercent = mCurrentSelectedLeft;
                    percentLayoutInfo.topMarginPercent = mCurrentSelectedTop;
                    percentLayoutInfo.widthPercent = mWidth;
                    percentLayoutInfo.heightPercent = mHeight;
                    playCell.setLayoutParams(lp);
                    if (animation != null) {
                        animation.removeAllListeners();
                    }
                    mFullOrMinAnimatorSet = null;
                    mScaleAnimation = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    percentLayoutInfo.leftMarginPercent = mCurrentSelectedLeft;
                    percentLayoutInfo.topMarginPercent = mCurrentSelectedTop;
                    percentLayoutInfo.widthPercent = mWidth;
                    percentLayoutInfo.heightPercent = mHeight;
                    playCell.setLayoutParams(lp);
                    if (animation != null) {
                        animation.removeAllListeners();
                    }
                    mFullOrMinAnimatorSet = null;
                    mScaleAnimation = null;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mFullOrMinAnimatorSet.start();
            return true;
        } else {
            androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
            percentLayoutInfo.leftMarginPercent = mCurrentSelectedLeft;
            percentLayoutInfo.topMarginPercent = mCurrentSelectedTop;
            percentLayoutInfo.widthPercent = mWidth;
            percentLayoutInfo.heightPercent = mHeight;
            return false;
        }
    }

    /**
     * Only visible slots are touched; hidden cells keep whatever surface state they had. With show
     * true a surface returns only for linked cells, the same rule setChildLayoutParams uses.
     */
    private void setOtherSurfaceShow(int index, boolean show) {
        int currentVisibleNum = mCurrentRowNum * mCurrentColumnNum;
        for (int i = 0; i < currentVisibleNum; i++) {
            if (i == index) {
                continue;
            }
            SurfaceView surfaceView = mJWPlayCells[i].getSurfaceView();
            if (surfaceView != null) {
                if (show && mJWPlayCells[i].isLinked()) {
                    surfaceView.setVisibility(VISIBLE);
                } else {
                    surfaceView.setVisibility(INVISIBLE);
                }
            }
        }
    }

    /**
     * Acts only when cell is the selected one: a 1×1 grid or a full cell gets the normal
     * background, otherwise the selected highlight. Other cells are left alone, so code that moves
     * the selection resets the old cell's background itself.
     */
    private void showOrHideSelected(JWPlayCell cell) {
        if (mCurrentSelectedIndex >= 0) {
            if (mJWPlayCells[mCurrentSelectedIndex] == cell) {
                if (!isMultiScreen() || cell.isFull()) {
                    if (mNormalBackgroundDrawable != null) {
                        cell.setBackground(mNormalBackgroundDrawable);
                    }
                } else {
                    if (mSelectedBackgrundDrawable != null) {
                        cell.setBackground(mSelectedBackgrundDrawable);
                    }
                }
            }
        }
    }

    /**
     * Saves the slot position for a later snap-back or swap, and switches the cell from percent to
     * pixel placement at the same spot. When a moving scale is set, it also scales the cell up
     * over 200 ms, e.g. from 1 to 1.1.
     */
    private void startDrag(JWPlayCell playCell, float rawX, float rawY) {
        float[] points = getLeftAndTopByCell(playCell);
        if (points != null) {
            mOriginalLeft = points[0];
            mOriginalTop = points[1];
            mDragX = rawX;
            mDragY = rawY;
        }
        PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
        androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
        //将拖动目标的大小设置为百分比布局下的大小，而其位置却保持在拖动时的位置
        percentLayoutInfo.fillMarginLayoutParams(playCell, lp, getWidth(), getHeight());
        //将percentLayoutInfo中的百分比信息转换为拖动到当前位置所需要的margin
        percentLayoutInfo.fillMarginLayoutParams(lp, getWidth(), getHeight());
        // After the margins are filled, the percents are switched off so that moveCellByOffset
        // alone moves the cell until the drop.
        resetPercentLayoutInfo(percentLayoutInfo);

        if (mMovingScale != 1f) {
            cancelScaleAnim();
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(playCell, "scaleX", 1f, mMovingScale);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(playCell, "scaleY", 1f, mMovingScale);
            mScaleAnimatorSet = new AnimatorSet();
            mScaleAnimatorSet.playTogether(anim1, anim2);
            mScaleAnimatorSet.setDuration(200);
            mScaleAnimatorSet.setInterpolator(new DecelerateInterpolator());
            mScaleAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mScaleAnimatorSet.removeAllListeners();
                    mScaleAnimatorSet = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mScaleAnimatorSet.start();
        }
    }

    /**
     * Finds the drop slot from the cell's centre as a fraction of this view. E.g. left 250 and
     * width 200 in a 600 px view give (250+100)/600 = 0.583. The scale goes back at once (duration
     * 0) when swap is false. If a swap is allowed and the centre lies in another visible slot, the
     * cells swap; otherwise the cell returns home.
     */
    private void stopDrag(JWPlayCell playCell, boolean swap) {
        // The centre is read before any animation or layout change moves the cell.
        float centerX = (playCell.getLeft() + 0.5f * playCell.getWidth()) * 1.0f / getWidth();
        float centerY = (playCell.getTop() + 0.5f * playCell.getHeight()) * 1.0f / getHeight();
        cancelScaleAnim();
        if (mMovingScale != 1f) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(playCell, "scaleX", mMovingScale, 1f);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(playCell, "scaleY", mMovingScale, 1f);
            mScaleAnimatorSet = new AnimatorSet();
            mScaleAnimatorSet.playTogether(anim1, anim2);
            mScaleAnimatorSet.setDuration(swap ? 200 : 0);
            mScaleAnimatorSet.setInterpolator(new LinearInterpolator());
            mScaleAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mScaleAnimatorSet.removeAllListeners();
                    mScaleAnimatorSet = null;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            mScaleAnimatorSet.start();
        }

        if(swap) {
            int currentVisibleNum = mCurrentRowNum * mCurrentColumnNum;
            for (int i = 0; i < currentVisibleNum; i++) {
                // RectF.contains includes the left and top edges but not the right and bottom, so
                // two adjacent slots never both match. Dropping on the cell's own slot does not
                // swap.
                if (mRects[i].contains(centerX, centerY) && i != mCurrentTopIndex) {
                    swapCell(i);
                    return;
                }
            }
        }
        // Reached when a swap is refused, or the centre lies in the cell's own slot or outside
        // every visible slot.
        moveCellToOriginal(playCell, swap);
    }

    /**
     * Exchanges the dragged cell at mCurrentTopIndex with the cell at newTouchIndex. The target
     * moves into the dragged cell's original slot, and the dragged cell goes back to percent
     * layout in the target's slot. Both then slide from where they appear on screen to zero
     * translation.
     */
    private void swapCell(int newTouchIndex) {
        final JWPlayCell fromCell = mJWPlayCells[mCurrentTopIndex];
        final JWPlayCell toCell = mJWPlayCells[newTouchIndex];

        PercentRelativeLayout.LayoutParams fromLp = (PercentRelativeLayout.LayoutParams) fromCell.getLayoutParams();
        PercentRelativeLayout.LayoutParams toLp = (PercentRelativeLayout.LayoutParams) toCell.getLayoutParams();

        float fromLeft = toLp.getPercentLayoutInfo().leftMarginPercent;
        float fromTop = toLp.getPercentLayoutInfo().topMarginPercent;
        toLp.getPercentLayoutInfo().leftMarginPercent = mOriginalLeft;
        toLp.getPercentLayoutInfo().topMarginPercent = mOriginalTop;
        toCell.requestLayout();

        // Measured before resetLayoutParams clears the dragged cell's pixel margins; it is the
        // distance from the drop point to the new slot.
        float fromDx = fromLp.leftMargin - getWidth() * fromLeft;
        float fromDy = fromLp.topMargin - getHeight() * fromTop;

        resetLayoutParams(fromLp);

        fromLp.getPercentLayoutInfo().leftMarginPercent = fromLeft;
        fromLp.getPercentLayoutInfo().topMarginPercent = fromTop;
        fromLp.getPercentLayoutInfo().widthPercent = mWidth;
        fromLp.getPercentLayoutInfo().heightPercent = mHeight;
        fromCell.requestLayout();

        // The target's offset is the gap between the two slots. E.g. slots at left 0.5 and 0 in a
        // 600 px view give (0.5 - 0) × 600 = 300, so it starts 300 px right of its new place,
        // where it used to be.
        float toDx = (fromLeft - mOriginalLeft) * getWidth();
        float toDy = (fromTop - mOriginalTop) * getHeight();

        List<Animator> animatorList = new LinkedList<>();
        animatorList.add(createTranslationAnimations(toCell, toDx, 0, toDy, 0));
        animatorList.add(createTranslationAnimations(fromCell, fromDx, 0, fromDy, 0));
        // Make an animation to move the tile
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        animatorSet.setDuration(mSwapDuration);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationCancel(Animator animation) {
                mAnimationIsPlaying = false;
                animatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimationIsPlaying = false;
                animatorSet.removeAllListeners();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mAnimationIsPlaying = true;
            }
        });
        animatorSet.start();

        // Indexes and array entries are swapped together so each cell's index still equals its
        // slot, which the click and touch handlers rely on.
        int index = toCell.getIndex();
        toCell.setIndex(fromCell.getIndex());
        fromCell.setIndex(index);

        mJWPlayCells[mCurrentTopIndex] = toCell;
        mJWPlayCells[newTouchIndex] = fromCell;

        // The selection follows the cell rather than the slot. The listener fires whenever a
        // selection exists, even if neither swapped cell is the selected one.
        if (mCurrentSelectedIndex >= 0) {
            if (mCurrentSelectedIndex == mCurrentTopIndex) {
                mCurrentSelectedIndex = newTouchIndex;
            } else if (mCurrentSelectedIndex == newTouchIndex) {
                mCurrentSelectedIndex = mCurrentTopIndex;
            }
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(mCurrentSelectedIndex, mJWPlayCells[mCurrentSelectedIndex]);
            }
        }

        // The dragged cell now lives at newTouchIndex, so the top index follows it.
        mCurrentTopIndex = newTouchIndex;
    }

    /**
     * Index-based accessors accept 0..mTotalSize-1, hidden slots included, and return false or
     * null outside that range.
     */
    public boolean centerButtonIsShowByIndex(int index) {
        if (index >= 0 && index < mTotalSize) {
            return mJWPlayCells[index].centerButtonIsShow();
        }
        return false;
    }

    /**
     * A null view returns false; any other view that is not a JWPlayCell throws ClassCastException
     * at the cast.
     */
    public boolean centerButtonIsShowByView(View view) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell != null) {
            return playCell.centerButtonIsShow();
        }
        return false;
    }

    /**
     * Uses the system display density and rounds to the nearest pixel: 50 dp at density 2.75 gives
     * (int)(137.5 + 0.5) = 138.
     */
    public int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public View getCellViewByIndex(int index) {
        if (index >= 0 && index < mTotalSize) {
            return mJWPlayCells[index];
        }
        return null;
    }

    /**
     * -1 until something is selected; it is a slot index, and showScreenNum does not reset it.
     */
    public int getSelectedIndex() {
        return mCurrentSelectedIndex;
    }

    public View getSelectedView() {
        if (mCurrentSelectedIndex >= 0 && mCurrentSelectedIndex < mTotalSize) {
            return mJWPlayCells[mCurrentSelectedIndex];
        }
        return null;
    }

    public SurfaceView getSurfaceViewByIndex(int index) {
        if (index >= 0 && index < mTotalSize) {
            return mJWPlayCells[index].getSurfaceView();
        }
        return null;
    }

    public SurfaceView getSurfaceViewByView(View view) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell != null) {
            return playCell.getSurfaceView();
        }
        return null;
    }

    /**
     * When false, double taps are passed over and the cell's double-click callback gets false.
     */
    public boolean isHandleDouble() {
        return mHandleDouble;
    }

    public boolean isLinkedByIndex(int index) {
        if (index >= 0 && index < mTotalSize) {
            return mJWPlayCells[index].isLinked();
        }
        return false;
    }

    public boolean isLinkedByView(View view) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell != null) {
            return playCell.isLinked();
        }
        return false;
    }

    /**
     * Out-of-range indexes return false and change nothing.
     */
    public boolean setCenterButtonShowByIndex(int index, boolean centerButtonIsShow) {
        if (index >= 0 && index < mTotalSize) {
            mJWPlayCells[index].setCenterButtonShow(centerButtonIsShow);
            return true;
        }
        return false;
    }

    public boolean setCenterButtonShowByView(View view, boolean centerButtonIsShow) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell == null) {
            return false;
        }
        playCell.setCenterButtonShow(centerButtonIsShow);
        return true;
    }

    public void setHandleDouble(boolean handleDouble) {
        this.mHandleDouble = handleDouble;
    }

    public boolean setLinkedByIndex(int index, boolean isLinked) {
        if (index >= 0 && index < mTotalSize) {
            mJWPlayCells[index].setLinked(isLinked);
            return true;
        }
        return false;
    }

    public boolean setLinkedByView(View view, boolean isLinked) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell == null) {
            return false;
        }
        playCell.setLinked(isLinked);
        return true;
    }

    public void setOnCellDragListener(OnCellDragListener l) {
        mOnCellDragListener = l;
    }

    public void setOnCellTouchListener(OnCellTouchListener l) {
        mOnCellTouchListener = l;
    }

    public void setOnClickCenterButtonListener(OnClickCenterButtonListener l) {
        mOnClickCenterButtonListener = l;
    }

    public void setOnFullStatusChangedListener(OnFullStatusChangedListener listener) {
        mOnFullStatusChangedListener = listener;
    }

    public void setOnSelectedListener(OnSelectedListener l) {
        mOnSelectedListener = l;
    }

    /**
     * Returns false with no selection, during a drag, on a 1×1 grid, or when the cell already has
     * the requested state; otherwise it grows or shrinks the selected cell.
     */
    public boolean setSelectFull(boolean isFull) {
        if (mCurrentSelectedIndex >= 0 && !mDrag && isMultiScreen()) {
            if (mJWPlayCells[mCurrentSelectedIndex].isFull() == isFull) {
                return false;
            }
            if (isFull) {
                return setFull();
            } else {
                return setMin();
            }
        }
        return false;
    }

    /**
     * Same rules as a click on a cell, but range-checked and not blocked by a running swap. The
     * selection cannot leave a full cell, and onSelected fires even when the same index is
     * selected again.
     */
    public boolean setSelectedIndex(int index) {
        if (index >= 0 && index < mTotalSize) {
            if (mCurrentSelectedIndex != index) {
                if (mCurrentSelectedIndex >= 0 && mJWPlayCells[mCurrentSelectedIndex].isFull()) {
                    return false;
                }
                if (mCurrentSelectedIndex >= 0 && mNormalBackgroundDrawable != null) {
                    mJWPlayCells[mCurrentSelectedIndex].setBackground(mNormalBackgroundDrawable);
                }
                mCurrentSelectedIndex = index;
                showOrHideSelected(mJWPlayCells[mCurrentSelectedIndex]);
            }
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(mCurrentSelectedIndex, mJWPlayCells[mCurrentSelectedIndex]);
            }
            return true;
        }
        return false;
    }

    /**
     * Maps the view to its slot through its stored index, which swapCell keeps equal to the slot.
     */
    public boolean setSelectedView(View view) {
        JWPlayCell playCell = (JWPlayCell) view;
        if (playCell == null) {
            return false;
        }
        return setSelectedIndex(playCell.getIndex());
    }

    /**
     * Counts outside 1..max are logged and rejected. Otherwise the cell fractions are recomputed
     * and every slot is re-laid out, which hides those beyond rows×columns and clears full state.
     * E.g. going from 2×2 to 1×2 makes cells 2 and 3 GONE, with mWidth 0.5 and mHeight 1.
     */
    public boolean showScreenNum(int rowNum, int columnNum) {
        if (rowNum < 1 || rowNum > mMaxRowNum || columnNum < 1 || columnNum > mMaxColumnNum) {
            Log.e(TAG, "行数或列数参数无效, rowNum=" + rowNum + ", columnNum=" + columnNum + ", 请确认是否超过最大值");
            return false;
        }
        mCurrentRowNum = rowNum;
        mCurrentColumnNum = columnNum;
        int currentVisibleNum = mCurrentRowNum * mCurrentColumnNum;
        mWidth = 1f / mCurrentColumnNum;
        mHeight = 1f / mCurrentRowNum;
        for (int i = 0; i < mTotalSize; i++) {
            JWPlayCell child = mJWPlayCells[i];
            PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) child.getLayoutParams();
            setChildLayoutParams(i, child, lp, false, i < currentVisibleNum);
        }
        return true;
    }

    /**
     * Property target for the full/min ObjectAnimators; its setters match the animated names
     * leftPercent, topPercent, widthPercent and heightPercent. The cell is held weakly, so once it
     * has been collected, setHeightPercent does nothing.
     */
    private static class ScaleAnimation {
        private final WeakReference<JWPlayCell> mJWPlayCellWeakReference;
        private float mHeightPercent;

        private float mLeftPercent;
        private float mTopPercent;
        private float mWidthPercent;

        private ScaleAnimation(WeakReference<JWPlayCell> playCellWeakReference) {
            mJWPlayCellWeakReference = playCellWeakReference;
        }

        /**
         * Writes all four stored values and re-attaches the params, so each frame applies a
         * consistent rectangle.
         */
        public void setHeightPercent(float heightPercent) {
            mHeightPercent = heightPercent;
            JWPlayCell playCell = mJWPlayCellWeakReference.get();
            if (playCell == null) {
                return;
            }
            PercentRelativeLayout.LayoutParams lp = (PercentRelativeLayout.LayoutParams) playCell.getLayoutParams();
            androidx.percentlayout.widget.PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = lp.getPercentLayoutInfo();
            percentLayoutInfo.leftMarginPercent = mLeftPercent;
            percentLayoutInfo.topMarginPercent = mTopPercent;
            percentLayoutInfo.widthPercent = mWidthPercent;
            percentLayoutInfo.heightPercent = mHeightPercent;
            playCell.setLayoutParams(lp);
        }

        public void setLeftPercent(float leftPercent) {
            mLeftPercent = leftPercent;
        }

        public void setTopPercent(float topPercent) {
            mTopPercent = topPercent;
        }

        public void setWidthPercent(float widthPercent) {
            mWidthPercent = widthPercent;
        }
    }

    /**
     * Passes centre-button clicks from any cell to the outside listener, if one is set.
     */
    private class OnClickCellCenterButtonListener implements JWPlayCell.OnClickCenterButtonListener {
        @Override
        public void onClickCenterButton(int index, View view) {
            if (mOnClickCenterButtonListener != null) {
                mOnClickCenterButtonListener.onClickCenterButton(index, view);
            }
        }
    }

    /**
     * Ignored while a swap slide runs. The selection cannot move away from a full cell, and
     * onSelected fires on every accepted click, repeats included.
     */
    private class OnClickCellListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (mAnimationIsPlaying) {
                return;
            }
            JWPlayCell playCell = (JWPlayCell) v;
            int index = playCell.getIndex();
            if (mCurrentSelectedIndex != index) {
                if (mCurrentSelectedIndex >= 0 && mJWPlayCells[mCurrentSelectedIndex].isFull()) {
                    return;
                }
                if (mCurrentSelectedIndex >= 0 && mNormalBackgroundDrawable != null) {
                    mJWPlayCells[mCurrentSelectedIndex].setBackground(mNormalBackgroundDrawable);
                }
                mCurrentSelectedIndex = index;
                showOrHideSelected(mJWPlayCells[mCurrentSelectedIndex]);
            }
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(mCurrentSelectedIndex, mJWPlayCells[mCurrentSelectedIndex]);
            }
        }
    }

    /**
     * Only the selected cell reacts, and only on a grid larger than 1×1. Pending and active drag
     * flags are cleared before toggling between full and slot size.
     */
    private class OnDoubleClickCellListener implements JWPlayCell.OnDoubleClickListener {
        @Override
        public boolean onDoubleClick(int index, View view) {
            if (!mHandleDouble) {
                return false;
            }
            if (mAnimationIsPlaying || mCurrentSelectedIndex < 0) {
                return false;
            }
            JWPlayCell playCell = (JWPlayCell) view;
            if (playCell != mJWPlayCells[mCurrentSelectedIndex]) {
                return false;
            }
            mDrag = false;
            mPreDrag = false;
            if (isMultiScreen()) {
                if (mJWPlayCells[mCurrentSelectedIndex].isFull()) {
                    return setMin();
                } else {
                    return setFull();
                }
            }
            return false;
        }
    }

    /**
     * ACTION_DOWN makes the touched cell the top cell unless a full cell is on top. Moving more
     * than 30 px on either axis turns a pending drag into a drag, and up or cancel ends it. Apart
     * from the early true return, it returns false so the cell's own click handling still sees the
     * events.
     */
    private class OnTouchCellListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mAnimationIsPlaying) {
                return false;
            }
            JWPlayCell playCell = (JWPlayCell) v;
            int index = playCell.getIndex();
            // While one cell is dragged, events on other cells are consumed and ignored.
            if (mDrag && index != mCurrentTopIndex) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (index != mCurrentTopIndex) {
                        // A full cell keeps every other cell from coming to the front.
                        if (mCurrentTopIndex >= 0 && mJWPlayCells[mCurrentTopIndex].isFull()) {
                            return false;
                        }
                        mCurrentTopIndex = index;
                        bringChildToFront(playCell);
                    }
                    if (isMultiScreen() && !playCell.isFull()) {
                        //预备拖动
                        mPreDrag = true;
                        mDragX = event.getRawX();
                        mDragY = event.getRawY();
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mPreDrag && index == mCurrentTopIndex) {
                        float distanceX = Math.abs(event.getRawX() - mDragX);
                        float distanceY = Math.abs(event.getRawY() - mDragY);
                        // The threshold is in raw screen pixels and is not scaled by density.
                        if (distanceX > 30 || distanceY > 30) {
                            //开始拖动
                            mDrag = true;
                            mPreDrag = false;
                            startDrag(playCell, event.getRawX(), event.getRawY());
                            if (mOnCellDragListener != null) {
                                mOnCellDragListener.onCellDragStart(index, playCell, event);
                            }
                        }
                    }
                    if (mDrag) {
                        //正在拖动
                        if (mOnCellDragListener != null) {
                            mOnCellDragListener.onCellDraging(index, playCell, event);
                        }
                        draging(playCell, event.getRawX(), event.getRawY());
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    if (mDrag) {
                        //结束拖动
                        boolean swap = true;
                        if (mOnCellDragListener != null) {
                            // The drag listener decides whether a swap may happen; without one,
                            // swap is true.
                            swap = mOnCellDragListener.onCellDragEnd(index, playCell, event);
                        }
                        stopDrag(playCell, swap);
                    }
                    mDrag = false;
                    mPreDrag = false;
                    break;
                }
            }

            // onCellTouch gets events only on a 1×1 grid or for a full cell.
            if (isMultiScreen() && !playCell.isFull()) {
                return false;
            }
            if (mOnCellTouchListener != null) {
                mOnCellTouchListener.onCellTouch(index, playCell, event);
            }
            return false;
        }
    }

    public interface OnClickCenterButtonListener {
        void onClickCenterButton(int index, View view);
    }

    /**
     * Drag callbacks receive the slot index, the cell and the raw event for each phase.
     */
    public interface OnCellDragListener {
        void onCellDragStart(int index, View view, MotionEvent event);

        void onCellDraging(int index, View view, MotionEvent event);

        /**
         * Returning false refuses the swap, and the cell returns to its slot without sliding or
         * scaling back over time.
         */
        boolean onCellDragEnd(int index, View view, MotionEvent event);
    }


    public interface OnCellTouchListener {
        void onCellTouch(int index, View view, MotionEvent event);
    }

    /**
     * index is the slot index, which equals the cell's stored index.
     */
    public interface OnSelectedListener {
        void onSelected(int index, View view);
    }

    public interface OnFullStatusChangedListener {
        /**
         * Fires when a grow or shrink begins, before any animation finishes; isFull is true for a
         * grow.
         */
        void onFullStatusChanged(int index, View view, boolean isFull);
    }
}
