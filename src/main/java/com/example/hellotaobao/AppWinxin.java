/*
 * Builds a WeChat webpage message for the invitation link and hands it to the given IWXAPI. The
 * two public methods differ only in the scene they pass to share. The test sees each send as an
 * activity start to package com.tencent.mm, with the scene and URL in the extras.
 */
package com.example.hellotaobao;

import android.app.Activity;
import android.graphics.BitmapFactory;

import com.example.hellotaobao.other.HttpUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * Shares the invitation link, which carries the user's shouji, through WeChat: to a chat or to
 * Moments.
 */
public class AppWinxin {
    /**
     * Sends to a chat (WXSceneSession). The test triggers it with view text1.
     */
    public static void feixiang(Activity activity, String shouji, IWXAPI api) {
        share(activity, shouji, api, SendMessageToWX.Req.WXSceneSession);
    }

    public static void pengyouquan(Activity activity, String shouji, IWXAPI api) {
        share(activity, shouji, api, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * The caller supplies api, so this method never registers or creates it.
     */
    private static void share(Activity activity, String shouji, IWXAPI api, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        // The URL comes from HttpUtil.url, so it follows the hellotaobao.server property. For
        // example, shouji A gives a URL ending in yaoqing?shouji=A, which the test asserts.
        webpage.webpageUrl = HttpUtil.url("Index/yaoqing?shouji=" + shouji);
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "邀请你一起领券省钱";
        msg.description = "领优惠券购物，还能拿返利";
        msg.setThumbImage(BitmapFactory.decodeResource(activity.getResources(), R.drawable.caishen));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adding the current time in milliseconds makes each request's transaction differ, unless
        // two calls fall in the same millisecond.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
