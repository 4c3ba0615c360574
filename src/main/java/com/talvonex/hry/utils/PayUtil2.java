/*
 * Starts a payment on one of four channels picked by a flag: "zfb" runs an Alipay order string,
 * "wx" sends a WeChat pay request, and "yue" and "qkb" pay from balance or coins after an optional
 * confirm dialog. Payment data comes either from a POST, whose "data" object goes to
 * setPayMessage, or straight from the JSONObject form of payNow. Results reach the
 * OnPayBackListener as paySuccess or payFail.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtil2 implements NetAccess.NetAccessListener
{

    private Activity mActivity;
    private MQuery mQuery;
    /**
     * When set, this names the response key that holds the Alipay order string.
     */
    private String orderId;
    /**
     * Holds the flag of the latest payNow call, which the Alipay result callback reads when it
     * reports back.
     */
    private String type;
    private OnPayBackListener onPayBackListener;
    /**
     * Carries the confirm-dialog choice from the network form of payNow to onAccessComplete.
     */
    private boolean isShow;

    /**
     * Without an orderId, the Alipay order string is read from the "code" key.
     */
    public PayUtil2(Activity activity, OnPayBackListener onPayBackListener)
    {
        this.mActivity = activity;
        this.onPayBackListener = onPayBackListener;
        mQuery = new MQuery(activity);
    }

    public PayUtil2(Activity activity, OnPayBackListener onPayBackListener, String orderId)
    {
        this.mActivity = activity;
        this.onPayBackListener = onPayBackListener;
        mQuery = new MQuery(activity);
        this.orderId = orderId;
    }

    /**
     * The request is always made with showDialog(true); isShowDialog only decides whether the
     * balance and coin channels ask for confirmation. type and isShow are stored first because the
     * reply comes later in onAccessComplete.
     */
    public void payNow(Map<String, String> params, String flag, String url, boolean isShowDialog)
    {
        this.type = flag;
        this.isShow = isShowDialog;
        mQuery.request()
                .setFlag(flag)
                .setParams2(params)
                .showDialog(true)
                .byPost(url, this);
    }

    /**
     * Skips the network and handles the given object at once; isShow is not updated here.
     */
    public void payNow(JSONObject jsonObject, String flag, boolean isShowDialog)
    {
        this.type = flag;
        setPayMessage(jsonObject, flag, isShowDialog);
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError volleyError, String flag)
    {
        if (NetResult.isSuccess(mActivity, success, result, volleyError))
        {
            try
            {
                Logger.wtf(result);
                // Only the "data" object is passed on. A parse failure or an exception while
                // dispatching is logged and reported to the listener as a failed payment.
                JSONObject jsonObject = JSONObject.parseObject(result).getJSONObject("data");
                setPayMessage(jsonObject, flag, isShow);

            } catch (Exception e)
            {
                Logger.wtf(TryCatchExceptionString.getException(e));
                if (onPayBackListener != null)
                {
                    onPayBackListener.payFail(flag);
                }
            }
        }

    }

    private void setPayMessage(JSONObject jsonObject, String flag, boolean isShowDialog)
    {
        // A flag that matches no case does nothing and calls no listener.
        switch (flag)
        {
            case "zfb":
                // With an orderId of "trade", the order string is jsonObject.getString("trade");
                // otherwise it is read from "code". A missing key passes null to pay.
                if (!TextUtils.isEmpty(orderId))
                {
                    pay(jsonObject.getString(orderId));
                } else
                {
                    pay(jsonObject.getString("code"));
                }
                break;
            case "wx":
                // The app id comes from shared preferences under WeChatAppID, with an empty-string
                // default. Each PayReq field is copied from its lower-case response key, and
                // packageValue comes from "package". This case calls no listener, so the WeChat
                // outcome is not handled here.
                IWXAPI mWxapi = WXAPIFactory.createWXAPI(mActivity, SPUtils.getPrefString(mActivity, "WeChatAppID", ""));
                PayReq request = new PayReq();
                request.appId = jsonObject.getString("appid");
                request.partnerId = jsonObject.getString("partnerid");
                request.prepayId = jsonObject.getString("prepayid");
                request.packageValue = jsonObject.getString("package");
                request.nonceStr = jsonObject.getString("noncestr");
                request.timeStamp = jsonObject.getString("timestamp");
                request.sign = jsonObject.getString("sign");
                mWxapi.sendReq(request);
                break;
            case "yue":
                // With the dialog, confirming reports success with the response's orderId and
                // cancelling reports failure. Without the dialog, success is reported at once.
                if (isShowDialog)
                {
                    new MaterialDialog.Builder(mActivity)
                            .title("余额支付")
                            .content("是否使用余额支付？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .positiveColor(ContextCompat.getColor(mActivity, R.color.red))
                            .negativeColor(ContextCompat.getColor(mActivity, R.color.red))
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    if (onPayBackListener != null)
                                    {
                                        onPayBackListener.paySuccess(flag, jsonObject.getString("orderId"));
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    if (onPayBackListener != null)
                                    {
                                        onPayBackListener.payFail(flag);
                                    }
                                }
                            })
                            .show();
                } else
                {
                    onPayBackListener.paySuccess(flag, jsonObject.getString("orderId"));
                }
                break;
            case "qkb":
                // Uses the same confirm flow as "yue", with coin wording in the dialog.
                if (isShowDialog)
                {
                    new MaterialDialog.Builder(mActivity)
                            .title("金币支付")
                            .content("是否使用金币支付？")
                            .positiveText("确认")
                            .negativeText("取消")
                            .positiveColor(ContextCompat.getColor(mActivity, R.color.red))
                            .negativeColor(ContextCompat.getColor(mActivity, R.color.red))
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    if (onPayBackListener != null)
                                    {
                                        onPayBackListener.paySuccess(flag, jsonObject.getString("orderId"));
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    if (onPayBackListener != null)
                                    {
                                        onPayBackListener.payFail(flag);
                                    }
                                }
                            })
                            .show();
                } else
                {
                    onPayBackListener.paySuccess(flag, jsonObject.getString("orderId"));
                }
                break;

        }
    }

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread. The outcome is handed back
     * to the main thread, where both listener callbacks are called.
     */
    private void pay(final String oid)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                PayTask payTask = new PayTask(mActivity);
                // The true argument asks the Alipay SDK to show its loading UI while the payment
                // runs.
                Map<String, String> result = payTask.payV2(oid, true);
                PayResult payResult = new PayResult(result);
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                final String resultInfo = payResult.getResultStatus();
                mActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Only result status "9000" counts as success. Any other status, including
                        // null, reports failure. Both callbacks use the stored type, and success
                        // passes an empty order id.
                        if (TextUtils.equals(resultInfo, "9000"))
                        {
                            onPayBackListener.paySuccess(type, "");
                        } else
                        {
                            onPayBackListener.payFail(type);
                        }
                    }
                });
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Replaces the listener. Callbacks read the field when they fire, so a payment already under
     * way reports to the new listener.
     */
    public void setOnzfbPayBackListener(OnPayBackListener onPayBackListener)
    {
        this.onPayBackListener = onPayBackListener;
    }

    /**
     * paySuccess gets the channel flag and an order id, which is empty for Alipay; payFail gets
     * only the flag.
     */
    public interface OnPayBackListener
    {
        void paySuccess(String payType, String orderId);

        void payFail(String payType);
    }


}
