/*
 * Orders files, strings or download tasks in a way chosen by the mode given at construction. Each
 * call casts both arguments to the type its mode expects, so a mismatched type throws
 * ClassCastException. Modes 0, 5, 6 and 7 sort files by name, and modes 1 and 2 put directories
 * before files and then sort by name. Mode 3 compares the decimal text of modification times, mode
 * 4 compares strings by their part before the last underscore, mode 8 sorts download tasks by item
 * index, and any other mode uses plain string order.
 */
package com.ralrofen.beautyleg;

import com.ralrofen.beautyleg.entity.DownloadTask;

import java.io.File;
import java.util.Comparator;

public final class FileComparator implements Comparator {
    
    public final int sortMode;

    public FileComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        switch(sortMode) {
            case 0: {
                File f1 = (File) obj1;
                File f2 = (File) obj2;
                // Name comparison is case-sensitive String order, so "B.jpg" sorts before "a.jpg".
                int result = f1.getName().compareTo(f2.getName());
                return result;
            }
            case 1: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                int result2;
                // A directory always comes before a file. Two directories, two files, or paths
                // that are neither are compared by name.
                if (file1.isDirectory() && file2.isFile())
                    result2 = -1;
                else if (file1.isFile() && file2.isDirectory())
                    result2 = 1;
                else
                    result2 = file1.getName().compareTo(file2.getName());
                return result2;
            }
            case 2: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                int result2;
                if (file1.isDirectory() && file2.isFile())
                    result2 = -1;
                else if (file1.isFile() && file2.isDirectory())
                    result2 = 1;
                else
                    result2 = file1.getName().compareTo(file2.getName());
                return result2;
            }
            case 3: {
                File f1 = (File) obj1;
                File f2 = (File) obj2;
                int result3;
                result3 = String.valueOf(f1.lastModified()).compareTo(String.valueOf(f2.lastModified()));
                return result3;
            }
            case 4: {
                String filePartName = (String) obj1;
                String key2 = (String) obj2;
                // Each string needs an underscore, or substring receives -1 and throws. "a_b_3"
                // and "a_b_10" compare equal because both reduce to "a_b".
                return (filePartName.substring(0, filePartName.lastIndexOf("_"))).compareTo((key2.substring(0, key2.lastIndexOf("_"))));
            }
            case 5: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                return file1.getName().compareTo(file2.getName());
            }
            case 6: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                return file1.getName().compareTo(file2.getName());
            }
            case 7: {
                File file1 = (File) obj1;
                File file2 = (File) obj2;
                return file1.getName().compareTo(file2.getName());
            }
            case 8: {
                DownloadTask info1 = (DownloadTask) obj1;
                DownloadTask info2 = (DownloadTask) obj2;
                int result;
                // Item indexes 2 and 5 give -1, so lower indexes come first; equal indexes give 0.
                if ((info1.getDownloadTaskEntity()
                        .getItemIdx()) < (info2.getDownloadTaskEntity()
                        .getItemIdx()))
                    result = -1;
                else if ((info1.getDownloadTaskEntity()
                        .getItemIdx()) > (info2.getDownloadTaskEntity()
                        .getItemIdx()))
                    result = 1;
                else
                    result = 0;
                return result;
            }
            default:
                return ((String) obj1).compareTo((String) obj2);
        }
    }
}
