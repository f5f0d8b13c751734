package com.dalsaria.standard.live.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.event.paly.PlayVideoSettingEvent;
import com.dalsaria.standard.live.support.rxbus.RxBus2;
import com.dalsaria.standard.live.util.ChannelSettingEnum;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

/**
 * A settings page of the player menu (ratio, decoder, definition): a title over one row a choice, the
 * chosen one marked; a click hands the choice to the player screen (PlayVideoSettingEvent), which
 * stores and applies it.
 */
public class SettingChooseView extends GonLinearLayout {

    public GonLinearLayout llContainer;
    public KeyDirectionListener keyDirectionListener;

    /**
     * titleRes is a string resource. Subclasses add their rows after this constructor returns,
     * then mark one through showChosen.
     */
    public SettingChooseView(Context context, AttributeSet attrs, int titleRes) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.setting_choose_view, this, true);
        ((TextView) findViewById(R.id.setting_choose_tv_title)).setText(titleRes);
        llContainer = findViewById(R.id.setting_choose_ll_container);
    }

    /** Starts where MenuSecondView's slide-in animation begins. */
    protected void startHidden() {
        setTranslationX(-100);
        setAlpha(0.0f);
    }

    /**
     * Each row carries its enum as its tag. showChosen casts every child of llContainer to
     * ChannelSettingEnum, so nothing else may be added there.
     */
    protected void addItem(ChannelSettingEnum settingEnum, CharSequence text) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.setting_choose_item, llContainer, false);
        ((TextView) item.findViewById(R.id.setting_choose_item_tv)).setText(text);
        item.setTag(settingEnum);
        item.setOnClickListener(v -> {
            // The event is posted even when the mark stays put, so the player screen still decides
            // whether the choice takes effect.
            if (marksChoice()) {
                showChosen(settingEnum.getType());
            }
            RxBus2.get().post(new PlayVideoSettingEvent(settingEnum));
        });
        llContainer.addView(item);
    }

    /** Whether a click moves the mark at once. */
    protected boolean marksChoice() {
        return true;
    }

    /**
     * Rows are matched by type, so every row whose enum has that type gets marked. An unknown type
     * leaves all rows unmarked.
     */
    protected void showChosen(int type) {
        for (int i = 0; i < llContainer.getChildCount(); i++) {
            View item = llContainer.getChildAt(i);
            boolean chosen = ((ChannelSettingEnum) item.getTag()).getType() == type;
            // INVISIBLE rather than GONE keeps the mark's space, so row text does not shift when
            // the choice moves.
            item.findViewById(R.id.setting_choose_item_iv).setVisibility(chosen ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // As the other settings pages: BACK leaves the page, LEFT can't move focus out of it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // keyDirectionListener must be set before a BACK press, or this throws
            // NullPointerException.
            keyDirectionListener.keyBack(2, 2);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Only the LEFT press is swallowed. Its release still goes to super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
