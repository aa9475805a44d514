/*
 * Lists a fixed array of File objects, one row per entry, with the item id equal to the position.
 * Each row shows a folder or file icon and the name. Folders get an empty size field, while a
 * file's length is reduced by steps of 1024 to B, KB, MB or GB. The constructor also stores the
 * context on the LocalShowActivity, where the long-press menu and open handlers read it.
 */
package com.ralrofen.beautyleg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

public final class LocalFileAdapter extends BaseAdapter {
    public final File[] files;
    public final LayoutInflater inflater;

    public LocalFileAdapter(LocalShowActivity activity, Context context, File[] files) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Side effect on the activity: its context field is set here, and the dialogs and intents
        // built from long presses use it.
        activity.context = context;
        this.files = files;
    }

    @Override
    public final int getCount() {
        return this.files.length;
    }

    @Override
    public final Object getItem(int position) {
        return this.files[position];
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FileViewHolder holder;
        // Rows are inflated and their views looked up only once; a recycled row reuses the
        // FileViewHolder kept in its tag.
        if(convertView == null) {
            holder = new FileViewHolder();
            convertView = this.inflater.inflate(R.layout.file_row, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.file_icon);
            holder.name = (TextView) convertView.findViewById(R.id.file_name);
            holder.size = (TextView) convertView.findViewById(R.id.file_size);
            convertView.setTag(holder);
        }

        holder = (FileViewHolder) convertView.getTag();
        File file = this.files[position];
        if(file != null) {
            if(file.isDirectory()) {
                // Each view reference is null-checked because findViewById returns null when the
                // layout lacks that id.
                if(holder.icon != null) {
                    holder.icon.setImageResource(R.drawable.folder_upload);
                }

                TextView sizeView = holder.size;
                if(sizeView != null) {
                    // Clears any size left on a recycled row that last showed a file.
                    sizeView.setText("");
                }
            } else {
                if(holder.icon != null) {
                    holder.icon.setImageResource(R.drawable.file_upload);
                }

                if(holder.size != null) {
                    long length = file.length();
                    String unit;
                    boolean showDecimal;
                    // Each step divides and truncates. For example, 5,000,000 bytes become 4882 KB
                    // and then 4 MB, shown as "4MB", while 1023 bytes stay "1023B".
                    if(length >= 1024L) {
                        length /= 1024L;
                        if(length >= 1024L) {
                            length /= 1024L;
                            if(length >= 1024L) {
                                // GB 时不再相除，而是在显示时由 MB 数值换算为一位小数
                                unit = "GB";
                                showDecimal = true;
                            } else {
                                unit = "MB";
                                showDecimal = false;
                            }
                        } else {
                            unit = "KB";
                            showDecimal = false;
                        }
                    } else {
                        unit = "B";
                        showDecimal = false;
                    }

                    StringBuilder builder = new StringBuilder(Long.toString(length));
                    String text;
                    // The MB count is converted to tenths of a GB, truncated, and shown with one
                    // decimal. For example, 2048 MB shows "2.0GB", and 10240 MB shows "10.0GB".
                    if(showDecimal) {
                        builder = new StringBuilder(Long.toString(length * 10L / 1024L));
                        // The MB count is at least 1024 here, so the tenths value has at least two
                        // digits and the dot always lands after a digit. For example, 1536 MB
                        // gives 15 and shows "1.5GB".
                        builder.insert(builder.length() - 1, '.');
                        text = builder.toString();
                    } else {
                        text = builder.toString();
                    }

                    holder.size.setText(text + unit);
                }
            }

            if(holder.name != null) {
                holder.name.setText(file.getName());
            }
        }

        return convertView;
    }
}
