/*
 * Feeds a focus-aware list of categories. setCategoryList replaces the backing list and reports
 * the removal and insertion, onCreateViewHolder inflates the layout id given at construction, and
 * onBindItem hands each Category to its CategoryViewHolder. For one particular category name, the
 * holder subscribes to streams from the shopping view model to change its background images. Each
 * holder keeps a single live Disposable, and every new subscription disposes the previous one
 * first. The view model is held in a static field, so the last adapter built with the
 * three-argument constructor sets it for every holder of every adapter.
 */
package com.teldefen.newlive.view.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.livelist.bean.Category;
import com.teldefen.newlive.viewmodel.ShoppingLayerViewModel;

import app.ui.focus.SelectableAdapter;
import app.ui.focus.SelectableViewHolder;
import videoactivity.rx.adapter.CategoryBackgroundApplier;
import videoactivity.rx.adapter.CategoryBackgroundSdkGuard;
import videoactivity.rx.adapter.CategoryBackgroundUpdater;
import videoactivity.rx.adapter.CategoryBindErrorLogger;
import videoactivity.rx.adapter.CategoryImageDrawableLoader;
import videoactivity.rx.adapter.CategoryImageErrorLogger;
import videoactivity.rx.adapter.CategoryImageValidityPredicate;
import videoactivity.rx.adapter.CategoryLoadErrorLogger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends SelectableAdapter<CategoryAdapter.CategoryViewHolder> {

    public List<Category> categoryList = new ArrayList<>();
    public int itemLayoutId;
    /**
     * Shared by all instances and written only by the three-argument constructor; setCategory
     * skips the shopping background while it is null.
     */
    public static ShoppingLayerViewModel shoppingViewModel;// TODO 不能静态吧
    /**
     * Leaves the static shoppingViewModel as it was, whether it is null or was set by an earlier
     * adapter.
     */
    public CategoryAdapter(Context context, int itemLayoutId) {
        super(context);
        this.itemLayoutId = itemLayoutId;
    }

    public CategoryAdapter(Context context, int itemLayoutId, ShoppingLayerViewModel viewModel) {
        super(context);
        this.itemLayoutId = itemLayoutId;
        CategoryAdapter.shoppingViewModel = viewModel;
    }

    @Override
    public int getItemCount() {
        // categoryList starts as an empty list, so the null check only matters if the public field
        // is reassigned to null.
        return categoryList == null ? 0 : categoryList.size();
    }

    /**
     * Refills the same list object instead of keeping the caller's list. For example, going from 3
     * items to 5 posts a removal of range (0, 3) and then an insertion of (0, 5); starting from
     * empty, only the insertion is posted, because a zero-count removal is skipped.
     */
    public void setCategoryList(List<? extends Category> categoryList) {
        int oldCount = this.categoryList.size();
        this.categoryList.clear();
        if (oldCount != 0) {
            notifyItemRangeRemoved(0, oldCount);
        }
        this.categoryList.addAll(categoryList);
        notifyItemRangeInserted(0, this.categoryList.size());
    }

    @Override
    public void onItemSelected(CategoryViewHolder holder) {
    }

    /** The holder shown selected (focusedHolder keeps it after the list loses focus). */
    public CategoryViewHolder findSelectedHolder() {
        return getFocusedHolder();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; parent is passed
        // only so the layout parameters resolve.
        View view = inflater.inflate(itemLayoutId, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindItem(CategoryViewHolder holder, int position) {
        if (categoryList != null) {
            // position comes from RecyclerView and stays below getItemCount, provided the list and
            // the posted notifications stay in step.
            CategoryViewHolder.bindCategory(holder, categoryList.get(position));
        } else {
            CategoryViewHolder.bindCategory(holder, null);
        }
    }

    /**
     * Holds the category text view, a flag for whether state changes load image backgrounds, and
     * the one Disposable for its current background stream.
     */
    public static class CategoryViewHolder extends SelectableViewHolder {
        @BindView(R.id.category_tv)
        public TextView categoryTv;
        public boolean useFocusImage;
        public Disposable disposable;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static void bindCategory(CategoryViewHolder holder, Category category) {
            holder.setCategory(category);
        }

        /**
         * Returns the value it stored, so the call can be used inline.
         */
        public static boolean setFocusImageEnabled(CategoryViewHolder holder, boolean useFocusImage) {
            holder.useFocusImage = useFocusImage;
            return useFocusImage;
        }

        /**
         * Any other name cancels a pending background stream and turns focus images off. A null
         * category shows the loading string and clears useFocusImage.
         */
        public final void setCategory(Category category) {
            if (category != null) {
                categoryTv.setText(category.getName());
                // getName() must not return null here, because equals is called on it. The chain's
                // filter, mapping and subscriber are helper objects that each receive this holder.
                if (category.getName().equals("\u8d2d\u7269") && shoppingViewModel != null) {
                    // 设置购物制背景
                    dispose(disposable);
                    disposable = shoppingViewModel.getShoppingCategory()
                            .observeOn(AndroidSchedulers.mainThread()) // 处理UI应在线程
                            .filter(new CategoryImageValidityPredicate(this))
                            .flatMap(new CategoryImageDrawableLoader(this))
                            .observeOn(AndroidSchedulers.mainThread()) // 处理UI应在线程
                            .subscribe(new CategoryBackgroundSdkGuard(this),
                                    new CategoryBindErrorLogger(this));
                } else {
                    dispose(disposable);
                    useFocusImage = false;
                }
            } else {
                useFocusImage = false;
                categoryTv.setText(R.string.loading);
            }
        }

        /**
         * Does nothing for null or already-disposed values, so it can be called before any
         * subscription exists.
         */
        public final void dispose(Disposable disposable) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        @Override
        public void onNormalState() {
            categoryTv.setSelected(false);
            categoryTv.setTextColor(normalTextColor);
            // The plain category image loads only when useFocusImage is on and the SDK is above
            // ICE_CREAM_SANDWICH_MR1. The old stream is disposed first so that a late focus image
            // cannot replace it.
            if (useFocusImage && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                dispose(disposable);
                disposable = shoppingViewModel.getCatImageDrawable()
                        .observeOn(AndroidSchedulers.mainThread()) // 处理UI应在线程
                        .subscribe(new CategoryBackgroundApplier(this),
                                new CategoryLoadErrorLogger(this));
            }
        }

        @Override
        public void onFocusedState() {
            categoryTv.setSelected(true);
            categoryTv.setTextColor(focusedTextColor);
            // Mirrors onNormalState, but requests the focus image instead of the plain one.
            if (useFocusImage && Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                dispose(disposable);
                disposable = shoppingViewModel.getCatFocusImageDrawable()
                        .observeOn(AndroidSchedulers.mainThread()) // 处理UI应在线程
                        .subscribe(new CategoryBackgroundUpdater(this),
                                new CategoryImageErrorLogger(this));
            }
        }

        /**
         * Only the text changes here; the background stays as the last normal or focused load left
         * it.
         */
        @Override
        public void onSelectedState() {
            categoryTv.setSelected(true);
            categoryTv.setTextColor(selectedTextColor);
        }
    }
}
