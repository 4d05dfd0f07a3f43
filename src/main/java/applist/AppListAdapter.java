/*
 * A RecyclerView adapter over a list of AppInfo. Each row is inflated from itemLayout, forced to
 * the given size, and bound to the app's logo, name and rating. Tapping a row starts a view intent
 * for the app's store URL and shows a toast when no activity can handle it. The adapter reads apps
 * directly, so changes to the list need the usual notify calls.
 */
package applist;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import java.util.ArrayList;

import adsdk.AppInfo;
import utils.AppUtils;

/**
 * Promoted apps in rows of the given layout; a tap opens the app's store page. Item width and
 * height are pixels, or MATCH_PARENT / WRAP_CONTENT.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.ViewHolder> {

    public Activity activity;
    public int itemLayout;
    public ArrayList<AppInfo> apps;
    public int itemWidth;
    public int itemHeight;

    public AppListAdapter(Activity activity, int itemLayout, ArrayList<AppInfo> apps, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.itemLayout = itemLayout;
        this.apps = apps;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * Looks up the three views once per row, so binding makes no findViewById calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView logo;
        public TextView name;
        public TextView rating;

        public ViewHolder(View view) {
            super(view);
            logo = (ImageView) view.findViewById(R.id.iv_logo);
            name = (TextView) view.findViewById(R.id.tv_name);
            rating = (TextView) view.findViewById(R.id.tv_rating);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the view layout params, which are
        // then overwritten with the fixed size.
        View view = activity.getLayoutInflater().inflate(itemLayout, parent, false);
        view.getLayoutParams().width = itemWidth;
        view.getLayoutParams().height = itemHeight;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AppInfo app = apps.get(position);
        // Glide shows the launcher icon until the logo has loaded.
        Glide.with(activity).load(app.appLogo).apply(RequestOptions.placeholderOf(R.mipmap.ic_launcher)).into(holder.logo);
        holder.name.setText(app.appName);
        holder.rating.setText(app.rating);
        // The listener is set again on every bind, so a recycled row opens the app it shows now
        // and not an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.getPlayStoreUrl(app.packageName))));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
