/*
 * A RecyclerView that tracks whether a second finger has touched down and, while one has, declines
 * to intercept touches, so child views keep the multi-finger gesture.
 */
package video.crop.trim.videocrop.easyphotos.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PreviewRecyclerView extends RecyclerView {
    public boolean multiTouch;

    public PreviewRecyclerView(Context context) {
        super(context);
    }

    public PreviewRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Sets the flag on ACTION_POINTER_DOWN and clears it only on the final ACTION_UP, so lifting
     * one of two fingers (ACTION_POINTER_UP) leaves it set until the whole gesture ends.
     */
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // 监听多指操作
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Repeats the flag updates from dispatchTouchEvent; returning false while the flag is set
     * stops the list from taking over the gesture to scroll.
     */
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 监听多指操作
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                break;
        }
        // 多指操作时不拦截
        if (multiTouch)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

}
