/*
 * Raw BiFunction used to zip an index with a Boolean signal and keep only the index, so the signal
 * decides when the index passes but not its value.
 */
package app.fragment.callback;

import io.reactivex.functions.BiFunction;

public class IndexPassThroughFunction implements BiFunction {

    public final SingleCategoryZipFunction loader;

    public IndexPassThroughFunction(SingleCategoryZipFunction loader) {
        this.loader = loader;
    }


    @Override
    public Object apply(Object integer, Object o2) {
        // These casts throw ClassCastException if the zipped sources carry other types.
        return keepInteger((Integer) integer, (Boolean) o2);
    }

    public Integer keepInteger(Integer integer, Boolean aBoolean) {
        return integer;
    }


}
