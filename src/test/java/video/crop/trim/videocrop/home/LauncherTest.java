/*
 * Finds the launcher the way the platform does, from the manifest's MAIN and LAUNCHER entry in the
 * app package, starts it and clicks each of its buttons. The buttons are gathered depth-first from
 * the decor view and matched to their expected screens by text, so their layout order does not
 * matter, while the count check fails on any extra or missing button. For the three editor
 * buttons, the static editMode is reset to 0 before each click and must read 1, 2 or 3 afterwards.
 */
package video.crop.trim.videocrop.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import video.crop.trim.videocrop.easyphotos.ui.PuzzleSingleActivity;

/** The README's start command: starts the launcher that the manifest names and tries its buttons. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void manifestLauncherStartsAndEachButtonOpensItsScreen() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("video.crop.trim.videocrop");
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity may answer the launcher intent.
        assertEquals(1, launchers.size());
        String name = launchers.get(0).activityInfo.name;
        // Loaded by name, so the test follows whichever class the manifest names.
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();

        List<Button> buttons = new ArrayList<>();
        collectButtons(activity.getWindow().getDecorView(), buttons);
        List<String> texts = new ArrayList<>();
        for (Button button : buttons) {
            texts.add(button.getText().toString());
        }
        // Printed only for the log; nothing here is asserted.
        System.out.println("Launcher " + name + " came up with buttons: " + String.join(", ", texts));

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Starting the launcher asks for the video read permission and nothing else.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_VIDEO}, request.requestedPermissions);

        String[][] expected = {
                {"Crop", "easyphotos.ui.PuzzleSingleActivity", "1"},
                {"Cut", "easyphotos.ui.PuzzleSingleActivity", "2"},
                {"Blur", "easyphotos.ui.PuzzleSingleActivity", "3"},
                {"My Videos", "vidmyvideo.VidMyVideo", null},
                {"Pick Videos", "easyphotos.ui.PuzzleSelectorActivity", null},
                {"Settings", "settings.VidAppSettings", null}};
        assertEquals(expected.length, buttons.size());
        for (String[] row : expected) {
            // Reset before each click, so a value left by an earlier button cannot pass.
            PuzzleSingleActivity.editMode = 0;
            // A missing text gives index -1, and get(-1) throws.
            buttons.get(texts.indexOf(row[0])).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            // row[0] is used as the message, so a failure names the button.
            assertEquals(row[0], "video.crop.trim.videocrop." + row[1], started.getComponent().getClassName());
            if (row[2] != null) {
                assertEquals(row[0], Integer.valueOf(row[2]), PuzzleSingleActivity.editMode);
            }
        }
    }

    static void collectButtons(View view, List<Button> buttons) {
        // The walk stops at a Button and does not look inside it.
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectButtons(group.getChildAt(i), buttons);
            }
        }
    }
}
