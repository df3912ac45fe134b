/*
 * Each url gets one Task kept in tasks. schedule queues that Task on the single executor thread,
 * and its download polls the volatile paused flag, which the caller-side methods set. A finished
 * download renames its .part file to file(url), and play, schedule and getPlayUrl all test whether
 * that file exists.
 */
package base.app.common.video.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads the videos of a list into the app's cache dir, one at a time on a background thread.
 * While the list scrolls the downloads ahead pause; they go on (from where they stopped) once it
 * rests. getPlayUrl answers the cached file once it is complete, else the url itself.
 */
public class VideoPlayerManager {
    private static VideoPlayerManager instance;
    private final File dir;
    /**
     * A single thread, so queued tasks download one after another in the order they were
     * scheduled.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Keyed by url. A task stays here after its download finishes, until stop or
     * removeAllPreloadTask drops it, so play will not add it again.
     */
    private final Map<String, Task> tasks = new HashMap<>();

    private VideoPlayerManager(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "video-cache");
    }

    public static synchronized VideoPlayerManager getInstance(Context context) {
        if (instance == null) instance = new VideoPlayerManager(context);
        return instance;
    }

    /** Adds a preload task for the url of the item at position. */
    public void play(String url, int position) {
        if (TextUtils.isEmpty(url) || tasks.containsKey(url) || file(url).exists()) return;
        Task task = new Task(url, position);
        tasks.put(url, task);
        task.schedule();
    }

    /** Drops the url's task; what it downloaded so far stays for a later resume. */
    public void stop(String url) {
        Task task = tasks.remove(url);
        // Setting paused makes a running download return at its next buffer and leaves the .part
        // file in place.
        if (task != null) task.paused = true;
    }

    public void pausePreload(int position, boolean isReverse) {
        for (Task task : tasks.values()) {
            // For example, at position 5 going forward, the tasks for 6 and 7 pause while the task
            // for 3 keeps going; in reverse, 3 pauses instead.
            if (task.isAhead(position, isReverse)) task.paused = true;
        }
    }

    public void resumePreload(int position, boolean isReverse) {
        for (Task task : tasks.values()) {
            if (task.isAhead(position, isReverse)) {
                // Clears the flag before scheduling, because run skips the download while paused
                // is set.
                task.paused = false;
                task.schedule();
            }
        }
    }

    public void removeAllPreloadTask() {
        for (Task task : tasks.values()) task.paused = true;
        tasks.clear();
    }

    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        File file = file(url);
        return file.exists() ? Uri.fromFile(file).toString() : url;
    }

    private File file(String url) {
        return new File(dir, UUID.nameUUIDFromBytes(url.getBytes()).toString());
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        volatile boolean paused, scheduled;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        boolean isAhead(int current, boolean isReverse) {
            return isReverse ? position < current : position > current;
        }

        synchronized void schedule() {
            // scheduled stays true from queueing until run's finally block, so a task is never
            // queued twice at once; once the file exists it is not queued again.
            if (scheduled || file(url).exists()) return;
            scheduled = true;
            executor.execute(this);
        }

        @Override
        public void run() {
            try {
                if (!paused) download();
            } catch (IOException ignored) {
                // a failed preload leaves the url to be streamed
            } finally {
                synchronized (this) {
                    scheduled = false;
                }
            }
        }

        /** Writes to a .part file, continuing a partial one with a Range request. */
        private void download() throws IOException {
            File target = file(url), part = new File(target.getPath() + ".part");
            dir.mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Resumes from the saved length: a 1048576-byte .part file asks for "bytes=1048576-".
            if (part.length() > 0) conn.setRequestProperty("Range", "bytes=" + part.length() + "-");
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) throw new IOException("HTTP " + code);
            byte[] buf = new byte[8192];
            // Appends only on a 206 reply; a 200 sends the whole body, so the .part file is
            // rewritten from the start.
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part, code == 206)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    // Returning here skips the rename, so getPlayUrl keeps answering the url until
                    // the download completes.
                    if (paused) return;
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            if (!part.renameTo(target)) throw new IOException("cannot store " + target);
        }
    }
}
