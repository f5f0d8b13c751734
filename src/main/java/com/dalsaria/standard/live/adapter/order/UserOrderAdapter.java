/*
 * Lists a user's orders with name, paid amount, pay time and a status label, and remembers which
 * row last gained focus. Clicking a row opens OrderDetailActivity with that row's order bean
 * passed as an extra.
 */
package com.dalsaria.standard.live.adapter.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.order.OrderDetailActivity;
import com.dalsaria.standard.live.base.adapter.CommonSeizeAdapter;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.view.XTextView;

import app.adapter.seize.SeizeViewHolder;
import app.adapter.seize.SeizePosition;

public class UserOrderAdapter extends CommonSeizeAdapter<UserOrderBean> {

    /**
     * Index of the row that most recently gained focus, or 0 before any row has.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Updated only when a row gains focus and never when it loses it, so it keeps the last focused
     * row.
     */
    public int position = 0;

    @Override
    public SeizeViewHolder onCreateTypeViewHolder(ViewGroup parent, int viewType) {
        return new RechargeMemberViewHolder(parent);
    }


    class RechargeMemberViewHolder extends SeizeViewHolder implements View.OnClickListener {
        public GonTextView orderNameTv;
        public XTextView orderPayTimeTv;
        public GonTextView orderStatusTv;
        public GonTextView orderPriceTv;

        public RechargeMemberViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_order, parent, false));
            orderNameTv = itemView.findViewById(R.id.item_user_order_name_tv);
            orderStatusTv = itemView.findViewById(R.id.item_user_order_status_tv);
            orderPriceTv = itemView.findViewById(R.id.item_user_order_price_tv);
            orderPayTimeTv = itemView.findViewById(R.id.item_user_order_pay_time_tv);
            // The click listener is set once per holder; onClick reads the holder's position at
            // click time, not a value from bind time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onBindViewHolder(SeizeViewHolder holder, SeizePosition seizePosition) {
            UserOrderBean userOrderBean = getItem(seizePosition.getSubSourcePosition());
            // A null item leaves the row showing whatever a previous bind put there.
            if (userOrderBean == null) {
                return;
            }
            orderNameTv.setText(userOrderBean.getProductName());
            // Example: a payprice of 30 renders as 支付金额：30元 followed by two spaces.
            orderPriceTv.setText("支付金额：" + userOrderBean.getPayprice() + "元  ");
            orderPayTimeTv.setNumRegular();
            orderPayTimeTv.setText(CalendarUtil.getFullYearTime(userOrderBean.getPaytime()));

            String stateStr = "";

            // Status 0, 1 and 2 map to unpaid, paid and refunded labels; any other value gives an
            // empty label.
            switch (userOrderBean.getStatus()) {
                case 0:
                    stateStr = "未支付";
                    break;
                case 1:
                    stateStr = "支付成功";
                    break;
                case 2:
                    stateStr = "退款";
                    break;
            }

            orderStatusTv.setText(stateStr);
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // Uses the seizePosition given to this bind; a rebind installs a new
                        // listener with the new position.
                        position = seizePosition.getSubSourcePosition();
                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            UserOrderBean userOrderBean = getItem(getSeizePosition().getSubSourcePosition());
            if (userOrderBean == null) {
                return;
            }
            Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
            // Putting the bean into the Intent needs UserOrderBean to be Serializable or
            // Parcelable, to match whichever putExtra overload this call resolves to.
            intent.putExtra("orderBean", userOrderBean);
            view.getContext().startActivity(intent);
        }
    }
}
