package io.dcloud.H5B79C397.util;

import java.io.File;

/**
 * Folder helpers for the offline copies kept on external storage.
 */
public class FileUtil {

    /** Makes the folder, and any missing parents, when it isn't there yet. */
    public static boolean createIfNoExists(String dirPath) {
        File dir = new File(dirPath);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Deletes a file, or a folder with everything under it. A missing path is left alone. */
    public static void RecursionDeleteFile(String path) {
        deleteTree(new File(path));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
