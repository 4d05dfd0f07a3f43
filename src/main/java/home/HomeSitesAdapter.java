/*
 * Reads two parallel string arrays once in the constructor. Cell N is bound to names[N], and a
 * click on it opens urls[N].
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.LMvdActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

/**
 * The home grid: one cell per site of R.array.home_site_names; a tap opens the matching entry of
 * R.array.home_site_urls in a browser page.
 */
public class HomeSitesAdapter extends RecyclerView.Adapter {

    public LMvdActivity activity;
    public String[] names;
    public String[] urls;

    public HomeSitesAdapter(LMvdActivity activity) {
        this.activity = activity;
        names = activity.getResources().getStringArray(R.array.home_site_names);
        // The arrays are paired by index and names sets the count, so urls needs at least as many
        // entries as names.
        urls = activity.getResources().getStringArray(R.array.home_site_urls);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(activity).inflate(R.layout.home_site, parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough here.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((TextView) holder.itemView).setText(names[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured at bind time; for example, tapping cell 2 loads urls[2] in
                // the static browser fragment.
                LMvdActivity.browserFragment.loadUrl(urls[position]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
