// Stand-in for Vitamio's MediaPlayer: no decoding. setDataSource opens the path (http/https: one GET, the
// body read as an HLS playlist; other schemes are playable).
package io.vov.vitamio;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaPlayer {
    public static final int VIDEOQUALITY_HIGH = 16;

    private long duration = -1;

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    // Throws when the path can't be opened (I/O error, HTTP code not 2xx/3xx).
    public void setDataSource(String path) throws IOException {
        if (!path.startsWith("http://") && !path.startsWith("https://")) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 400) {
                throw new IOException("HTTP " + code + " for " + path);
            }
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            if (body.contains("#EXT-X-ENDLIST")) {
                double seconds = 0;
                Matcher matcher = Pattern.compile("#EXTINF:([0-9.]+)").matcher(body);
                while (matcher.find()) {
                    seconds += Double.parseDouble(matcher.group(1));
                }
                duration = (long) (seconds * 1000);
            }
        } finally {
            connection.disconnect();
        }
    }

    // Length in ms of a finished playlist; -1 (never completes) for a live or non-http one.
    public long getDuration() {
        return duration;
    }
}
