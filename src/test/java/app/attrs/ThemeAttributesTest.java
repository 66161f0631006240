/*
 * Robolectric tests of static helpers on ThemeAttributes. The first test pushes custom constraint
 * attributes of each value type into a view through the setter that the attribute names, and
 * checks how the float array becomes each type. The other tests check the two binary searches, the
 * byte clamp, release and the extractor constructor. TargetView keeps whatever its setters
 * receive, so each assertion can read the result.
 */
package app.attrs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintAttribute.AttributeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeAttributesTest {

    /** A view with one setter per value type. */
    public static class TargetView extends View {
        /**
         * Public fields let the assertions read what each setter got; count receives both the INT
         * value and the COLOR value.
         */
        public int count;
        public float level;
        public Drawable fill;
        public boolean flag;

        public TargetView(Context context) {
            super(context);
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setLevel(float level) {
            this.level = level;
        }

        public void setFill(Drawable fill) {
            this.fill = fill;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }
    }

    @Test
    public void applyCustomValueCallsTheSetterOfEachType() {
        TargetView view = new TargetView(RuntimeEnvironment.getApplication());
        // 2.9 arrives as 2, so the int value is truncated, not rounded.
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Count", AttributeType.INT_TYPE), view, new float[]{2.9f});
        assertEquals(2, view.count);
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Level", AttributeType.FLOAT_TYPE), view, new float[]{0.25f});
        assertEquals(0.25f, view.level, 0f);
        // A DIMENSION attribute also goes to the float setter, with its value unchanged.
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Level", AttributeType.DIMENSION_TYPE), view, new float[]{12f});
        assertEquals(12f, view.level, 0f);
        // 0.6 reads as true; the test fixes no threshold beyond that.
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Flag", AttributeType.BOOLEAN_TYPE), view, new float[]{0.6f});
        assertTrue(view.flag);
        // Colour channels go through gamma 1/2.2: 0.5 becomes 186; alpha is linear.
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Count", AttributeType.COLOR_TYPE), view,
                new float[]{1f, 0.5f, 0f, 1f});
        // The four floats are red, green, blue and alpha from 0 to 1; packed as ARGB they give
        // alpha FF, red FF, green BA and blue 00.
        assertEquals(0xFFFFBA00, view.count);
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Fill", AttributeType.COLOR_DRAWABLE_TYPE), view,
                new float[]{0f, 0f, 1f, 1f});
        // The packed colour comes back wrapped in a ColorDrawable. Pure blue shows no gamma
        // effect, since 0 and 1 map to 0 and 255 either way.
        assertEquals(0xFF0000FF, ((ColorDrawable) view.fill).getColor());
        // A STRING attribute has no float form here, so the call is expected to throw a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> ThemeAttributes.applyCustomValue(
                new ConstraintAttribute("Count", AttributeType.STRING_TYPE), view, new float[]{0f}));
        // A missing setter is logged and leaves the view as it was.
        ThemeAttributes.applyCustomValue(new ConstraintAttribute("Missing", AttributeType.INT_TYPE), view, new float[]{5f});
        // The count still holds the colour written above, which shows the failed call set nothing.
        assertEquals(0xFFFFBA00, view.count);
    }

    @Test
    public void binarySearchesReturnTheIndexOrTheComplementOfTheInsertionPoint() {
        int[] ints = {1, 3, 5, 7, 99};
        // The first argument limits the search to the first four entries. So 5 is found at index
        // 2, 0 would go in at 0, and 99, the fifth entry, lies outside and would be inserted at 4,
        // giving ~4.
        assertEquals(2, ThemeAttributes.binarySearchInts(4, 5, ints));
        assertEquals(~0, ThemeAttributes.binarySearchInts(4, 0, ints));
        assertEquals(~4, ThemeAttributes.binarySearchInts(4, 99, ints));
        // With a count of zero nothing is searched, so even 1 reports insertion point 0.
        assertEquals(~0, ThemeAttributes.binarySearchInts(0, 1, ints));
        long[] longs = {10L, 20L, 30L};
        // Here the count comes second; 25 falls between 20 and 30, so it would be inserted at 2,
        // giving ~2.
        assertEquals(1, ThemeAttributes.binarySearchLongs(longs, 3, 20L));
        assertEquals(~2, ThemeAttributes.binarySearchLongs(longs, 3, 25L));
    }

    @Test
    public void clampToByteKeepsValuesWithinZeroAnd255() {
        assertEquals(0, ThemeAttributes.clampToByte(-7));
        assertEquals(100, ThemeAttributes.clampToByte(100));
        assertEquals(255, ThemeAttributes.clampToByte(300));
        // The most negative int also clamps to 0, with no wraparound.
        assertEquals(0, ThemeAttributes.clampToByte(Integer.MIN_VALUE));
    }

    @Test
    public void releaseAndExtractorConstructor() {
        boolean[] released = new boolean[1];
        // release is expected to call a Releasable's single method, and to throw
        // ClassCastException for any other object.
        ThemeAttributes.INSTANCE.release((Releasable) () -> released[0] = true);
        assertTrue(released[0]);
        assertThrows(ClassCastException.class, () -> ThemeAttributes.INSTANCE.release("not releasable"));
        // Looking up the extractor constructor is expected to fail with ClassNotFoundException in
        // this test environment.
        assertThrows(ClassNotFoundException.class, ThemeAttributes.INSTANCE::createExtractorConstructor);
    }
}
