/*
 * When run, moves focus to the primary category item at a fixed adapter position. If that position
 * has no laid-out holder at that moment, nothing happens.
 */
package app.video.callback;

import androidx.recyclerview.widget.RecyclerView;

public class PrimaryCategoryFocusRunnable implements Runnable {
    public final VideoKeyListener host;
    public final int position;

    public PrimaryCategoryFocusRunnable(VideoKeyListener host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void run() {
        final RecyclerView.ViewHolder vh = host.videoActivity.primaryCategoryView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            vh.itemView.requestFocus();
        }
    }
}
