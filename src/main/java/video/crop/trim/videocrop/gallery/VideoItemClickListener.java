/*
 * Opens the tapped video in an editing screen chosen by the shared PuzzleSingleActivity.editMode
 * value: 1 goes to CropVid, 2 to CutVid, 3 to SquareCropVideoActivity, and any other value also
 * goes to CropVid. The file path comes from the Videowise adapter at the clicked position and
 * travels as the "videoPath" extra.
 */
package video.crop.trim.videocrop.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import video.crop.trim.videocrop.cropcut.CropVid;
import video.crop.trim.videocrop.cropcut.CutVid;
import video.crop.trim.videocrop.cropcut.VideoInfoLoader;
import video.crop.trim.videocrop.easyphotos.ui.PuzzleSingleActivity;
import video.crop.trim.videocrop.home.SquareCropVideoActivity;

public final class VideoItemClickListener implements android.widget.AdapterView.OnItemClickListener {
   /**
    * The hosting activity, used as the Context for each Intent, to start it, and to reach its
    * adapter for video paths.
    */
   public final  Videowise videowise;
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (PuzzleSingleActivity.editMode.intValue()==1){
            // Reads the file's rotation through VideoInfoLoader and sends it as the "rotation"
            // extra; only the cut screen in mode 2 is started without it.
            int rotation= VideoInfoLoader.loadInfo(videowise.videoAdapter.getVideoPath(position)).rotation;
            videowise.startActivity(new Intent(videowise,CropVid.class)
                    .putExtra("videoPath",videowise.videoAdapter.getVideoPath(position)).putExtra("rotation",rotation));

        }
        else if (PuzzleSingleActivity.editMode.intValue()==2){

            Intent intent = new Intent(videowise, CutVid.class);
            intent.putExtra("videoPath",videowise.videoAdapter.getVideoPath(position));
            videowise.startActivity(intent);

        }

        else if (PuzzleSingleActivity.editMode.intValue()==3){
            int rotation= VideoInfoLoader.loadInfo(videowise.videoAdapter.getVideoPath(position)).rotation;

            videowise.startActivity(new Intent(videowise,SquareCropVideoActivity.class)
                    .putExtra("videoPath",videowise.videoAdapter.getVideoPath(position)).putExtra("rotation",rotation));

        }
        else {
            int rotation= VideoInfoLoader.loadInfo(videowise.videoAdapter.getVideoPath(position)).rotation;
            videowise.startActivity(new Intent(videowise, CropVid.class)
                    .putExtra("videoPath",videowise.videoAdapter.getVideoPath(position)).putExtra("rotation",rotation));

        }




    }

    public VideoItemClickListener(Videowise videowise) {
        this.videowise = videowise;
    }
}
