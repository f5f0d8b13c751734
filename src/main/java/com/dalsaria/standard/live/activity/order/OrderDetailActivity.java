/*
 * Fills the detail layout from a serialized UserOrderBean passed in the intent. Each text field is
 * formatted through a string resource, with the times passed through CalendarUtil.getFullYearTime.
 * The numeric status is mapped to a label.
 */
package com.dalsaria.standard.live.activity.order;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.base.activity.BaseActivity;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.util.CalendarUtil;

/**
 * One order's detail, from the "orderBean" extra the order list puts in.
 */
public class OrderDetailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initData() {
        // The extra must hold a UserOrderBean; anything else stored under that key makes this cast
        // throw ClassCastException.
        UserOrderBean order = (UserOrderBean) getIntent().getSerializableExtra("orderBean");
        // With no order, every field keeps its layout text, and no error is shown.
        if (order == null) {
            return;
        }
        ((GonTextView) findViewById(R.id.order_detail_tv_name)).setText(order.getProductName());
        ((GonTextView) findViewById(R.id.order_detail_tv_order_no)).setText(getString(R.string.order_detail_order_no, order.getOrderno()));
        ((GonTextView) findViewById(R.id.order_detail_tv_price)).setText(getString(R.string.order_detail_price, order.getPayprice()));
        ((GonTextView) findViewById(R.id.order_detail_tv_create_time)).setText(getString(R.string.order_detail_create_time, CalendarUtil.getFullYearTime(order.getCtime())));
        ((GonTextView) findViewById(R.id.order_detail_tv_pay_time)).setText(getString(R.string.order_detail_pay_time, CalendarUtil.getFullYearTime(order.getPaytime())));
        // The array index is the status code: 0 means unpaid, 1 paid and 2 refund.
        int[] states = {R.string.order_state_unpaid, R.string.order_state_paid, R.string.order_state_refund};
        GonTextView tvStatus = findViewById(R.id.order_detail_tv_status);
        // Codes outside 0..2, such as -1 or 3, would run past the array, so the status view is
        // left untouched instead.
        if (order.getStatus() >= 0 && order.getStatus() < states.length) {
            tvStatus.setText(states[order.getStatus()]);
        }
    }

    @Override
    public void initListener() {
    }
}
