/*
 * Stores one grouped category's channel list in the parent's primary category list, keyed by the
 * group's key, which the cast requires to be a String.
 */
package app.livelist.rx;

import com.teldefen.newlive.model.livelist.CategoryChannelList;

import io.reactivex.functions.Function;
import io.reactivex.observables.GroupedObservable;

public class CategoryGroupMapper2 implements Function<CategoryChannelList, Boolean> {
    public final CategoryGroupMapper parent;
    public final GroupedObservable group;

    public CategoryGroupMapper2(CategoryGroupMapper parent, GroupedObservable group) {
        this.parent = parent;
        this.group = group;
    }

    @Override
    public Boolean apply(final CategoryChannelList channels) {
        String name = (String) group.getKey();
        parent.primaryCategoryList.add(name, channels);
        // The constant true only signals that the group was stored.
        return true;
    }
}
