// Stand-in for the outside FFmpeg Android library (com.coder.ffmpeg), not that library itself:
// it runs Debian's ffmpeg program with the same arguments.
package com.coder.ffmpeg.jni;

import com.coder.ffmpeg.call.ICallBack;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCommand {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+:\\d+:[\\d.]+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+:\\d+:[\\d.]+)");

    /** onStart runs on the calling thread; progress and the end are reported from a new thread. */
    public static void runAsync(String[] cmd, ICallBack cb) {
        cb.onStart();
        new Thread(() -> run(cmd, cb), "ffmpeg").start();
    }

    private static void run(String[] cmd, ICallBack cb) {
        // The command runs in an external ffmpeg process, while the library runs ffmpeg in-process
        // through its native code.
        List<String> args = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        args.addAll(Arrays.asList(cmd));
        // The -t value is the real length of the output; without it the first input's Duration is used.
        double total = 0;
        for (int i = 0; i + 1 < cmd.length; i++) {
            if ("-t".equals(cmd[i])) {
                total = seconds(cmd[i + 1]);
            }
        }
        ArrayDeque<String> lastLines = new ArrayDeque<>();
        try {
            // ffmpeg logs to stderr; it is merged into the one stream read here.
            Process process = new ProcessBuilder(args).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                if (lastLines.size() == 5) {
                    lastLines.removeFirst();
                }
                lastLines.addLast(line);
                Matcher duration = DURATION.matcher(line);
                if (total <= 0 && duration.find()) {
                    total = seconds(duration.group(1));
                }
                Matcher time = TIME.matcher(line);
                if (total > 0 && time.find()) {
                    cb.onProgress((int) Math.min(100, seconds(time.group(1)) * 100 / total));
                }
            }
            int code = process.waitFor();
            if (code == 0) {
                cb.onComplete();
            } else {
                cb.onError(new RuntimeException("ffmpeg exited with code " + code + ":\n" + String.join("\n", lastLines)));
            }
        } catch (IOException | InterruptedException e) {
            cb.onError(e);
        }
    }

    /** "HH:MM:SS.xx" or plain seconds, in seconds. */
    private static double seconds(String text) {
        double seconds = 0;
        for (String part : text.split(":")) {
            seconds = seconds * 60 + Double.parseDouble(part);
        }
        return seconds;
    }
}
