/*
 * Spinner adapter that shows each string of an array in the spinner_style layout, one row per
 * array entry.
 */
package videoui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fennolor.videodownloader.allvideodownloader.downloader.R;

public class StyledSpinnerAdapter extends BaseAdapter {
    public String[] items;
    public LayoutInflater inflter;

    public StyledSpinnerAdapter(Context context, String[] items) {
        this.items=items;
        this.inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        // The row count equals the array length, so getView is called only with indexes 0 to
        // length minus 1.
        return items.length;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, and any recycled convertView passed in is
        // replaced.
        convertView = inflter.inflate(R.layout.spinner_style, null);
        // The layout must contain a TextView with id txtdemo, or setText below fails.
        TextView txtdemo = (TextView) convertView.findViewById(R.id.txtdemo);
        txtdemo.setText(items[i]);
        return convertView;
    }
}
