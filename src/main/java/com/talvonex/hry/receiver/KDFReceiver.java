/*
 * Handles a broadcast whose "data" extra is a JSON command. For the "share" action it gets share
 * content from the server, then shows a bottom popup of share targets over the current activity.
 * The fetched DataBean is kept in a field, so later broadcasts to the same receiver instance skip
 * the request. A tap in the popup either sends a web link card through Umeng's ShareAction or
 * copies the link to the clipboard. The share listener shows a loading dialog on start and hides
 * it on result, error or cancel.
 */
package com.talvonex.hry.receiver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.sdklibrary.presenter.util.MyActivityManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.HttpUtilsLDW;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.CopyUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KDFReceiver extends BroadcastReceiver {
	/**
	 * mContext and activity are overwritten on every onReceive and read later by the popup, share
	 * and dialog code, so those use the latest broadcast's context and foreground activity.
	 */
	Context mContext;
	Activity activity;
	public static boolean isRegistered;

	@Override
	public void onReceive(Context context, Intent intent) {
		mContext = context;
		Logger.wtf("分享");
		// Bad JSON, or a missing "action" or "param", throws JSONException, which is caught below
		// and only logged. Example: {"action":"share","param":""} reaches share, but
		// {"action":"share"} does not.
		try {
			String data = intent.getStringExtra("data");
			Logger.wtf("数据：" + data);
			if (!TextUtils.isEmpty(data)) {
				JSONObject jsonObject = new JSONObject(data);
				String action = jsonObject.getString("action");
				if ("share".equals(action)) {
					// The value is discarded. The call only requires the key to be present, since
					// getString throws when it is absent.
					jsonObject.getString("param");
					activity = MyActivityManager.getActivityManager().currentActivity();
					// No popup is shown when no activity is tracked as current.
					if (activity != null) {
						Log.i("KDFinfo", activity.getClass().getName());
						share(activity);
					}

				}
			}

		} catch (Exception e) {
			Logger.wtf(TryCatchExceptionString.getException(e));
		}

	}

	Bean.DataBean data;

	private void share(final Activity activity) {
		try{
			// On first use the content is fetched, and the popup waits for onSuccess. Once data is
			// set, the else branch shows the popup at once.
			if (data == null) {
				new HttpUtilsLDW(mContext).url(Urls.CreditCardSharingInformation).post(Bean.class, new HttpUtilsLDW.CallBack<Bean>() {
					@Override
					public void onSuccess(Bean result) {
						data = result.getData();
						new XPopup.Builder(mContext)
								.asCustom(new SharePop(activity, activity))
								.show();
					}
				});
			} else {
				new XPopup.Builder(mContext)
						.asCustom(new SharePop(activity, activity))
						.show();
			}
		}catch (Exception e){

		}


	}

	/**
	 * Shape of the share-information response: a message, a success flag held as a string, and the
	 * share content in data.
	 */
	class Bean {

		private String msg;
		private String success;
		private DataBean data;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getSuccess() {
			return success;
		}

		public void setSuccess(String success) {
			this.success = success;
		}

		public DataBean getData() {
			return data;
		}

		public void setData(DataBean data) {
			this.data = data;
		}

		/**
		 * title and describe fill the link card, img is the thumbnail image URL, and url is the
		 * link that is shared or copied.
		 */
		public class DataBean {

			private String title;
			private String img;
			private String describe;
			private String url;

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public String getDescribe() {
				return describe;
			}

			public void setDescribe(String describe) {
				this.describe = describe;
			}

			public String getUrl() {
				return url;
			}

			public void setUrl(String url) {
				this.url = url;
			}
		}
	}

	/**
	 * One grid cell: a drawable resource id, a label, and the platform key that the click handler
	 * switches on.
	 */
	class ShareListBean {
		public int img;
		public String title, share_platform;

		public ShareListBean(int img, String title, String share_platform) {
			this.img = img;
			this.title = title;
			this.share_platform = share_platform;
		}
	}


	/**
	 * share passes the same activity as both context and activity.
	 */
	class SharePop extends BottomPopupView {
		Context context;
		Activity activity;

		public SharePop(Context context, Activity activity) {
			super(context);
			this.context = context;
			this.activity = activity;
		}

		@Override
		protected void onCreate() {
			super.onCreate();

			// Five entries in a three-column grid give two rows: three icons, then two. The
			// copy-link entry's key matches no case in the switch below, so it takes the default
			// branch.
			List<ShareListBean> shareArr = new ArrayList<>();
			shareArr.add(new ShareListBean(R.drawable.share_pyq, "朋友圈", "wechat_circle"));
			shareArr.add(new ShareListBean(R.drawable.weixin, "微信", "wechat"));
			shareArr.add(new ShareListBean(R.drawable.qq, "QQ", "qq"));
			shareArr.add(new ShareListBean(R.drawable.share_sina, "微博", "sina"));
			shareArr.add(new ShareListBean(R.drawable.umeng_socialize_copy, "复制链接", ""));

			RecyclerView rec = findViewById(R.id.rec);
			rec.setLayoutManager(new GridLayoutManager(getContext(), 3));
			rec.setAdapter(new BaseQuickAdapter<ShareListBean, BaseViewHolder>(R.layout.ldw_haibao_share_pop_item, shareArr) {
				@Override
				protected void convert(BaseViewHolder holder, ShareListBean item) {
					try{
						holder.setText(R.id.tv, item.title);
						holder.setImageResource(R.id.img, item.img);
						holder.getView(R.id.ll).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try{
									// Values are read from the receiver's cached DataBean at tap
									// time, not when the popup is built.
									String url = data.getImg();
									String url_friend = data.getUrl();
									String title = data.getTitle();
									String content = data.getDescribe();
									String share_platform = item.share_platform;

									// A missing thumbnail URL stops the share with a toast before
									// any link card is built.
									if (url == null) {
										Toast.makeText(mContext, "获取分享数据失败", Toast.LENGTH_SHORT).show();
										return;
									}
									UMWeb web = new UMWeb(url_friend);
									web.setTitle(title);//标题
									web.setDescription(content);//描述
									//图片
									UMImage uMImage = new UMImage(activity, url);
									web.setThumb(uMImage);
									// Example: tapping 微信 maps "wechat" to SHARE_MEDIA.WEIXIN. The
									// copy entry matches no case, so the default branch copies
									// url_friend and confirms with a message.
									switch (share_platform) {
										case "wechat":
											shareMethod(web, SHARE_MEDIA.WEIXIN);
											break;
										case "wechat_circle":
											shareMethod(web, SHARE_MEDIA.WEIXIN_CIRCLE);
											break;
										case "qq":
											shareMethod(web, SHARE_MEDIA.QQ);
											break;
										case "sina":
											shareMethod(web, SHARE_MEDIA.SINA);
											break;
										default:
											CopyUtil.CopyString(activity, url_friend, "text");
											T.showMessage(activity, "链接已复制到剪切板");
											break;
									}
								}catch (Exception e){
									// With no share data (the response had none) nothing can be shared.
									Toast.makeText(mContext, "获取分享数据失败", Toast.LENGTH_SHORT).show();
								}

							}
						});
					}catch (Exception e){

					}

				}
			});
		}

		/**
		 * Layout inflated for the popup; onCreate looks up R.id.rec inside it.
		 */
		@Override
		protected int getImplLayoutId() {
			return R.layout.ldw_haibao_share_pop;

		}

		class ViewHolder {
			public View rootView;
			public TextView tv_content;
			public LinearLayout ll_share_wechat_friend;
			public LinearLayout ll_save_img;
			public LinearLayout ll_share_wechat_circle;
			public LinearLayout ll_share_qq_zone;
			public LinearLayout ll_share_qq;
			public LinearLayout ll_share_sina;

			public ViewHolder(View rootView) {
				this.rootView = rootView;
				this.tv_content = rootView.findViewById(R.id.tv_content);
				this.ll_share_wechat_friend = rootView.findViewById(R.id.ll_share_wechat_friend);
				this.ll_share_wechat_circle = rootView.findViewById(R.id.ll_share_wechat_circle);
				this.ll_share_qq_zone = rootView.findViewById(R.id.ll_share_qq_zone);
				this.ll_share_qq = rootView.findViewById(R.id.ll_share_qq);
				this.ll_share_sina = rootView.findViewById(R.id.ll_share_sina);
				this.ll_save_img = rootView.findViewById(R.id.ll_save_img);
			}
		}
	}


	/**
	 * onStart shows the loading dialog. Each of the other three outcomes hides it, and errors are
	 * also logged.
	 */
	private UMShareListener mUMShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA platform) {
			showLoadingDialog();
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			dismissLoadingDialog();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			dismissLoadingDialog();
			Logger.wtf(t.getMessage());
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			dismissLoadingDialog();
		}
	};

	/**
	 * Created on first use by showLoadingDialog and reused after that.
	 */
	public Dialog mProgressDialog;

	/**
	 * Uses the receiver's activity field set in onReceive, which is the same activity the popup
	 * was built with.
	 */
	private void shareMethod(UMWeb image, SHARE_MEDIA type) {
		new ShareAction(activity).setPlatform(type)

				.setCallback(mUMShareListener)

				.withMedia(image)
				.share();
	}

	// 加载中
	public void showLoadingDialog() {
		// The dialog is built only once, so the gif URL from the "loading_gif" preference is read
		// only at creation. Later calls just show the existing dialog again. Because it is
		// cancelable, the user can close it with back.
		if (mProgressDialog == null) {
			mProgressDialog = new Dialog(mContext, R.style.LoadingProgressBar);

			View view = LayoutInflater.from(mContext).inflate(R.layout.loading, null);
			ImageView image = view.findViewById(R.id.gif_view);
			String url = SPUtils.getPrefString(mContext, "loading_gif", "");
			Glide.with(activity).load(url).into(image);

			mProgressDialog.setContentView(view);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	public void dismissLoadingDialog() {
		// The isShowing check makes this do nothing when the dialog was never built or is already
		// closed.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}

	}
}
