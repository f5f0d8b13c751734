/*
 * Holds the live-TV state shared across the player screens: the category tree, the current channel
 * with its stream source index and play URL, and the collection of favourite channels. Most work
 * runs as RxJava chains whose step objects are built with this view model, so the public volatile
 * fields are the state those steps and the UI callbacks share. Methods that own a subscription
 * dispose the earlier one before storing the new Disposable. Channel switching walks
 * mPrimaryCategoryList through indexesMap, treating primary index 0 as the collection category,
 * while the collection itself is tracked by collectionChannelNumMap.
 */
package com.teldefen.newlive.viewmodel;

import androidx.lifecycle.ViewModel;

import app.live.repository.ChannelRepository;

import com.teldefen.dplugin.lib.IPluginApi;
import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.ChannelIndexes;
import com.teldefen.newlive.model.livelist.PrimaryCategory;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.TotalChannelList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.torletro.utils.log.Log;
import com.torletro.utils.rx.ObservableEmitters;
import com.torletro.utils.rx.ParamRunnable;

import app.logs.LiveMessageBridge;

import app.livelist.rx.CategoryGroupMapper;
import app.livelist.rx.CategoryListBuilder;
import app.livelist.rx.CategoryListErrorHandler;
import app.livelist.rx.CategoryListSubscriber;
import app.livelist.rx.CategoryNameMapper;
import app.livelist.rx.CategoryErrorLogConsumer;
import app.livelist.rx.ChannelByNumLoader;
import app.livelist.rx.CurrentChannelEmitter2;
import app.livelist.rx.ChannelEmitterRegistrar;
import app.livelist.rx.ChannelErrorLogConsumer;
import app.livelist.rx.ChannelErrorLogger;
import app.livelist.rx.ChannelIndexPredicate;
import app.livelist.rx.ChannelIndexResolver;
import app.livelist.rx.ChannelListErrorLogConsumer;
import app.livelist.rx.ChannelListErrorLogger;
import app.livelist.rx.ChannelListInitializer;
import app.livelist.rx.ChannelListLoadErrorLogger;
import app.livelist.rx.ChannelNumLookup;
import app.livelist.rx.ChannelSetter;
import app.livelist.rx.ChannelSourceIndexConsumer;
import app.livelist.rx.ChannelSwitchConsumer;
import app.livelist.rx.ChannelSwitchSubscriber;
import app.livelist.rx.ChannelUpdater;
import app.livelist.rx.CollectedCheckAction;
import app.livelist.rx.CollectedStateEmitter;
import app.livelist.rx.CollectionChangeSubscriber;
import app.livelist.rx.CollectionChannelAdder;
import app.livelist.rx.CollectionChannelKeysSource;
import app.livelist.rx.CollectionChannelAdder2;
import app.livelist.rx.CollectionChannelZipper;
import app.livelist.rx.CollectionToggleConsumer;
import app.livelist.rx.CurrentChannelEmitter;
import app.livelist.rx.DefaultChannelSelector;
import app.livelist.rx.ErrorLogger;
import app.livelist.rx.IndexToChannelMapper;
import app.livelist.rx.IndexesLoader;
import app.livelist.rx.IndexesMapInitializer;
import app.livelist.rx.IndexesMapLookup;
import app.livelist.rx.IndexesMapSetter;
import app.livelist.rx.IndexesParser;
import app.livelist.rx.IndexesToChannelMapper;
import app.livelist.rx.InitializingResetAction;
import app.livelist.rx.LiveConfigLoader;
import app.livelist.rx.LiveConfigToChannelList;
import app.livelist.rx.NextOrPrevChannelFunction;
import app.livelist.rx.NoopBooleanConsumer;
import app.livelist.rx.PlayNPEmitter;
import app.livelist.rx.PlayUrlConsumer;
import app.livelist.rx.PlayUrlEmitter;
import app.livelist.rx.PlayUrlSubscriber;
import app.livelist.rx.PlayerErrorLogConsumer;
import app.livelist.rx.PluginApiSubscriber;
import app.livelist.rx.PrimaryCategoryFetcher;
import app.livelist.rx.ReverseEmitter;
import app.livelist.rx.SourceIndexConsumer;
import app.livelist.rx.SourceIndexEmitter;
import app.livelist.rx.ThrowableLogger;
import app.livelist.rx.TotalChannelFlattener;
import app.livelist.rx.AutoBootEmitter;
import app.livelist.rx.StreamDecryptor;
import app.livelist.rx.UrlFetcher;
import app.livelist.rx.UrlStreamFlattener;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ChannelListViewModel extends ViewModel {
  /**
   * Category tree read by getChannel and getNextOrPrevChannel; while it is null,
   * getNextOrPrevChannel returns null without switching.
   */
  public volatile PrimaryCategoryList mPrimaryCategoryList = null;
  /**
   * setChannel pushes every new current channel here, null included.
   */
  public volatile ObservableEmitters<Channel> channelEmitters = new ObservableEmitters<>();
  public volatile ObservableEmitters<PrimaryCategoryList> categoryListEmitters =
      new ObservableEmitters<>();
  /**
   * setSourceIndex pushes each chosen source index here before fetching its play URL.
   */
  public volatile ObservableEmitters<Integer> sourceIdEmitters = new ObservableEmitters<>();
  public volatile Channel curChannel;
  public volatile String curPlayUrl;
  /**
   * Index into curChannel.getStreams(); starts at -1, so playNextSource first picks 0 and
   * playPrevSource wraps to the last stream.
   */
  public int curSourceIndex = -1;

  /**
   * Channel number to its primary, secondary and channel indexes; while null, getIndexes rebuilds
   * the map from the category list on every call.
   */
  public volatile Map<String, ChannelIndexes> indexesMap;

  /**
   * Each Disposable belongs to one chain; the owning method disposes the old one before storing a
   * new one, so repeated calls of that method leave a single live subscription.
   */
  public volatile Disposable initIndexesDisposable;
  public volatile Disposable sendPlayUrlDisposable;
  public volatile Disposable setSourceIdDisposable;
  public volatile Disposable initPlayNPChannelDisposable;
  public volatile Disposable initCollectionChannelListDisposable;
  public volatile Disposable initParsePlayUrlDisposable;
  public volatile Disposable addCollectionChannelDisposable;
  public volatile Disposable initCategoryListDisposable;
  public volatile Disposable initIntentChannelNumObserverDisposable,
      initIntentIsNextObserverDisposable,
      initCollectionChangeDisposable;
  public String liveListVersion;

  public volatile Map<String, String> nameNumMap = new HashMap<>();

  public volatile IPluginApi pluginApi;
  /**
   * Loaded from the channel repository by initSettings; autoBootChange and isReverseChange flip
   * and persist them.
   */
  public boolean autoBoot;
  public boolean isReverse;

  /** 收藏频道列表 */
  public volatile CategoryChannelList collectionChannelList =
      new CategoryChannelList(new CategoryBean(""), new ArrayList<>());

  /*** 回调 */
  public volatile ParamRunnable<IPluginApi> pluginApiRunnable;
  /**
   * collectedRunnable is run without a null check by addCollectionChannel and
   * removeCollectionChannel, so it must be set before either is called.
   */
  public volatile ParamRunnable<Boolean> collectedRunnable, collectionChangeRunnable;
  public ParamRunnable<Boolean> onlyOneInCollectionRunnable;
  /**
   * playNextSource and playPrevSource call it directly; if it is null, the exception is caught and
   * logged and no source changes.
   */
  public volatile ParamRunnable<Integer> parsePlayUrlRunnable;
  public volatile ParamRunnable<Boolean> playNPChannelRunnable;
  public volatile ParamRunnable<Boolean> autoBootChangeRunnable;
  public volatile ParamRunnable<Boolean> isReverseChangeRunnable;
  public volatile ParamRunnable<String> playUrlRunnable;
  public volatile ParamRunnable<Boolean> updateSourceChangeRunnable;
  /**
   * When true and the current channel is a collected one, switching and getIndexes use collection
   * positions instead of indexesMap.
   */
  public boolean inCollection;
  /**
   * Channel number to its position in collectionChannelList; removeCollectionChannel shifts the
   * positions after a removed entry.
   */
  public Map<String, Integer> collectionChannelNumMap = new HashMap<>();
  /**
   * Set by initCategoryList before it subscribes, so a call made while a build is running returns
   * early.
   */
  public volatile boolean initializing;

  /**
   * Rebuilds the category tree from the channel list: channels are flattened, grouped by category
   * name and each group added to a fresh PrimaryCategoryList, which the completion action
   * receives.
   */
  public final void initCategoryList() {
    if (initializing) {
      Log.w("initCategoryList initializing, won't init again");
      return;
    }
    PrimaryCategoryList primaryCategoryList = new PrimaryCategoryList();
    // The collection category is added first, so it sits at primary index 0, which
    // getNextOrPrevChannel skips when wrapping.
    primaryCategoryList.add("收藏", collectionChannelList);
    // Set before disposing and resubscribing; the doFinally action runs when the chain completes,
    // fails or is disposed.
    initializing = true;
    dispose(initCategoryListDisposable);
    initCategoryListDisposable =
        getChannelList()
            .doFinally(new InitializingResetAction(this))
            .concatMap(new TotalChannelFlattener(this))
            .groupBy(new CategoryNameMapper(this))
            .flatMap(new CategoryGroupMapper(this, primaryCategoryList))
            .subscribe(
                new NoopBooleanConsumer(this),
                new CategoryListErrorHandler(this),
                new CategoryListBuilder(this, primaryCategoryList));
  }

  /**
   * No-op for null or already disposed subscriptions, so callers can pass fields that were never
   * set.
   */
  private void dispose(Disposable disposable) {
    if (disposable != null && !disposable.isDisposed()) {
      disposable.dispose();
    }
  }

  /**
   * setChannel subscribes to this on the io scheduler and hands the result to SourceIndexConsumer;
   * each subscription runs PluginApiSubscriber anew.
   */
  private Observable<Integer> getBestSourceIndex() {
    return Observable.create(new PluginApiSubscriber(this)).map(new StreamDecryptor(this));
  }

  /**
   * Starts from the repository's live config and maps it to the flat channel list that
   * initCategoryList groups.
   */
  private Observable<TotalChannelList> getChannelList() {
    return App.get()
        .getLiveManager()
        .getLiveConfigRepository()
        .getLiveConfig()
        .flatMap(new LiveConfigToChannelList(this));
  }

  /**
   * Turns next/previous requests from PlayNPEmitter into channels; throttleFirst passes the first
   * result and drops any others within the next 300 ms, so fast repeated presses switch once per
   * window.
   */
  public final void initPlayNPChannel() {
    dispose(initPlayNPChannelDisposable);
    initPlayNPChannelDisposable =
        Observable.create(new PlayNPEmitter(this))
            .flatMap(new NextOrPrevChannelFunction(this))
            .throttleFirst(300, TimeUnit.MILLISECONDS)
            .subscribe(new ChannelUpdater(this), new ThrowableLogger(this));
  }

  /**
   * Channel numbers come from two bridge streams, the send stream filtered and the receive stream
   * mapped through ChannelNumLookup; merged, each is loaded as a channel and set as current.
   */
  public final void initIntentObserver() {
    dispose(initIntentChannelNumObserverDisposable);
    initIntentChannelNumObserverDisposable =
        Observable.merge(
                LiveMessageBridge.getInstance().sendStream().filter(new ChannelIndexPredicate(this)),
                LiveMessageBridge.getInstance()
                    .receiveStream()
                    .map(new ChannelNumLookup(this)))
            .flatMap(new ChannelByNumLoader(this))
            .subscribe(new ChannelSetter(this), new ChannelListLoadErrorLogger(this));

    // Separate subscription for the bridge's flag stream, replaced on each call just like the one
    // above.
    dispose(initIntentIsNextObserverDisposable);
    initIntentIsNextObserverDisposable =
        LiveMessageBridge.getInstance()
            .flagStream()
            .subscribe(new ChannelSwitchConsumer(this), new PlayerErrorLogConsumer(this));
  }

  /**
   * Looks up a channel by its three tree indexes; mPrimaryCategoryList must be set and every index
   * in range, as nothing here checks them.
   */
  public final ChannelBean getChannel(int primaryIndex, int secondaryIndex, int channelIndex) {
    PrimaryCategory primaryCategory = mPrimaryCategoryList.getPrimaryCategoryList().get(primaryIndex);
    CategoryChannelList categoryChannelList =
        primaryCategory.getCategoryChannelLists().get(secondaryIndex);
    ChannelBean channelBean = categoryChannelList.getChannels().get(channelIndex);
    return channelBean;
  }

  /**
   * Picks the neighbouring channel, first inside the collection when browsing it, otherwise by
   * walking the category tree with wrap-around; returns null when state is missing, the collection
   * holds one channel or the current channel has no indexes.
   */
  public final Channel getNextOrPrevChannel(boolean next) {
    if (mPrimaryCategoryList == null || curChannel == null || indexesMap == null) {
      Log.w("curChannel == null or indexesMap == null will not change");
      return null;
    }
    try {
      // Collection path runs only when browsing the collection and the current channel is in it;
      // any exception here is logged and the tree walk below runs instead.
      if (inCollection) {
        if (collectionChannelNumMap.containsKey(curChannel.getNum())) {
          List<ChannelBean> channels = collectionChannelList.getChannels();
          // With one collected channel there is nothing to switch to, so the callback, if set, is
          // told and null is returned.
          if (channels.size() == 1) {
            if (onlyOneInCollectionRunnable != null) {
              onlyOneInCollectionRunnable.run(true);
            }
            return null;
          }
          for (int i = 0; i < channels.size(); i++) {
            ChannelBean channelBean = channels.get(i);
            if (channelBean.getNum().equals(curChannel.getNum())) {
              if (next) {
                // Wraps within the collection: with 3 channels and the current one at 2, next
                // gives 3 >= 3, so index 0; previous from 0 gives -1, so index 2.
                if (++i >= channels.size()) {
                  i = 0;
                }
              } else {
                if (--i < 0) {
                  i = channels.size() - 1;
                }
              }
              return channels.get(i);
            }
          }
        }
      }
    } catch (Exception e) {
      Log.t(e);
    }

    // Reached when the collection path did not return, including a current channel missing from
    // the collection list.
    ChannelIndexes channelIndexes = indexesMap.get(curChannel.getNum());
    if (channelIndexes == null) {
      Log.w("can't get indexes of channel:" + curChannel.getNum());
      return null;
    }
    int channelIndex = channelIndexes.getChannelIndex();
    int secondaryIndex = channelIndexes.getSecondaryCategoryIndex();
    int primaryIndex = channelIndexes.getPrimaryCategoryIndex();

    int targetChannelIndex, targetSecondaryIndex, targetPrimaryIndex;
    // Next order: following channel in the same secondary category, else first channel of the next
    // secondary, else first secondary of the next primary, else wrap to primary 1.
    if (next) {
      targetChannelIndex = channelIndex + 1;
      if (targetChannelIndex
          < mPrimaryCategoryList
              .getPrimaryCategoryList()
              .get(primaryIndex)
              .getCategoryChannelLists()
              .get(secondaryIndex)
              .getChannels()
              .size()) {
        targetSecondaryIndex = secondaryIndex;
        targetPrimaryIndex = primaryIndex;
      } else {
        targetChannelIndex = 0;
        targetSecondaryIndex = secondaryIndex + 1;
        if (targetSecondaryIndex
            < mPrimaryCategoryList
                .getPrimaryCategoryList()
                .get(primaryIndex)
                .getCategoryChannelLists()
                .size()) {
          targetPrimaryIndex = primaryIndex;
        } else {
          int nextPrimaryIndex = primaryIndex + 1;
          if (nextPrimaryIndex < mPrimaryCategoryList.getPrimaryCategoryList().size()) {
            targetSecondaryIndex = 0;
            targetPrimaryIndex = nextPrimaryIndex;
          } else {
            // 跳过下标 0 的收藏分类，回到第一个普通分类
            targetPrimaryIndex = 1;
            targetSecondaryIndex = 0;
          }
        }
      }
    } else {
      // Previous order mirrors it: earlier channel, else the last channel of the previous
      // secondary, else the last secondary of the previous primary, with primary 0 skipped by
      // jumping to the last primary.
      targetChannelIndex = channelIndex - 1;
      if (targetChannelIndex < 0) {
        int prevSecondaryIndex = secondaryIndex - 1;
        if (prevSecondaryIndex < 0) {
          int prevPrimaryIndex = primaryIndex - 1;
          // Example: with 3 primaries and the current channel at the start of primary 1,
          // prevPrimaryIndex is 0 and becomes 2.
          if (prevPrimaryIndex == 0) {
            prevPrimaryIndex = mPrimaryCategoryList.getPrimaryCategoryList().size() - 1;
          }
          targetPrimaryIndex = prevPrimaryIndex;
          targetSecondaryIndex = mPrimaryCategoryList.getPrimaryCategoryList().get(prevPrimaryIndex).getCategoryChannelLists().size() - 1;
        } else {
          targetPrimaryIndex = primaryIndex;
          targetSecondaryIndex = prevSecondaryIndex;
        }
        // Both underflow cases land on the last channel of the chosen secondary category.
        targetChannelIndex = mPrimaryCategoryList.getPrimaryCategoryList().get(targetPrimaryIndex).getCategoryChannelLists().get(targetSecondaryIndex).getChannels().size() - 1;
      } else {
        targetPrimaryIndex = primaryIndex;
        targetSecondaryIndex = secondaryIndex;
      }
    }

    return getChannel(targetPrimaryIndex, targetSecondaryIndex, targetChannelIndex);
  }

  /**
   * debounce passes a collection-change event only after 200 ms with no newer one, so bursts of
   * toggles reach CollectionToggleConsumer once.
   */
  public final void initCollectionChange() {
    dispose(initCollectionChangeDisposable);
    initCollectionChangeDisposable =
        Observable.create(new CollectionChangeSubscriber(this))
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribe(new CollectionToggleConsumer(this), new ChannelErrorLogger(this));
  }

  ///////////////////////////////////////////////////////////////////////////
  // 几个全局源
  ///////////////////////////////////////////////////////////////////////////
  private Observable<Map<String, ChannelIndexes>> parseIndexes() {
    return getCategoryList().map(new IndexesParser(this));
  }

  public Observable<ChannelIndexes> getIndexes(String channelNum) {
    Log.d("getIndexes inCollection=" + inCollection + "channelNum=" + channelNum);
    // A collected channel while browsing the collection gets indexes built from zeros and its
    // collection position.
    if (inCollection && collectionChannelNumMap.containsKey(channelNum)) {
      return Observable.just(new ChannelIndexes(0, 0, collectionChannelNumMap.get(channelNum)));
    }
    // No cached map yet, so the whole tree is parsed for this one lookup.
    if (indexesMap == null) {
      return parseIndexes().map(new IndexesMapLookup(this, channelNum));
    }
    // All -1 indexes stand for a channel missing from the map.
    return indexesMap.containsKey(channelNum)
        ? Observable.just(indexesMap.get(channelNum))
        : Observable.just(new ChannelIndexes(-1, -1, -1));
  }

  /**
   * Fetches the live config and maps it through PrimaryCategoryFetcher; the result is not stored
   * here.
   */
  public Observable<PrimaryCategoryList> getCategoryList() {
    return App.get()
        .getLiveManager()
        .getLiveConfigRepository()
        .getLiveConfig()
        .flatMap(new PrimaryCategoryFetcher(this));
  }

  public final Observable<Boolean> initIndexesMap() {
    // subscribeOn moves the parse onto the computation scheduler; the IndexesMapSetter step
    // receives the parsed map.
    return parseIndexes().subscribeOn(Schedulers.computation()).map(new IndexesMapSetter(this));
  }

  /**
   * Rebuilds the in-memory collection from the repository: reads on io, then on computation
   * flattens, loads indexes and maps to channels, adds each one and runs CollectedCheckAction on
   * completion.
   */
  public final void parseLocalCollectionChannelList() {
    dispose(initCollectionChannelListDisposable);
    initCollectionChannelListDisposable =
        App.get()
            .getLiveManager()
            .getChannelRepository()
            .getCollectionChannels()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .flatMap(new UrlStreamFlattener(this))
            .flatMap(new IndexesLoader(this))
            .map(new IndexesToChannelMapper(this))
            .subscribe(
                new CollectionChannelAdder2(this),
                new ErrorLogger(this),
                new CollectedCheckAction(this));
  }

  private void parseEmitPlayUrl(int sourceIndex) {
    parseEmitPlayUrl(sourceIndex, 0);
  }

  private void parseEmitPlayUrl(int sourceIndex, int tryTimes) {
    // Disposing the earlier fetch means only the latest source request can deliver a play URL.
    dispose(sendPlayUrlDisposable);
    sendPlayUrlDisposable =
        Observable.create(new UrlFetcher(this, sourceIndex, tryTimes))
            .subscribeOn(Schedulers.io())
            .subscribe(new PlayUrlConsumer(this), new CategoryErrorLogConsumer(this));
  }

  ///////////////////////////////////////////////////////////////////////////
  // public
  ///////////////////////////////////////////////////////////////////////////

  public Observable<Channel> getFirstChannel() {
    return getCategoryList().map(new DefaultChannelSelector(this));
  }

  public Observable<Channel> channelContinuousObservable() {
    // Observable.create is cold, so each subscriber gets its own emitter from the step object; the
    // same holds for the other create-based getters below.
    return Observable.create(new CurrentChannelEmitter2(this));
  }

  public Observable<String> getPlayUrl() {
    return Observable.create(new PlayUrlEmitter(this));
  }

  public Observable<Integer> sourceIdContinuousObservable() {
    return Observable.create(new SourceIndexEmitter(this));
  }

  public Maybe<Channel> getCurChannel() {
    // concat subscribes to the registrar only if the current-channel emitter completes without
    // emitting; firstElement then takes the first channel or completes empty.
    return Observable.concat(
            Observable.create(new CurrentChannelEmitter(this)),
            Observable.create(new ChannelEmitterRegistrar(this)))
        .firstElement();
  }

  public Observable<PrimaryCategoryList> getContinuousCategoryList() {
    return Observable.create(new CategoryListSubscriber(this));
  }

  public Observable<Boolean> upDownSettingContinuousObservable() {
    return Observable.create(new ReverseEmitter(this));
  }

  public Observable<Boolean> autoBootContinuousObservable() {
    return Observable.create(new AutoBootEmitter(this));
  }

  ///////////////////////////////////////////////////////////////////////////
  // 播放器
  ///////////////////////////////////////////////////////////////////////////

  public final void setSourceIndex(int sourceIndex) {
    // The index is stored and broadcast before the play URL fetch for it starts.
    curSourceIndex = sourceIndex;
    sourceIdEmitters.onNext(curSourceIndex);
    parseEmitPlayUrl(sourceIndex);
  }

  public final void initParsePlayUrl() {
    dispose(initParsePlayUrlDisposable);
    // Debounced by 200 ms so rapid source requests collapse into the last one before
    // ChannelSourceIndexConsumer sees it.
    initParsePlayUrlDisposable =
        Observable.create(new PlayUrlSubscriber(this))
            .debounce(200, TimeUnit.MILLISECONDS)
            .subscribe(new ChannelSourceIndexConsumer(this), new ChannelListErrorLogConsumer(this));
  }

  public void collectionChannelChange() {
    if (collectionChangeRunnable != null) {
      collectionChangeRunnable.run(true);
    }
  }

  /**
   * These only forward to the registered callback and do nothing while it is null; true means
   * next, false previous.
   */
  public void playPrevChannel() {
    if (playNPChannelRunnable != null) {
      playNPChannelRunnable.run(false);
    }
  }

  public void playNextChannel() {
    if (playNPChannelRunnable != null) {
      playNPChannelRunnable.run(true);
    }
  }

  public void autoBootChange() {
    // Flip, persist, then notify, so the callback sees the stored value.
    autoBoot = !autoBoot;
    App.get().getLiveManager().getChannelRepository().setAutoBoot(autoBoot);
    if (autoBootChangeRunnable != null) {
      autoBootChangeRunnable.run(autoBoot);
    }
  }

  public void isReverseChange() {
    isReverse = !isReverse;
    App.get().getLiveManager().getChannelRepository().setReverse(isReverse);
    if (isReverseChangeRunnable != null) {
      isReverseChangeRunnable.run(isReverse);
    }
  }

  /**
   * @param channel 可以为空
   */
  public void setChannel(Channel channel) {
    // The current channel is set and broadcast first, then the best source index lookup is
    // restarted, cancelling one still running for the previous channel.
    curChannel = channel;
    channelEmitters.onNext(channel);
    dispose(setSourceIdDisposable);
    setSourceIdDisposable =
        getBestSourceIndex()
            .subscribeOn(Schedulers.io())
            .subscribe(new SourceIndexConsumer(this), new ChannelErrorLogConsumer(this));

    // The collected state is reported only when there is a channel and a listener; membership
    // comes from collectionChannelNumMap.
    if (curChannel == null || collectedRunnable == null) {
      return;
    }
    if (collectionChannelNumMap.containsKey(curChannel.getNum())) {
      collectedRunnable.run(true);
    } else {
      collectedRunnable.run(false);
    }
  }

  public void playNextSource() {
    try {
      if (curChannel == null) {
        return;
      }
      int nextSourceIndex = curSourceIndex + 1;
      // Wraps to 0 past the last stream: with 3 streams and index 2, next is 3, so 0.
      if (nextSourceIndex >= curChannel.getStreams().size()) {
        nextSourceIndex = 0;
      }
      parsePlayUrlRunnable.run(nextSourceIndex);
    } catch (Exception e) {
      Log.t(e);
    }
  }

  public void playPrevSource() {
    try {
      if (curChannel == null) {
        return;
      }
      int prevSourceIndex = curSourceIndex - 1;
      // Wraps to the last stream; from the initial -1 the result is -2, so size - 1.
      if (prevSourceIndex < 0) {
        prevSourceIndex = curChannel.getStreams().size() - 1;
      }
      parsePlayUrlRunnable.run(prevSourceIndex);
    } catch (Exception e) {
      Log.t(e);
    }
  }

  public boolean isReverse() {
    return isReverse;
  }

  ///////////////////////////////////////////////////////////////////////////
  // init
  ///////////////////////////////////////////////////////////////////////////

  public final void initSettings() {
    // Must run before autoBootChange or isReverseChange, otherwise they flip the default false
    // instead of the stored setting.
    ChannelRepository channelRepository =
        App.get().getLiveManager().getChannelRepository();
    autoBoot = channelRepository.isAutoBoot();
    isReverse = channelRepository.isReverse();
  }

  public Observable<Boolean> init() {
    // Start time handed to ChannelListInitializer once the index map is built and the live config
    // loaded.
    long t = System.currentTimeMillis();
    return initIndexesMap()
        .flatMap(new LiveConfigLoader(this))
        .map(new ChannelListInitializer(this,t));
  }

  ///////////////////////////////////////////////////////////////////////////
  // 更新频道列表
  ///////////////////////////////////////////////////////////////////////////
  public Observable<Boolean> updateChannelList() {
    // Starts from the repository's checkLiveConfig result and passes it through the index-map,
    // collection-key and collection-zip steps in that order.
    return App.get()
        .getLiveManager()
        .getLiveConfigRepository()
        .checkLiveConfig()
        .flatMap(new IndexesMapInitializer(this))
        .flatMap(new CollectionChannelKeysSource(this))
        .flatMap(
            new CollectionChannelZipper(this));
  }

  ///////////////////////////////////////////////////////////////////////////
  // 设置插件和播放器以及收藏的回调
  ///////////////////////////////////////////////////////////////////////////

  public void setPluginApi(IPluginApi pluginApi) {
    // Stored before the callback runs, so the callback can read the field.
    this.pluginApi = pluginApi;
    if (pluginApiRunnable != null) {
      pluginApiRunnable.run(pluginApi);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // 收藏相关
  ///////////////////////////////////////////////////////////////////////////

  public void setInCollection(boolean inCollection) {
    this.inCollection = inCollection;
    Log.i("setInCollection inCollection=" + inCollection);
  }

  public Observable<Boolean> collectedContinuousObservable() {
    return Observable.create(new CollectedStateEmitter(this));
  }

  /**
   * Removes from the repository, reports not collected, then drops the number from the position
   * map and the list.
   */
  public final void removeCollectionChannel(String channelNum) {

    App.get().getLiveManager().getChannelRepository().removeCollectionChannel(channelNum);
    collectedRunnable.run(false);
    collectionChannelNumMap.remove(channelNum);
    try {
      // 移除后，其后的收藏频道下标前移，同步更新下标表
      for (int i = 0, j = Integer.MAX_VALUE; i < collectionChannelList.getChannels().size(); i++) {
        ChannelBean channelBean = collectionChannelList.getChannels().get(i);
        // Example: collection [A, B, C], removing A: at i 0 A matches, is removed, j becomes 0 and
        // i steps back; B then sits at 0 and C at 1, and both are rewritten in the map since i >=
        // j.
        if (i >= j) {
          collectionChannelNumMap.put(channelBean.getNum(), i);
        }
        if (channelBean.getNum().equals(channelNum)) {
          collectionChannelList.getChannels().remove(i);
          j = i;
          i--;
        }
      }
    } catch (Exception e) {
      Log.t(e);
    }
  }

  /**
   * Persists and reports collected at once; the in-memory add waits on getIndexes, and disposing
   * an earlier pending add cancels its in-memory step, not its repository write.
   */
  public final void addCollectionChannel(String channelNum) {
    App.get().getLiveManager().getChannelRepository().addCollectionChannel(channelNum);
    collectedRunnable.run(true);
    dispose(addCollectionChannelDisposable);
    addCollectionChannelDisposable =
        getIndexes(channelNum)
            .map(new ChannelIndexResolver(this))
            .subscribe(
                new CollectionChannelAdder(this, channelNum), new ChannelListErrorLogger(this));
  }

  /////////////////////////////////////////////////////////////////////
  // onCleared
  /////////////////////////////////////////////////////////////////////

  @Override
  public void onCleared() {
    // Disposes the listed subscriptions when the view model is cleared.
    super.onCleared();
    dispose(sendPlayUrlDisposable);
    dispose(setSourceIdDisposable);
    dispose(initIndexesDisposable);
    dispose(initPlayNPChannelDisposable);
    dispose(initCollectionChannelListDisposable);
    dispose(initParsePlayUrlDisposable);
    dispose(initCollectionChangeDisposable);
    dispose(initIntentChannelNumObserverDisposable);
    dispose(initIntentIsNextObserverDisposable);
  }

  /** 只剩一个收藏的频道，无法切换实现回调即可 */
  public Observable<Boolean> onlyOneInCollectionObserver() {
    return Observable.create(new ChannelSwitchSubscriber(this));
  }

  public Observable<Channel> getChannel(String channelNum) {
    // Resolves the number through getIndexes, so collection positions win while browsing the
    // collection.
    return getIndexes(channelNum).map(new IndexToChannelMapper(this));
  }
}
