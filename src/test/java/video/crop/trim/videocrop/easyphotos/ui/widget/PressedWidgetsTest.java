/*
 * Tests three small widgets as standalone views built on the app context, with no activity: the
 * image view's press scale, which is set at once, the text view's press scale, which is animated,
 * and the preview list's refusal to intercept touches while more than one finger is down.
 */
package video.crop.trim.videocrop.easyphotos.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PressedWidgetsTest {

    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pressedImageViewScalesWhilePressed() {
        PressedImageView view = new PressedImageView(context);
        view.setPressed(true);
        // The scale is set in the same call, so it is compared exactly without idling the looper.
        assertEquals(0.97f, view.getScaleX(), 0f);
        assertEquals(0.97f, view.getScaleY(), 0f);
        view.setPressed(false);
        assertEquals(1f, view.getScaleX(), 0f);
    }

    @Test
    public void pressedTextViewAnimatesToItsScaleAndBack() {
        PressedTextView view = new PressedTextView(context);
        view.setPressed(true);
        // 100 ms of looper time lets the press animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1.1f, view.getScaleX(), 0.001f);
        view.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1f, view.getScaleX(), 0.001f);
        assertEquals(1f, view.getScaleY(), 0.001f);
        // A second press runs only its own animation, not the earlier ones with it.
        view.setPressed(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1.1f, view.getScaleX(), 0.001f);
        // After three state changes the animator still has two children, so repeated presses do
        // not keep adding to it.
        assertEquals(2, view.pressAnimator.getChildAnimations().size());
    }

    @Test
    public void previewRecyclerViewDoesNotInterceptWhileASecondFingerIsDown() {
        PreviewRecyclerView view = new PreviewRecyclerView(context);
        long now = SystemClock.uptimeMillis();
        // ACTION_POINTER_DOWN is a second finger going down; the last argument is the meta state.
        MotionEvent secondFinger = MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN, 10, 10, 0);
        assertFalse(view.onInterceptTouchEvent(secondFinger));
        assertTrue(view.multiTouch);
        // ACTION_UP ends the gesture and clears the flag.
        view.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertFalse(view.multiTouch);
    }
}
