// Stand-in for AndroidPicker's cn.qqtheme.framework.picker.WheelPicker (library not served): the picker dialog with Cancel/Submit and its wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.qqtheme.framework.util.ConvertUtils;

/**
 * A dialog at the bottom of the screen: a bar with Cancel and Submit, a line under it, and the
 * wheels the subclass makes. Submit closes the dialog and hands the picked values to the
 * subclass's listener; Cancel only closes it.
 */
public abstract class WheelPicker {

    private static final int LINE_COLOR = 0xFFDDDDDD;

    private Activity activity;
    private Dialog dialog;
    private TextView cancelButton;
    private TextView submitButton;
    private boolean built = false;

    private int gravity = Gravity.BOTTOM;
    private boolean canceledOnTouchOutside = true;
    private boolean topLineVisible = true;
    private boolean useWeight = true;
    private int textPadding = 0;
    private int textSize = 0;           //sp, 0 keeps the wheel's own size
    private boolean cycleDisable = false;
    private float dividerRatio = 0.0F;  //0 draws the divider lines across the whole wheel
    private int shadowColor = Color.TRANSPARENT;

    public WheelPicker(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cancelButton = makeButton("Cancel");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitButton = makeButton("Submit");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
    }

    /** The wheels (and their labels) shown under the button bar. */
    protected abstract View makeCenterView();

    /** Hands the values now selected in the wheels to the listener. */
    protected abstract void onSubmit();

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.canceledOnTouchOutside = cancel;
    }

    public void setTopLineVisible(boolean visible) {
        this.topLineVisible = visible;
    }

    /** true: the wheels share the width equally; false: each is as wide as its items. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** Space in px on both sides of each wheel. */
    public void setTextPadding(int textPadding) {
        this.textPadding = textPadding;
    }

    /** Item text size in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** true: a wheel stops at its first and last item instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /** 0 draws the lines around the selected row across the whole wheel, otherwise across this part of it. */
    public void setDividerRatio(float ratio) {
        this.dividerRatio = ratio;
    }

    /** Fills the selected row with the colour at the given alpha (0-255). */
    public void setShadowColor(int color, int alpha) {
        this.shadowColor = (alpha << 24) | (color & 0x00FFFFFF);
    }

    public TextView getCancelButton() {
        return cancelButton;
    }

    public TextView getSubmitButton() {
        return submitButton;
    }

    public void show() {
        if (!built) {
            build();
            built = true;
        }
        dialog.show();
    }

    private void build() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(activity);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.addView(cancelButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        topBar.addView(new View(activity), new LinearLayout.LayoutParams(0, 1, 1.0F));
        topBar.addView(submitButton, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(topBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ConvertUtils.toPx(activity, 40)));

        View topLine = new View(activity);
        topLine.setBackgroundColor(LINE_COLOR);
        topLine.setVisibility(topLineVisible ? View.VISIBLE : View.GONE);
        root.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        root.addView(makeCenterView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView makeButton(String text) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = ConvertUtils.toPx(activity, 12);
        button.setPadding(padding, 0, padding, 0);
        return button;
    }

    /** A wheel holding the items, added to the row with this picker's width and spacing. */
    protected NumberPicker addWheel(LinearLayout row, String[] items, int selectedIndex) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setBackground(new SelectedRowDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setSelectionDividerHeight(0);
            // NumberPicker.setTextSize needs Android 10, so below it the text size never reaches
            // the wheels; the library's own wheel applies it on every version.
            if (textSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize,
                        activity.getResources().getDisplayMetrics()));
            }
        }
        setItems(wheel, items, selectedIndex);
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = textPadding;
        params.rightMargin = textPadding;
        row.addView(wheel, params);
        return wheel;
    }

    /** Replaces a wheel's items and selects the given one (kept within the items). */
    protected void setItems(NumberPicker wheel, String[] items, int selectedIndex) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(items.length - 1);
        wheel.setDisplayedValues(items);
        wheel.setValue(Math.max(0, Math.min(selectedIndex, items.length - 1)));
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    protected void addLabel(LinearLayout row, String label) {
        if (label == null || label.length() == 0) {
            return;
        }
        TextView text = new TextView(activity);
        text.setText(label);
        if (textSize > 0) {
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        row.addView(text, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    protected LinearLayout makeRow() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    /** Two-digit text of a number, e.g. 4 gives "04". */
    protected static String fillZero(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /** Numbers from first to last as two-digit texts. */
    protected static String[] numbers(int first, int last) {
        String[] items = new String[last - first + 1];
        for (int i = 0; i < items.length; i++) {
            items[i] = fillZero(first + i);
        }
        return items;
    }

    // A wheel shows three rows; this fills the middle (selected) one and draws the lines around it.
    private class SelectedRowDrawable extends Drawable {

        private final Paint paint = new Paint();

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            float top = bounds.top + bounds.height() / 3.0F;
            float bottom = bounds.bottom - bounds.height() / 3.0F;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(shadowColor);
            canvas.drawRect(bounds.left, top, bounds.right, bottom, paint);
            float lineWidth = dividerRatio > 0 ? bounds.width() * dividerRatio : bounds.width();
            float left = bounds.left + (bounds.width() - lineWidth) / 2;
            paint.setColor(LINE_COLOR);
            canvas.drawRect(left, top, left + lineWidth, top + 1, paint);
            canvas.drawRect(left, bottom - 1, left + lineWidth, bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
