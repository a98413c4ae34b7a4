/*
 * Shows one user's personal space: a header with the profile, follow state, counters, medals and a
 * themed background, above a pull-to-refresh list of that user's activity entries with their
 * inline comments. initContentView builds the header and list, initViewData reads maskId from the
 * hosting activity's intent and asks the list to refresh, and the pull-down handler clears the
 * list, requests the first page and fills the header from local data. Paging sends the last loaded
 * action id as a cursor with rowCount as the page size. Replies are typed in one shared
 * FaceInputPopupWindow whose submit listener picks a request by action type; the row index travels
 * through the position field, and a successful reply appends a local comment, refreshes the list
 * and sets reply so the next load scrolls back to that row. A receiver registered between attach
 * and detach lowers the shown leave-message count.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.huawei.it.xinsheng.app.news.FriendSpaceBBSActivity;
import com.huawei.it.xinsheng.app.news.FriendSpaceCircleActivity;
import com.huawei.it.xinsheng.app.news.FriendSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.FriendSpaceSignActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.request.JsonParsers;
import com.huawei.it.xinsheng.app.news.request.NewsRequests;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.app.news.view.CommentsListView;
import com.huawei.it.xinsheng.app.news.widget.FriendSpacePopu;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.util.RequestParameter;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBeanResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivityUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.ThumbnailLinearLayout;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceInputPopupWindow;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.NetUtils;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class FriendSpaceFragment extends AppBaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Root of the inflated layout; it gets the day/night background and anchors the reply popup.
	 */
	private View rootView;

	/**
	 * The pull-to-refresh list. Its current mode decides whether a loaded page is put in front of
	 * or behind the existing actions.
	 */
	private PullToRefreshListView historyMsg;
	/**
	 * Profile header added as the list's first header view; if the list already has headers it is
	 * removed before a fresh one is inflated.
	 */
	private View header;

	private ActionAdapter adapter;

	/**
	 * Backing data for the adapter. Its last element's action id is the paging cursor, and the
	 * position field indexes into it.
	 */
	private List<ActionResult> actions = new ArrayList<ActionResult>();


	/**
	 * Page size. A page shorter than this disables loading more at the bottom.
	 */
	private int rowCount = 20;

	/**
	 * "0" in day mode, "1" in night mode; it is handed to the photo pager.
	 */
	private String dis_mode = "0";
	/**
	 * Header data supplied through the arguments; when present, its result replaces the result
	 * field on every header refresh.
	 */
	private SpaceHeadBean spaceHeadBean;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Broadcast.DELETE_MESSAGE.registerReceiver(mBroadcastReceiver);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Broadcast.unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public void setArguments(Bundle args) {
		super.setArguments(args);
		spaceHeadBean = (SpaceHeadBean) args.getSerializable("space_head");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		dis_mode = getDayOrNight() ? "0" : "1";
		pw = new FaceInputPopupWindow(getActivity(), submitListener);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Header data. It starts as an empty object so click handlers can read it before the header is
	 * filled, and headRequestSuccessed replaces it.
	 */
	private SpaceHeadBeanResult result = new SpaceHeadBeanResult();
	/**
	 * Follow status copied from result; it is flipped only after a follow or unfollow request
	 * succeeds.
	 */
	private String status = "";

	/**
	 * Writes status back into result, hides the hidden block when the space belongs to the current
	 * user, and switches the follow button between text only and icon plus text.
	 */
	private void setFollowStatus() {
		result.setIsfollow(status);
		if (this.result.isCurrentUser(false)) {
			hidden.setVisibility(View.GONE);
		}
		if (SpaceHeadBean.isFollowStatus(status)) {
			bt_follow.setCompoundDrawables(null, null, null, null);
			bt_follow.setText(2047148669);
		} else {
			bt_follow.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_follow, 0, 0, 0);
			bt_follow.setText(2047148664);
		}
	}

	/**
	 * Updates the follower count via result.addAttentionNum(status). The shown text stays
	 * unchanged when the count is empty or not numeric.
	 */
	private void setFollowStatusNum() {
		String numStr = result.getAttentionTa();
		if(this.result == null || TextUtils.isEmpty(numStr)){
			return;
		}
		try{
			numStr = this.result.addAttentionNum(status);
		}catch(NumberFormatException e){
			return;
		}
		this.tv_followh.setText(numStr);
	}

	@Override
	protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
		dis_mode = isDay ? "0" : "1";
		super.initDayOrNight(isDay, isBroadcast);
		setDayUI();
	}

	@Override
	protected boolean isChangeSysStatusBar() {
		return true;
	}

	/**
	 * Reapplies the background and redraws all rows; it relies on rootView and adapter already
	 * being set by initContentView.
	 */
	private void setDayUI() {
		rootView.setBackgroundResource(1191575562);
		adapter.notifyDataSetChanged();
	}

	/**
	 * The cursor is an empty string when no actions are loaded, otherwise the id of the last
	 * loaded action; with 20 rows loaded it is actions.get(19).getActionId().
	 */
	private void requestDynamicData() {
		ZoomRequest.reqDynamicList(getActivity(), maskId,
				actions.size() <= 0 ? "" : actions.get(actions.size() - 1).getActionId(), rowCount,
				new ZBaseCallImpl<JSONObject>() {

					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						ArrayList<ActionResult> tempActions = JsonParsers.parseActionJsonObject(response);
						// A pull from the start follows onPullDownToRefresh, which has emptied the
						// list, so inserting at index 0 fills it; a pull from the end appends the
						// next page.
						switch (historyMsg.getCurrentMode()) {
							case PULL_FROM_START:
								actions.addAll(0, tempActions);
								break;
							case PULL_FROM_END:
								actions.addAll(tempActions);
								break;
							default:
								break;
						}

						historyMsg.onRefreshComplete();
						// 设置正常的结束上拉刷新操作
						if (tempActions.size() < rowCount) {
							historyMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
						} else {
							historyMsg.setMode(PullToRefreshBase.Mode.BOTH);
						}
						adapter.notifyDataSetChanged();

						// Set after a reply; the list position of the replied row is shifted by
						// the header count because header views come first in the ListView.
						if (reply) {
							historyMsg.getRefreshableView().setSelection(position
									+ historyMsg.getRefreshableView().getHeaderViewsCount());
							reply = false;
						}
					}

					@Override
					public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
						super.onErrorResponse(errorCode, errorMsg);
						historyMsg.onRefreshComplete();
					}

					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						endLoading();
					}
				});
	}

	@Override
	public void onClick(View v) {
		// Does nothing without a network connection, so the follow and navigation clicks below are
		// silently ignored offline.
		if (!NetUtils.isNetworkConnected(getActivity())) {
			return;
		}
		// Navigation targets use the mask id from the loaded header data, while the follow request
		// uses the maskId read from the intent.
		String newMaskId = result.getMaskId();
		switch (v.getId()) {
			case R.id.tv_display_head_frame: {
				requestHeadImg();
				break;
			}
			case R.id.bt_news_follow: {
				// The follow action string is chosen from the status before the request; a
				// followed user gets "unfollow", any other status "dofollow".
				ZoomRequest.reqDoFollow(getActivity(), maskId,
						SpaceHeadBean.isFollowStatus(status) ? "unfollow" : "dofollow", new ZBaseCallImpl<JSONObject>() {

							@Override
							public void onResponseClass(@NonNull JSONObject response) {
								super.onResponseClass(response);
								// The toast is chosen from the old status, which is then flipped,
								// and the button and follower count are redrawn from the new
								// value.
								ToastEngine.$(SpaceHeadBean.isFollowStatus(status) ?
										2047148660
										: 2047148656);
								status = SpaceHeadBean.isFollowStatus(status) ?
										SpaceHeadBean.STATUS_NO_FOLLOW
										: SpaceHeadBean.STATUS_FOLLOW;
								setFollowStatus();
								setFollowStatusNum();
							}

							@Override
							public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
								super.onErrorResponse(errorCode, errorMsg);
								// Status is left unchanged on failure, so the button still shows
								// the old state.
								ToastEngine.$(SpaceHeadBean.isFollowStatus(status) ?
										2047148659
										: 2047148655);
							}
						});
				break;
			}
			case R.id.bt_news_leave_msg: {
				Intent intent_message = new Intent(getActivity(), FriendSpaceMessageActivity.class);
				intent_message.putExtra("maskId", newMaskId);
				intent_message.putExtra("start_input", true);
				startActivity(intent_message);
				break;
			}
			case R.id.ll_news_item_sign: {
				Intent intent_sign = new Intent(getActivity(), FriendSpaceSignActivity.class);
				intent_sign.putExtra("maskId", newMaskId);
				// Request code 333 lets onActivityResult refresh the list when the sign page
				// returns RESULT_OK.
				startActivityForResult(intent_sign, 333);
				break;
			}
			case R.id.ll_news_item_bbs: {
				Intent intent_bbs = new Intent(getActivity(), FriendSpaceBBSActivity.class);
				intent_bbs.putExtra("maskId", newMaskId);
				startActivity(intent_bbs);
				break;
			} case R.id.ll_news_item_circle: {
				Intent intent_circle = new Intent(getActivity(), FriendSpaceCircleActivity.class);
				intent_circle.putExtra("maskId", newMaskId);
				startActivity(intent_circle);
				break;
			} case R.id.ll_news_item_message: {
				Intent messageIntent = new Intent(getActivity(), FriendSpaceMessageActivity.class);
				messageIntent.putExtra("maskId", newMaskId);
				startActivity(messageIntent);
				break;
			} case R.id.ll_news_item_photos: {
				Intent intent_photos = ActivitySkipUtils.FriendSpacePhotos(getActivity());
				intent_photos.putExtra("maskId", newMaskId);
				startActivity(intent_photos);
				break;
			} case R.id.ll_follow_class: {
				// The popup label depends on whether status equals STATUS_FOLLOW, and its follow
				// button is hidden on the current user's own space.
				FriendSpacePopu popu = new FriendSpacePopu(getActivity());
				popu.setFollowText(SpaceHeadBean.STATUS_FOLLOW.equals(status)?
						ResourceUtil.getString(2047148669):ResourceUtil.getString(2047148652));
				if (result.isCurrentUser(false)){
					popu.getFollowButton().setVisibility(View.GONE);
				}
				popu.show();
				break;
			} default:
				break;
		}
	}



	/**
	 * Calls the setAvatarBox endpoint and redraws the avatar from the reply. When setType is "1",
	 * the big frame URL is used if it is longer than 10 characters, else the small one under the
	 * same test, else the plain avatar; any other setType shows the plain avatar. Type 1 on the
	 * RoundView goes with a merged framed image and type 0 with the plain one, and the label
	 * switches to match.
	 */
	private void requestHeadImg(){
		IProtNetAble<JSONObject> protocol = ProtocolEngine.get().getNetProtocol(getContext());
		ZBaseCallImpl<JSONObject> listener = new ZBaseCallImpl<JSONObject>(JSONObject.class) {

			@Override
			public void onResponseClass(@NonNull JSONObject response) {
				super.onResponseClass(response);
				if (response.optString("setType","").equals("1")) {
					String bigAvatarBoxUrl = response.optString("bigAvatarBoxUrl", "");
					String smallAvatarBoxUrl = response.optString("smallAvatarBoxUrl", "");
					if (bigAvatarBoxUrl.length() > 10) {
						iv_icon.setType(1);
						tv_display_head_frame.setText(ResourceUtil.getString(R.string.hide_head_frame));
						XsViewUtil.displayMergeBitmap2(mContext, bigAvatarBoxUrl,result.getFaceurl(), iv_icon);
					} else if (smallAvatarBoxUrl.length() > 10) {
						iv_icon.setType(1);
						tv_display_head_frame.setText(ResourceUtil.getString(R.string.hide_head_frame));
						XsViewUtil.displayMergeBitmap2(mContext, smallAvatarBoxUrl, result.getFaceurl(), iv_icon);
					} else {
						iv_icon.setType(0);
						tv_display_head_frame.setText(ResourceUtil.getString(R.string.display_head_frame));
						ImageEngine.get().displayImage(getActivity(), iv_icon, result.getFaceurl());
					}
				}else{
					iv_icon.setType(0);
					tv_display_head_frame.setText(ResourceUtil.getString(R.string.display_head_frame));
					ImageEngine.get().displayImage(getActivity(), iv_icon, result.getFaceurl());
				}
			}

			@Override
			public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
				super.onErrorResponse(errorCode, errorMsg);
			}

			@Override
			public void onRequestPre() {
				// The loading indicator is shown before the request and hidden in onRequestAfter,
				// so the two must stay balanced.
				startLoading();
				super.onRequestPre();
			}

			@Override
			public void onRequestAfter() {
				endLoading();
				super.onRequestAfter();
			}
		};
		String url = UrlManager.phpUrlMobile("space","setAvatarBox");
		protocol.setReqUrl(url).setListener(listener).loadData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_GET_FRIEND_LIST && resultCode == Activity.RESULT_OK) {
			doAtActitityResult(data);
		}
		if (requestCode == 333 && resultCode == Activity.RESULT_OK && historyMsg != null) {
			historyMsg.setRefreshing(true);
			return;
		}
		if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
			Nick nickResult = (Nick) data.getSerializableExtra("TNickListResult");
			AppPublicsManager.get().addTempData("face_pop_select_nick", nickResult);
			Intent intent = new Intent("face_input_face_popup_action");
			intent.putExtra("face_pop_select_nick_receiver_key", "select_nick");
			Broadcast.send2(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 判断是否加锁
	private boolean judgeLock(String sign) {
		boolean isLock = false;
		if (TextUtils.isEmpty(sign)) {
			return isLock;
		}
		String array[] = sign.split(",");
		for (int i = 0; i < array.length; i++) {
			if ("3".equals(array[i])) {
				return true;
			}
		}
		return isLock;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		actions.clear();
		adapter.notifyDataSetChanged();
		requestDynamicData();
		headRequestSuccessed();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestDynamicData();

	}

	/**
	 * Row index of the action being replied to. ClickListener and the submit listener set it, and
	 * the reply success handlers read it when the response arrives rather than when the request
	 * was sent.
	 */
	private int position;
	/**
	 * Text of the last submitted reply, reused to build the local comment after success.
	 */
	private String content;
	/**
	 * Prefix that, joined with a row index, tags each row's comment list in getView so success
	 * handlers can find it with findViewWithTag.
	 */
	private static final String TAG = "firstFloor";

	private void requestForumComment(final Nick nickResult) {
		// Parameters combine the reply text, the action's target id and the mask id and name of
		// the identity chosen in the popup.
		ZoomRequest.reqDynamicForumReplay(getActivity(),
				RequestParameter.getParamJson(content,
						actions.get(position).getTagetId(),
						nickResult.getMaskId(),
						nickResult.getMaskName(),
						getActivity()),
				new ZBaseCallImpl<JSONObject>() {

					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						// The lookup returns null when that row is not on screen; a hidden comment
						// list is revealed before new data is set.
						CommentsListView cl	= (CommentsListView) historyMsg.findViewWithTag(TAG + position);
						if (cl != null && cl.getVisibility() == View.GONE) {
							cl.setVisibility(View.VISIBLE);
						}
						commentSuccess(response, cl, nickResult);
					}

					@Override
					public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
						super.onErrorResponse(errorCode, errorMsg);
						ToastEngine.$(errorMsg);
					}

					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						endLoading();
					}

				});
	}

	private void commentSuccess(JSONObject response, CommentsListView cl, Nick nickResult) {
		// Builds a local comment without reloading. When getFid is "forum" the id comes from
		// "pid"; otherwise, when getField is "space", it comes from result.id. A missing key is
		// logged and the id stays empty.
		ActionComment newComment = new ActionComment();
		String cId="";
		ActionResult action = actions.get(position);
		try {
			if (action.getFid().equals("forum") ) {
				cId = response.getString("pid");
			}else if (action.getField().equals("space")) {
				cId = response.getJSONObject("result").getString("id");
			}
		} catch (JSONException e) {
			DiskLogUtils.write(e);
		}
		newComment.initData(cId, content, nickResult);
		ArrayList<ActionComment> tempComments = action.getComments();
		tempComments.add(newComment);
		// The reply count is raised locally by one so the row is correct before the refresh
		// completes.
		action.setReplyCount(action.getReplyCount() + 1);
		if (cl != null) {
			cl.setData(tempComments, action.getActionType());
		}

		// A full refresh is started, then reply is set; the load's response handler checks the
		// flag and scrolls to the row.
		onPullDownToRefresh(historyMsg);
		reply = true;
	}

	/**
	 * 圈子评论
	 */
	private void requestGroupComment(final Nick nickResult) {
		// The action is read once here to build the circle-reply parameters; the success handler
		// reads actions.get(position) again.
		final ActionResult action = actions.get(position);
		ZoomRequest.reqDynamicCircleReplay(getActivity(),
				NewsRequests.getGroupParamJson(content,
						action.getTagetId(),
						nickResult.getMaskId(),
						nickResult.getMaskName()),
				new ZBaseCallImpl<JSONObject>() {

					@Override
					public void onRequestPre() {
						super.onRequestPre();
						startLoading();
					}

					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						endLoading();
					}

					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						CommentRequestSuccess(response,nickResult);
					}

					@Override
					public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
						super.onErrorResponse(errorCode, errorMsg);
						ToastEngine.$(errorMsg);
					}
				});
	}

	/**
	 * 个人签名评论
	 */
	private void requestSignComment(final Nick nickResult) {
		// Sign replies also send the action's field and type along with the target id.
		final ActionResult action = actions.get(position);
		ZoomRequest.reqDynamicSignReplay(getActivity(),
				NewsRequests.getSignParamJson(content,
						action.getField(),
						action.getActionType(),
						action.getTagetId(),
						nickResult.getMaskId(),
						nickResult.getMaskName()),
				new ZBaseCallImpl<JSONObject>() {

					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						CommentRequestSuccess(response, nickResult);
					}

					@Override
					public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
						super.onErrorResponse(errorCode, errorMsg);
						ToastEngine.$(errorMsg);
					}

					@Override
					public void onRequestAfter() {
						super.onRequestAfter();
						endLoading();
					}
				});
	}

	/**
	 * The single reply popup shared by all rows. It is created in onCreate and recycled and nulled
	 * in onDestroy.
	 */
	private FaceInputPopupWindow pw;

	/**
	 * Same as commentSuccess, but it finds and reveals the row's comment list itself before
	 * setting the data.
	 */
	private void  CommentRequestSuccess(JSONObject response, Nick nickResult){
		ActionResult action = actions.get(position);
		ActionComment newComment = new ActionComment();
		String cId="";
		try {
			if (action.getFid().equals("forum") ) {
				cId = response.getString("pid");
			}else if (action.getField().equals("space")) {
				cId = response.getJSONObject("result").getString("id");
			}
		} catch (JSONException e) {
			DiskLogUtils.write(e);
		}
		newComment.initData(cId, content, nickResult);
		ArrayList<ActionComment> tempComments = action.getComments();
		tempComments.add(newComment);
		action.setReplyCount(action.getReplyCount() + 1);
		CommentsListView cl = (CommentsListView) historyMsg.findViewWithTag(TAG + position);
		if (cl != null) {
			if (cl.getVisibility() == View.GONE) {
				cl.setVisibility(View.VISIBLE);
			}
			cl.setData(tempComments, action.getActionType());
		}
		onPullDownToRefresh(historyMsg);
		reply = true;
	}

	/**
	 * Position -1 means a new post to this space, sent with reqAddNewsCateList; success shows a
	 * toast and refreshes the list. Any other position routes by the row's action type, and types
	 * not listed send nothing.
	 */
	private FaceInputPopupWindow.OnSubmitListener submitListener = new FaceInputPopupWindow.OnSubmitListener() {
		@Override
		public void submit(String content, int position, Nick nickResult) {
			FriendSpaceFragment.this.content = content;
			FriendSpaceFragment.this.position = position;
			if (position == -1) {
				ZoomRequest.reqAddNewsCateList(getActivity(),
						maskId,
						ReqParams.toMap("content", content),
						new ZBaseCallImpl<JSONObject>() {

							@Override
							public void onResponseClass(@NonNull JSONObject response) {
								super.onResponseClass(response);
								ToastEngine.$(ResourceUtil.getString(2047148667));
								historyMsg.setRefreshing(false);
							}

							@Override
							public void onErrorResponse(int errorCode, @NonNull String errorMsg) {
								super.onErrorResponse(errorCode, errorMsg);
								ToastEngine.$( ResourceUtil.getString(2047148666) + errorMsg);
							}

							@Override
							public void onRequestPre() {
								super.onRequestPre();
								startLoading();
							}

							@Override
							public void onRequestAfter() {
								super.onRequestAfter();
								endLoading();
							}

						});
				return;
			}
			String type = actions.get(position).getActionType();
			if (type.equals("forum_topic")) {
				requestForumComment(nickResult);
			} else if (type.equals("group_topic")) {
				requestGroupComment(nickResult);
			} else if (type.equals("space_blog")) {
				// 空间博客暂不处理
			} else if (type.equals("space_sign")) {
				requestSignComment(nickResult);
			}
		}

		@Override
		public void doAtfun() {
			Intent friendListIntent = ActivitySkipUtils.getFriendListIntent(getActivity());
			friendListIntent.putExtra("optype", 3);
			startActivityForResult(friendListIntent, REQUEST_CODE_GET_FRIEND_LIST);
		}
	};

	private StringBuilder builder;
	private static final int REQUEST_CODE_GET_FRIEND_LIST = 5;
	/**
	 * Every picked mention, in pick order; each pick appends only the newest entry to the popup
	 * text.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();

	public void doAtActitityResult(Intent data) {
		if (data == null) {
			return;
		}
		String maskName = data.getStringExtra("maskName");
		String maskId = data.getStringExtra("maskId");
		Map<String, String> temp = new HashMap<String, String>();
		temp.put("maskName", "@" + maskName + " ");
		temp.put("maskId", maskId);
		list.add(temp);
		builder = new StringBuilder();
		builder.append(pw.getPopContent());
		builder.append(list.get(list.size() - 1).get("maskName"));
		pw.setPopContent(builder.toString());
		pw.setPopselection(builder.toString().length());
	}

	/**
	 * Owner of the shown space, read from the intent in initViewData. It drives the paging, follow
	 * and new-post requests and the own-space checks.
	 */
	private String maskId;
	private ImageView iv_themebg;

	private RoundView iv_icon;
	private TextView tv_name;
	private ImageView icon_type;
	private TextView tv_department;
	private FlexboxLayout flexLayoutMedal;
	private TextView tv_hfollow;
	private TextView tv_followh;
	private View ll_sendmsg;
	private View ll_follow;
	private Button bt_sendmsg;
	private Button bt_follow;
	private Button bt_message;
	private SelectableTextView tv_signtext;
	private View item_sign;
	private TextView tv_item_sign_num;
	private View item_forum;
	private TextView tv_item_forum_num;
	private View item_circle;
	private TextView tv_item_circle_num;
	private View item_message;
	private TextView tv_item_message_num;
	private View item_photos;
	private TextView tv_item_photos_num;
	private TextView tofollow;
	private TextView followto;
	private View hidden;
	private View atten;
	private TextView score;
	private TextView civilize_score;
	private TextView tv_display_head_frame;
	/**
	 * True between a successful reply and the next page load, which scrolls to the replied row and
	 * clears it.
	 */
	private boolean reply = false;

	/**
	 * Each delete broadcast lowers the leave-message count by one without going below zero: 3
	 * becomes 2, and 0 stays 0.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int mess_num = result.getLeaveMessageNum();
			if (mess_num > 0) {
				mess_num--;
			}
			result.setLeaveMessageNum(mess_num);
			tv_item_message_num.setText(String.valueOf(mess_num));// 刷新留言数
		}
	};

	/**
	 * Adapter over the actions list. Row ids are the actions' hash codes.
	 */
	private class ActionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return actions.size();
		}

		@Override
		public Object getItem(int position) {
			return actions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return actions.get(position).hashCode();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflate(R.layout.action_home_page_item_layout);
				holder.face = (ImageView) convertView.findViewById(R.id.act_home_face);
				holder.nickName = (TextView) convertView.findViewById(R.id.act_home_nick);
				holder.time = (TextView) convertView.findViewById(R.id.act_home_time);
				holder.actionDis = (TextView) convertView.findViewById(R.id.act_home_action);
				holder.content = (SelectableTextView) convertView.findViewById(R.id.act_home_content);
				holder.thumbnails = (ThumbnailLinearLayout) convertView.findViewById(R.id.act_home_thumbnails);
				holder.replay = convertView.findViewById(R.id.act_home_replay);
				holder.comments = (CommentsListView) convertView.findViewById(R.id.comments);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Reset on every bind because a reused row view can show a different position than
			// before.
			holder.comments.setTag(TAG + position);

			final ActionResult action = actions.get(position);
			// Sign entries get their own content background; every other type gets the default.
			if (action.getActionType().equals("space_sign")) {
				holder.content.setBackgroundResource(2047344885);
			} else {
				holder.content.setBackgroundResource(2047344724);
			}
			holder.nickName.setText(TextUtils.isEmpty(action.getTrueUserName()) ?
					action.getNickName()
					: action.getTrueUserName());
			holder.time.setText(TimeUtils.format(action.getTime()));
			holder.actionDis.setText(action.getActionDis());
			// These types show their title, always visible. Other types show their content with
			// inline faces and hide the text when it is empty.
			if (action.getActionType().equals("group_join")
					|| action.getActionType().equals("space_photo")
					|| action.getActionType().equals("group_photo")
					|| action.getActionType().equals("forum_topic")
					|| action.getActionType().equals("group_topic")) {

				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText(action.getTitle());

			} else {
				holder.content.setTextAtFaceUrl(action.getContent());
				if (TextUtils.isEmpty(action.getContent())) {
					holder.content.setVisibility(View.GONE);
				} else {
					holder.content.setVisibility(View.VISIBLE);
				}
			}
			holder.thumbnails.setUrls(action.getResults());
			holder.thumbnails.setOnItemClickListener(new ThumbnailLinearLayout.OnItemClickListener() {
				@Override
				public void OnItemClick(ImageView iv, int photoPosition) {
					Intent intent = new Intent(getActivity(), PhotoPagerActivity.class);
					intent.putExtra("photoResult", action.getResults());
					intent.putExtra("position", photoPosition);
					intent.putExtra("dis_mode", dis_mode);
					intent.putExtra("gid", action.getGid());
					startActivity(intent);
				}
			});
			ImageEngine.get().displayImageFace(getActivity(), holder.face, action.getFaceUrl());
			// The comment list is shown only when the action has at least one comment.
			if (action.getComments() != null && action.getComments().size() > 0) {
				holder.comments.setVisibility(View.VISIBLE);
				holder.comments.setData(action.getComments(), action.getActionType());
			} else {
				holder.comments.setVisibility(View.GONE);
			}

			String allow_reply = action.allow_reply;
			String sign = action.getSign();
			boolean isLock = judgeLock(sign); // 是否加锁
			// The reply button shows only for forum, circle, blog and sign entries that are not
			// locked and whose allow_reply is empty or "1". A forum_topic with sign "2,3" and
			// allow_reply "1" is hidden because of the lock.
			if ((action.getActionType().equals("forum_topic")
					|| action.getActionType().equals("group_topic")
					|| action.getActionType().equals("space_blog")
					|| action.getActionType().equals("space_sign"))
					&& !isLock
					&& (TextUtils.isEmpty(allow_reply) || (!TextUtils.isEmpty(allow_reply) && allow_reply.equals("1")))) {
				holder.replay.setVisibility(View.VISIBLE);
			} else {
				holder.replay.setVisibility(View.GONE);
			}

			// A new listener per bind captures this row's action and index; content clicks and
			// reply clicks share it and are told apart by view id.
			final ClickListener listener = new ClickListener(action, position);
			holder.replay.setOnClickListener(listener);
			holder.content.setOnClickListener(listener);

			return convertView;
		}
	}

	/**
	 * Handles taps on a row. It records the row index into the fragment's position field first, so
	 * the popup's submit acts on the same action.
	 */
	private class ClickListener implements View.OnClickListener {

		private ActionResult result;
		private int position;

		public ClickListener(ActionResult result, int position) {
			this.result = result;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (result == null) {
				return;
			}
			FriendSpaceFragment.this.position = position;
			String actionType = result.getActionType();
			result.getSign();
			switch (v.getId()) {
				case R.id.act_home_content:
					gotoActivity(actionType);
					break;
				case R.id.act_home_replay:
					// The popup opens at the bottom of the root view with the row index, which it
					// later passes back to submit.
					pw.showAtLocation(rootView, Gravity.BOTTOM,
							0, 0,
							position, "");
					pw.setimgAtVisible(true);
					break;
				default:
					break;
			}

		}

		/**
		 * 进入原贴
		 */
		private void gotoActivity(String actionType) {
			if (actionType.equals("forum_topic")) {// 论坛
				result.open(getActivity());
			} else if (actionType.equals("group_join")) {// 圈子加入
				Intent intent = ActivitySkipUtils.getCircleContentDetailIntent(getActivity());
				intent.putExtra("gid", result.getGid());
				intent.putExtra("gName", result.getgName());
				startActivity(intent);
			}
			gotoOther(actionType);
		}

		private void gotoOther(String actionType) {
			if (actionType.equals("group_photo")) {// 圈子相册
				Intent intent = ActivitySkipUtils.getCircleImageListTwoIntent(getActivity());
				intent.putExtra("gid", result.getGid());
				intent.putExtra("gName", result.getgName());
				intent.putExtra("albumId", result.getGalleryName());
				startActivity(intent);
			} else if (actionType.equals("group_topic")) {// 圈子话题
				result.open(getActivity());
			}
			gotoOther2(actionType);
		}

		private void gotoOther2(String actionType) {
			// Space photos open the photo detail page for the action's nick id and gallery; sign
			// entries open the sign page for that nick id.
			Intent intent = new Intent();
			if (actionType.equals("space_photo")) {// 空间相册
				startActivity(ActivitySkipUtils.getFriendSpacePhotosDetailIntent(getActivity(),result.getNickId(), result.getGalleryName(),""));
			} else if (actionType.equals("space_sign")) {// 个人签名
				intent.setClass(getActivity(), FriendSpaceSignActivity.class);
				intent.putExtra("maskId", result.getNickId());
				startActivity(intent);
			}

		}
	}

	private class ViewHolder {
		ImageView face;
		TextView nickName;
		TextView time;
		TextView actionDis;
		SelectableTextView content;
		ThumbnailLinearLayout thumbnails;
		View replay;
		CommentsListView comments;
	}

	@Override
	protected void initViewData() {
		Intent intent = getActivity().getIntent();
		if (intent == null) { // 首先判断intent是否为空
			ToastEngine.$(ResourceUtil.getString(2047148653));
			getActivity().finish();
		} else {
			maskId = intent.getStringExtra("maskId");
			if (TextUtils.isEmpty(maskId)) {
				ToastEngine.$(ResourceUtil.getString(2047148653));
				getActivity().finish();
			} else {
				//判断页面是否是自己
				if (maskId.equals(NickInfo.getMaskId())) {
					followto.setText(ResourceUtil.getString(R.string.news_space_followi));
					tofollow.setText(ResourceUtil.getString(R.string.news_space_ifollow));
					hidden.setVisibility(View.GONE);
				} else {
					followto.setText(ResourceUtil.getString(R.string.news_space_followh));
					tofollow.setText(ResourceUtil.getString(R.string.news_space_hfollow));
				}
				historyMsg.setRefreshing(false);
			}
		}
	}

	/**
	 * Fills the header from local data, with no network call. An empty result closes the activity
	 * with a toast.
	 */
	private void headRequestSuccessed(){
		//有外部传入的参数时优先使用
		if (spaceHeadBean != null){
			result = spaceHeadBean.result;
		}
		if (result == null) {
			ToastEngine.$(2047148653);
			getActivity().finish();
		} else {
			status = result.getIsfollow();
			// 设置关注状态
			setFollowStatus();
			// The head-frame toggle is offered only when the shown space belongs to the current
			// user.
			if (NickInfo.getMaskId().equals(result.getMaskId())) {
				tv_display_head_frame.setVisibility(View.VISIBLE);
			} else {
				tv_display_head_frame.setVisibility(View.GONE);
			}
			// A non-empty big frame URL is merged with the face into a type 1 avatar; otherwise
			// the plain face is shown as type 0.
			String bigAvatarBoxUrl = result.getBigAvatarBoxUrl();
			if (!TextUtils.isEmpty(bigAvatarBoxUrl)){
				iv_icon.setType(1);
				tv_display_head_frame.setText(ResourceUtil.getString(R.string.hide_head_frame));
				XsViewUtil.displayMergeBitmap2(mContext, bigAvatarBoxUrl,result.getFaceurl(), iv_icon);
			}else{
				iv_icon.setType(0);
				tv_display_head_frame.setText(ResourceUtil.getString(R.string.display_head_frame));
				ImageEngine.get().displayImage(mContext, iv_icon, result.getFaceurl());
			}
			// Real-name users show their true name and mask name plus a badge; the department line
			// is shown only when the name is longer than one character. Other users show only the
			// mask name, with the department and badge hidden.
			if (result.getIsTrueName().equals("1")) {
				icon_type.setVisibility(View.VISIBLE);
				tv_name.setText(result.getTrueUserName() + " " + result.getMaskName());
				icon_type.setImageResource(2046952857);
				if ( result.getDeptName() != null && result.getDeptName().length() > 1) {
					tv_department.setText("部门: " + result.getDeptName());
				}

			} else {
				tv_department.setVisibility(View.GONE);
				icon_type.setVisibility(View.GONE);
				tv_name.setText(result.getMaskName());
			}
			setOtherView();
			addMedal(flexLayoutMedal,result.getMedalRecord());
			//背景色
			int styleId = ParseUtils.parseInt(result.getBgColor());
			if (styleId < 1 || styleId > 15){
				styleId = 1;
			}
			// The drawable lookup by name needs a live activity for its package name, so it is
			// skipped once the activity is destroyed.
			if (!ActivityUtils.isActivityDestroyed(getActivity())){
				int drawable = getResources().getIdentifier("bg_" + styleId, "drawable", getActivity().getPackageName());
				iv_themebg.setImageResource(drawable);
			}
		}
	}

	/**
	 * Copies counts, scores and the signature into the header; an empty signature shows a
	 * placeholder string.
	 */
	private void setOtherView() {
		tv_hfollow.setText(result.getAttentions());
		tv_followh.setText(result.getAttentionTa());
		score.setText(result.getCreditScore()+"");
		civilize_score.setText(result.getFriendlyScore()+"");
		tv_signtext.setTextAtFaceUrl(TextUtils.isEmpty(result.getSignature())?ResourceUtil.getString(R.string.news_friendspace_emptrysign):result.getSignature());
		tv_item_forum_num.setText(result.getForumNum());
		tv_item_circle_num.setText(result.getCricleNum());
		tv_item_message_num.setText(String.valueOf(result.getLeaveMessageNum()));
		tv_item_photos_num.setText(result.getPhotoNum());
		tv_item_sign_num.setText(result.getSignatureNum());

	}

	/**
	 * Removes earlier medal views, then for each medal sets up a 16dp square image with a left
	 * margin and a click that goes to the medal center, and loads the medal's small image into it.
	 * medalRecord must be non-null.
	 */
	private void addMedal(FlexboxLayout flexboxLayout,List<MedalResult> medalRecord) {
		if (flexboxLayout.getChildCount() > 0){
			flexboxLayout.removeAllViews();
		}
		int size = medalRecord.size();
		for (int i = 0; i < size; i++) {
			ImageView imageView = (ImageView) flexboxLayout.getChildAt( i + 1);
			if (imageView == null){
				imageView = new ImageView(mContext);
				imageView.setPadding(0,5,0,0);
				flexboxLayout.addView(imageView, new FlexboxLayout.LayoutParams(0, 0));
				FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams) imageView.getLayoutParams();
				lp.width=ResourceUtil.dip2px(16);
				lp.height=ResourceUtil.dip2px(16);
				lp.setMargins((int) ResourceUtil.getDimension(2047213676), 0, 0, 0);
				imageView.setLayoutParams(lp);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goMedalCenter();
					}
				});
			}
			MedalResult medalResult = medalRecord.get(i);
			ImageEngine.get().displayImage(mContext, imageView,medalResult.getSmallAttach() );
		}
	}

	/**
	 * Opens the medal center only when viewing the user's own space.
	 */
	private void goMedalCenter() {
		if ( maskId.equals(NickInfo.getMaskId())) {
			ActivitySkipUtils.medalCenterSkip(getActivity(),maskId);
		}
	}

	@Override
	protected void initViewListener() {
		bt_sendmsg.setOnClickListener(this);
		bt_follow.setOnClickListener(this);
		bt_message.setOnClickListener(this);
		item_sign.setOnClickListener(this);
		item_forum.setOnClickListener(this);
		item_circle.setOnClickListener(this);
		item_message.setOnClickListener(this);
		item_photos.setOnClickListener(this);
	}

	@Override
	protected View initContentView(Bundle savedInstanceState) {

		rootView = inflate(R.layout.topic_fragment_layout_circle);

		historyMsg = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_lv);

		historyMsg.setMode(PullToRefreshBase.Mode.BOTH);
		historyMsg.getRefreshableView().setScrollingCacheEnabled(false);
		historyMsg.getRefreshableView().setCacheColorHint(0);
		historyMsg.getRefreshableView().setFadingEdgeLength(0);

		historyMsg.getRefreshableView().setSelector(2046952855);
		// If the list already has header views and a header exists, the old header is removed
		// before a new one is inflated.
		int headerCount = historyMsg.getRefreshableView().getHeaderViewsCount();
		if (headerCount > 0 && header != null) {
			historyMsg.getRefreshableView().removeHeaderView(header);
		}
		header = inflate(R.layout.my_news_friend_userspace_header);
		iv_themebg = (ImageView) header.findViewById(R.id.iv_theme_bg);
		iv_icon = (RoundView) header.findViewById(R.id.iv_news_userspace_icon);
		tv_name = (TextView) header.findViewById(R.id.tv_news_name);
		icon_type = (ImageView) header.findViewById(R.id.icon_type);
		tv_department = (TextView) header.findViewById(R.id.tv_news_department);
		flexLayoutMedal= (FlexboxLayout) header.findViewById(R.id.flexlayout_medal);
		flexLayoutMedal.setFlexWrap(FlexWrap.WRAP);
		flexLayoutMedal.setJustifyContent(JustifyContent.CENTER);
		tv_hfollow = (TextView) header.findViewById(R.id.tv_news_hfollow_num);
		tv_followh = (TextView) header.findViewById(R.id.tv_news_followh_num);
		ll_sendmsg = header.findViewById(R.id.ll_news_sendmsg);
		ll_follow = header.findViewById(R.id.ll_news_follow);
		bt_sendmsg = (Button) header.findViewById(R.id.bt_news_sendmsg);
		bt_follow = (Button) header.findViewById(R.id.bt_news_follow);
		bt_message = (Button) header.findViewById(R.id.bt_news_leave_msg);
		tv_signtext = (SelectableTextView) header.findViewById(R.id.tv_news_sign);
		item_sign = header.findViewById(R.id.ll_news_item_sign);
		tv_item_sign_num = (TextView) header.findViewById(R.id.tv_news_item_sign_num);
		item_forum = header.findViewById(R.id.ll_news_item_bbs);
		tv_item_forum_num = (TextView) header.findViewById(R.id.tv_news_item_bbs_num);
		item_circle = header.findViewById(R.id.ll_news_item_circle);
		tv_item_circle_num = (TextView) header.findViewById(R.id.tv_news_item_circle_num);
		item_message = header.findViewById(R.id.ll_news_item_message);
		tv_item_message_num = (TextView) header.findViewById(R.id.tv_news_item_message_num);
		item_photos = header.findViewById(R.id.ll_news_item_photos);
		tv_item_photos_num = (TextView) header.findViewById(R.id.tv_news_item_photos_num);
		tofollow = (TextView) header.findViewById(R.id.tv_news_tofollow);
		followto = (TextView) header.findViewById(R.id.tv_news_followto);
		hidden = header.findViewById(R.id.ll_news_hidden);
		atten = header.findViewById(R.id.ll_news_atten);
		score = (TextView) header.findViewById(R.id.tv_score);
		civilize_score = (TextView) header.findViewById(R.id.civilize);
		tv_display_head_frame = (TextView)header.findViewById(R.id.tv_display_head_frame);
		tv_display_head_frame.setOnClickListener(this);

		historyMsg.getRefreshableView().addHeaderView(header);
		historyMsg.setOnRefreshListener(this);

		adapter = new ActionAdapter();
		historyMsg.setAdapter(adapter);

		// Initial visibilities: the send-message row is hidden and the follow, attention and
		// hidden blocks are shown until the data adjusts them.
		ll_sendmsg.setVisibility(View.GONE);
		ll_follow.setVisibility(View.VISIBLE);
		atten.setVisibility(View.VISIBLE);
		hidden.setVisibility(View.VISIBLE);

		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (pw != null) {
			pw.recycle();
			pw = null;
		}
	}

	public static final boolean isOpenFollowPower = true;// 开启关注登录权限
	public static final  boolean isOpenVisitPower = false;// 开启访问登录权限
}
