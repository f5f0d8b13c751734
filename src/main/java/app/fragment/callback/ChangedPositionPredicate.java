/*
 * Filters position emissions, passing only those that differ from the owner fragment's selected
 * index, so picking the same index again produces nothing downstream.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Predicate;

public class ChangedPositionPredicate implements Predicate<Integer> {

    public final SingleCategoryFragment owner;

    public ChangedPositionPredicate(SingleCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(Integer newOne) {
        return !newOne.equals(SingleCategoryFragment.getSelectedIndex(owner));
    }
}
