/*
 * Picks app storage directories, using external storage when it exists and internal storage when
 * it does not, and saves or loads objects with Java serialization. Failures are swallowed: writes
 * only print the stack trace, and reads return null, so callers must treat null as "nothing
 * stored".
 */
package com.dorsatec.data.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 网络缓存目录
     */
    public static File getDiskCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return null != dir ? dir : context.getCacheDir();
    }

    /**
     * 应用文件目录（Memo.d、下载的apk）
     */
    public static File getDiskFileDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return null != dir ? dir : context.getFilesDir();
    }

    public File createFile(String path) {
        File file = new File(path);
        try {
            // Parents are created first because createNewFile fails when the directory is missing.
            // A file that already exists is left as it is.
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Java序列化写入文件
     */
    public void writeObjectToFile(Object obj, File file) {
        // Opening the stream truncates any earlier contents. An object that is not Serializable
        // fails with an IOException, which is only printed.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(obj);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取序列化对象，文件不存在或无法读取时返回null
     */
    public Object readObjectFromFile(File file) {
        if (null == file || !file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static void createFolder(String path) {
        new File(path).mkdirs();
    }

    /**
     * 清空目录：删除其中所有文件与子目录，目录本身保留
     */
    public static void deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (null != files) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are emptied first because File.delete cannot remove a directory
                    // that still has entries.
                    deleteDirectory(file);
                }
                file.delete();
            }
        }
    }
}
