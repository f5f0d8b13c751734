package com.dalsaria.standard.live.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.dalsaria.gonzalez.layout.GonFrameLayout;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.db.table.ChannelDetailBean;

/**
 * Shown over the player instead of the video when a non-VIP is on a paid channel that can't be
 * watched: the channel and its program now, and how to watch it (become a member).
 */
public class LiveUserHelpView extends GonFrameLayout {

    public GonTextView tvProgramName;
    public GonTextView tvHelp;

    public LiveUserHelpView(Context context) {
        this(context, null);
    }

    public LiveUserHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_live_user_help, this, true);
        tvProgramName = findViewById(R.id.view_live_user_help_tv_program_name);
        tvHelp = findViewById(R.id.view_live_user_help_tv_help);
    }

    /**
     * channelDetailBean itself must not be null. Only its name and program name may be missing.
     */
    public void setCurrentProgramName(ChannelDetailBean channelDetailBean) {
        // A null channel name becomes "", so the text never reads "null".
        String name = channelDetailBean.getName() == null ? "" : channelDetailBean.getName();
        // The program name is added after two spaces only when there is one. "News" with "Evening"
        // gives "News  Evening"; with no program it stays "News".
        if (!TextUtils.isEmpty(channelDetailBean.getCurrentProgramName())) {
            name = name + "  " + channelDetailBean.getCurrentProgramName();
        }
        tvProgramName.setText(name);
        tvHelp.setText(R.string.live_user_help_pay_channel);
    }
}
