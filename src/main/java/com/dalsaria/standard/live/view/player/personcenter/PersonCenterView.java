/*
 * Shows the signed-in user's nickname, avatar and membership state from stored user info, and
 * offers two buttons: one posts a recharge event on the EventBus and the other logs out. The
 * layout is inflated and the views are bound before listeners are set and data is filled in, so
 * refreshData can be called again later to redraw from stored info. Back, and Left while the renew
 * button is focused, go to the KeyDirectionListener instead of the view tree. That listener must
 * be set before the user can press keys or log out.
 */
package com.dalsaria.standard.live.view.player.personcenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.dalsaria.gonzalez.layout.GonLinearLayout;
import com.dalsaria.gonzalez.view.GonButton;
import com.dalsaria.gonzalez.view.GonTextView;
import com.dalsaria.gonzalez.view.GonView;
import com.dalsaria.standard.live.R;
import com.dalsaria.standard.live.bean.UserInfoBean;
import com.dalsaria.standard.live.event.paly.JumpRechargeEvent;
import com.dalsaria.standard.live.event.user.UserInfoChangeEvent;
import com.dalsaria.standard.live.util.BranchAreaManager;
import com.dalsaria.standard.live.util.CalendarUtil;
import com.dalsaria.standard.live.util.CommonSpUtil;
import com.dalsaria.standard.live.util.ToastUtils;
import com.dalsaria.standard.live.util.imageproxy.LoadImageProxy;
import com.dalsaria.standard.live.view.CircleImageView;
import com.dalsaria.standard.live.view.player.listener.KeyDirectionListener;

import org.greenrobot.eventbus.EventBus;

public class PersonCenterView extends GonLinearLayout {

    public CircleImageView ivUserAvatar;
    public GonTextView tvUserNickname;
    public GonTextView tvVipEndTime;
    public GonView viewLine;
    public GonButton btnRenewerMember;
    public GonButton btnOutLogin;

    public KeyDirectionListener keyDirectionListener;

    public PersonCenterView(Context context) {
        this(context, null);
        // Only this constructor starts the view 100 px to the left and fully transparent;
        // inflating from XML uses the two-argument constructor and skips this.
        setTranslationX(-100);
        setAlpha(0);
    }

    public PersonCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this view and initView
        // can find them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.person_center_view, this, true);
        initView();
        initListener();
        // Must run after initView, because it writes into the bound views.
        refreshData();
    }


    private void initListener() {
        btnRenewerMember.setOnClickListener(v -> {
            //点击续费按钮 跳转到续费页面
            EventBus.getDefault().post(new JumpRechargeEvent());
        });
        btnOutLogin.setOnClickListener(v -> {
            try {
                //点击退出按钮 退出登录 清空用户信息
                if (BranchAreaManager.isOSLive()) {
                    // On the OS-live branch, logout opens the login screen through an implicit
                    // action intent instead of clearing local data. FLAG_ACTIVITY_NEW_TASK lets
                    // the start succeed even when getContext() is not an Activity.
                    Intent intent = new Intent("com.dalsaria.leard.user.login");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("loginSuccessReturn", true);
                    intent.putExtra("showPhoneBind", false);
                    getContext().startActivity(intent);
                } else {
                    //1.提示用户 退出成功
                    ToastUtils.show(getContext().getString(R.string.out_login_success));
                    //2.清空sp 数据 token 与用户信息
                    CommonSpUtil.putString(CommonSpUtil.SpKey.USER_TOKEN, "");
                    CommonSpUtil.putString(CommonSpUtil.SpKey.USER_INFO, "");

                    //3.关闭窗口
                    EventBus.getDefault().post(new UserInfoChangeEvent(7, null));

                    // Runs after the stored token and info are cleared and the change event is
                    // posted, so anything that reads storage while handling the close finds the
                    // cleared values.
                    keyDirectionListener.keyBack(2, 0);
                }
            } catch (Exception e) {
                // Any exception, such as no activity matching the login action, is only printed,
                // and steps already done before the failure are not undone.
                e.printStackTrace();
            }
        });
    }

    private void initView() {
        ivUserAvatar = findViewById(R.id.iv_user_avatar);
        tvUserNickname = findViewById(R.id.tv_user_nickname);
        tvVipEndTime = findViewById(R.id.tv_vip_end_time);
        viewLine = findViewById(R.id.view_line);
        btnRenewerMember = findViewById(R.id.btn_renewer_member);
        btnOutLogin = findViewById(R.id.btn_out_login);
        // Up and Down on both buttons, and Left on the renew button, point back to the same
        // button, so focus cannot leave the panel that way. Left on renew is also caught earlier,
        // in dispatchKeyEvent.
        btnRenewerMember.setNextFocusUpId(R.id.btn_renewer_member);
        btnRenewerMember.setNextFocusLeftId(R.id.btn_renewer_member);
        btnOutLogin.setNextFocusUpId(R.id.btn_out_login);
        btnRenewerMember.setNextFocusDownId(R.id.btn_renewer_member);
        btnOutLogin.setNextFocusDownId(R.id.btn_out_login);

        // Right moves from renew to logout and Left moves back again; Right on logout keeps focus
        // where it is.
        btnRenewerMember.setNextFocusRightId(R.id.btn_out_login);
        btnOutLogin.setNextFocusLeftId(R.id.btn_renewer_member);
        btnOutLogin.setNextFocusRightId(R.id.btn_out_login);
    }


    /**
     * 处理遥控返回键与左键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //回退键需要额外判断
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_DOWN is matched, so the matching ACTION_UP still goes to super.
            // Returning true keeps the back press from reaching other handlers.
            keyDirectionListener.keyBack(2, 2);
            return true;
        }
        // With renew focused, Left leaves the panel the same way Back does; Left on the logout
        // button instead moves focus to renew through the focus ids.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && btnRenewerMember.hasFocus()) {
            keyDirectionListener.keyBack(2, 2);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void refreshData() {
        // If no info is stored, every view keeps what it showed before.
        UserInfoBean info = CommonSpUtil.getUserInfo();

        if (info != null) {

            // An empty nickname or logo leaves the previous text or image in place rather than
            // clearing it.
            if (!TextUtils.isEmpty(info.getNickname())) {
                tvUserNickname.setText(info.getNickname());
            }
            // Only isVip == 1 counts as a member; any other value hides the end-time line and
            // shows the open-member label.
            if (info.getIsVip() == 1) {
                btnRenewerMember.setText(R.string.setting_renewer_member);
                // vetime is multiplied by 1000 before formatting, e.g. 86400 becomes 86,400,000;
                // the long literal keeps the product in long arithmetic.
                tvVipEndTime.setText("会员有效期：" + CalendarUtil.getFullYear(info.getVetime() * 1000L));
                tvVipEndTime.setVisibility(View.VISIBLE);
            } else {
                tvVipEndTime.setVisibility(View.GONE);
                btnRenewerMember.setText(R.string.open_member_account);
            }
            if (!TextUtils.isEmpty(info.getLogo())) {
                LoadImageProxy.loadImage(getContext(), info.getLogo(), ivUserAvatar);
            }
        }
    }

    public void setKeyDirectionListener(KeyDirectionListener keyDirectionListener) {
        this.keyDirectionListener = keyDirectionListener;
    }
}
