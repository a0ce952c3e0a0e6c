/*
 * Keeps forty flakes as fractions of the view's size, reseeded by setImageResource. Each onDraw
 * draws them, moves each down by its speed, and schedules another frame while the view is visible.
 */
package com.dingmouren.fallingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * Stand-in for the falling-view library, which is not served anywhere reachable. While it shows,
 * it draws the image given by setImageResource as flakes that fall down the view, a step a frame.
 */
public class FallingView extends View {
    private static final int FLAKES = 40;

    private final Random random = new Random();
    private final float[] x = new float[FLAKES];
    private final float[] y = new float[FLAKES];
    private final float[] speed = new float[FLAKES];
    private Bitmap flake;

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId) {
        flake = BitmapFactory.decodeResource(getResources(), resId);
        for (int i = 0; i < FLAKES; i++) {
            x[i] = random.nextFloat();
            y[i] = random.nextFloat();
            speed[i] = 0.002f + random.nextFloat() * 0.008f;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (flake == null) {
            return;
        }
        for (int i = 0; i < FLAKES; i++) {
            canvas.drawBitmap(flake, x[i] * getWidth(), y[i] * getHeight() - flake.getHeight(), null);
            y[i] += speed[i];
            if (y[i] > 1) {
                y[i] = 0;
                x[i] = random.nextFloat();
            }
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
