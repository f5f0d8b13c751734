/*
 * Activity base that owns a list of presenters. init, the first hook BaseActivity runs, takes the
 * main presenter from getPresenter and attaches it, and addToPresenters attaches any extra ones.
 * onDestroy detaches every listed presenter and empties the list before the base teardown.
 */
package com.dalsaria.standard.live.base.activity;

import com.dalsaria.standard.live.base.mvp.BasePresenter;
import com.dalsaria.standard.live.base.mvp.IBaseView;

import java.util.ArrayList;

public abstract class BaseMvpActivity<P extends BasePresenter<? extends IBaseView>> extends BaseActivity {
    public P mPresenter;

    /**
     * Holds every attached presenter, mPresenter included; 4 is only the starting capacity.
     */
    public ArrayList<BasePresenter> mPresenters = new ArrayList<BasePresenter>(4);

    //添加到多presenter
    public <T extends BasePresenter> void addToPresenters(T presenter) {
        // The presenter is attached before it is listed; duplicates are not checked, so the same
        // presenter added twice is detached twice.
        presenter.attachView(this, this);
        mPresenters.add(presenter);
    }

    /**
     * 获取P执行类
     *
     * @return 页面层P具体执行类
     */
    public abstract P getPresenter();

    @Override
    public void init() {
        mPresenter = getPresenter();
        // If getPresenter returns null, mPresenter stays null and nothing is attached.
        if (mPresenter != null) {
            addToPresenters(mPresenter);
        }
    }

    @Override
    public void onDestroy() {
        for (BasePresenter presenter : mPresenters) {
            presenter.detachView();
        }
        mPresenters.clear();

        // Presenters are detached before the base class cancels the dialog and unregisters from
        // EventBus.
        super.onDestroy();
    }

}
