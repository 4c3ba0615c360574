/*
 * Runs the invite-code change flow. ShowPop posts a request for the popup's content, and the reply
 * either shows a toast or opens a centred popup built from the returned fields. The popup's change
 * button posts the trimmed code. That reply is shown as a toast and followed by an UpdateBlockDeal
 * event on the default EventBus. Both requests use this object as their listener and are told
 * apart by their flag, "msg" or "code".
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.event.UpdateBlockDeal;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeInviteCodeUtil implements NetAccess.NetAccessListener
{
    private Activity activity;
    private MQuery mQuery;

    /**
     * Package-private, so only classes in this package can create it; the MQuery uses the same
     * activity that hosts the toasts and the popup.
     */
    ChangeInviteCodeUtil(Activity activity)
    {
        this.activity = activity;
        mQuery = new MQuery(activity);
    }

    public void ShowPop()
    {
        getPopMessage();
    }


    private void getPopMessage()
    {
        Map<String, String> map = new HashMap<>();
        // Sends no parameters; the flag "msg" routes the reply to the popup branch of
        // onAccessComplete.
        mQuery.request().setFlag("msg")
                .showDialog(true)
                .setParams2(map)
                .byPost(Urls.CHANGE_INVITE_CODE_POP, this);
    }

    private void changeInviteCode(String code)
    {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        Logger.wtf("123");
        // The flag "code" routes the reply to the branch that shows the result and posts the
        // update event.
        mQuery.request().setFlag("code")
                .showDialog(true)
                .setParams2(map)
                .byPost(Urls.CHANGE_INVITE_CODE, this);
    }

    private void getMessageShowPop(JSONObject jsonObject)
    {
        new XPopup.Builder(activity)
                .asCustom(new ChangeInviteCodePop(activity, jsonObject))
                .show();
    }

    /**
     * Inner class that is not static, so its click handler can call changeInviteCode on the
     * enclosing object.
     */
    private class ChangeInviteCodePop extends CenterPopupView
    {
        private JSONObject jsonObject;

        public ChangeInviteCodePop(Context context, JSONObject jsonObject)
        {
            super(context);
            this.jsonObject = jsonObject;
        }

        @Override
        protected void onCreate()
        {
            super.onCreate();
            // Every text, colour and button image comes from the response. If any call here
            // throws, setup stops at that point and the error is logged, so later views keep their
            // layout defaults and get no click handler.
            try
            {
                SuperButton sbTitle = findViewById(R.id.sb_title);
                sbTitle.setText(jsonObject.getString("title"));
                sbTitle.setTextColor(ColorUtils.colorStr2Color(jsonObject.getString("title_color")));
                sbTitle.setShapeSolidColor(ColorUtils.colorStr2Color(jsonObject.getString("title_bjcolor")))
                        .setShapeCornersTopRightRadius(10)
                        .setShapeCornersTopLeftRadius(10)
                        .setUseShape();

                EditText mEtCode = findViewById(R.id.et_code);
                mEtCode.setHint(jsonObject.getString("input_content"));

                TextView mTvTip = findViewById(R.id.tv_tip);
                mTvTip.setText(jsonObject.getString("info"));

                TextView mTvCancel = findViewById(R.id.tv_cancel);
                ImageUtils.setViewBg(activity, jsonObject.getString("btn_img"), mTvCancel);
                mTvCancel.setText(jsonObject.getString("btn_str"));
                mTvCancel.setTextColor(ColorUtils.colorStr2Color(jsonObject.getString("btn_color")));
                mTvCancel.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dismiss();
                    }
                });

                TextView mTvChange = findViewById(R.id.tv_change);
                ImageUtils.setViewBg(activity, jsonObject.getString("btn_img1"), mTvChange);
                mTvChange.setText(jsonObject.getString("btn_str1"));
                mTvChange.setTextColor(ColorUtils.colorStr2Color(jsonObject.getString("btn_color1")));
                mTvChange.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Empty or whitespace-only input only shows a prompt and leaves the popup
                        // open.
                        if (TextUtils.isEmpty(mEtCode.getText().toString()) || TextUtils.isEmpty(mEtCode.getText().toString().trim()))
                        {
                            T.showLongMessage(activity, "请输入要修改的邀请码~");
                            return;
                        }

                        // The request is sent before the popup closes, and the reply arrives later
                        // in onAccessComplete.
                        changeInviteCode(mEtCode.getText().toString().trim());
                        dismiss();
                    }
                });
            } catch (Exception e)
            {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }

        @Override
        protected int getImplLayoutId()
        {
            return R.layout.pop_change_invite_code;
        }
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError volleyError, String flag)
    {
        // Only replies that NetResult.isSuccess accepts reach the flag branches.
        if (NetResult.isSuccess(activity, success, result, volleyError))
        {
            try
            {
                if (flag.equals("msg"))
                {
                    Logger.wtf(result);
                    // Fields are read from the "data" object. An is_show_tip of "1" shows
                    // tip_content as a toast and opens no popup, and any other value, such as "0",
                    // opens the popup. A missing is_show_tip makes getString return null, and the
                    // exception that follows is logged by the catch below.
                    JSONObject jsonObject = JSONObject.parseObject(result).getJSONObject("data");
                    if (jsonObject.getString("is_show_tip").equals("1"))
                    {
                        T.showLongMessage(activity, jsonObject.getString("tip_content"));
                    } else
                    {
                        getMessageShowPop(jsonObject);
                    }
                }

                if (flag.equals("code"))
                {
                    Logger.wtf(result);
                    // This reply is read at the top level, not under "data". Its msg is shown as a
                    // toast and then UpdateBlockDeal is posted for any subscribers.
                    JSONObject jsonObject = JSONObject.parseObject(result);
                    T.showLongMessage(activity, jsonObject.getString("msg"));

                    EventBus.getDefault().post(new UpdateBlockDeal());
                }

            } catch (Exception e)
            {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }
}
