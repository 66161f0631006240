/*
 * Draws a crop box over a video and lets the user move it or drag its corners. The four offsets
 * give the bounds, and setContentSize centres them around the displayed video. updateBounds resets
 * the box to the biggest box of the locked ratio, and touch events move or resize it within the
 * bounds. onDraw dims everything outside the box.
 */
package video.crop.trim.videocrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop box over the video. The box lives inside the bounds (offsetLeft, offsetTop,
 * width - offsetRight, height - offsetBottom); getCutArr measures it from the bounds' top-left.
 */
public class CutView extends View {

    private static final float MIN_SIZE = 40f;
    /**
     * How close, in pixels on each axis, a touch must land to a corner to grab it.
     */
    private static final float CORNER_TOUCH = 50f;

    /**
     * Gaps between the view's edges and the bounds. They are public, so callers can set them
     * before calling updateBounds.
     */
    public float offsetLeft;
    public float offsetTop;
    public float offsetRight;
    public float offsetBottom;

    private final RectF box = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Width / height of the box, 0 when free. */
    private float ratio;
    private int rectWidth;
    private int rectHeight;
    private boolean contentSet;
    /** -1 moves the box; 0..3 resizes at corner left-top, right-top, left-bottom, right-bottom. */
    private int mode = -2;
    private float lastX;
    private float lastY;

    public CutView(Context context) {
        super(context);
    }

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the box to the largest box of the current ratio centred in the bounds. */
    public void updateBounds() {
        float l = offsetLeft;
        float t = offsetTop;
        // Example: a 1080 x 1920 view with offsets 0, 420, 0, 420 gives bounds of 1080 x 1080.
        // Ratio 16/9 then makes the box 1080 x 607.5, with its top at 656.25.
        float w = getWidth() - offsetRight - l;
        float h = getHeight() - offsetBottom - t;
        float bw = w;
        float bh = h;
        if (ratio > 0) {
            bh = bw / ratio;
            // The box is too tall for the bounds, so its height is capped and its width follows:
            // ratio 9/16 in the same bounds gives 607.5 x 1080.
            if (bh > h) {
                bh = h;
                bw = bh * ratio;
            }
        }
        box.set(l + (w - bw) / 2, t + (h - bh) / 2, l + (w + bw) / 2, t + (h + bh) / 2);
        invalidate();
    }

    /** The displayed video is w x h, centred in this view. */
    public void setContentSize(int w, int h) {
        rectWidth = w;
        rectHeight = h;
        contentSet = true;
        centreContent();
        updateBounds();
    }

    private void centreContent() {
        boolean sized = getWidth() > 0 && getHeight() > 0;
        // Example: content 1080 x 1080 in a 1080 x 1920 view gives offsets of 0 left and right and
        // 420 top and bottom. Before layout they stay 0 until onSizeChanged recentres them.
        offsetLeft = offsetRight = sized ? (getWidth() - rectWidth) / 2f : 0;
        offsetTop = offsetBottom = sized ? (getHeight() - rectHeight) / 2f : 0;
    }

    /** 0, 0 frees the box; otherwise it keeps w:h. */
    public void setAspectRatio(int w, int h) {
        ratio = (w == 0 || h == 0) ? 0 : (float) w / h;
        updateBounds();
    }

    public float[] getCutArr() {
        // Example: a box of (0, 656.25, 1080, 1263.75) with offsetLeft 0 and offsetTop 420 gives
        // [0, 236.25, 1080, 843.75].
        return new float[]{box.left - offsetLeft, box.top - offsetTop, box.right - offsetLeft, box.bottom - offsetTop};
    }

    public int getRectWidth() {
        return rectWidth;
    }

    public int getRectHeight() {
        return rectHeight;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without content, offsets set by callers are kept; either way the box is reset.
        if (contentSet) {
            centreContent();
        }
        updateBounds();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // -2 means no drag. Corners are tried before the inside, so a touch within reach
                // of a corner resizes the box even when it lands inside.
                mode = -2;
                for (int i = 0; i < 4; i++) {
                    // Bit 0 of i picks the right edge and bit 1 the bottom, so i = 3 is the
                    // right-bottom corner.
                    float cx = (i & 1) == 0 ? box.left : box.right;
                    float cy = (i & 2) == 0 ? box.top : box.bottom;
                    if (Math.abs(x - cx) <= CORNER_TOUCH && Math.abs(y - cy) <= CORNER_TOUCH) {
                        mode = i;
                        break;
                    }
                }
                if (mode == -2 && box.contains(x, y)) {
                    mode = -1;
                }
                lastX = x;
                lastY = y;
                // Returning false when the touch misses the box means the view gets no more events
                // of that gesture.
                return mode != -2;
            case MotionEvent.ACTION_MOVE:
                if (mode == -1) {
                    move(x - lastX, y - lastY);
                } else if (mode >= 0) {
                    resize(mode, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            default:
                mode = -2;
                return true;
        }
    }

    private void move(float dx, float dy) {
        // Clamps the step so the box stops at the bounds: with box.left 10, offsetLeft 0 and dx
        // -30, dx becomes -10.
        dx = Math.max(offsetLeft - box.left, Math.min(dx, getWidth() - offsetRight - box.right));
        dy = Math.max(offsetTop - box.top, Math.min(dy, getHeight() - offsetBottom - box.bottom));
        box.offset(dx, dy);
    }

    /** The corner opposite the dragged one stays put; the box keeps its ratio and the bounds. */
    private void resize(int corner, float x, float y) {
        boolean right = (corner & 1) != 0;
        boolean bottom = (corner & 2) != 0;
        // ax, ay is the fixed opposite corner; roomX and roomY are the distances from it to the
        // bounds in the drag direction.
        float ax = right ? box.left : box.right;
        float ay = bottom ? box.top : box.bottom;
        float roomX = right ? getWidth() - offsetRight - ax : ax - offsetLeft;
        float roomY = bottom ? getHeight() - offsetBottom - ay : ay - offsetTop;
        float w = Math.min(Math.max(right ? x - ax : ax - x, MIN_SIZE), roomX);
        float h = Math.min(Math.max(bottom ? y - ay : ay - y, MIN_SIZE), roomY);
        if (ratio > 0) {
            // The side that is too long for the ratio shrinks: ratio 1 with w 200 and h 100 gives
            // w 100.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        box.set(right ? ax : ax - w, bottom ? ay : ay - h, right ? ax + w : ax, bottom ? ay + h : ay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        // Four strips cover everything outside the box: full-width bands above and below it, and
        // side strips between box.top and box.bottom, so no area is dimmed twice.
        canvas.drawRect(0, 0, getWidth(), box.top, paint);
        canvas.drawRect(0, box.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, box.top, box.left, box.bottom, paint);
        canvas.drawRect(box.right, box.top, getWidth(), box.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(box, paint);
    }
}
