package com.teldefen.newlive.view.fragment;

import com.teldefen.newlive.model.livelist.bean.Channel;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.model.livelist.bean.Epg;
import com.teldefen.newlive.model.livelist.bean.EpgBean;
import com.teldefen.newlive.model.livelist.bean.EpgBeans;
import com.teldefen.newlive.viewmodel.AdViewModel;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;
import com.teldefen.newlive.viewmodel.PlayPluginViewModel;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** View models for the category panels: channels by number, EPG by epg id, the chosen channel recorded. */
final class CategoryVms {

    static List<ChannelBean> channels(String... nums) {
        List<ChannelBean> list = new ArrayList<>();
        for (String num : nums) {
            ChannelBean channel = new ChannelBean("CH-" + num, "http://127.0.0.1/" + num, num);
            channel.epgId = "epg" + num;
            list.add(channel);
        }
        return list;
    }

    static class Channels extends ChannelListViewModel {
        Channel chosen;
        /**
         * Boxed, so it stays null until setInCollection is called and a test can tell "never set"
         * from false.
         */
        Boolean chosenInCollection;

        @Override
        public Observable<Channel> getChannel(String num) {
            // Returns a new bean for each call, not one from any list, so tests check its number
            // rather than its identity.
            return Observable.just(channels(num).get(0));
        }

        @Override
        public void setChannel(Channel channel) {
            chosen = channel;
        }

        @Override
        public void setInCollection(boolean inCollection) {
            chosenInCollection = inCollection;
        }
    }

    static class Plugin extends PlayPluginViewModel {
        /**
         * Keeps every id in call order, including repeats.
         */
        final List<String> asked = new ArrayList<>();

        @Override
        public Observable<EpgBeans> getTodayEpg(String epgId) {
            asked.add(epgId);
            EpgBeans beans = new EpgBeans();
            EpgBean now = new EpgBean();
            now.name = "news of " + epgId;
            now.time = "19:00";
            beans.epgs = Arrays.asList(now);
            return Observable.just(beans);
        }

        @Override
        public Observable<Integer> getNowEpgIndex(String epgId) {
            // Index 0 points at the single programme getTodayEpg returns.
            return Observable.just(0);
        }

        @Override
        public Observable<Epg> getNowEpg(String epgId) {
            // Completes without emitting, so subscribers see no current programme.
            return Observable.empty();
        }
    }

    static class Ads extends AdViewModel {
        @Override
        public Observable<File> getDiscountImage(String epgId) {
            return Observable.empty();
        }
    }
}
