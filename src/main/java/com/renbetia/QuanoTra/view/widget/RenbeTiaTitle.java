/*
 * A title bar that inflates its own layout into itself, binds the child views with ButterKnife and
 * configures them from XML attributes. init copies the attributes into fields and then initView
 * applies them to the views. Text given for a side shows that side's text view. An icon resource
 * takes precedence: on the left it replaces the text, and on the right it replaces only the first
 * text. Getters and setters let screens change texts and attach click listeners afterwards.
 * Binding must finish before initView, which touches every bound view.
 */
package com.renbetia.QuanoTra.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.util.DeviceUtil;

/**
 * JoyWare的title自定义样式
 */
public class RenbeTiaTitle extends ConstraintLayout {
    /**
     * These fields hold attribute values only between init and initView; the later setters change
     * the views directly and leave the fields as read.
     */
    private int mBackgroundID;
    private String mTitleStr;
    private float mTitleSize;
    private int mTextColor;
    private int mLeftImgID;
    private int mRightImgID;
    private String mLeftStr;
    private String mRightStr1;
    private String mRightStr2;
    /**
     * Text size for the left and right texts, kept as a unit value rather than pixels because
     * setTextSize(float) expects scaled units.
     */
    private float mBtnSize;

    /**
     * Filled by ButterKnife.bind in init and set back to null by the binding's unbind.
     */
    @BindView(R.id.img_left)
    ImageView mImgLeft;
    @BindView(R.id.txt_left)
    TextView mTxtLeft;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.txt_right1)
    TextView mTxtRight1;
    @BindView(R.id.img_right)
    ImageView mImgRight;
    @BindView(R.id.fml_left)
    FrameLayout mBtnLeft;
    @BindView(R.id.fml_right)
    FrameLayout mBtnRight;
    @BindView(R.id.txt_right2)
    TextView mTxtRight2;

    public RenbeTiaTitle(Context context) {
        super(context);
        init(context, null);
    }

    public RenbeTiaTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RenbeTiaTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // LayoutParams here resolves to ConstraintLayout's nested class; when the widget is
        // inflated from XML the parent applies its own params afterwards, so these mainly affect
        // instances built in code.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Attaching to this means the returned view is this widget, so the bind below searches its
        // own children.
        View view = LayoutInflater.from(context).inflate(R.layout.widget_renbetia_title, this, true);
        ButterKnife.bind(this, view);
        //dimension的值这里取出来以后是px,需要用DeviceUtil.px2dip转换成dp
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RenbeTiaTitle);
        // Attribute indexes here are positions in the RenbeTiaTitle styleable; reordering that
        // declaration changes which value each index reads.
        mTitleStr = typedArray.getString(8);
        // The default is the 18 text size dimension, read in pixels and then converted back before
        // it reaches setTextSize.
        mTitleSize = typedArray.getDimension(9, getResources().getDimension(R.dimen.text_size_18));
        mTitleSize = DeviceUtil.px2dip(mTitleSize);
        mTextColor = typedArray.getColor(7, getResources().getColor(R.color.colorWhite));
        mBtnSize = typedArray.getDimension(1, getResources().getDimension(R.dimen.text_size_16));
        mBtnSize = DeviceUtil.px2dip(mBtnSize);
        mLeftStr = typedArray.getString(3);
        mRightStr1 = typedArray.getString(5);
        mRightStr2 = typedArray.getString(6);
        // -1 marks "no icon", which initView's greater-than-zero checks treat as absent.
        mLeftImgID = typedArray.getResourceId(2, -1);
        mRightImgID = typedArray.getResourceId(4, -1);
        // Without an attribute the background falls back to bottom_border, so a background is
        // always set.
        mBackgroundID = typedArray.getResourceId(0, R.drawable.bottom_border);

        //需要回收
        typedArray.recycle();
        // All attribute values are copied into fields before the TypedArray is recycled, since a
        // recycled array must not be read again.
        initView();
    }

    private void initView() {
        this.setBackground(getResources().getDrawable(mBackgroundID));
        // An empty or missing title leaves txt_title with whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTxtTitle.setVisibility(VISIBLE);
            mTxtTitle.setText(mTitleStr);
            mTxtTitle.setTextSize(mTitleSize);
            mTxtTitle.setTextColor(mTextColor);
        }
        // Setting left text hides the left image, but the icon check further down runs later and
        // can reverse this.
        if (!TextUtils.isEmpty(mLeftStr)) {
            mImgLeft.setVisibility(GONE);
            mTxtLeft.setVisibility(VISIBLE);
            mTxtLeft.setText(mLeftStr);
            mTxtLeft.setTextColor(mTextColor);
            mTxtLeft.setTextSize(mBtnSize);
        }
        if (!TextUtils.isEmpty(mRightStr1)) {
            mImgRight.setVisibility(GONE);
            mTxtRight1.setVisibility(VISIBLE);
            mTxtRight1.setText(mRightStr1);
            mTxtRight1.setTextColor(mTextColor);
            mTxtRight1.setTextSize(mBtnSize);
        }
        if (!TextUtils.isEmpty(mRightStr2)) {
            mTxtRight2.setVisibility(VISIBLE);
            mTxtRight2.setText(mRightStr2);
            mTxtRight2.setTextColor(mTextColor);
            mTxtRight2.setTextSize(mBtnSize);
        }
        // Icon checks run after the text checks, so an icon wins. Example: with both leftText and
        // a left image, the image is shown and the text hidden. Without a left icon the image is
        // always hidden, even when no left text is set.
        if (mLeftImgID > 0) {
            mTxtLeft.setVisibility(GONE);
            mImgLeft.setVisibility(VISIBLE);
            mImgLeft.setImageResource(mLeftImgID);
        } else {
            mImgLeft.setVisibility(GONE);
        }
        // A right icon hides only the first right text; the second right text stays as configured,
        // and without an icon the right image keeps its state from above.
        if (mRightImgID > 0) {
            mImgRight.setVisibility(VISIBLE);
            mTxtRight1.setVisibility(GONE);
            mImgRight.setImageResource(mRightImgID);
        }
    }

    /**
     * This is the view setOnLeftBtnClickListener attaches to, the left frame rather than its image
     * or text.
     */
    public View getBtnLeftView() {
        return mBtnLeft;
    }

    public View getBtnRightView() {
        return mBtnRight;
    }

    public ImageView getImgLeftView() {
        return mImgLeft;
    }

    public ImageView getImgRightView() {
        return mImgRight;
    }

    public TextView getTxtLeftView() {
        return mTxtLeft;
    }

    public TextView getTxtRight1View() {
        return mTxtRight1;
    }

    public TextView getTxtRight2View() {
        return mTxtRight2;
    }

    /**
     * Changes only the drawn background; mBackgroundID keeps the value read at init.
     */
    public void setBackgroundID(int backgroundID) {
        this.setBackground(getResources().getDrawable(backgroundID));
    }

    public void setLeftImageResource(int id) {
        mImgLeft.setImageResource(id);
    }

    public void setOnLeftBtnClickListener(OnClickListener onLeftBtnClickListener) {
        mBtnLeft.setOnClickListener(onLeftBtnClickListener);
    }

    public void setOnRightBtnClickListener(OnClickListener onRightBtnClickListener) {
        mBtnRight.setOnClickListener(onRightBtnClickListener);
    }

    /**
     * Unlike the right button listener, this attaches to the second right text view itself, not to
     * the right frame.
     */
    public void setOnRightTxtClickListener(OnClickListener onRightBtnClickListener) {
        mTxtRight2.setOnClickListener(onRightBtnClickListener);
    }

    /**
     * Only the text changes; a text view left hidden by initView stays hidden.
     */
    public void setTextRight1Str(String txt) {
        mTxtRight1.setText(txt);
    }

    public void setTextRight2Str(String txt) {
        mTxtRight2.setText(txt);
    }

    /**
     * Takes a color resource id, unlike the XML attribute, which is a resolved color; the side
     * texts keep the color set at init.
     */
    public void setTitleColor(int color) {
        mTxtTitle.setTextColor(getResources().getColor(color));
    }

    /**
     * Only the text changes; visibility stays as initView left it, so a title not set in XML may
     * remain hidden.
     */
    public void setTitleStr(String mTitleStr) {
        mTxtTitle.setText(mTitleStr);
    }
}
