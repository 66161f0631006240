/*
 * Item-click handler for VideoFolderList's list. The tapped position indexes folderAdapter.names,
 * the same list the rows were drawn from, and that name goes to Videowise as the album extra.
 */
package folderlist;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import video.crop.trim.videocrop.gallery.VideoFolderList;
import video.crop.trim.videocrop.gallery.Videowise;

/**
 * Opens Videowise for the tapped folder, its name as the "album" extra.
 */
public final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoFolderList videoFolderList;

    public FolderItemClickListener(VideoFolderList videoFolderList) {
        this.videoFolderList = videoFolderList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires names to hold Strings.
        String album = (String) videoFolderList.folderAdapter.names.get(position);
        videoFolderList.startActivity(new Intent(videoFolderList, Videowise.class).putExtra("album", album));
    }
}
