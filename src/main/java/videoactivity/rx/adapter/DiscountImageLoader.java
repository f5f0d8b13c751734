/*
 * Shows a discount image from a local file on the channel holder. An existing file is set by its
 * file URI and made visible, while a missing one hides the view with GONE so an earlier image does
 * not linger.
 */
package videoactivity.rx.adapter;

import android.net.Uri;
import android.view.View;

import com.teldefen.newlive.view.adapter.ChannelAdapter;

import io.reactivex.functions.Consumer;

import java.io.File;

public class DiscountImageLoader implements Consumer<File> {

    public final ChannelAdapter.ChannelViewHolder holder;

    public DiscountImageLoader(ChannelAdapter.ChannelViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(File file) {
        if (file.exists()) {
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setImageURI(Uri.fromFile(file));
        } else {
            holder.discountView.setVisibility(View.GONE);
        }
    }
}
