/*
 * Filters file names either for an offline image screen or by a single extension, depending on
 * type. The result depends only on the name, never on the directory.
 */
package com.ralrofen.beautyleg;

import java.io.File;
import java.io.FilenameFilter;

public final class MediaFileFilter implements FilenameFilter {
    public final int type;
    public final Object target;

    public MediaFileFilter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean accept(File file, String str) {
        switch (this.type) {
            case 0:
                // For type 0, the target is an ActivityTask whose own target is the screen. Screen
                // type 0 accepts five lowercase image extensions, matched case-sensitively, type 3
                // accepts GIFs in any case, and any other screen type accepts nothing.
                OfflineImageDetailActivity offlineImageDetailActivity = (OfflineImageDetailActivity) ((ActivityTask) this.target).target;
                return offlineImageDetailActivity.type == 0 ? str.endsWith(".jpg") || str.endsWith(".png") || str.endsWith(".jpeg") || str.endsWith(".bmp") || str.endsWith(".gif") : offlineImageDetailActivity.type == 3 && str.toLowerCase().endsWith(".gif");
            default:
                // Otherwise the target holds the wanted file extension.
                return str.toLowerCase().endsWith((String) this.target);
        }
    }
}
