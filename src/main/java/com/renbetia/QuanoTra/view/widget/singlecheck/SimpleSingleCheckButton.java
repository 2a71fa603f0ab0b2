/*
 * Two-button toggle view. It inflates a layout with a left and a right button, keeps the checked
 * side in currentButton, and paints the pair through setChecked. A tap moves the check to the
 * tapped side first and then tells the registered OnClickButtonListener. Code can also move the
 * check directly with setCurrentButton, which does not notify the listener.
 */
package com.renbetia.QuanoTra.view.widget.singlecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renbetia.QuanoTra.R;

public class SimpleSingleCheckButton extends LinearLayout implements View.OnClickListener {
    private Button btnLeft;
    private Button btnRight;
    /**
     * Holds the checked side. setCurrentButton writes it, both from code and from taps.
     */
    private ButtonType currentButton = ButtonType.LEFT;
    private OnClickButtonListener onClickButtonListener;

    public SimpleSingleCheckButton(Context context) {
        super(context);
        initView(context);
    }

    public SimpleSingleCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleSingleCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors funnel here. The buttons must be found before setCurrentButton(LEFT)
     * runs, because setChecked returns early while either button is null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_singlecheck, this, true);
        btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);

        setCurrentButton(ButtonType.LEFT);
    }

    /**
     * For LEFT, the left button gets the _sel background with white text, and the right button
     * gets the plain background with colorSinglecheck text. RIGHT mirrors this.
     */
    private void setChecked(ButtonType button) {
        if ((btnLeft == null) || (btnRight == null)) {
            return;
        }
        switch (button) {
            case LEFT:
                btnLeft.setBackgroundResource(R.drawable.singlecheck_left_sel);
                btnLeft.setTextColor(getResources().getColor(R.color.colorWhite));
                btnRight.setBackgroundResource(R.drawable.singlecheck_right);
                btnRight.setTextColor(getResources().getColor(R.color.colorSinglecheck));
                break;
            case RIGHT:
                btnLeft.setBackgroundResource(R.drawable.singlecheck_left);
                btnLeft.setTextColor(getResources().getColor(R.color.colorSinglecheck));
                btnRight.setBackgroundResource(R.drawable.singlecheck_right_sel);
                btnRight.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            default:
                break;
        }
    }

    public ButtonType getCurrentButton() {
        return currentButton;
    }

    /**
     * Maps the tapped view's id to a side and calls setCurrentButton before notifying. A listener
     * that calls getCurrentButton therefore already sees the new side.
     */
    @Override
    public void onClick(View v) {
        ButtonType type = ButtonType.LEFT;
        boolean click = true;
        switch (v.getId()) {
            case R.id.btn_left:
                type = ButtonType.LEFT;
                break;
            case R.id.btn_right:
                type = ButtonType.RIGHT;
                break;
            default:
                click = false;
                break;
        }

        setCurrentButton(type);
        if (click) {
            if (onClickButtonListener != null) {
                onClickButtonListener.onClickButton(type);
            }
        }
    }

    /**
     * Stores the side, then repaints. It does not call the listener. A null argument would make
     * the switch in setChecked throw.
     */
    public void setCurrentButton(ButtonType currentButton) {
        this.currentButton = currentButton;
        setChecked(this.currentButton);
    }

    public void setLeftText(String leftText) {
        if (btnLeft != null) {
            btnLeft.setText(leftText);
        }
    }

    /**
     * A later call replaces the earlier listener, and null stops notifications.
     */
    public void setOnClickButtonListener(OnClickButtonListener onClickButtonListener) {
        this.onClickButtonListener = onClickButtonListener;
    }

    public void setRightText(String rightText) {
        if (btnRight != null) {
            btnRight.setText(rightText);
        }
    }

    public enum ButtonType {
        LEFT,
        RIGHT,
    }

    public interface OnClickButtonListener {
        void onClickButton(ButtonType type);
    }
}
