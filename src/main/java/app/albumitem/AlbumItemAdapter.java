/*
 * Renders one button per album item, labelled with the item's name and highlighted when its index
 * matches the last-watched index saved for the album in a private preferences file. Each button
 * gets an ItemClickListener carrying this adapter, the button and its item. ItemActionCallback and
 * ItemErrorCallback read this adapter's album, activity, mode and downloadService fields. In mode
 * 1, construction also asks an AlbumItemActivity host to start its download service.
 */
package app.albumitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;

import com.ralrofen.beautyleg.AlbumItemActivity;
import com.ralrofen.beautyleg.ItemClickListener;
import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.Album;
import com.ralrofen.beautyleg.entity.AlbumItem;
import com.ralrofen.beautyleg.service.ConfigManager;
import com.ralrofen.beautyleg.service.DownloadService;

import java.util.List;

public final class AlbumItemAdapter extends ArrayAdapter {

    public final List items;
    public final Album album;
    public final BaseActivity activity;
    /**
     * Assigned in getView to a button whose item matches the last-watched index; getView never
     * clears it when no item matches.
     */
    public Button selectedButton;
    public final ConfigManager settingsManager;
    /**
     * Mode 1 starts the host's download service here and makes ItemActionCallback refuse playback.
     */
    public final int mode;
    /**
     * This class never assigns it; ItemActionCallback builds a download task only when it is
     * non-null.
     */
    public DownloadService downloadService;

    public AlbumItemAdapter(BaseActivity activity, Album album, List albumItems, int mode) {
        // The same list goes to ArrayAdapter, so the row count it reports matches the list getView
        // indexes into.
        super(activity, R.layout.album_item, albumItems);
        this.items = albumItems;
        this.activity = activity;
        this.album = album;
        this.mode = mode;
        this.settingsManager = ConfigManager.getInstance(activity);
        // The instanceof test guards the cast; other BaseActivity hosts get no service start.
        if (mode == 1 && (activity instanceof AlbumItemActivity)) {
            ((AlbumItemActivity) activity).startDownloadService();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.album_item, null);
        }
        // A null or empty list returns the inflated row with no text or listener set.
        if (!(this.items == null || this.items.size() == 0)) {
            AlbumItem albumItemSub = (AlbumItem) this.items.get(position);
            if (this.album != null) {
                Button button = (Button) convertView.findViewById(R.id.album_item_button);
                if (button != null) {
                    // An item with index 0 gets a blank label.
                    if (albumItemSub.getItemIdx() == 0) {
                        button.setText("");
                    } else {
                        // Names longer than 6 characters (for example 7) are drawn at 10sp.
                        if (albumItemSub.getItemName() != null && albumItemSub.getItemName().length() > 6) {
                            button.setTextSize(10.0f);
                        }
                        button.setText(albumItemSub.getItemName());
                    }
                    // highlight the item last watched in this album
                    if (this.activity.getSharedPreferences("lastwatchitem_preference", Context.MODE_PRIVATE).getInt(String.valueOf(this.album.getId()), 0) == albumItemSub.getItemIdx()) {
                        button.setBackgroundResource(R.drawable.selector_normalbutton_readed);
                        this.selectedButton = button;
                    } else {
                        // Resetting the background matters because convertView may be a recycled
                        // row that was highlighted before.
                        button.setBackgroundResource(R.drawable.selector_normalbutton);
                    }
                    button.setOnClickListener(new ItemClickListener(this, button, albumItemSub, 3));
                }
            }
        }
        return convertView;
    }
}
