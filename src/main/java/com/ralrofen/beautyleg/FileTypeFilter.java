/*
 * Accepts file names by extension for the filter type given at construction. Types 1 and 2 accept
 * names ending in ".dex" with case matched, and every other type accepts ".jpg" or ".gif" with
 * case ignored.
 */
package com.ralrofen.beautyleg;

import java.io.File;
import java.io.FilenameFilter;

public final class FileTypeFilter implements FilenameFilter {
    
    public final int type;

    public FileTypeFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (type) {
            case 0:
                return name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".gif");
            case 1:
                // So "a.DEX" is rejected here, while "A.JPG" passes the image branches.
                return name.endsWith(".dex");
            case 2:
                return name.endsWith(".dex");
            case 3:
                return name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".gif");
            case 4:
                return name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".gif");
            default:
                return name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".gif");
        }
    }
}
