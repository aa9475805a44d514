/*
 * Caches one file row's icon, name and size views for LocalFileAdapter.
 */
package com.ralrofen.beautyleg;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileViewHolder {
    public ImageView icon;
    public TextView name;

    /**
     * 文件大小
     */
    public TextView size;
}
