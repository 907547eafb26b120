/*
 * Stand-in for the toggle library's switch (com.github.angads25.toggle.LabeledSwitch); the library
 * (toggle 1.0.0) is not served. A small working switch: a tap flips it and tells the listener;
 * setOn changes it quietly. Drawn as a rounded track with a round thumb.
 */
package com.github.angads25.toggle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.angads25.toggle.interfaces.OnToggledListener;

public class LabeledSwitch extends View {

    private boolean isOn;
    private OnToggledListener onToggledListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOn() {
        return isOn;
    }

    public void setOn(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setOnToggledListener(OnToggledListener onToggledListener) {
        this.onToggledListener = onToggledListener;
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        invalidate();
        if (onToggledListener != null) {
            onToggledListener.onSwitched(this, isOn);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (56 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    /**
     * Unlike the library's switch, which also draws its on and off label text, this stub draws
     * only the track and the thumb, with no text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2f;
        track.set(0, 0, getWidth(), height);
        paint.setColor(isOn ? Color.rgb(0xFF, 0xBF, 0x00) : Color.GRAY);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        float cx = isOn ? getWidth() - radius : radius;
        canvas.drawCircle(cx, radius, radius * 0.8f, paint);
    }
}
