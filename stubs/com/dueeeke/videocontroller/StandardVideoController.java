// Stand-in for the outside DKVideoPlayer library's controller (com.dueeeke.videocontroller), not
// that library itself: it only shows a title over the player.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandardVideoController extends FrameLayout {

    private final TextView titleView;

    public StandardVideoController(Context context) {
        super(context);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
