/*
 * Lists the user's orders page by page in a vertical grid. initView wraps a UserOrderAdapter in a
 * MergeAdapter, and initData asks the presenter for page 1. A global focus listener asks for the
 * next page when focus lands on the last row. Each answer arrives in onRequestUserOrderList, which
 * appends to the adapter's list and reopens paging when the page was full. page and hasMore are
 * the state the listener and the callback share.
 */
package com.dalsaria.standard.live.activity.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.palaemon.leanback.VerticalGridView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.activity.order.mvp.UserOrderContract;
import com.dalsaria.standard.live.activity.order.mvp.UserOrderPresenter;
import com.dalsaria.standard.live.adapter.order.UserOrderAdapter;
import com.dalsaria.standard.live.base.activity.BaseMvpActivity;
import com.dalsaria.standard.live.bean.UserOrderBean;
import com.dalsaria.standard.live.http.response.OrderListResponse;
import com.dalsaria.standard.live.util.CollectionUtil;

import app.adapter.seize.MergeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders, a page at a time (/user/orderlist); the next page is asked for when focus
 * reaches the last order. A click opens the order's detail.
 */
public class UserOrderActivity extends BaseMvpActivity<UserOrderPresenter> implements UserOrderContract.IUserOrderView {
    /**
     * Page size sent with every request; a page that returns fewer orders than this ends paging.
     */
    public static final int PAGE_LIMIT = 20;

    public VerticalGridView rvOrder;
    public GonTextView tvEmpty;
    public UserOrderAdapter orderAdapter;
    /**
     * One-based, and advanced before each further request.
     */
    public int page = 1;
    /**
     * Guards against duplicate requests: it is cleared when a request is sent and set again only
     * by a full page.
     */
    public boolean hasMore = true;

    public static void startOrderActivity(Context context) {
        Intent intent = new Intent(context, UserOrderActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public UserOrderPresenter getPresenter() {
        return new UserOrderPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_order;
    }

    @Override
    public void initView() {
        super.initView();
        rvOrder = findViewById(R.id.activity_user_order_rv);
        tvEmpty = findViewById(R.id.activity_user_order_tv_empty);
        orderAdapter = new UserOrderAdapter();
        // An empty list is set up front so the callback can append through getList().addAll
        // without a null check.
        orderAdapter.setList(new ArrayList<>());
        MergeAdapter mergeAdapter = new MergeAdapter();
        mergeAdapter.setSeizeAdapters(orderAdapter);
        rvOrder.setAdapter(mergeAdapter);
    }

    @Override
    public void initData() {
        mPresenter.requestUserOrderList(page, PAGE_LIMIT, true);
    }

    @Override
    public void initListener() {
        rvOrder.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            // The merge adapter's positions match orderAdapter's because it is the only
            // sub-adapter. The parent check ignores focus on views that are not direct children of
            // the grid.
            if (hasMore && newFocus != null && newFocus.getParent() == rvOrder
                    && rvOrder.getChildAdapterPosition(newFocus) == orderAdapter.getItemCount() - 1) {
                // Cleared before the request so that more focus moves on the last row cannot ask
                // for the same page again while it is in flight.
                hasMore = false;
                page++;
                mPresenter.requestUserOrderList(page, PAGE_LIMIT, false);
            }
        });
    }

    @Override
    public void onRequestUserOrderList(OrderListResponse response) {
        List<UserOrderBean> orders = response.getList();
        if (!CollectionUtil.isEmpty(orders)) {
            orderAdapter.getList().addAll(orders);
            orderAdapter.notifyDataSetChanged();
            // A full page of 20 keeps paging on, while a page of 7 orders ends it. An empty page
            // leaves hasMore unchanged, which is false after any request the focus listener made.
            hasMore = orders.size() >= PAGE_LIMIT;
        }
        // The empty text appears only while no order at all has been loaded.
        tvEmpty.setVisibility(orderAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
