/*
 * Sets up the settings screen. It makes sure the output folder from StoragePaths exists, prints
 * that folder's path, and wires a back button and four cards that hand off to other apps. The rate
 * and like-us cards both open the app's store page through the market: scheme. The friends card
 * shares a download message through a chooser, and the privacy card opens a web page. Each card
 * handler swallows any exception from startActivity, so when no app can take the intent the tap
 * does nothing.
 */
package video.crop.trim.videocrop.settings;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import storage.StoragePaths;

import java.io.File;

import video.crop.trim.videocrop.R;

public class VidAppSettings extends Activity
        implements View.OnClickListener {
    /**
     * Set from StoragePaths.outputFolderPath in onCreate and null before that.
     */
    public File folder;

    @Override
    public void onClick(View view) {
        // Only btn_back registers this listener, so any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vidactivity_settings);
        ((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);

        // mkdirs also creates any missing parent folders, so a deep output path works on the first
        // launch.
        this.folder = new File(StoragePaths.outputFolderPath);
        if (!this.folder.exists()) {
            this.folder.mkdirs();
        }
        ((TextView) findViewById(R.id.txt_path))
                .setText(new StringBuilder("Saved Folder :\n").append(this.folder.toString()).toString());
        ((CardView) findViewById(R.id.card_rate))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // An installed store app must resolve the market: scheme; with none,
                            // startActivity throws ActivityNotFoundException and the empty catch
                            // absorbs it.
                            Uri parse = Uri.parse("market://details?id=video.crop.trim.videocrop");
                            Intent intent = new Intent("android.intent.action.VIEW", parse);
                            startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                });

        ((CardView) findViewById(R.id.friends)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // getPackageName supplies the id at runtime, so the shared link follows the
                    // installed package.
                    intent.putExtra(Intent.EXTRA_TEXT, "Try this awesome application " + getResources().getString(R.string.app_name) + " .click the link to download now http://play.google.com/store/apps/details?id=" + getPackageName());
                    // createChooser shows the app picker each time instead of reusing a default
                    // share target.
                    startActivity(Intent.createChooser(intent, "Share using"));
                } catch (Exception e) {
                }
            }
        });

        ((CardView) findViewById(R.id.like_us)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // This is the same store intent as the rate card, so both cards lead to the
                    // same page.
                    Uri parse = Uri.parse("market://details?id=video.crop.trim.videocrop");
                    Intent intent = new Intent("android.intent.action.VIEW", parse);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        ((CardView) findViewById(R.id.privacy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse("https://policy.example/"));
                    startActivity(intent);
                } catch (Exception unused) {
                }
            }
        });
    }

    @Override
    public final void onBackPressed() {
        // Defers to the default, which finishes this activity.
        super.onBackPressed();
    }
}
