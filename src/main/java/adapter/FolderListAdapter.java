/*
 * ListView adapter that draws item_folder rows. names gives the order and the row count, and each
 * name object is looked up in counts for the number shown. Both fields are public and are set from
 * outside.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import video.crop.trim.videocrop.R;

/**
 * One row per entry of names, showing the folder name and its count from counts.
 */
public final class FolderListAdapter extends BaseAdapter {
    public ArrayList names;
    public HashMap counts;

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the ListView passes one, and inflates a new row only
        // otherwise.
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false);
        }
        // A name that is absent from counts shows as the text null.
        Object name = names.get(position);
        ((TextView) row.findViewById(R.id.tv_folder_name)).setText(String.valueOf(name));
        ((TextView) row.findViewById(R.id.tv_folder_count)).setText(String.valueOf(counts.get(name)));
        return row;
    }
}
