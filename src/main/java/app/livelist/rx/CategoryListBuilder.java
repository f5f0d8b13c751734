/*
 * Completion action for the category-list load. It may append one extra category of locally loaded
 * custom channels, then publishes the finished list to the view model and its listeners.
 */
package app.livelist.rx;

import com.teldefen.newlive.App;
import com.teldefen.newlive.model.livelist.CategoryChannelList;
import com.teldefen.newlive.model.livelist.PrimaryCategoryList;
import com.teldefen.newlive.model.livelist.bean.CategoryBean;
import com.teldefen.newlive.model.livelist.bean.ChannelBean;
import com.teldefen.newlive.viewmodel.ChannelListViewModel;

import app.logs.AppInfo;

import io.reactivex.functions.Action;

import java.util.List;

public class CategoryListBuilder implements Action {
    public final ChannelListViewModel viewModel;
    public final PrimaryCategoryList categoryList;

    public CategoryListBuilder(ChannelListViewModel viewModel, PrimaryCategoryList listBuilder) {
        this.viewModel = viewModel;
        this.categoryList = listBuilder;
    }

    @Override
    public void run() {
        // custom channels are appended as an extra category when present
        if (AppInfo.isTestChannel(App.get())) {
            List<ChannelBean> customChannels = AppInfo.loadCustomChannels(App.get());
            // A null or empty result adds nothing, so no empty category appears.
            if (customChannels != null && customChannels.size() != 0) {
                CategoryChannelList category = new CategoryChannelList(new CategoryBean("自定义频道"), customChannels);
                // The same fixed string is used both as the category bean's name and as the list
                // key.
                categoryList.add("自定义频道", category);
            }
        }
        // The field is assigned before onNext, so listeners that read the view model's field
        // during the emission see the new list.
        viewModel.mPrimaryCategoryList = categoryList;
        viewModel.categoryListEmitters.onNext(categoryList);
    }
}
