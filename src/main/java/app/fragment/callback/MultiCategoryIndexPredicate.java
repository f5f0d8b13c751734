/*
 * Gate for category page events. It works with MultiCategoryPageConsumer through the fragment's
 * inputBlocked flag.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Predicate;

public class MultiCategoryIndexPredicate implements Predicate<Integer> {
    public final MultiCategoryFragment fragment;

    public MultiCategoryIndexPredicate(MultiCategoryFragment fragment) {
        this.fragment = fragment;
    }

    // 未处于输入阻塞状态时直接选择分类并过滤掉事件，否则标记为阻塞并放行事件。
    @Override
    public boolean test(Integer page) {
        if (!fragment.isInputBlockedOf()) {
            fragment.selectCategoryOf(page);
            return false;
        } else {
            // Events that pass reach MultiCategoryPageConsumer, which clears this flag again
            // before it selects the page.
            fragment.inputBlocked = true;
            return true;
        }
    }
}
