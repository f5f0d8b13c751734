/*
 * Forwards each emitted position, unboxed to an int, to the fragment's static loadProgramsAtFor,
 * so that programs are loaded for the newly selected position.
 */
package app.fragment.callback;

import com.teldefen.newlive.view.fragment.SingleCategoryFragment;

import io.reactivex.functions.Consumer;

public class SingleCategoryPositionConsumer implements Consumer<Integer> {
    public final SingleCategoryFragment fragment;

    public SingleCategoryPositionConsumer(SingleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Integer integer) {
        SingleCategoryFragment.loadProgramsAtFor(fragment, integer.intValue());
    }
}
