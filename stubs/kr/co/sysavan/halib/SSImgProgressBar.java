/*
 * Replacement for the maker's halib library (not available): a horizontal progress bar.
 */
package kr.co.sysavan.halib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class SSImgProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SSImgProgressBar(Context context) {
        super(context);
    }

    public SSImgProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        paint.setColor(Color.rgb(90, 90, 90));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        if (max > 0 && progress > 0) {
            paint.setColor(Color.rgb(255, 200, 40));
            canvas.drawRoundRect(0, 0, getWidth() * (float) progress / max, getHeight(), radius, radius, paint);
        }
    }
}
