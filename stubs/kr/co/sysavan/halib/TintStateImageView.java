/*
 * Replacement for the maker's halib library (not available): an ImageView tinted by its state,
 * state 0 normal and state 1 pressed (or selected).
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TintStateImageView extends ImageView {

    private final int[] stateColors = new int[2];

    public TintStateImageView(Context context) {
        super(context);
    }

    public TintStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the tint of a state, 0 normal or 1 pressed; colour 0 means no tint. */
    public void setStateColor(int state, int color) {
        stateColors[state] = color;
        applyTint();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        applyTint();
    }

    private void applyTint() {
        int color = stateColors[isPressed() || isSelected() ? 1 : 0];
        if (color == 0) {
            clearColorFilter();
        } else {
            setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }
}
