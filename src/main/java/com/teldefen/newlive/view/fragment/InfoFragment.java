/*
 * Channel info overlay showing the channel number and name, the now and next programme, source
 * info and a timeshift icon. Each setter disposes its own earlier subscription and subscribes
 * again to awaitViewCreated, giving the value to a separate updater class. An update issued before
 * the view exists is applied once that observable emits, and for each field only the newest
 * pending value survives. onDestroyView disposes all four subscriptions, so no updater writes into
 * views after they are torn down.
 */
package com.teldefen.newlive.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.view.BaseFragment;

import app.fragment.callback.InfoChannelConsumer;
import app.fragment.callback.InfoEpgErrorHandler;
import app.fragment.callback.InfoLoadErrorHandler;
import app.fragment.callback.InfoNextEpgUpdater;
import app.fragment.callback.InfoNextErrorHandler;
import app.fragment.callback.InfoNowEpgUpdater;
import app.fragment.callback.InfoSourceErrorHandler;
import app.fragment.callback.InfoSourceIndexUpdater;

import io.reactivex.disposables.Disposable;

public class InfoFragment extends BaseFragment {

    @BindView(R.id.channel_num_tv)
    public TextView channelNumView;

    @BindView(R.id.channel_name_tv)
    public TextView channelNameView;

    @BindView(R.id.now_epg_tv)
    public TextView nowEpgView;

    @BindView(R.id.next_epg_tv)
    public TextView nextEpgView;

    @BindView(R.id.source_info_tv)
    public TextView sourceInfoView;

    @BindView(R.id.support_timeshift)
    public ImageView supportTimeshiftView;

    public Disposable channelDisposable;
    public Disposable nowEpgDisposable;
    public Disposable nextEpgDisposable;
    public Disposable sourceIndexDisposable;

    public int sourceIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        ButterKnife.bind(this, view);

        // A TextView with marquee ellipsizing scrolls only while it is selected. Whether these
        // views scroll depends on their layout attributes.
        nowEpgView.setSelected(true);
        nextEpgView.setSelected(true);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        dispose(channelDisposable);
        dispose(nowEpgDisposable);
        dispose(nextEpgDisposable);
        dispose(sourceIndexDisposable);
    }

    public void setChannel(Channel channel) {
        dispose(channelDisposable);

        // The channel is captured in the consumer at call time. A second setChannel call before
        // the view is ready replaces this pending update instead of queueing behind it.
        channelDisposable = awaitViewCreated()
                .subscribe(new InfoChannelConsumer(this, channel),
                        new InfoLoadErrorHandler(this));
    }


    /**
     * Despite its name, this stores the count in sourceIndex, the same field that getSourceIndex
     * returns.
     */
    public static void setStreamCount(InfoFragment fragment, int count) {
        fragment.sourceIndex = count;
    }

    public static int getSourceIndex(InfoFragment fragment) {
        return fragment.sourceIndex;
    }

    /**
     * setEpgName and showProgramName only forward to setNowEpg and setNextEpg, so they share those
     * methods' subscriptions.
     */
    public void setEpgName(String epgContent) {
        setNowEpg(epgContent);
    }

    public void showProgramName(String epgContent) {
        setNextEpg(epgContent);
    }

    public void setNowEpg(String epgContent) {
        dispose(nowEpgDisposable);

        nowEpgDisposable = awaitViewCreated().subscribe(
                new InfoNowEpgUpdater(this, epgContent),
                new InfoNextErrorHandler(this));
    }

    public void setNextEpg(String epgContent) {
        dispose(nextEpgDisposable);

        nextEpgDisposable = awaitViewCreated().subscribe(
                new InfoNextEpgUpdater(this, epgContent),
                new InfoEpgErrorHandler(this));
    }

    /**
     * The argument is applied by the updater once the view exists; the sourceIndex field itself is
     * written only by setStreamCount.
     */
    public void setNextIndex(int sourceIndex) {
        dispose(sourceIndexDisposable);

        sourceIndexDisposable = awaitViewCreated().subscribe(
                new InfoSourceIndexUpdater(this, sourceIndex),
                new InfoSourceErrorHandler(this));
    }
}
