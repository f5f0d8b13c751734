/*
 * Drives the channel list. setChannelList copies channels in, onBindItem fills each
 * ChannelViewHolder, and selecting a holder reports its channel number to channelSelectListener
 * and moves the playing animation to it. The playing channel is tracked in static fields (a number
 * string and a weak reference to the holder showing the animation), so every ChannelAdapter shares
 * them, and holders read them while binding. Each bind starts two background requests, for the
 * current programme name and a discount image. Their Disposables live on the holder, are cancelled
 * before a rebind, and are cancelled again in onViewRecycled.
 */
package com.teldefen.newlive.view.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torletro.utils.rx.ParamRunnable;

import app.ui.focus.SelectableAdapter;
import app.ui.focus.SelectableViewHolder;
import videoactivity.rx.adapter.ChannelNameSource;
import videoactivity.rx.adapter.EpgNameSetter;
import videoactivity.rx.adapter.EpgErrorLogger;
import videoactivity.rx.adapter.DiscountImageLoader;
import videoactivity.rx.adapter.DiscountErrorLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends SelectableAdapter<ChannelAdapter.ChannelViewHolder> {

    /**
     * Held weakly so that a holder RecyclerView drops can be collected; get() may then return
     * null.
     */
    public static WeakReference<ChannelViewHolder> playingHolderRef;
    /**
     * Compared with each Channel's number during binding to pick the row that shows the animation;
     * filled on selection only while it is still empty.
     */
    public static String playingChannelNum;
    /**
     * Static, so the view models from the most recently built adapter serve all holders, which
     * read them through the static getters.
     */
    public static PlayPluginViewModel playPluginViewModel;
    public static AdViewModel adViewModel;
    public List<Channel> channelList = new ArrayList<>();
    public ParamRunnable<String> channelSelectListener; // 通知焦点改变后播放节目,进行切节目


    public ChannelAdapter(Context context, PlayPluginViewModel pluginViewModel, AdViewModel adViewModel) {
        super(context);
        playPluginViewModel = pluginViewModel;
        ChannelAdapter.adViewModel = adViewModel;
    }

    /**
     * Returns the listener it stored; the raw ParamRunnable type accepts a listener of any
     * parameter type.
     */
    public static ParamRunnable setChannelSelectListener(ChannelAdapter adapter, ParamRunnable listener) {
        adapter.channelSelectListener = listener;
        return listener;
    }

    @Override
    public int getItemCount() {
        return channelList != null ? channelList.size() : 0;
    }

    /**
     * Observable.create runs ChannelNameSource, which receives this adapter, once for each
     * subscription.
     */
    public Observable<String> createChannelNumStream() {
        return Observable.create(new ChannelNameSource(this));
    }

    /**
     * Same replace pattern as the other adapters: going from 10 channels to 12 posts a removal of
     * (0, 10) and then an insertion of (0, 12).
     */
    public void setChannelList(List<? extends Channel> channelList) {
        int oldCount = this.channelList.size();
        this.channelList.clear();
        if (oldCount != 0) {
            notifyItemRangeRemoved(0, oldCount);
        }
        this.channelList.addAll(channelList);
        notifyItemRangeInserted(0, this.channelList.size());
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.channel_item, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onItemSelected(ChannelViewHolder holder) {
        if (channelSelectListener != null) {
            // Reads the number back from the displayed text, so the listener gets whatever
            // setChannel last wrote, including the fixed text used for a null channel.
            String channelLiveNum = holder.channelNumTv.getText().toString();
            channelSelectListener.run(channelLiveNum);
        }
        // 切换到上次正在直播的焦点时应该播放动画,并停掉另一个动画
        updatePlayingHolder(holder);
    }

    public void requestHolderFocus(ChannelViewHolder holder) {
        selectHolder(holder);
    }

    /**
     * Stops and hides the animation on the remembered holder, then shows and starts it on holder;
     * if both are the same holder, its animation restarts. Both playingIv backgrounds must be
     * AnimationDrawable, or the casts throw. Passing null only stops the old animation.
     */
    public static void updatePlayingHolder(ChannelViewHolder holder) {
        // 切换焦点holder,停止上次正步播放的动画,打开这次的
        if (playingHolderRef != null) {
            ChannelViewHolder lastHolder = playingHolderRef.get();
            if (lastHolder != null) {
                AnimationDrawable animated = (AnimationDrawable) lastHolder.playingIv.getBackground();
                animated.stop();
                lastHolder.playingIv.setVisibility(View.GONE);
            }
        }

        if (holder != null) {
            // 使新焦点显示完全再开始动画
            holder.playingIv.setVisibility(View.VISIBLE);
            AnimationDrawable animated = (AnimationDrawable) holder.playingIv.getBackground();
            animated.start();

            // playingChannelNum is claimed only while it is empty and the holder shows a non-empty
            // number, so the first selection sets it and later ones leave it unchanged.
            if (TextUtils.isEmpty(playingChannelNum)) {
                String newChannelNum = holder.channelNumTv.getText().toString();
                if (!TextUtils.isEmpty(newChannelNum)) setPlayingChannelNum(newChannelNum);
            }
        }

        // Remembered even when null, so the next call has no holder to stop.
        playingHolderRef = new WeakReference<>(holder);
    }

    /**
     * Cancels both pending requests so that a recycled view does not receive text or an image
     * meant for its old channel.
     */
    @Override
    public void onViewRecycled(ChannelViewHolder holder) {
        super.onViewRecycled(holder);
        ChannelViewHolder.dispose(ChannelViewHolder.getNowEpgDisposable(holder));
        ChannelViewHolder.dispose(ChannelViewHolder.getDiscountDisposable(holder));
    }

    @Override
    public void onBindItem(ChannelViewHolder holder, int position) {
        if (channelList != null) {
            ChannelViewHolder.bindChannel(holder, channelList.get(position));
        } else {
            ChannelViewHolder.bindChannel(holder, null);
        }
    }

    public static String getPlayingChannelNum() {
        return playingChannelNum;
    }

    public static PlayPluginViewModel getPlayPluginViewModel() {
        return playPluginViewModel;
    }

    public static AdViewModel getAdViewModel() {
        return adViewModel;
    }

    public static void setPlayingChannelNum(String playingChannelNum) {
        ChannelAdapter.playingChannelNum = playingChannelNum;
    }

    /**
     * Each of these static getters returns one of the three shared text colors; the name, number
     * and play-name variants of a state all return the same value.
     */
    public static int getSelectedNameColor() {
        return selectedTextColor;
    }

    public static int getSelectedPlayNameColor() {
        return selectedTextColor;
    }

    public static int getNormalNameColor() {
        return normalTextColor;
    }

    public static int getNormalPlayNameColor() {
        return normalTextColor;
    }

    public static int getFocusedNameColor() {
        return focusedTextColor;
    }

    public static int getFocusedNumColor() {
        return focusedTextColor;
    }

    public static int getFocusedPlayNameColor() {
        return focusedTextColor;
    }

    /**
     * Holds the row's views and the two request Disposables that setChannel replaces on each bind.
     */
    public static class ChannelViewHolder extends SelectableViewHolder {
        @BindView(R.id.channel_num_tv)
        public TextView channelNumTv;
        @BindView(R.id.channel_name_tv)
        public TextView channelNameTv;
        @BindView(R.id.channel_play_name_tv)
        public TextView channelPlayNameTv;
        @BindView(R.id.playing_gif)
        public ImageView playingIv;
        @BindView(R.id.discount_sdv)
        public SimpleDraweeView discountView;
        public Disposable nowEpgDisposable;
        public Disposable discountDisposable;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static void bindChannel(ChannelViewHolder holder, Channel channel) {
            holder.setChannel(channel);
        }

        public static Disposable getNowEpgDisposable(ChannelViewHolder holder) {
            return holder.nowEpgDisposable;
        }

        public static Disposable getDiscountDisposable(ChannelViewHolder holder) {
            return holder.discountDisposable;
        }

        /**
         * Ignores null or already-disposed values, so it can be called on fields that were never
         * set.
         */
        public static void dispose(Disposable disposable) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        /**
         * getNum() must not return null, because equals is called on it.
         */
        public final void setChannel(Channel channel) {
            if (channel != null) {
                channelNumTv.setText(channel.getNum());
                channelNameTv.setText(channel.getName());
                // Resets the programme text so that a reused row does not show the previous
                // channel's programme while the new request runs.
                channelPlayNameTv.setText("\u6682\u65e0\u8282\u76ee\u4fe1\u606f");
                // Binding the playing channel's row moves the animation here, which restores it
                // after scrolling recycles the remembered holder. Every other row stops and hides
                // its animation, because the view may have shown it before.
                if (channel.getNum().equals(getPlayingChannelNum())) { // 当前播放的频道
                    updatePlayingHolder(this);
                } else {
                    AnimationDrawable animated = (AnimationDrawable) playingIv.getBackground();
                    animated.stop();
                    playingIv.setVisibility(View.GONE);
                }
                if (getPlayPluginViewModel() != null) {
                    // 停止上次未完成的操作
                    dispose(nowEpgDisposable);
                    // Both requests run on the io scheduler, and their results are delivered on
                    // the main thread, where the views can be updated.
                    nowEpgDisposable = getPlayPluginViewModel().getNowEpg(channel.getEpgId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new EpgNameSetter(this),
                                    new EpgErrorLogger(this));
                }
                // Uses the same dispose-then-subscribe order as the programme request, keyed by
                // the same epg id.
                if (getAdViewModel() != null) {
                    dispose(discountDisposable);
                    discountDisposable = getAdViewModel().getDiscountImage(channel.getEpgId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DiscountImageLoader(this),
                                    new DiscountErrorLogger(this));
                }
            } else {
                // For a null channel, the three views get fixed text and no request is started.
                channelNumTv.setText("10000");
                channelNameTv.setText("\u6682\u65e0\u8282\u76ee\u4fe1\u606f");
                channelPlayNameTv.setText("\u6682\u65e0\u8282\u76ee\u4fe1\u606f");
            }
        }

        /**
         * The selected and focused states differ only in their colors; both mark all three views
         * selected.
         */
        @Override
        public void onSelectedState() {
            channelNumTv.setSelected(true);
            channelNameTv.setSelected(true);
            channelPlayNameTv.setSelected(true);

            channelNumTv.setTextColor(selectedTextColor);
            channelNameTv.setTextColor(getSelectedNameColor());
            channelPlayNameTv.setTextColor(getSelectedPlayNameColor());
        }

        @Override
        public void onNormalState() {
            channelNumTv.setSelected(false);
            channelNameTv.setSelected(false);
            channelPlayNameTv.setSelected(false);

            channelNumTv.setTextColor(normalTextColor);
            channelNameTv.setTextColor(getNormalNameColor());
            channelPlayNameTv.setTextColor(getNormalPlayNameColor());
        }

        @Override
        public void onFocusedState() {
            channelNumTv.setSelected(true);
            channelNameTv.setSelected(true);
            channelPlayNameTv.setSelected(true);

            channelNumTv.setTextColor(getFocusedNumColor());
            channelNameTv.setTextColor(getFocusedNameColor());
            channelPlayNameTv.setTextColor(getFocusedPlayNameColor());
        }
    }
}
