package git.dzc.downloadmanagerlib.download;

/**
 * Stand-in for the task listener of the git.dzc downloadmanagerlib library (the app's own modified copy,
 * without onCancel), which no package registry serves here. DownloadManager calls it on the main thread.
 */
public interface DownloadTaskListener {
    void onPrepare(DownloadTask downloadTask);

    void onStart(DownloadTask downloadTask);

    void onDownloading(DownloadTask downloadTask);

    void onPause(DownloadTask downloadTask);

    void onCompleted(DownloadTask downloadTask);

    void onError(DownloadTask downloadTask, int errorCode);

    String getTag();
}
