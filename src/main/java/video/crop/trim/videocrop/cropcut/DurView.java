/*
 * Draws a horizontal time-range bar with a start handle and an end handle, and lets a touch drag
 * whichever handle lies nearer. setMediaFileInfo must come first, because it sets the duration
 * that both drawing and touch math map through and resets the range to the whole video. A
 * touch-down picks the handle and tells the listener a drag began. Each move turns the finger's x
 * back into a time, clamps it to the video and to the other handle, redraws, reports the new range
 * and asks for a seek.
 */
package video.crop.trim.videocrop.cropcut;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The time-range bar: two handles mark the start and end of the chosen range, all times in ms.
 * A handle at x stands for x / width * duration.
 */
public class DurView extends View {

    /**
     * Callbacks fire in this order: onDragStart once per touch-down, then onRangeChanged followed
     * by onSeekRequest for every move.
     */
    public interface RangeChangeListener {
        void onDragStart();

        void onRangeChanged(int start, int end);

        void onSeekRequest(int time);
    }

    private RangeChangeListener listener;
    private int duration;
    private int start;
    private int end;
    /**
     * Chosen on touch-down and kept for the whole gesture, so the dragged handle cannot switch
     * mid-drag, even when it reaches the other handle.
     */
    private boolean draggingStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DurView(Context context) {
        super(context);
    }

    public DurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRangeChangeListener(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** Takes the video's length and resets the range to all of it. */
    public void setMediaFileInfo(VideoInfo info) {
        duration = (int) info.duration;
        start = 0;
        end = duration;
        invalidate();
    }

    private float toX(int time) {
        // Before a duration is set, or for a zero-length video, every time maps to x 0 instead of
        // dividing by zero. Example: time 5000 of 10000 on a 600 px bar gives x 300.
        return duration <= 0 ? 0 : (float) time / duration * getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Handles are a quarter of the view's height wide and centred on their x, so at either end
        // half a handle lies past the view's edge.
        float handle = h / 4;
        float sx = toX(start);
        float ex = toX(end);
        paint.setColor(0xFF555555);
        // The track fills the middle third of the height; the chosen range is drawn over it, then
        // the full-height handles on top.
        canvas.drawRect(0, h / 3, getWidth(), h * 2 / 3, paint);
        paint.setColor(0xFF2196F3);
        canvas.drawRect(sx, h / 3, ex, h * 2 / 3, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(sx - handle / 2, 0, sx + handle / 2, h, paint);
        canvas.drawRect(ex - handle / 2, 0, ex + handle / 2, h, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float sx = toX(start);
                float ex = toX(end);
                // With both handles on one spot, a touch left of it takes the start handle.
                draggingStart = Math.abs(x - sx) < Math.abs(x - ex) || (sx == ex && x < sx);
                if (listener != null) {
                    listener.onDragStart();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // This reverses toX: on a 600 px bar of 10000 ms, x 150 gives 2500 ms, and a
                // finger past either edge is clamped to 0 or the duration.
                int time = (int) (x / getWidth() * duration);
                time = Math.max(0, Math.min(duration, time));
                if (draggingStart) {
                    // Each handle stops at the other one, so start never exceeds end.
                    start = Math.min(time, end);
                } else {
                    end = Math.max(time, start);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(start, end);
                    // The seek time is the position of the handle being dragged.
                    listener.onSeekRequest(draggingStart ? start : end);
                }
                return true;
            // Returning true for every action, up and cancel included, keeps the rest of the
            // gesture coming to this view.
            default:
                return true;
        }
    }
}
