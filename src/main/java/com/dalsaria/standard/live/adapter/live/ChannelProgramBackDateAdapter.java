/*
 * Lists the replay dates for a channel as a focusable row. "今天" is drawn as a label with an
 * underline, and other dates show a week name over a day number. Focusing a date records its
 * index, passes that date and the channel stored in FullPlayViewModel to an optional listener, and
 * marks the child as selected through FocusUtil. getPlayIndex maps a playback time in milliseconds
 * to the date whose second-based range contains it.
 */
package com.dalsaria.standard.live.adapter.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.palaemon.view.DBTextView;
import com.dalsaria.palaemon.view.DBView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.fullplay.FullPlayViewModel;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;
import com.dalsaria.standard.live.http.response.CommonConfigBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CollectionUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.TimeUtil;
import com.dalsaria.standard.live.view.XTextView;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

public class ChannelProgramBackDateAdapter extends CommonSeizeAdapter<CommonConfigBean.DateBean> {

    /**
     * Obtained through ViewModelProviders for the host activity. Within one activity, it holds the
     * same channel-second selection that ChannelSecondListAdapter writes on focus.
     */
    public final FullPlayViewModel playViewModel;
    public final RecyclerView recyclerView;
    /**
     * 最后选择的下表
     */
    public int selectIndex;

    /**
     * The context must be a FragmentActivity because the view model is scoped to it.
     */
    public ChannelProgramBackDateAdapter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.playViewModel = ViewModelProviders.of((FragmentActivity) context).get(FullPlayViewModel.class);
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * The time is divided by 1000 before each date's btime..etime range is checked, with both ends
     * inclusive. For example, 1,700,000,500,000 ms becomes 1,700,000,500 s and matches a date with
     * btime 1,699,999,000 and etime 1,700,086,399. The first matching date wins. An empty list
     * returns -1.
     */
    public int getPlayIndex(long currentPlayTime) {
        if (!CollectionUtil.isEmpty(getList())) {
            int index = -1;
            for (int i = 0; i < getList().size(); i++) {
                CommonConfigBean.DateBean dateBean = getList().get(i);
                if (currentPlayTime / 1000 >= dateBean.getBtime() && currentPlayTime / 1000 <= dateBean.getEtime()) {
                    index = i;
                    break;
                }
            }

            // When no range contains the time, the last date is chosen instead of -1.
            if (index == -1) {
                index = getList().size() - 1;
            }
            return index;
        }
        return -1;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int type) {
        // Every item type uses the same date holder.
        return new ChannelFirstViewHolder(parent);
    }

    /**
     * Holds one date cell, which shows either the today label and its underline or the week-name
     * and day-number block.
     */
    class ChannelFirstViewHolder extends SeizeViewHolder {

        public final XTextView tvDateNum;
        public final DBTextView tvDateWeek;
        public final LinearLayout llWeekRoot;
        public final DBView viewLineToday;
        public final DBTextView tvToday;

        public ChannelFirstViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.channel_program_back_date_item, parent, false));
            tvDateNum = (XTextView) itemView.findViewById(R.id.channel_program_back_date_item_tv_date_num);
            tvDateWeek = (DBTextView) itemView.findViewById(R.id.channel_program_back_date_item_tv_date_week);
            llWeekRoot = (LinearLayout) itemView.findViewById(R.id.channel_program_back_date_item_ll_week);
            viewLineToday = (DBView) itemView.findViewById(R.id.channel_program_back_date_item_view_today);
            tvToday = (DBTextView) itemView.findViewById(R.id.channel_program_back_date_item_tv_today);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder seizeHolder, SeizePosition seizePosition) {
            int subSourcePosition = seizePosition.getSubSourcePosition();
            CommonConfigBean.DateBean dateBean = getItem(subSourcePosition);
            itemView.setTag(subSourcePosition);
            // Today is detected by the literal name string, not by time. Such an item hides the
            // week block and shows the today text and underline.
            if ("今天".equals(dateBean.getName())) {
                tvToday.setVisibility(View.VISIBLE);
                viewLineToday.setVisibility(View.VISIBLE);
                tvToday.setText(R.string.channel_list_program_today);
                llWeekRoot.setVisibility(View.GONE);
            } else {
                // An empty name or day skips setText, so the view keeps whatever text it already
                // held.
                if (!TextUtils.isEmpty(dateBean.getName())) {
                    tvDateWeek.setText(dateBean.getName());
                }
                if (!TextUtils.isEmpty(dateBean.getDay())) {
                    tvDateNum.setNumRegular();
                    tvDateNum.setText(dateBean.getDay());
                }
                llWeekRoot.setVisibility(View.VISIBLE);
                tvToday.setVisibility(View.GONE);
                viewLineToday.setVisibility(View.GONE);
            }

            // btime is in seconds, so it is scaled to milliseconds before being compared with the
            // current day. For today's date, the underline hides while focused and returns when
            // focus leaves. This listener is replaced on every bind, so it always refers to the
            // current dateBean.
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    if (CalendarUtil.isSameDay(dateBean.getBtime() * 1000L, TimeUtil.getCurrentTimeMill())) {
                        viewLineToday.setVisibility(View.GONE);

                    }
                    if (dateFocusListener != null) {
                        // LiveData getValue returns null until a value is set, so the listener may
                        // receive a null channel.
                        ChannelDetailBean channelDetailBean = playViewModel.getChannelSecondSelect().getValue();
                        dateFocusListener.onProgramDateOnFocus(channelDetailBean, dateBean);
                    }
                    // The index is stored after the listener call, so a listener reading
                    // getSelectIndex still sees the previous date.
                    selectIndex = subSourcePosition;
                } else {
                    if (CalendarUtil.isSameDay(dateBean.getBtime() * 1000L, TimeUtil.getCurrentTimeMill())) {
                        viewLineToday.setVisibility(View.VISIBLE);
                    }
                }
                // This also runs on focus loss. selectIndex then still holds the last focused
                // date, so that child stays marked selected.
                tvDateNum.setNumTypefaceByFocus(hasFocus);
                FocusUtil.setSelectRecyclerChildView(recyclerView, selectIndex);
            });
        }
    }

    /**
     * Optional. When it is null, focusing a date only updates the local state and views.
     */
    public OnChannelProgramDateFocusListener dateFocusListener;

    public void setDateFocusListener(OnChannelProgramDateFocusListener dateFocusListener) {
        this.dateFocusListener = dateFocusListener;
    }

    public interface OnChannelProgramDateFocusListener {
        void onProgramDateOnFocus(ChannelDetailBean channelDetailBean, CommonConfigBean.DateBean dateBean);
    }

}
