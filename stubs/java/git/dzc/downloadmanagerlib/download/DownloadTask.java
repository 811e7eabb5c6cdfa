package git.dzc.downloadmanagerlib.download;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the download task of the git.dzc downloadmanagerlib library, which no package registry
 * serves here: one url to save as saveDirPath + fileName, its status, its percent and its listeners.
 * The status values are the ones the app compares (AppMD's constants).
 */
public class DownloadTask {

    static final int NONE = -1;
    static final int PREPARE = 0;
    static final int STARTED = 1;
    static final int DOWNLOADING = 2;
    static final int FAILED = 4;
    static final int DOWNLOADED = 5;

    String id;
    String url;
    String saveDirPath;
    String fileName;
    float percent;
    int downloadStatus = NONE;
    private final List<DownloadTaskListener> mListeners = new CopyOnWriteArrayList<>();

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSaveDirPath(String saveDirPath) {
        this.saveDirPath = saveDirPath;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public float getPercent() {
        return percent;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public List<DownloadTaskListener> getDownloadListeners() {
        return mListeners;
    }

    public void addDownloadListener(DownloadTaskListener listener) {
        mListeners.add(listener);
    }
}
