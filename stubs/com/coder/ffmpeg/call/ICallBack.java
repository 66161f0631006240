// Stand-in for the outside FFmpeg Android library (com.coder.ffmpeg), not that library itself.
package com.coder.ffmpeg.call;

/** What FFmpegCommand.runAsync reports: the start, progress in percent, and the end. */
public interface ICallBack {

    void onStart();

    void onProgress(int percent);

    void onComplete();

    void onError(Throwable error);
}
