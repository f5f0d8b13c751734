/*
 * Predicate that ignores its Boolean input and lets a value pass only while
 * MultiCategoryFragment.isPausedOf reports the owner as paused.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.MultiCategoryFragment;

import io.reactivex.functions.Predicate;

public class ChannelReadyPredicate implements Predicate<Boolean> {

    public final MultiCategoryFragment owner;

    public ChannelReadyPredicate(MultiCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean test(Boolean aBoolean) {
        return MultiCategoryFragment.isPausedOf(owner);
    }

}
