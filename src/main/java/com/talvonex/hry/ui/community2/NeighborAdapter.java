/*
 * Binds each neighbor row: the avatar, a follow button, a sex icon and five text fields. The
 * button and sex images come from the shared base message, which can be replaced after
 * construction through setJsonMessage. Tapping the follow button either reports the neighbor's id
 * to an optional listener, when the neighbor is not yet followed, or opens a chat with that
 * neighbor.
 */
package com.talvonex.hry.ui.community2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.ui.connections.ChatActivity;
import com.talvonex.hry.utils.ImageUtils;

import java.util.List;

/**
 * 邻居
 */
public class NeighborAdapter extends BaseQuickAdapter<CommunityServiceBean, BaseViewHolder> {
    private Activity mActivity;
    /**
     * convert reads image URLs from this, so it must be set before any row binds.
     */
    private JSONObject mJsonMessage;
    /**
     * Optional. If it is null, a follow tap does nothing.
     */
    private OnFollowListener mFollowListener;

    public interface OnFollowListener {
        void setMyFollow(String uid);
    }

    public void setOnFollowListener(OnFollowListener listener) {
        this.mFollowListener = listener;
    }

    public NeighborAdapter(int layoutResId, List<CommunityServiceBean> data, Activity activity, JSONObject jsonObject) {
        super(layoutResId, data);
        this.mActivity = activity;
        this.mJsonMessage = jsonObject;
    }

    /**
     * Hands on the base message that arrives after the adapter was made.
     */
    public void setJsonMessage(JSONObject jsonObject) {
        this.mJsonMessage = jsonObject;
        // Rebinds every row so rows already shown pick up the new images.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final CommunityServiceBean item) {
        ImageUtils.setImage(mActivity, item.getHead_img(), helper.getView(R.id.civ_header));
        // "0" means not followed and shows btn2. Any other value shows btn3.
        if (item.getFollow().equals("0")) {
            ImageUtils.setImage(mActivity, mJsonMessage.getString("community_basice_btn2_img"), helper.getView(R.id.iv_follow));
        } else {
            ImageUtils.setImage(mActivity, mJsonMessage.getString("community_basice_btn3_img"), helper.getView(R.id.iv_follow));
        }

        // Sex "1" and "0" pick the male and female icons. Any other value clears iv_sex, so a
        // recycled row doesn't keep the previous neighbor's icon.
        if (item.getSex().equals("1")) {
            ImageUtils.setImage(mActivity, mJsonMessage.getString("community_basice_male_img"), helper.getView(R.id.iv_sex));
        } else if (item.getSex().equals("0")) {
            ImageUtils.setImage(mActivity, mJsonMessage.getString("community_basice_female_img"), helper.getView(R.id.iv_sex));
        } else {
            Glide.with(mActivity).clear((ImageView) helper.getView(R.id.iv_sex));
        }
        // A new listener is set on each bind, replacing the previous one, so a recycled row acts
        // on its current item.
        helper.getView(R.id.iv_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.getFollow().equals("0")) {
                    if (mFollowListener != null) {
                        // Passes the item's id, which the activity posts as "uid" to the follow
                        // request.
                        mFollowListener.setMyFollow(item.getId());
                    }
                } else {
                    // A neighbor already followed opens the chat screen, passing its sendee_uid,
                    // target, nickname and room.
                    Intent chat = new Intent(mActivity, ChatActivity.class);
                    chat.putExtra("sendee_uid", item.getSendee_uid());
                    chat.putExtra("target", item.getTarget());
                    chat.putExtra("nickName", item.getNickname());
                    chat.putExtra("room", item.getRoom());
                    mActivity.startActivity(chat);
                }

            }
        });

        helper.setText(R.id.tv_name, item.getSurname())
                .setText(R.id.tv_relationship, item.getFt_cn())
                .setText(R.id.tv_residence, item.getResidence())
                .setText(R.id.tv_village, item.getCommunityName())
                .setText(R.id.tv_distance, item.getDistance());
    }
}
