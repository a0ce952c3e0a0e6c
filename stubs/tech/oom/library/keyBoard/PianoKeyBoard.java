/*
 * Builds 49 white keys named C1 to B7 and shows seven at a time. moveToPosition clamps the first
 * visible key to 0 through 42 and reports it. A touch maps its x position to one of the seven keys
 * shown, and the press and the release are reported.
 */
package tech.oom.library.keyBoard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the piano library's keyboard view, which is not served anywhere reachable. It draws
 * a row of white keys with their note names and shows one page of keys at a time; the first
 * visible key moves within 0 to getMaxMovePosition(), and each move and touch is reported to the
 * KeyListener.
 */
public class PianoKeyBoard extends View {
    public interface KeyListener {
        void onKeyPressed(Key key);

        void onKeyUp(Key key);

        void currentFirstKeyPosition(int currentFirstKeyPosition);
    }

    private static final String[] NOTES = {"C", "D", "E", "F", "G", "A", "B"};
    private static final int OCTAVES = 7;
    private static final int PAGE = 7;

    private final List<Key> keys = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private KeyListener keyListener;
    private int firstKey;
    private Key pressedKey;

    public PianoKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < OCTAVES * NOTES.length; i++) {
            keys.add(new Key(NOTES[i % NOTES.length] + (i / NOTES.length + 1)));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setKeyListener(KeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /** Sets the size of the note names, in pixels. */
    public void setPronuncTextDimension(float size) {
        paint.setTextSize(size);
        invalidate();
    }

    public int getMaxMovePosition() {
        return keys.size() - PAGE;
    }

    public void showNext() {
        moveToPosition(firstKey + PAGE);
    }

    public void showPrevious() {
        moveToPosition(firstKey - PAGE);
    }

    public void moveToPosition(int position) {
        firstKey = Math.max(0, Math.min(position, getMaxMovePosition()));
        invalidate();
        if (keyListener != null) {
            keyListener.currentFirstKeyPosition(firstKey);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() / (float) PAGE;
        for (int i = 0; i < PAGE; i++) {
            Key key = keys.get(firstKey + i);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(key == pressedKey ? Color.LTGRAY : Color.WHITE);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.BLACK);
            canvas.drawRect(i * width, 0, (i + 1) * width, getHeight(), paint);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawText(key.name, (i + 0.5f) * width, getHeight() - paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int i = (int) (event.getX() * PAGE / getWidth());
                pressedKey = keys.get(firstKey + Math.max(0, Math.min(i, PAGE - 1)));
                if (keyListener != null) {
                    keyListener.onKeyPressed(pressedKey);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedKey != null && keyListener != null) {
                    keyListener.onKeyUp(pressedKey);
                }
                pressedKey = null;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
