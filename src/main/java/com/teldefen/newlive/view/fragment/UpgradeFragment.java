/*
 * Shows an upgrade prompt: the new version's text plus an upgrade-now button and a later button,
 * whose actions the caller supplies as Runnables. setUpgradeResult must be called before
 * onCreateView, because text and click and key listeners are wired only there, while the actions
 * are read at click time. When the result is forced, the later button is relabeled and runs the
 * upgrade-now action too. Focus starts on upgrade-now, and the focused button's text turns white
 * while the other turns grey.
 */
package com.teldefen.newlive.view.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teldefen.Wihome_videoplayer3.R;
import com.teldefen.newlive.model.upgrade.UpgradeResult;
import com.teldefen.newlive.view.BaseFragment;

public class UpgradeFragment extends BaseFragment {

    @BindView(R.id.new_version_info_tv)
    public TextView newVersionInfoView;
    @BindView(R.id.upgrade_now_btn)
    public Button upgradeNowBtn;
    @BindView(R.id.upgrade_next_time_btn)
    public Button upgradeNextTimeBtn;

    public UpgradeResult upgradeResult;
    public Runnable nowAction;
    public Runnable nextTimeAction;

    /**
     * A click before setNowAction does nothing rather than failing.
     */
    public View.OnClickListener nowClickListener = x -> {
        if(nowAction != null) {
            nowAction.run();
        }
    };


    public View.OnClickListener nextTimeClickListener = x -> {
        if(nextTimeAction != null) {
            nextTimeAction.run();
        }
    };


    public UpgradeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_upgrade, container, false);
        ButterKnife.bind(this,root);
        // Requested here and again after 50 ms at the end of this method.
        upgradeNowBtn.requestFocus();
        // Without a result the text stays unset and neither button gets a click or key listener;
        // only the focus colors apply.
        if(upgradeResult != null) {
            newVersionInfoView.setText(upgradeResult.getNewVersionInfo());
            upgradeNowBtn.setOnClickListener(nowClickListener);
            upgradeNowBtn.setOnKeyListener(keyListener);
            upgradeNextTimeBtn.setOnKeyListener(keyListener);
            // A forced upgrade leaves no way to skip: both buttons then run nowAction.
            if(upgradeResult.isForce()) {
                upgradeNextTimeBtn.setText(R.string.upgrade_too);
                upgradeNextTimeBtn.setOnClickListener(nowClickListener);
            } else {
                upgradeNextTimeBtn.setOnClickListener(nextTimeClickListener);
            }
        }
        upgradeNowBtn.setOnFocusChangeListener(focusChangeListener);
        upgradeNextTimeBtn.setOnFocusChangeListener(focusChangeListener);
        upgradeNowBtn.postDelayed(() -> upgradeNowBtn.requestFocus(), 50);
        return root;
    }


    public void setUpgradeResult(UpgradeResult upgradeResult) {
        this.upgradeResult = upgradeResult;
    }

    /**
     * getResources is called only when focus changes, so the fragment must still be attached then.
     */
    public View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if(hasFocus) {
            ((Button)v).setTextColor(getResources().getColor(R.color.whiteColor));
        } else {
            ((Button)v).setTextColor(getResources().getColor(R.color.cout_grey));
        }
    };

    /**
     * This listener is installed only inside the upgradeResult null check, so upgradeResult is set
     * whenever it runs.
     */
    public View.OnKeyListener keyListener = (v, keyCode, event) -> {
        // Back runs nextTimeAction unless the upgrade is forced. It fires on both key-down and
        // key-up, so the action can run twice. The event is not consumed, so normal back handling
        // still follows.
        if(keyCode == KeyEvent.KEYCODE_BACK && nextTimeAction != null && !upgradeResult.isForce()) {
            nextTimeAction.run();
        }
        return false;
    };

    public void setNextTimeAction(Runnable action) {
        // Read at click or key time, so this may be set before or after the view exists.
        nextTimeAction = action;
    }

    public void setNowAction(Runnable action) {
        nowAction = action;
    }

}
