/*
 * Moves focus to the first item of the activity's primary category list, reached through the key
 * listener; if adapter position 0 has no bound view holder yet, nothing happens.
 */
package app.video.callback;

public class FocusFirstCategoryRunnable implements Runnable {

    public final VideoKeyListener listener;

    public FocusFirstCategoryRunnable(VideoKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final androidx.recyclerview.widget.RecyclerView.ViewHolder first = listener.videoActivity.primaryCategoryView.findViewHolderForAdapterPosition(0);
        if (first != null) {
            first.itemView.requestFocus();
        }
    }
}
