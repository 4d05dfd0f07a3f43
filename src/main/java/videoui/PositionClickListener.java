/*
 * Click listener for a list row's close button, bound to one adapter and one row position.
 */
package videoui;

import android.view.View;

public class PositionClickListener implements View.OnClickListener {
    public final VideoListAdapter adapter;
    /**
     * Position captured when the row was bound.
     */
    public final int position;

    public PositionClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        throw new NullPointerException();
    }
}
