package com.welsavia.common.utils;

import java.io.File;

/**
 * File size helpers.
 */
public class FileUtils {

    /**
     * Size in megabytes (1 MB = 1024 * 1024 bytes); 0 for a missing file.
     */
    public static double getFileSizeMb(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        return file.length() / (1024.0 * 1024.0);
    }
}
