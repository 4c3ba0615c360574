/*
 * Builds a WeChat API from the app ID saved under WeChatAppID and lets it parse the intent that
 * launched this activity. The parsed response arrives in onResp, which posts its error code on the
 * default EventBus before the activity closes.
 */
package com.talvonex.hry.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns a payment's outcome here; it goes on as a WXPayEvent to the screen that paid.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, SPUtils.getPrefString(this, "WeChatAppID", "")).handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp resp) {
        EventBus.getDefault().post(new WXPayEvent(resp.errCode));
        // Nothing else happens here, so the activity closes as soon as the outcome is posted.
        finish();
    }
}
