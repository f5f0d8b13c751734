/*
 * Checks that InfoFragment shows the channel, programme names and source index it was given before
 * its view existed. It also checks how the source line handles an index beyond the stream count.
 */
package com.teldefen.newlive.view.fragment;

import static org.junit.Assert.assertEquals;

import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.model.livelist.bean.PlayStreamBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InfoFragmentTest {

    @Test
    public void showsChannelEpgAndSource() {
        InfoFragment fragment = new InfoFragment();
        ChannelBean channel = new ChannelBean("CCTV-1", "http://127.0.0.1/a.m3u8", "1");
        channel.streams = Arrays.asList(new PlayStreamBean("a"), new PlayStreamBean("b"), new PlayStreamBean("c"));
        // set before the view exists: shown once it is created
        fragment.setChannel(channel);
        fragment.setEpgName("新闻联播");
        fragment.showProgramName("天气预报");
        // With three streams, next index 2 is shown as given: "源 2/3".
        fragment.setNextIndex(2);
        FragmentHost.add(FragmentHost.activity(), fragment);
        assertEquals("1", fragment.channelNumView.getText().toString());
        assertEquals("CCTV-1", fragment.channelNameView.getText().toString());
        assertEquals("当前节目: 新闻联播", fragment.nowEpgView.getText().toString());
        assertEquals("下一节目: 天气预报", fragment.nextEpgView.getText().toString());
        assertEquals("源 2/3", fragment.sourceInfoView.getText().toString());
        // an index past the stream count shows the first source
        fragment.setNextIndex(4);
        assertEquals("源 1/3", fragment.sourceInfoView.getText().toString());
    }
}
