/*
 * Pairs the member screen's view with its presenter. Each presenter request has a view callback of
 * matching name that receives its parsed result; for example, requestPayQrCode answers through
 * getPayQrCode. uploadWsId is the one request with no callback.
 */
package com.dalsaria.standard.live.activity.member.mvp;

import com.dalsaria.standard.live.base.mvp.IBaseView;
import com.dalsaria.standard.live.bean.LoginCodeBean;
import com.dalsaria.standard.live.bean.MemberTypeBean;
import com.dalsaria.standard.live.bean.PayCodeBean;
import com.dalsaria.standard.live.bean.UserInfoBean;

import java.util.List;

/**
 * The member (VIP purchase) screen and its presenter.
 */
public class RechargeMemberContract {

    /**
     * These callbacks receive results rather than return them, despite the get prefix. The
     * presenter delivers them on the main thread.
     */
    public interface IMemberView extends IBaseView {
        void getRequestMemberType(List<MemberTypeBean> memberTypeBeans);

        void getPayQrCode(PayCodeBean qrCode);

        void getLoginQrCode(LoginCodeBean loginCode);

        void getLoginToken(String userToken);

        void getUserInfo(UserInfoBean userInfoBean);
    }

    public interface IMemberPresenter {
        void requestMemberType();

        /**
         * payType and vipId are sent unchanged, as request parameters of the same names.
         */
        void requestPayQrCode(String payType, String vipId);

        void requestLoginQrCode();

        void requestLoginToken(String ticket);

        void requestUserInfo();

        void uploadWsId(String deviceId, String wsId);
    }
}
