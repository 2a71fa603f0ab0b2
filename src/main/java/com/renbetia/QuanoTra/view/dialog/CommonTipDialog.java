/*
 * Shows a titled tip with one or two buttons as a DialogFragment whose whole configuration comes
 * from a Builder. Builder.build() copies every setting into the private constructor. onCreateView
 * binds the layout's views through ButterKnife, and initView then pushes the settings into them,
 * falling back to string resources for a missing title or button label. onStart sizes the window,
 * and button clicks go to the left and right listeners, which receive the dialog itself.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.DeviceUtil;

@SuppressLint("ValidFragment")
public class CommonTipDialog extends DialogFragment {
    @BindView(R.id.txv_tip_title)
    TextView mTxvTipTitle;
    @BindView(R.id.txt_tip_content)
    TextView mTxtTipContent;
    @BindView(R.id.btn_cancel)
    Button mBtnCancel;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.center_line)
    View mCenterLine;

    private String mTitle;
    private String mTip;
    private String mLeftBtnStr;
    private String mRightBtnStr;
    private CommonTipDialog.OnLeftListener mOnLeftListener;
    private CommonTipDialog.OnRightListener mOnRightListener;
    /**
     * Zero means no size was given, and onStart then derives both width and height from the
     * screen.
     */
    private int mWidth = 0;
    private int mHeight = 0;
    /**
     * Applied through setCancelable in initView. A Builder leaves it false unless cancelable(true)
     * is called, while the public constructor sets it true.
     */
    private boolean mCancelable = false;
    private boolean mSingleButton = false;
    /**
     * Only values above zero are applied to the tip text, so zero keeps the gravity from the
     * layout.
     */
    private int mGravity;
    /**
     * A color of 0 is treated as unset and leaves the layout's text color, so a fully transparent
     * color of 0 cannot be chosen.
     */
    private int mLeftColor;
    private int mRightColor;

    /**
     * Needs the bound views, so it runs only after ButterKnife.bind in onCreateView.
     */
    private void initView() {
        mTxvTipTitle.setText(TextUtils.isEmpty(mTitle) ? getString(R.string.reminder) : mTitle);
        // An empty tip leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(mTip)) {
            mTxtTipContent.setText(mTip);
        }
        mBtnCancel.setText(TextUtils.isEmpty(mLeftBtnStr) ? getString(R.string.cancel) : mLeftBtnStr);
        mBtnConfirm.setText(TextUtils.isEmpty(mRightBtnStr) ? getString(R.string.confirm) : mRightBtnStr);
        // Single-button mode hides the left button and the divider, leaving only the right button.
        // Otherwise both are made visible again.
        if (mSingleButton) {
            mCenterLine.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        } else {
            mCenterLine.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        }
        if (mLeftColor != 0) {
            mBtnCancel.setTextColor(mLeftColor);
        }
        if (mRightColor != 0) {
            mBtnConfirm.setTextColor(mRightColor);
        }
        setCancelable(mCancelable);
        if (mGravity > 0) {
            mTxtTipContent.setGravity(mGravity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置dialog的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.my_AlertDialog_style);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_common_tip, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Only a non-positive width triggers the fallback, and it then also replaces any given
        // height. For a 1080-pixel-wide screen this gives 864 by 518. Once computed, the values
        // stay in the fields, so later starts reuse them.
        if (mWidth <= 0) {
            int[] screenResolution = DeviceUtil.getScreenResolution(getActivity());
            mWidth = (int) (screenResolution[0] * 0.8);
            mHeight = (int) (mWidth * 0.6);
        }
        // 设置宽高
        getDialog().getWindow().setLayout(mWidth, mHeight);
    }

    /**
     * Neither branch dismisses the dialog. The listener gets this instance and can call dismiss()
     * itself, and a button with no listener does nothing on click.
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                if (mOnLeftListener != null) {
                    mOnLeftListener.onLeftClick(this);
                }
                break;

            case R.id.btn_confirm:
                if (mOnRightListener != null) {
                    mOnRightListener.onRightClick(this);
                }
                break;
        }
    }

    public interface OnLeftListener{
        void onLeftClick(CommonTipDialog dialog);
    }

    public interface OnRightListener{
        void onRightClick(CommonTipDialog dialog);
    }

    /**
     * Used by the system when it recreates the fragment; the dialog then has default settings and
     * no listeners, so it can be closed with Back.
     */
    public CommonTipDialog() {
        mCancelable = true;
    }

    /**
     * Private so configured instances come only from Builder.build().
     */
    private CommonTipDialog(Builder builder) {
        mTitle = builder.mTitle;
        mTip = builder.mTip;
        mLeftBtnStr = builder.mLeftBtnStr;
        mRightBtnStr = builder.mRightBtnStr;
        mOnLeftListener = builder.mOnLeftListener;
        mOnRightListener = builder.mOnRightListener;
        mWidth = builder.mWidth;
        mHeight = builder.mHeight;
        mCancelable = builder.mCancelable;
        mSingleButton = builder.mSingleButton;
        mGravity = builder.mGravity;
        mLeftColor = builder.mLeftColor;
        mRightColor = builder.mRightColor;
    }

    /**
     * Each setter stores a value and returns the same Builder for chaining. Unset fields keep Java
     * defaults (null, 0, false), which the dialog reads as "use the fallback".
     */
    public static final class Builder{
        private String mTitle;
        private String mTip;
        private String mLeftBtnStr;
        private String mRightBtnStr;
        private CommonTipDialog.OnLeftListener mOnLeftListener;
        private CommonTipDialog.OnRightListener mOnRightListener;
        private boolean mCancelable;
        private int mWidth;
        private int mHeight;
        private boolean mSingleButton;
        private int mGravity;
        private int mLeftColor;
        private int mRightColor;

        public CommonTipDialog build(){
            return new CommonTipDialog(this);
        }

        public Builder title(String title){
            this.mTitle = title;
            return this;
        }

        public Builder tip(String tip){
            this.mTip = tip;
            return this;
        }

        /**
         * The name may be null or empty, in which case initView shows the cancel string resource.
         */
        public Builder onLeftListener(String btnName, CommonTipDialog.OnLeftListener listener){
            mLeftBtnStr = btnName;
            mOnLeftListener = listener;
            return this;
        }

        public Builder onRightListener(String btnName, CommonTipDialog.OnRightListener listener){
            mRightBtnStr = btnName;
            mOnRightListener = listener;
            return this;
        }

        public Builder cancelable(boolean cancelable){
            mCancelable = cancelable;
            return this;
        }

        /**
         * Only a positive width makes these values take effect. A width of 0 or less sends onStart
         * back to the screen-based size.
         */
        public Builder layout(int width, int height){
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder singleButton(boolean singleButton){
            mSingleButton = singleButton;
            return this;
        }

        public Builder gravity(int gravity){
            mGravity = gravity;
            return this;
        }

        public Builder leftColor(int color){
            mLeftColor = color;
            return this;
        }

        public Builder rightColor(int color){
            mRightColor = color;
            return this;
        }

    }
}
