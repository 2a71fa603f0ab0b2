/*
 * Two-button toggle view. It inflates a layout with a left and a right button, paints one side as
 * checked through setChecked, and reports taps to a registered OnClickButtonListener. A tap here
 * changes neither currentButton nor the look. The caller must call setCurrentButton, for example
 * from the listener, to move the check.
 */
package com.renbetia.QuanoTra.view.widget.singlecheck;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renbetia.QuanoTra.R;

public class SimpleLargeSingleCheckButton extends LinearLayout implements View.OnClickListener {
    private Button btnLeft;
    private Button btnRight;
    /**
     * Holds the checked side. Only setCurrentButton writes it, and getCurrentButton reads it.
     */
    private ButtonType currentButton = ButtonType.LEFT;
    private OnClickButtonListener onClickButtonListener;

    public SimpleLargeSingleCheckButton(Context context) {
        super(context);
        initView(context);
    }

    public SimpleLargeSingleCheckButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SimpleLargeSingleCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors funnel here. The buttons must be found before setCurrentButton(LEFT)
     * runs, because setChecked returns early while either button is null.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_large_singlecheck, this, true);
        btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);

        setCurrentButton(ButtonType.LEFT);
    }

    /**
     * Repaints both buttons together, swapping backgrounds and text colors between the two sides.
     * For LEFT the left text is blue and the right text white; RIGHT gives the reverse.
     */
    private void setChecked(ButtonType button) {
        if ((btnLeft == null) || (btnRight == null)) {
            return;
        }
        switch (button) {
            case LEFT:
                btnLeft.setBackgroundResource(R.drawable.singlecheck_large_left);
                btnLeft.setTextColor(getResources().getColor(R.color.colorBlue));
                btnRight.setBackgroundResource(R.drawable.singlecheck_large_right_sel);
                btnRight.setTextColor(getResources().getColor(R.color.colorWhite));
                break;
            case RIGHT:
                btnLeft.setBackgroundResource(R.drawable.singlecheck_large_left_sel);
                btnLeft.setTextColor(getResources().getColor(R.color.colorWhite));
                btnRight.setBackgroundResource(R.drawable.singlecheck_large_right);
                btnRight.setTextColor(getResources().getColor(R.color.colorBlue));
                break;
            default:
                break;
        }
    }

    public ButtonType getCurrentButton() {
        return currentButton;
    }

    /**
     * Maps the tapped view's id to a side and forwards it. Any id other than the two buttons sets
     * click to false, so the listener is skipped, and no state is changed here in any case.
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

        if (click) {
            if (onClickButtonListener != null) {
                onClickButtonListener.onClickButton(type);
            }
        }
    }

    /**
     * Stores the side, then repaints. The argument must not be null, because the switch in
     * setChecked would throw on a null enum.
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

    /**
     * Callback that receives the side that was tapped.
     */
    public interface OnClickButtonListener {
        void onClickButton(ButtonType type);
    }
}
