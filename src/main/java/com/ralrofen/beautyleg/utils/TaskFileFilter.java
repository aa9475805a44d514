/*
 * Filename filter that accepts exactly the names ending in .task, case-sensitively, whatever the
 * directory.
 */
package com.ralrofen.beautyleg.utils;

import java.io.File;
import java.io.FilenameFilter;

public final class TaskFileFilter implements FilenameFilter {
    @Override
    public final boolean accept(File dir, String name) {
        if (name.endsWith(".task")) {
            return true;
        } else {
            return false;
        }
    }
}
