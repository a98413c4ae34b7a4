/*
 * Shows the message wall of the user named by the "maskId" extra and lets the signed-in user post
 * to it. A pull list shows the pages loaded by reqGetWallList. A bottom input bar collects the
 * text. onCommenClick records what the next send targets, as a flag plus the clicked data, and
 * onClick reads that choice back to post a wall message, a comment or a reply. A successful post
 * sets the list refreshing. Picking a friend through the @ button returns through
 * onActivityResult, which appends an "@name " mention to the text.
 */
package com.huawei.it.xinsheng.app.news;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceMessageItemOuterHolder;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceMessageItemOuterHolder.OnDeleteListener;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView.CallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class FriendSpaceMessageActivity extends AppBaseActivity implements
		View.OnClickListener {

	/**
	 * Bottom input bar. initContentView takes the EditText and send button from it, and onClick
	 * reads the sender's identity from its nick.
	 */
	private XsKeyBoardView faceView;

	private EditText mEditTextContent;
	private Button mSend;

	private List<SpaceMessageResult> results = new ArrayList<>();
	private String maskId;

	private StringBuilder builder;
	private List<Map<String, String>> mentions = new ArrayList<>();
	/**
	 * Set from the "start_input" extra. When true, initViewListener opens the input for a new wall
	 * message once the listeners are in place.
	 */
	private boolean startInput;

	/**
	 * currentFlag and clickData are set together by onCommenClick and read on send. Flag 0 posts a
	 * wall message and ignores the data, 1 casts it to SpaceMessageResult, and 2 casts it to
	 * SpaceMessageCommentList. Data of another type throws ClassCastException.
	 */
	private Object clickData;
	private int currentFlag;

	private PullListViewHolder<SpaceMessageResult> pullListViewHolder;
	
	@Override
	protected void initActionBarView(boolean isDay) {
		super.initActionBarView(isDay);
		listenBackBtn(null);
		listenRightBtn2(this);
		setTitle(R.string.news_space_item_message);
		setRightBtn2Bg(2046952843);
	}
	
	@Override
	public void onDisModeChange(boolean isDay) {
		// Rebuilds the screen in place instead of recreating the activity. Content, action bar,
		// data request, listeners and colors all run again, so the wall list is requested anew.
		initContentView(null);
		initActionBar();
		initViewData();
		initViewListener();
		initDayOrNight(getDayOrNight());
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.my_news_friend_userspace_message;
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		faceView = (XsKeyBoardView) findViewById(R.id.attachkeyboardview);
		faceView.setFaceIconVisible(View.VISIBLE);
		faceView.setAtIconVisible(View.VISIBLE);
		faceView.setPhotoIconVisible(View.GONE);
		faceView.setInnerEdit();
		mEditTextContent = faceView.getInnerEditText();
		// Input is capped at 140 characters.
		EditUtils.setMaxLength(mEditTextContent, 140);
		mEditTextContent.setHint(R.string.news_space_input_maxlength);
		mSend = faceView.getInnerEditButton();
		// The send button gets a fixed id so the shared onClick can route it through v.getId().
		mSend.setId(R.id.news_chat_other_inner_send_btn);
		mSend.setText(R.string.news_space_item_message);
		mSend.setVisibility(View.VISIBLE);
		
		FrameLayout contain = (FrameLayout) findViewById(R.id.base_content);
		// A rebuild from onDisModeChange replaces the old list instead of adding a second one.
		if (pullListViewHolder != null) {
			contain.removeView(pullListViewHolder.getRootView());
		}
		pullListViewHolder = new PullListViewHolder<SpaceMessageResult>(this) {

			@Override
			protected BaseHolder<SpaceMessageResult> getHolder(int position) {
				return new NewsUserSpaceMessageItemOuterHolder(mContext,new OnDeleteListener(){

					@Override
					public void onDelete(SpaceMessageResult message) {
						// Removes the deleted message from results, the same list handed to the
						// holder, and then shows that list again.
						results.remove(message);
						pullListViewHolder.setData(results);
					}
					
				});
			}
		};
		contain.addView(pullListViewHolder.getRootView());
	}

	@Override
	protected void initViewData() {
		Intent intent = getIntent();
		if (null != intent) {
			maskId = intent.getStringExtra("maskId");
			if (TextUtils.isEmpty(maskId)) {
				return;
			}
			startInput = intent.getBooleanExtra("start_input", false);
			// On one's own wall, the right button that opens a new wall message is hidden.
			if (maskId.equals(NickInfo.getMaskId())) {
				showRightBtn2(false);
			}
			// The bar starts with the signed-in nick. onClick later takes the sender's mask id and
			// name from it.
			faceView.setNick(NickInfo.getCurNick());
			reqGetWallList();
		}
	}
	
	/**
	 * 留言列表
	 */
	public void reqGetWallList(){
		// Paged load of the wall. The first page replaces results with the response's list and
		// later pages append to it. The holder is given results itself, the same list the delete
		// callback edits.
		ZoomRequest.reqGetWallList(this, maskId, new ZPageCallImpl<SpaceMessageBean>(this, null, SpaceMessageBean.class, pullListViewHolder, 0){
			@Override
			public void onErrorResponse(int code, @NonNull String message) {
				super.onErrorResponse(code, message);
				ToastEngine.$(message);
			}
			@Override
			protected int curDataSize(SpaceMessageBean response, int start, int p, int limit) {
				return response.result.size();
			}
			@Override
			public void onResponse(SpaceMessageBean response, int start, int p, int limit) {
				super.onResponse(response, start, p, limit);
				if(isFirstPage()){
					results = response.result;
				}else{
					results.addAll(response.result);
				}
				pullListViewHolder.setData(results);
			}
		});
	}

	@Override
	protected void initViewListener() {
		((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change closes the input: the board is toggled, the bar hidden
				// and the soft keyboard dismissed.
				faceView.toggleBoard();
				faceView.setVisibility(View.GONE);
				SoftInputUtil.hiddenSoftInput(FriendSpaceMessageActivity.this,
						mEditTextContent);
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		pullListViewHolder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});

		mSend.setOnClickListener(this);
		// Only the @ button acts: it opens the friend picker, whose choice comes back through
		// onActivityResult. Attach returns false, and the video and photo buttons do nothing.
		faceView.setCallBack(new CallBack() {

			@Override
			public void onAtClick() {
				openFriendList();
			}

			@Override
			public boolean onAttachClick() {
				return false;
			}

			@Override
			public void onVideoClick() {
			}

			@Override
			public void onPhotoClick() {
			}
		});

		// Opening here comes after mSend's listener is set, so the bar is usable at once.
		if (startInput) {
			onCommenClick(0, null);
		}
	}

	/**
	 * Stores the send target, then shows the bar, toggles the soft keyboard and the board, and
	 * focuses the text field.
	 */
	public void onCommenClick(int flag, Object data) {
		currentFlag = flag;
		clickData = data;
		faceView.setVisibility(View.VISIBLE);
		SoftInputUtil.toggleSoftInput(this);
		faceView.toggleBoard();
		mEditTextContent.requestFocus();
	}

	private void openFriendList() {
		// Request code 3 is passed, but onActivityResult handles any RESULT_OK result whatever its
		// request code.
		ActivitySkipUtils.FriendListSkip(this, 3);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
		switch (v.getId()) {
		case R.id.rightbtn2:
			onCommenClick(0, null);
			break;
		case R.id.leftbtn:
			this.finish();
			break;
		case R.id.news_chat_other_inner_send_btn:
			String content = mEditTextContent.getText().toString();
			// Empty text only shows a toast and leaves the input open with the flag unchanged.
			if(TextUtils.isEmpty(content)){
				ToastEngine.$(getString(R.string.leave_word_dont_null));
				break;
			}
			// These locals shadow the field. maskId and maskName here belong to the sender, from
			// the bar's nick, while this.maskId is the wall owner's.
			String maskId = faceView.getNick().getMaskId();
			String maskName = faceView.getNick().getMaskName();
			switch (currentFlag) {
			case 0:
				ZoomRequest.reqAddWallList(this, this.maskId, maskId,ReqParams.toMap("wall",content),new ZBaseCallImpl<JSONObject>(){
					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						// On success the list is set refreshing so the wall reloads with the new
						// entry. On failure the server message is shown after a fixed prefix.
						ToastEngine.$(R.string.news_space_addmessage_successs);
						((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
					}
					@Override
					public void onErrorResponse(int code, @NonNull String message) {
						super.onErrorResponse(code, message);
						ToastEngine.$(ResourceUtil.getString(R.string.news_space_addmessage_faild) + message);
					}
				});	
				break;
			case 1:
				// The comment is posted against the clicked message's actionId with app "space".
				SpaceMessageResult commenData = (SpaceMessageResult) clickData;
				ZoomRequest.reqAddCommentFeed(this, commenData.actionId, maskId, maskName,ReqParams.toMap("content",content,"app","space"), new ZBaseCallImpl<JSONObject>(){
					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						ToastEngine.$(R.string.news_space_commen_successs);
						((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
					}
					@Override
					public void onErrorResponse(int code, @NonNull String message) {
						super.onErrorResponse(code, message);
						ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild)+message);
					}
				});
				break;
			case 2:
				// The reply is keyed by the clicked comment's __replay_commentId.
				SpaceMessageCommentList inner_commenData = (SpaceMessageCommentList) clickData;
				ZoomRequest.reqAddReply(this, maskId,maskName, inner_commenData.__replay_commentId, ReqParams.toMap("comment_content",content),new ZBaseCallImpl<JSONObject>(){
					@Override
					public void onResponseClass(@NonNull JSONObject response) {
						super.onResponseClass(response);
						ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_successs));
						((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
					}
					@Override
					public void onErrorResponse(int code, @NonNull String message) {
						super.onErrorResponse(code, message);
						ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild)+message);
					}
				});
				break;
			}
			// The text is cleared and the bar hidden as soon as the request is sent, without
			// waiting for its result. A failed send therefore loses the typed text.
			mEditTextContent.setText("");
			faceView.setVisibility(View.GONE);
			SoftInputUtil.hiddenSoftInput(this, mEditTextContent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and the request code is not checked.
		if (Activity.RESULT_OK == resultCode) {
			doAtActitityResult(data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back first goes to the board. The activity's default back handling runs only when
		// toggleBoard returns false.
		if (!faceView.toggleBoard()) {
			super.onBackPressed();
		}
	}

	public void doAtActitityResult(Intent data) {
		if (null != data) {
			String maskId = data.getStringExtra("maskId");
			String maskName = data.getStringExtra("maskName");
			// The mention is stored before it is appended. For example, text "hi" with picked name
			// "abc" stores "@abc " and produces "hi@abc ".
			Map<String, String> temp = new HashMap<>();
			temp.put("maskId", maskId);
			temp.put("maskName", "@" + maskName + " ");
			mentions.add(temp);
			builder = new StringBuilder();
			builder.append(mEditTextContent.getText().toString());
			// The appended text is read back from the entry just added. builder is recreated on
			// each call, so it never carries text from an earlier pick.
			builder.append(mentions.get(mentions.size()-1).get("maskName"));
			// the text must be set first, otherwise the cursor index is past the end
			mEditTextContent.setText(builder.toString());
			// The cursor goes to the end of the new text, which is 7 in the "hi@abc " example.
			mEditTextContent.setSelection(builder.toString().length());
		}
	}
}
