package videoui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.videodownloader.allvideodownloader.downloader.AppContent.Lock.VideoPlayActivity;
import com.fennolor.videodownloader.allvideodownloader.downloader.R;

import hidevideo.PlayHandler;

import java.util.ArrayList;

/**
 * RecyclerView adapter that lists video items by title. Each row has a close button, a remove
 * button that starts the unhide confirmation, and a tap on the whole row that opens the player.
 * The play and unhide listeners are empty interfaces, so click handlers cast them to concrete
 * handler classes to reach their data.
 */
public class VideoListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<VideoItem> items;
    /**
     * Not set by the constructor. It must be assigned before any row is tapped, and it must be a
     * PlayHandler.
     */
    public PlayListener playListener;
    /**
     * Must be an UnhideHandler, since UnhideClickListener casts it.
     */
    public UnhideListener unhideListener;

    public VideoListAdapter(Context context, ArrayList<VideoItem> items, UnhideListener unhideListener) {
        this.context = context;
        this.items = items;
        this.unhideListener = unhideListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.hidevideo_list, parent, false);
        return new VideoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Safe cast because onCreateViewHolder only ever returns VideoViewHolder.
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        viewHolder.title.setText(items.get(position).title);
        // Cleared on every bind so a recycled row does not show text left over from its previous
        // item.
        viewHolder.duration.setText(null);

        // New listeners are made on each bind and capture the position at bind time. The row tap
        // instead reads the holder's current position when clicked.
        viewHolder.closeButton.setOnClickListener(new PositionClickListener(this, position));
        viewHolder.removeButton.setOnClickListener(new UnhideClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, not static, so the row click handler can reach the adapter's playListener through
     * getOuter.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView duration;
        public ImageView removeButton;
        public ImageView closeButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            removeButton = itemView.findViewById(R.id.removehidevideo);
            closeButton = itemView.findViewById(R.id.close);
            duration = itemView.findViewById(R.id.duration);

            // The row listener is attached once per holder, not per bind, which is why it asks for
            // the position at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoListAdapter.PlayListener listener = getOuter().playListener;
                    // getAdapterPosition returns the holder's position in the adapter at the
                    // moment of the click. That position is passed to the player as the "pos"
                    // extra.
                    int position = getAdapterPosition();
                    PlayHandler playHandler = (PlayHandler) listener;
                    // The intent is built from the handler's activity. The player is started with
                    // the row position and the handler's name as extras.
                    Intent intent = new Intent(playHandler.activity.getApplicationContext(), VideoPlayActivity.class);
                    intent.putExtra("pos", position);
                    intent.putExtra("name", playHandler.name);
                    playHandler.activity.startActivity(intent);
                }
            });
        }

        private VideoListAdapter getOuter() {
            return VideoListAdapter.this;
        }
    }

    /**
     * Marker interface with no methods; callers cast it to PlayHandler.
     */
    public interface PlayListener {
    }

    /**
     * Marker interface with no methods; callers cast it to UnhideHandler.
     */
    public interface UnhideListener {
    }
}
