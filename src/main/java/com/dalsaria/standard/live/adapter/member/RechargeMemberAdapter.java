/*
 * Binds membership plan rows on a recharge screen: tag image, price, struck-through original
 * price, name and description. When a row gains focus, its position becomes selectIndex, and if a
 * user is logged in, the registered OnChooseMemberListener receives that plan. Every focus change
 * then walks the visible children of the RecyclerView passed to the constructor. While any child
 * has focus, every choice marker is hidden. Once focus leaves the list, only the selected row's
 * marker is shown.
 */
package com.dalsaria.standard.live.adapter.member;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalsaria.gonzalez.view.GonImageView;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.leanback.GridLayoutManager;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.FocusUtil;
import com.dalsaria.standard.live.util.FontHelper;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

public class RechargeMemberAdapter extends CommonSeizeAdapter<MemberTypeBean> {

    /**
     * Taken from the parent's context each time a holder is created, and used for loading tag
     * images.
     */
    public Context mContext;
    /**
     * Position of the last focused plan; it is 0 until a row gains focus and is never reset.
     */
    public int selectIndex;
    public OnChooseMemberListener chooseMemberListener;
    /**
     * The list this adapter fills. Its layout manager must be the leanback GridLayoutManager,
     * because the focus handler casts to it.
     */
    public RecyclerView rv;

    public RechargeMemberAdapter(RecyclerView rv) {
        super();
        this.rv = rv;
    }

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new RechargeMemberViewHolder(parent);
    }

    class RechargeMemberViewHolder extends SeizeViewHolder {

        public GonImageView ivMemberTag;
        public GonTextView tvMemberPrice, tvOriginalCost, tvMemberType, tvMemberExplain;

        public RechargeMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_member, parent, false));
            mContext = parent.getContext();
            tvMemberPrice = itemView.findViewById(R.id.tv_member_price);
            tvOriginalCost = itemView.findViewById(R.id.tv_original_cost);
            tvMemberType = itemView.findViewById(R.id.tv_member_type);
            tvMemberExplain = itemView.findViewById(R.id.tv_member_explain);
            ivMemberTag = itemView.findViewById(R.id.iv_member_tag);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
            int realPosition = seizePosition.getSubSourcePosition();
            MemberTypeBean memberTypeBean = getItem(realPosition);

            if (!TextUtils.isEmpty(memberTypeBean.getTag())) {
                LoadImageProxy.loadImage(mContext, memberTypeBean.getTag(), ivMemberTag);
            }
            tvMemberPrice.setText(memberTypeBean.getPrice());
            tvMemberPrice.setTypeface(FontHelper.getNumMedium());
            // The original price is wrapped as "原价<price>元" and drawn with a strike-through.
            tvOriginalCost.setText("原价" + memberTypeBean.getOldPrice() + "元");
            tvOriginalCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvMemberType.setText(memberTypeBean.getName());
            tvMemberExplain.setText(memberTypeBean.getDescription());
            itemView.setOnFocusChangeListener((v, hasFocus) -> {
                if(hasFocus) {
                    selectIndex = realPosition;
                    if (chooseMemberListener != null && CommonSpUtil.isLogin()) {
                        chooseMemberListener.onChooseMember(memberTypeBean);
                    }
                }

                // Checked after the focus change, so moving focus from one row to another keeps
                // every marker hidden. Only leaving the list reveals the selected row's marker.
                boolean isFocus = FocusUtil.getChildHaveFocus(rv);
                if (selectIndex >= 0) {
                    GridLayoutManager layoutManager = (GridLayoutManager) rv.getLayoutManager();
                    // A child index becomes an adapter position by adding the first visible index.
                    // For example, with first visible 3 and selectIndex 5, the marker shows on
                    // child 2.
                    int startPosition = layoutManager.getFirstVisibleIndex();
                    for (int i = 0; i < rv.getChildCount(); i++) {
                        View childView = rv.getChildAt(i);
                        // Every child layout must contain iv_choose_state for this lookup to find
                        // a view.
                        ImageView stateView = childView.findViewById(R.id.iv_choose_state);
                        if (isFocus) {
                            stateView.setVisibility(View.INVISIBLE);
                        } else {
                            if (startPosition + i == selectIndex) {
                                stateView.setVisibility(View.VISIBLE);
                            } else {
                                stateView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the focus callbacks.
     */
    public void setChooseMemberListener(OnChooseMemberListener chooseMemberListener) {
        this.chooseMemberListener = chooseMemberListener;
    }

    /**
     * 选中会员类型
     */
    public interface OnChooseMemberListener {
        void onChooseMember(MemberTypeBean memberTypeBean);
    }
}
