/*
 * Draws a round download progress ring: a light grey full circle with a coloured arc on top. The
 * arc's sweep follows the last value passed to setProgress, and each call invalidates the view so
 * that onDraw runs again with it.
 */
package cn.hi321.musicdownloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.hi321.musicdownloader.Utils.MusicUtils;

/**
 * A ring whose coloured arc shows the progress of a download, from the top, clockwise.
 */
public class CircularProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private float progress;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(MusicUtils.dpToPx(context, 3));
    }

    /**
     * Sets the progress in percent, 0 to 100.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view.
        float inset = paint.getStrokeWidth() / 2;
        ring.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.LTGRAY);
        canvas.drawOval(ring, paint);
        paint.setColor(Color.parseColor("#Ef6c6a"));
        // An angle of -90 is twelve o'clock, and the sweep turns percent into degrees: 25 gives 90
        // degrees, a quarter ring that ends at three o'clock.
        canvas.drawArc(ring, -90, progress * 360 / 100, false, paint);
    }
}
