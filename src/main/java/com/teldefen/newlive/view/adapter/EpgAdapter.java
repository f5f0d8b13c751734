/*
 * Lists programme entries and marks the one at liveEpgPosition with a live icon, which switches
 * between a normal and a focused drawable as the row's state changes. setEpgs copies entries in,
 * and setLiveEpgPosition stores the live index in a static field shared by all adapters and
 * holders. Selecting a row before that index calls positionListener2 with 1000. Binding reads the
 * index to choose each row's icon, so rows that are already bound keep their icon until they are
 * rebound.
 */
package com.teldefen.newlive.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Epg;
import com.facebook.drawee.view.SimpleDraweeView;
import com.torletro.utils.rx.ParamRunnable;

import app.ui.focus.SelectableAdapter;
import app.ui.focus.SelectableViewHolder;

import java.util.ArrayList;
import java.util.List;

public class EpgAdapter extends SelectableAdapter<EpgAdapter.EpgViewHolder> {

    public List<Epg> epgList = new ArrayList<>();
    /**
     * Static, and 0 by default, so before any call the first row is treated as the live one.
     */
    public static int liveEpgPosition;
    public Context context;
    /**
     * Invoked only for rows positioned before the live entry, always with the argument 1000L.
     */
    public ParamRunnable<Long> positionListener2;

    public EpgAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return epgList == null ? 0 : epgList.size();
    }

    public void setLiveEpgPosition(int liveEpgPosition) {
        EpgAdapter.liveEpgPosition = liveEpgPosition;
    }

    /**
     * Same replace pattern: removes the old range, refills the same list, then inserts the new
     * range starting at 0.
     */
    public void setEpgs(List<? extends Epg> epgList) {
        int oldCount = this.epgList.size();
        this.epgList.clear();
        if (oldCount != 0) {
            notifyItemRangeRemoved(0, oldCount);
        }
        this.epgList.addAll(epgList);
        notifyItemRangeInserted(0, this.epgList.size());
    }

    @Override
    public EpgViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.epg_item, parent, false);
        return new EpgViewHolder(view);
    }

    @Override
    public void onItemSelected(EpgViewHolder holder) {
        // getAdapterPosition can return -1 while a layout change is pending; -1 is below any live
        // index of 0 or more, so the listener also fires then.
        if (positionListener2 != null && holder.getAdapterPosition() < liveEpgPosition ) {
            positionListener2.run(1000L);
        }
    }

    @Override
    public void onBindItem(EpgViewHolder holder, int position) {
        if (epgList != null) {
            EpgViewHolder.bindEpg(holder, epgList.get(position));
            // 绑定显示图标
            if (position < liveEpgPosition) {
                EpgViewHolder.setIconResource(holder, -1);
            } else if (position == liveEpgPosition) {
                EpgViewHolder.setIconResource(holder, R.drawable.icon_live);
            } else {
                EpgViewHolder.setIconResource(holder, -1);
            }
        } else {
            EpgViewHolder.bindEpg(holder, null);
        }
    }

    public static int getLiveEpgPosition() {
        return liveEpgPosition;
    }

    public static int getFocusedTimeColor() {
        return focusedTextColor;
    }

    public static int getSelectedNameColor() {
        return selectedTextColor;
    }

    public static int getSelectedTimeColor() {
        return selectedTextColor;
    }

    public static int getFocusedNameColor() {
        return focusedTextColor;
    }

    public static class EpgViewHolder extends SelectableViewHolder {
        @BindView(R.id.epg_name_tv)
        public TextView epgNameTv;
        @BindView(R.id.epg_time_tv)
        public TextView epgTimeTv;
        @BindView(R.id.epg_icon)
        public SimpleDraweeView epgIconDv;

        public EpgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static void bindEpg(EpgViewHolder holder, Epg epg) {
            holder.setEpg(epg);
        }

        public static void setIconResource(EpgViewHolder holder, int resId) {
            holder.setIcon(resId);
        }

        /**
         * -1 hides the icon; any other value is shown as a drawable resource.
         */
        public final void setIcon(int resId) {
            if (resId == -1) {
                epgIconDv.setVisibility(View.GONE);
            } else {
                epgIconDv.setVisibility(View.VISIBLE);
                epgIconDv.setImageResource(resId);
            }
        }

        public final void setEpg(Epg epg) {
            if (epg != null) {
                epgNameTv.setText(epg.getName());
                epgTimeTv.setText(epg.getTime());
            } else {
                epgNameTv.setText(R.string.loading);
                epgTimeTv.setText(R.string.loading);
            }
        }

        @Override
        public void onNormalState() {
            epgNameTv.setSelected(false);
            epgTimeTv.setSelected(false);

            epgNameTv.setTextColor(normalTextColor);
            epgTimeTv.setTextColor(normalTextColor);
            // 处理焦点图标
            if (getAdapterPosition() == getLiveEpgPosition()) {
                setIcon(R.drawable.icon_live);
            }
        }

        @Override
        public void onFocusedState() {
            epgNameTv.setSelected(true);
            epgTimeTv.setSelected(true);

            epgNameTv.setTextColor(getFocusedNameColor());
            epgTimeTv.setTextColor(getFocusedTimeColor());
            // 处理焦点图标
            if (getAdapterPosition() == getLiveEpgPosition()) {
                setIcon(R.drawable.icon_live_focus);
            }

        }

        @Override
        public void onSelectedState() {
            epgNameTv.setSelected(true);
            epgTimeTv.setSelected(true);

            epgNameTv.setTextColor(getSelectedNameColor());
            epgTimeTv.setTextColor(getSelectedTimeColor());
        }
    }
}
