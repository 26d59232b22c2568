/*
 * Static helpers for files and slash-separated paths: existence and type checks, deleting single
 * files or whole directory trees, and splitting a path into folder, name and suffix by searching
 * for the last '/' and '.'. copyFileByChannel copies one file to another through NIO channels.
 * None of the methods throws checked exceptions: failures show up as false results or are only
 * logged.
 */
package com.sm.chinease.poetry.base;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * <p/>
 * 文件工具类
 */
public class FileUtil {

    /**
     * 文件是否存在
     */
    public static boolean exist(String path) {
        return new File(path).exists();
    }

    /**
     * 是否是file
     */
    public static boolean isFile(String path) {
        return new File(path).isFile();
    }

    /**
     * 删除文件
     */
    public static boolean delete(String path) {
        // An empty path or a missing file counts as already deleted, so false comes only from a
        // failed File.delete.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File f = new File(path);
        if (f.exists()) {
            return f.delete();
        }
        return true;
    }


    public static boolean delete(File f) {
        if (f.exists()) {
            return f.delete();
        }
        return true;
    }

    /**
     * 删除文件或文件夹
     */
    public static boolean deleteFolder(String folderPath) {
        // Unlike delete, returns false for a missing path; inside a directory it deletes each
        // child first, because File.delete cannot remove a non-empty directory, and stops at the
        // first failure, leaving the remaining entries in place.
        File file = new File(folderPath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) { //是文件
                return file.delete();
            } else { //是文件夹，递归删除内部文件和文件夹
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        if (!f.delete())
                            return false;
                        continue;
                    }
                    if (!deleteFolder(f.getAbsolutePath()))
                        return false;
                }
                return file.delete();
            }
        }
    }

    /**
     * 获取文件名（有后缀）
     */
    public static String getFileName(String filePath) {
        // Example: "a/b/c.png" gives "c.png", and a plain "c.png" comes back unchanged.
        if (!filePath.contains("/")) {
            return filePath;
        }
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * 获取无后缀文件名
     */
    public static String getFileNameNoSuffix(String pathNameSuffix) {
        // A name without a dot of its own (none, or only in a folder name) is returned whole.
        int end = pathNameSuffix.lastIndexOf('.') > pathNameSuffix.lastIndexOf('/') ? pathNameSuffix.lastIndexOf('.') : pathNameSuffix.length();
        // Example: "a/b.c/d.txt" gives "d"; for "a/b.c/d" the last dot (index 3) lies before the
        // last slash (index 5), so end is the length and the result is "d".
        if (!pathNameSuffix.contains("/")) {
            return pathNameSuffix.substring(0, end);
        }
        return pathNameSuffix.substring(pathNameSuffix.lastIndexOf('/') + 1, end);
    }

    /**
     * 获取不含文件名的路径, 排除末尾斜杠
     */
    public static String getPrefix(String filePath) {
        // The path must contain a slash: "a/b/c.png" gives "a/b", but with no slash lastIndexOf
        // returns -1 and substring throws.
        return filePath.substring(0, filePath.lastIndexOf('/'));
    }


    /**
     * 获取文件后缀(不含点)
     */
    public static String getSuffix(String path) {
        // With no dot, lastIndexOf gives -1 and the whole string comes back; "x.tar.gz" gives
        // "gz".
        return path.substring(path.lastIndexOf('.') + 1);
    }

    public static void copyFileByChannel(File sourceFile, File destFile) {
        FileInputStream srcStream = null;
        FileOutputStream destStream = null;
        FileChannel srcChannel = null;
        FileChannel destChannel = null;
        try {
            // A missing source returns here, before the destination is touched.
            if (!sourceFile.exists()) {
                return;
            }

            // The old destination is deleted before opening, so a failure later in this block
            // leaves no earlier copy behind.
            destFile.delete();

            srcStream = new FileInputStream(sourceFile);
            srcChannel = srcStream.getChannel();

            destStream = new FileOutputStream(destFile);
            destChannel = destStream.getChannel();
            destChannel.transferFrom(srcChannel, 0, srcChannel.size());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing a channel also closes the stream it came from, so the two streams are not
            // closed separately.
            if (srcChannel != null) {
                try {
                    srcChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destChannel != null) {
                try {
                    destChannel.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
