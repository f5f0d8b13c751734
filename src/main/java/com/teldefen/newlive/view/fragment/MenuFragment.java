/*
 * Settings menu for the live player, with rows for source change, collection, auto boot, up/down
 * key settings, channel update and data clean, plus version and sn labels. onCreateView binds the
 * views and fetches the activity-scoped ChannelListViewModel. initView then attaches focus, click
 * and key listeners, each a separate callback class holding this fragment, and subscribes to four
 * streams whose values reach their consumers on the main thread. Every subscription has its own
 * field, is released before being replaced and is disposed in onDestroyView. curChannel, stored by
 * setChannel, is what getDefinitionFor reads.
 */
package com.teldefen.newlive.view.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.PlayStreamBean;
import com.teldefen.newlive.view.BaseFragment;
import com.teldefen.newlive.viewmodel.AuthViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.torletro.utils.log.Log;

import app.fragment.callback.AutoBootInfoConsumer;
import app.fragment.callback.ChangeSourceFocusListener;
import app.fragment.callback.MenuAutoBootClickListener;
import app.fragment.callback.MenuBooleanConsumer;
import app.fragment.callback.MenuCollectionChannelClick;
import app.fragment.callback.MenuCollectionFocusListener;
import app.fragment.callback.MenuCollectionInfoConsumer;
import app.fragment.callback.MenuFallbackErrorConsumer;
import app.fragment.callback.MenuFocusChangeListener;
import app.fragment.callback.MenuFocusColorListener;
import app.fragment.callback.MenuFocusColorListener2;
import app.fragment.callback.MenuFocusListener;
import app.fragment.callback.MenuKeyListener;
import app.fragment.callback.MenuKeyListener2;
import app.fragment.callback.MenuKeyListener3;
import app.fragment.callback.MenuLoadErrorConsumer;
import app.fragment.callback.MenuLogErrorConsumer;
import app.fragment.callback.MenuNavigationKeyListener;
import app.fragment.callback.MenuNextSourceButtonClick;
import app.fragment.callback.MenuNextSourceClick;
import app.fragment.callback.MenuPlaybackKeyListener;
import app.fragment.callback.MenuPrevSourceClick;
import app.fragment.callback.MenuReverseClickListener;
import app.fragment.callback.MenuSettingErrorConsumer;
import app.fragment.callback.MenuSourceInfoConsumer;
import app.fragment.callback.MenuStatusErrorConsumer;
import app.fragment.callback.MenuSubscribeErrorConsumer;
import app.fragment.callback.SnTextConsumer;
import app.fragment.callback.SyncButtonClickListener;
import app.fragment.callback.UpDownKeyInfoConsumer;
import app.fragment.callback.UpKeyFocusListener;
import app.fragment.callback.UpdateClickListener;
import app.logs.AppInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class MenuFragment extends BaseFragment {
    @BindView(R.id.version_tv)
    public TextView versionTv;

    @BindView(R.id.change_source_layout)
    public LinearLayout changeSourceLayout;

    @BindView(R.id.change_source_left_btn)
    public Button changeSourceLeftBtn;

    @BindView(R.id.change_source_right_btn)
    public Button changeSourceRightBtn;

    @BindView(R.id.change_source_info_tv)
    public TextView changeSourceInfoTv;

    @BindView(R.id.change_source_tv)
    public TextView changeSourceTv;

    @BindView(R.id.collection_layout)
    public LinearLayout collectionLayout;

    @BindView(R.id.collection_tv)
    public TextView collectionTv;

    @BindView(R.id.collection_info_tv)
    public TextView collectionInfoTv;

    @BindView(R.id.auto_boot_layout)
    public LinearLayout autoBootLayout;

    @BindView(R.id.auto_boot_tv)
    public TextView autoBootTv;

    @BindView(R.id.auto_boot_info_tv)
    public TextView autoBootInfoTv;

    @BindView(R.id.up_down_key_settings_layout)
    public LinearLayout upDownKeySettingsLayout;

    @BindView(R.id.up_down_key_settings_tv)
    public TextView upDownKeySettingsTv;

    @BindView(R.id.up_down_key_settings_info_tv)
    public TextView upDownKeySettingsInfoTv;

    @BindView(R.id.update_channel_layout)
    public LinearLayout updateChannelLayout;

    @BindView(R.id.update_channel_tv)
    public TextView updateChannelTv;

    @BindView(R.id.data_clean_tv)
    public TextView dataCleanTv;

    @BindView(R.id.sn_tv)
    public TextView snTv;

    @BindView(R.id.updating_iv)
    public ImageView updatingIv;

    @BindView(R.id.updating_tv)
    public TextView updatingTv;

    public Disposable sourceIndexDisposable;
    public Disposable updatingDisposable;
    public Disposable initCollectionChangeDisposable;
    public Channel curChannel;
    public ChannelListViewModel channelListViewModel;
    public Disposable autoBootDisposable;
    public Disposable upDownDisposable;
    public Disposable snDisposable;
    public Disposable pendingDisposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        ButterKnife.bind(this, view);

        // The view model must exist before initView runs, because its subscriptions read it.
        // Scoping it to the activity returns the same instance to anything else that asks with
        // that activity.
        channelListViewModel = ViewModelProviders.of((FragmentActivity) getActivity()).get(ChannelListViewModel.class);

        initView();

        // Focus starts on the source row, so D-pad navigation has a starting point when the menu
        // opens.
        changeSourceLayout.requestFocus();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // All seven subscriptions are released here, including pendingDisposable, which is set
        // only from outside through setPendingDisposable.
        dispose(sourceIndexDisposable);
        dispose(updatingDisposable);
        dispose(initCollectionChangeDisposable);
        dispose(autoBootDisposable);
        dispose(upDownDisposable);
        dispose(snDisposable);
        dispose(pendingDisposable);
    }

    /**
     * Only stores the channel; nothing is redrawn until a later lookup such as getDefinitionFor
     * reads it.
     */
    public void setChannel(Channel channel) {
        curChannel = channel;
    }

    public void setSourceIndex(int sourceIndex) {
        dispose(sourceIndexDisposable);

        // The index is captured now and handed to the consumer once the view exists. A newer call
        // cancels a pending older one.
        sourceIndexDisposable = awaitViewCreated()
                .subscribe(new MenuSourceInfoConsumer(this, sourceIndex),
                        new MenuLoadErrorConsumer(this));
    }

    public final void initView() {
        // The version label joins a fixed prefix, a fixed version string, a dash separator and the
        // app channel into one string.
        versionTv.setText(TextUtils.concat("\u6b63\u5f0f\u7248: ", "101.03",
                " - ", AppInfo.getChannel(getActivity())).toString());

        Context context = getActivity();

        // Colours and arrow drawables are loaded once here. The same instances are passed as
        // focused and normal pairs to several focus listeners.
        int selectedTextColor = ContextCompat.getColor(context, R.color.colorTextFocused);
        int textColor = ContextCompat.getColor(context, R.color.colorInfoTextNormal);

        Drawable leftArrowNormal = ContextCompat.getDrawable(context, R.drawable.icon_left_normal);
        Drawable leftArrowFocused = ContextCompat.getDrawable(context, R.drawable.icon_left_focused);
        Drawable rightArrowNormal = ContextCompat.getDrawable(context, R.drawable.icon_right_normal);
        Drawable rightArrowFocused = ContextCompat.getDrawable(context, R.drawable.icon_right_focused);

        // The change source and update channel rows get only the two colours, while the three
        // setting rows with arrows also get both drawable pairs.
        changeSourceLayout.setOnFocusChangeListener(
                new ChangeSourceFocusListener(this, selectedTextColor, textColor));

        changeSourceLeftBtn.setOnClickListener(new MenuPrevSourceClick(this));
        changeSourceRightBtn.setOnClickListener(new MenuNextSourceClick(this));

        // Clicks on the row itself and on the right button go through different callback classes.
        changeSourceLayout.setOnClickListener(new MenuNextSourceButtonClick(this));

        changeSourceLayout.setOnKeyListener(new MenuPlaybackKeyListener(this));

        collectionLayout.setOnFocusChangeListener(
                new MenuCollectionFocusListener(this, selectedTextColor, leftArrowFocused,
                        rightArrowFocused, textColor, leftArrowNormal, rightArrowNormal));

        collectionLayout.setOnClickListener(new MenuCollectionChannelClick(this));
        collectionLayout.setOnKeyListener(new MenuNavigationKeyListener(this));

        autoBootLayout.setOnFocusChangeListener(new MenuFocusListener(this, selectedTextColor,
                leftArrowFocused, rightArrowFocused, textColor, leftArrowNormal, rightArrowNormal));

        autoBootLayout.setOnClickListener(new MenuAutoBootClickListener(this));
        autoBootLayout.setOnKeyListener(new MenuKeyListener2(this));

        upDownKeySettingsLayout.setOnFocusChangeListener(
                new MenuFocusChangeListener(this, selectedTextColor,
                        leftArrowFocused, rightArrowFocused, textColor, leftArrowNormal, rightArrowNormal));

        upDownKeySettingsLayout.setOnClickListener(new MenuReverseClickListener(this));
        upDownKeySettingsLayout.setOnKeyListener(new MenuKeyListener3(this));

        updateChannelLayout.setOnFocusChangeListener(
                new MenuFocusColorListener2(this, selectedTextColor, textColor));

        updateChannelLayout.setOnClickListener(new UpdateClickListener(this));

        updateChannelLayout.setOnKeyListener(new MenuKeyListener(this));

        dataCleanTv.setOnFocusChangeListener(new MenuFocusColorListener(this, selectedTextColor, textColor));
        dataCleanTv.setOnClickListener(new SyncButtonClickListener(this));
        dataCleanTv.setOnKeyListener(new UpKeyFocusListener(this));

        // Each subscribe method disposes its previous subscription first, so calling initView
        // again does not stack duplicate subscriptions.
        subscribeCollection();

        subscribeAutoBoot();

        subscribeUpDownSetting();

        subscribeSn();
    }

    public final void subscribeAutoBoot() {
        dispose(autoBootDisposable);

        // observeOn hands every emitted value to the main thread before the consumer runs, so the
        // consumer may update views.
        autoBootDisposable = channelListViewModel.autoBootContinuousObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AutoBootInfoConsumer(this),
                        new MenuStatusErrorConsumer(this));
    }

    public final void subscribeCollection() {
        dispose(initCollectionChangeDisposable);

        initCollectionChangeDisposable = channelListViewModel.collectedContinuousObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MenuBooleanConsumer(this),
                        new MenuFallbackErrorConsumer(this));
    }

    public final void subscribeSn() {
        dispose(snDisposable);

        // AuthViewModel is looked up from the activity scope on each call rather than kept in a
        // field.
        snDisposable = ViewModelProviders.of((FragmentActivity) getActivity()).get(AuthViewModel.class).getSn()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SnTextConsumer(this),
                        new MenuLogErrorConsumer(this));
    }

    public final void subscribeUpDownSetting() {
        dispose(upDownDisposable);

        upDownDisposable = channelListViewModel.upDownSettingContinuousObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UpDownKeyInfoConsumer(this),
                        new MenuSettingErrorConsumer(this));
    }

    public final void setUpdating(boolean isUpdating) {
        dispose(updatingDisposable);

        // isUpdating is captured at call time. A later call cancels any pending earlier one, so
        // only the latest state is applied once the view exists.
        updatingDisposable = awaitViewCreated().subscribe(
                new MenuCollectionInfoConsumer(this, isUpdating),
                new MenuSubscribeErrorConsumer(this));
    }


    public final String getDefinitionFor(int streamIndex) {
        // Any failure is logged and returns the same fallback label as an empty definition. This
        // covers curChannel not being set, a null stream list, an out-of-range index, or an
        // element that is not a PlayStreamBean. For example, with two streams, index 2 throws
        // IndexOutOfBoundsException and the fallback is returned.
        try {
            String definition = ((PlayStreamBean) curChannel.getStreams().get(streamIndex)).getDefinition();
            if (TextUtils.isEmpty(definition)) {
                return "\u6807\u6e05";
            }

            return definition;
        } catch (Exception e) {
            Log.t(e);
            return "\u6807\u6e05";
        }
    }

    /**
     * The instance getter and the static getter return the same field; the static form serves
     * callback classes that hold only the fragment.
     */
    public ChannelListViewModel getChannelListViewModel() {
        return channelListViewModel;
    }

    public static ChannelListViewModel getChannelListViewModel(MenuFragment f) {
        return f.channelListViewModel;
    }

    public static void applyUpdating(MenuFragment f, boolean updating) {
        f.setUpdating(updating);
    }

    /**
     * setPendingDisposable overwrites the field without disposing the old value. Only the last
     * Disposable stored is released in onDestroyView.
     */
    public static Disposable getPendingDisposable(MenuFragment f) {
        return f.pendingDisposable;
    }

    public static void setPendingDisposable(MenuFragment f, Disposable d) {
        f.pendingDisposable = d;
    }

    /**
     * Releases whatever Disposable it is given, which need not be one of this fragment's own
     * fields.
     */
    public static void disposeSubscription(MenuFragment f, Disposable d) {
        f.dispose(d);
    }
}
