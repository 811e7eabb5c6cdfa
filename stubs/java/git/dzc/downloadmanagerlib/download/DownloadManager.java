package git.dzc.downloadmanagerlib.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the download manager of the git.dzc downloadmanagerlib library, which no package registry
 * serves here. Each added task is fetched over HTTP on its own worker thread into its save dir and file
 * name; the task's status is set and its listeners are called on the main thread: prepare, start,
 * downloading with the percent, then completed or error (with the HTTP code, or -1 when the connection
 * failed). Tasks are kept by id.
 */
public class DownloadManager {

    private final Map<String, DownloadTask> mTasks = new ConcurrentHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask getTaskById(String id) {
        return mTasks.get(id);
    }

    public void addDownloadTask(final DownloadTask task, DownloadTaskListener listener) {
        task.addDownloadListener(listener);
        mTasks.put(task.id, task);
        post(task, DownloadTask.PREPARE, 0, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(task);
            }
        }).start();
    }

    public void removeDownloadListener(DownloadTask task, DownloadTaskListener listener) {
        task.getDownloadListeners().remove(listener);
    }

    private void download(DownloadTask task) {
        int code = -1;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(task.url).openConnection();
            code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("HTTP " + code);
            post(task, DownloadTask.STARTED, 0, 0);
            long total = conn.getContentLength();
            long done = 0;
            int lastPercent = -1;
            File dir = new File(task.saveDirPath);
            dir.mkdirs();
            try (InputStream in = conn.getInputStream();
                 OutputStream out = new FileOutputStream(new File(dir, task.fileName))) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        post(task, DownloadTask.DOWNLOADING, percent, 0);
                    }
                }
            }
            post(task, DownloadTask.DOWNLOADED, 100, 0);
        } catch (IOException e) {
            post(task, DownloadTask.FAILED, task.percent, code);
        }
    }

    /** Sets the task's status and percent and calls its listeners, on the main thread. */
    private void post(final DownloadTask task, final int status, final float percent, final int errorCode) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                task.downloadStatus = status;
                task.percent = percent;
                for (DownloadTaskListener listener : task.getDownloadListeners()) {
                    switch (status) {
                        case DownloadTask.PREPARE:
                            listener.onPrepare(task);
                            break;
                        case DownloadTask.STARTED:
                            listener.onStart(task);
                            break;
                        case DownloadTask.DOWNLOADING:
                            listener.onDownloading(task);
                            break;
                        case DownloadTask.DOWNLOADED:
                            listener.onCompleted(task);
                            break;
                        default:
                            listener.onError(task, errorCode);
                    }
                }
            }
        });
    }
}
