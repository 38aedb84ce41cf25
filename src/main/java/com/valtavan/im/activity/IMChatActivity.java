/*
 * Runs the chat screen for one private Rong Cloud conversation, identified by the voipId extra of
 * the launching intent, and keeps a ListView in step with the message rows stored in the local
 * database. IMListyncTask reads those rows off the UI thread and either rebuilds the adapter or
 * appends one new message; the send callbacks, incoming-message broadcasts and mHandler all
 * trigger it. Text, image and voice sends share one path: createMessage builds the envelope,
 * sendUserInfo stamps the sender extra, RongIMClient sends it, and sendMsg2Server reports the chat
 * to the server. Voice recording is a small state machine in mRecordState, driven by the footer's
 * callbacks: MediaRecorder is stopped on the mVoiceHandler background thread, and the result is
 * checked and sent on the UI thread. Headset plug events, EventBus events and connection
 * broadcasts adjust audio routing, the title and the offline banner.
 */
package com.valtavan.im.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.app.activity.XPTReactMainActivity;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.PathUtils;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.util.Utils;
import com.valtavan.common.widget.MyToast;
import com.valtavan.constant.ERPUrls;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.erp.model.WorkmateBean;
import com.valtavan.im.db.ContactSqlManager;
import com.valtavan.im.db.ConversationSqlManager;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.db.ImgInfoSqlManager;
import com.valtavan.im.model.ECContacts;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.model.ImgInfo;
import com.valtavan.im.model.QuickReplyModel;
import com.valtavan.im.util.CCPUtil;
import com.valtavan.im.util.CheckAudioPermission;
import com.valtavan.im.util.DemoUtils;
import com.valtavan.im.util.ECNotificationManager;
import com.valtavan.im.util.ECPFileUtils;
import com.valtavan.im.util.FileAccessor;
import com.valtavan.im.util.LogUtil;
import com.valtavan.im.util.RongCloudIMUtils;
import com.valtavan.im.widget.IMGroupChatItemAdapter;
import com.valtavan.im.widget.ValtaVanChatFooter;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.model.XPTReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.xinpantong.constant.UrlConstant;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventMessage;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 聊天界面
 */
public class IMChatActivity extends ChatBaseActivity implements View.OnClickListener,
		ValtaVanChatFooter.OnChattingLinstener, EasyPermissions.PermissionCallback {
	/**
	 * Values of mRecordState. Only RECORD_NO and RECORD_ING are assigned in this class; the
	 * amplitude thread loops only while the state is RECORD_ING.
	 */
	public static final int RECORD_NO = 0; // 不在录音
	public static final int RECORD_ING = 1; // 正在录音
	public static final int RECORD_ED = 2; // 完成录音
	/**
	 * Message 'what' that mHandler treats as an amplitude update; any other 'what' reloads the
	 * message list.
	 */
	public static final int RECORD = 4;
	/**
	 * Posted by onRecordStart. Because it is not RECORD, mHandler handles it by reloading the
	 * message list.
	 */
	private static final int WHAT_ON_COMPUTATION_TIME = 10000;
	/**
	 * Shortest voice note that is sent, in milliseconds; doProcesOperationRecordOver compares the
	 * measured length times 1000 against it.
	 */
	private static final int MIX_TIME = 1000;// 录音最短时长,单位毫秒
	public static HashMap<String, Boolean> voiceMessage = new HashMap<>();
	/**
	 * Last sampled level in decibels. The amplitude thread writes it and mHandler reads it on the
	 * UI thread, and doVoiceRecordAction resets it to 0.0 when recording stops.
	 */
	private static double voiceValue = 0.0;
	final int rc_add_customer = 14;
	String voipId;
	String voipName;
	String phone;
	String fileName;
	String uniqueId = null;
	/**
	 * @Title: headsetReceiver
	 * @Description: 耳机插入监听器
	 */
	HeadsetReceiver headsetReceiver;
	String headUrl;
	int mBlacklistStatus;
	String userPhone, userPhoto;
	String rnQchatName;
	IMGroupChatItemAdapter mIMGroupApapter;
	ListView mIMGroupListView;
	private boolean isRecordAndSend;
	/**
	 * Local thread id of this conversation, looked up from voipId in onCreate and looked up again
	 * on every list load, so a thread created after the screen opened is still found.
	 */
	private long mThread;
	private TextView tvState;
	private TextView addCustomerText;
	private TextView addBlackListText;
	private ValtaVanChatFooter mChatFooter;
	private MediaRecorder mRecorder;
	private Toast mRecordTipsToast;
	/**
	 * Handler on the "ChattingVoiceRecord" background thread; the recorder is stopped and released
	 * here so the UI thread does not block on MediaRecorder.
	 */
	private Handler mVoiceHandler;
	private File voiceFile;
	private File takepicfile;
	private String mAmrPathName;
	private int BASE = 1;
	/**
	 * Amplitude sampling interval in milliseconds used by recordRun.
	 */
	private int SPACE = 200;// 间隔取样时间
	/**
	 * UI-thread handler that is also given to the adapter. A RECORD message redraws the level
	 * meter; every other message, including WHAT_ON_COMPUTATION_TIME and whatever the adapter
	 * sends, reloads the list without a read receipt.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != RECORD) {
				handleIMChanged();
			} else {
				mChatFooter.displayAmplitude(voiceValue);
			}
		}
	};
	List<QuickReplyModel.ItemsBean> quickReplyItems = new ArrayList<>();
	
	
	public IMChatActivity() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_chat_demo);
		EventBus.getDefault().register(this);
		Intent intent = getIntent();
		if (intent.hasExtra("VoipId"))
			voipId = intent.getStringExtra("VoipId");
		if (intent.hasExtra("VoipHead"))
			headUrl = intent.getStringExtra("VoipHead");
		if (intent.hasExtra("VoipPhone"))
			phone = intent.getStringExtra("VoipPhone");
		if (intent.hasExtra("rnQchatName")) {
			rnQchatName = intent.getStringExtra("rnQchatName");
		}
		if (intent.hasExtra("userPhone"))
			this.userPhone = intent.getStringExtra("userPhone");
		if (intent.hasExtra("userPhoto"))
			this.userPhoto = intent.getStringExtra("userPhoto");
		// Read before the first load so mThread is set even if the async task has not yet run;
		// IMListyncTask refreshes it.
		mThread = ConversationSqlManager.querySessionIdForBySessionId(voipId);
		registerReceiver(new String[]{"com.valtavan.agent.INTENT_IM_RECIVE", "com.valtavan.agent.INTENT_IM_READ_RECEIPT"});
		headsetReceiver = new HeadsetReceiver();
		// Paired with unregisterReceiver in onDestroy; it switches the speaker on and off as a
		// headset is plugged in or pulled out.
		registerReceiver(headsetReceiver,
				new IntentFilter(Intent.ACTION_HEADSET_PLUG));
		// initRecord must run before getQuickReplyPagination and the first IMListyncTask, because
		// their callbacks use mChatFooter and mIMGroupListView, which are set there.
		initRecord();
		getQuickReplyPagination();
		EventBus.getDefault().post(new EventMessage.IMChatEnter());
		AudioManager localAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Chooses the starting audio route; later plug and unplug events are handled by
		// HeadsetReceiver.
		if (localAudioManager.isWiredHeadsetOn()) {
			changeToHeadset();
		} else {
			changeToSpeaker();
		}
		// The first load asks for a read receipt, so the other side is told the latest message has
		// been seen once the list is shown.
		new IMListyncTask(true).execute(voipId);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			CheckAudioPermission.isHasPermission(this);
		}
		initPhotoError();
	}
	
	/**
	 * 调用系统相机在7.0以上手机会报“FileUriExposedException”
	 * 这里放宽VmPolicy，以便继续使用 FileUri
	 */
	private void initPhotoError() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
		
	}
	
	/**
	 * 获取快捷回复列表
	 */
	private void getQuickReplyPagination() {
		// Loads the quick replies once per screen; on any failure the footer keeps whatever it
		// had, and errors are only passed to the callback's base class.
		QFOkHttpClient.postRequest(UrlConstant.GET_QUICK_REPLY_PAGINATION, buildParams(), new QFJsonCallback<XPTReturnResult<QuickReplyModel>>() {
			@Override
			public Type getParseType() {
				return new TypeToken<XPTReturnResult<QuickReplyModel>>() {
				}.getType();
			}
			
			@Override
			public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
				super.onError(isFromCache, call, response, e);
			}
			
			@Override
			public void onResponseJson(@NonNull String response) {
				super.onResponseJson(response);
			}
			
			@Override
			public void onResponse(boolean isFromCache, XPTReturnResult<QuickReplyModel> result, Request request, @Nullable Response response) {
				if (result == null) {
					return;
				}
				if (result.isSucceed()) {
					QuickReplyModel quickReplyModel = result.result == null ? null : result.result;
					if (quickReplyModel == null) {
						return;
					}
					// The field is replaced even when the server sends no item list, so it may
					// hold null after this line; the footer is updated only when the list has
					// entries.
					quickReplyItems = quickReplyModel.items;
					if (quickReplyItems == null || quickReplyItems.isEmpty()) {
						return;
					}
					
					mChatFooter.setQuickReplys(quickReplyItems);
				}
			}
		});
		
	}
	
	/**
	 * Fixed query: first page, up to 99 entries, for the BROKER entity type, so at most 99 quick
	 * replies are offered.
	 */
	public static Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<>();
		params.put("page", "1");
		params.put("pageSize", "99");
		params.put("entityType", "BROKER");
		return params;
	}
	
	/**
	 * 初始化播放及录音模块
	 */
	private void initRecord() {
		// The footer reports typing, recording, photo and quick-reply actions back through the
		// OnChattingLinstener methods of this activity.
		mChatFooter = (ValtaVanChatFooter) findViewById(R.id.nav_footer);
		mChatFooter.setOnChattingLinstener(this);
		mIMGroupListView = (ListView) findViewById(R.id.lvResult);
		// 有新内容时始终滚动到列表底部
		mIMGroupListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		mIMGroupListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				HideSoftKeyboard();
				return false;
			}
		});
		tvState = (TextView) findViewById(R.id.tvState);
		addCustomerText = (TextView) findViewById(R.id.tvToAddCustomer);
		addBlackListText = (TextView) findViewById(R.id.tvToAddBlackList);
		tvState.setOnClickListener(this);
		addCustomerText.setOnClickListener(this);
		addBlackListText.setOnClickListener(this);
		// Needs tvState and addCustomerText to be looked up first, because it sets their
		// visibility.
		setVoipName();
		// Background-priority thread that backs mVoiceHandler; it is where the recorder is stopped
		// and where the read-state update is posted.
		HandlerThread thread = new HandlerThread("ChattingVoiceRecord", Process.THREAD_PRIORITY_BACKGROUND);
		thread.start();
		mVoiceHandler = new Handler(thread.getLooper());
		
		// 查询该好友是否在黑名单中
		RongIMClient.getInstance().getBlacklistStatus(voipId, new RongIMClient.ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				RongIMClient.BlacklistStatus blacklistStatus = (RongIMClient.BlacklistStatus) o;
				// Only the two known statuses change the button label; any other value keeps the
				// layout text, and onClick then does nothing for the blacklist button.
				mBlacklistStatus = blacklistStatus.getValue();
				if (mBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST.getValue()) {
					addBlackListText.setText("取消屏蔽该客户");
				} else if (mBlacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST.getValue()) {
					addBlackListText.setText("屏蔽该客户");
				}
			}
			
			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				
			}
		});
	}
	
	//设置聊天界面头部信息
	private void setVoipName() {
		// A public account gets a fixed title and never offers "add customer". Other contacts show
		// rnQchatName when it is not empty, otherwise the stored contact name, and the button is
		// hidden once the contact is already a customer.
		if (CCPUtil.isQChatPublic(voipId)) {
			((TextView) findViewById(R.id.tvTopTitle)).setText(getString(R.string.valtavan_public));
			addCustomerText.setVisibility(View.GONE);
		} else {
			try {
				voipName = ContactSqlManager.queryName(voipId);
				if (!TextUtils.isEmpty(rnQchatName)) {
					((TextView) findViewById(R.id.tvTopTitle)).setText(rnQchatName);
				} else {
					((TextView) findViewById(R.id.tvTopTitle)).setText(voipName);
				}
				if (ContactSqlManager.isAddCustomer(voipId)) {
					addCustomerText.setVisibility(View.GONE);
				} else {
					addCustomerText.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				// On a database error the title and button stay as they were; the network banner
				// below is still updated.
				e.printStackTrace();
			}
		}
		// The banner is shown when no network is available; tapping it opens network settings
		// through onClick.
		tvState.setVisibility(Utils.isNetworkAvailable(getApplicationContext())
				? View.GONE : View.VISIBLE);
	}
	
	public void onToAddCustomer(View view) {
		// Nothing happens unless the login's permission set has hasXPT; the form screen is then
		// opened with the "AddAndModifyCustomer" route.
		ModelWrapper.PermissionSet permissionSet = PortUtil.getPermission(loginData);
		if (permissionSet.hasXPT) {
			SystemUtil.gotoXPTReactActity(this, XPTReactMainActivity.class,
					loginData, -1, null, "AddAndModifyCustomer", null);
		}
	}
	
	/**
	 * Fired after customer data changes, so the title and the add-customer button are worked out
	 * again from the database.
	 */
	public void onEventMainThread(EventMessage.CustomerRefreshEvent event) {
		setVoipName();
	}
	
	
	protected void handleIMChanged() {
		// The reload runs without a read receipt, so onPostExecute broadcasts INTENT_IM_CHANAGED
		// when it finishes.
		new IMListyncTask().execute(voipId);
	}
	
	private void sendbroadcast() {
		// Tells other screens that the messages of this voipId changed; only loads that send no
		// read receipt send it.
		Intent intent = new Intent("com.valtavan.agent.INTENT_IM_CHANAGED");
		intent.putExtra("VoipId", voipId);
		sendBroadcast(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// "chat_widow" is true while this screen is in the foreground and is set back to false in
		// onPause; commit writes it synchronously.
		spCache.edit().putBoolean("chat_widow", true).commit();
		ECNotificationManager.getInstance().forceCancelNotification();
	}
	
	@Override
	protected void onReceiveBroadcast(Intent intent) {
		super.onReceiveBroadcast(intent);
		if (intent == null) {
			return;
		}
		// Incoming messages for other contacts are ignored. With a messageId the task appends just
		// that message; without one it reloads everything, and both paths send a read receipt.
		if (TextUtils.equals("com.valtavan.agent.INTENT_IM_RECIVE", intent.getAction())) {
			if (intent.hasExtra("VoipId")) {
				String sender = intent.getStringExtra("VoipId");
				String newMessageId = null;
				if (intent.hasExtra("messageId")) {
					newMessageId = intent.getStringExtra("messageId");
				}
				if (!TextUtils.isEmpty(sender)) {
					if (sender.equals(voipId)) {
						if (TextUtils.isEmpty(newMessageId)) {
							new IMListyncTask(true).execute(voipId);
						} else {
							new IMListyncTask(true).execute(voipId, newMessageId);
						}
					}
				}
			}
		} else if (TextUtils.equals("com.valtavan.agent.INTENT_IM_READ_RECEIPT", intent.getAction())) {
			// A read receipt from the other side only changes message states, so the list is
			// reloaded without sending a receipt back.
			new IMListyncTask().execute(voipId);
		} else if (TextUtils.equals("com.valtavan.agent.INTENT_CONNECT_CCP", intent.getAction())) {
			MyLogger.getLogger().i("已连接到融云服务器");
			// connectCpp drives the offline banner through setOnLineState.
			connectCpp = true;
			setOnLineState();
		} else if (TextUtils.equals("com.valtavan.agent.INTENT_DISCONNECT_CCP", intent.getAction())) {
			MyLogger.getLogger().i("融云服务器断开连接,请检查你的网络或稍后重试");
			connectCpp = false;
			setOnLineState();
		}
	}
	
	private void setOnLineState() {
		if (connectCpp) {
			tvState.setVisibility(View.GONE);
		} else {
			tvState.setVisibility(View.VISIBLE);
		}
	}
	
	private void updateReadStatus() {
		// Marks the thread read on the voice thread rather than the UI thread, using the mThread
		// value current when the runnable runs.
		mVoiceHandler.post(new Runnable() {
			@Override
			public void run() {
				IMessageSqlManager.setIMessageNomalThreadRead(mThread);
			}
		});
	}
	
	/**
	 * 录音时长提示：最后10秒弹出剩余时间提示
	 *
	 * @return 是否仍在允许的录音时长内
	 */
	private boolean promptRecordTime() {
		// The first call of a recording sets the baseline; readyOperation resets it to -1 for the
		// next recording.
		if (computationTime == -1) {
			computationTime = SystemClock.elapsedRealtime();
		}
		long period = SystemClock.elapsedRealtime() - computationTime;
		// The last 10 seconds of the 60-second limit show a countdown. Example: period 55,000 ms
		// gives (60000 - 55000) / 1000 = 5 seconds left. The method returns true until 60,000 ms
		// and false after.
		if (period >= 50000 && period <= 60000) {
			// The first call in the window vibrates and creates the toast; later calls only update
			// and re-show that toast.
			if (mRecordTipsToast == null) {
				vibrate(50);
				int duration = (int) ((60000 - period) / 1000);
				LogUtil.d("The remaining recording time :" + duration);
				mRecordTipsToast = new MyToast(getApplicationContext()).showToastL(R.string.chatting_rcd_time_limit);
			}
			if (mRecordTipsToast != null) {
				int duration = (int) ((60000 - period) / 1000);
				LogUtil.d("The remaining recording time :" + duration);
				mRecordTipsToast.setText(getString(R.string.chatting_rcd_time_limit, duration));
				mRecordTipsToast.show();
			}
			return true;
		}
		return period < 60000;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvToAddBlackList:
				// 移出黑名单
				if (mBlacklistStatus == RongIMClient.BlacklistStatus.IN_BLACK_LIST.getValue()) {
					RongIMClient.getInstance().removeFromBlacklist(voipId, new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							mBlacklistStatus = RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST.getValue();
							addBlackListText.setText("屏蔽该客户");
						}
						
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
						
						}
					});
				} else if (mBlacklistStatus == RongIMClient.BlacklistStatus.NOT_IN_BLACK_LIST.getValue()) {
					RongIMClient.getInstance().addToBlacklist(voipId, new RongIMClient.OperationCallback() {
						@Override
						public void onSuccess() {
							mBlacklistStatus = RongIMClient.BlacklistStatus.IN_BLACK_LIST.getValue();
							addBlackListText.setText("取消屏蔽该客户");
							// After a successful block the server is told too. The JSON params
							// always carry rcUserId, and carry userId only when a stored contact
							// with a user id exists; the reply is ignored.
							ECContacts contacts = ContactSqlManager.getContact(voipId);
							Map<String, String> params = new HashMap<>();
							params.put("sessionId", sessionId);
							Map<String, String> jsonParms = new HashMap<>();
							if (contacts != null && !TextUtils.isEmpty(contacts.getContactUserId())) {
								jsonParms.put("userId", contacts.getContactUserId());
							}
							jsonParms.put("rcUserId", voipId);
							params.put("params", new Gson().toJson(jsonParms));
							QFOkHttpClient.postRequest(BaseActivity.ip + ERPUrls.QCHAT_BLOCK, params, new QFJsonCallback<PortReturnResult<String>>() {
								@Override
								public Type getParseType() {
									return new TypeToken<PortReturnResult<String>>() {
									}.getType();
								}
								
								@Override
								public void onResponse(boolean isFromCache, PortReturnResult<String> result, Request request, @Nullable Response response) {
								}
							});
						}
						
						@Override
						public void onError(RongIMClient.ErrorCode errorCode) {
						
						}
					});
				}
				break;
			case R.id.tvToAddCustomer:
				onToAddCustomer(v);
				break;
			case R.id.tvState:
				SystemUtil.gotoNetworkSetting(this);
				break;
		}
	}
	
	/**
	 * 语音播放中断
	 */
	private void releaseAudio() {
		if (mIMGroupApapter != null) {
			//只要有VoiceIndenx就置为-1
			mIMGroupApapter.releaseVoiceAnim(-1);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match the registration in onCreate; the EventBus registration is dropped below for
		// the same reason.
		unregisterReceiver(headsetReceiver);
		try {
			releaseAudio();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mIMGroupApapter = null;
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		HideSoftKeyboard();
		if (mChatFooter != null)
			handleMotionEventActionUp(mChatFooter.isVoiceRecordCancle());
		spCache.edit().putBoolean("chat_widow", false).commit();
		releaseAudio();
	}
	
	// ***********************************************************************************
	// 发送语音
	// ***********************************************************************************
	// 录音状态
	public int mRecordState = RECORD_NO;
	// 录音时长
	private long computationTime = -1;
	
	public int getRecordState() {
		return mRecordState;
	}
	
	public void setRecordState(int i) {
		mRecordState = i;
	}
	
	private void readyOperation() {
		// Resets the per-recording timer and countdown toast, then gives a 200 ms beep and a 50 ms
		// vibration as the start cue.
		computationTime = -1;
		mRecordTipsToast = null;
		playTone(ToneGenerator.TONE_PROP_BEEP, 200);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				stopTone();
			}
		}, 200);
		vibrate(50);
	}
	
	// 任务一：开始录音检测录音权限
	@Override
	public void onRecordReqPerms() {
		// The request result comes back to onPermissionGranted or onPermissionDenied with
		// PERMISSION_AUDIO.
		checkPermissionTask(PERMISSION_AUDIO, Manifest.permission.RECORD_AUDIO,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	// 任务二：初始化录音参数
	@Override
	public void onRecordInit() {
		// Each recording gets a new AMR file in the external cache directory, named by the current
		// time in milliseconds.
		mAmrPathName = getExternalCacheDir() + "/" + System.currentTimeMillis() + ".amr";
		voiceFile = new File(mAmrPathName);
		// Guards against a second recorder while one is running. The state is set before record()
		// so the amplitude loop, which runs only while RECORD_ING, does not exit at once.
		if (getRecordState() != RECORD_ING) {
			setRecordState(RECORD_ING);
			releaseAudio();
			readyOperation();
			// The recording dialog is placed using the height left above the footer inside
			// llParent.
			mChatFooter.showVoiceDialog(findViewById(R.id.llParent).getHeight()
					- mChatFooter.getHeight());
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(voiceFile.getPath());
			// AMR narrowband is an 8 kHz codec, so the sample rate matches the encoder.
			mRecorder.setAudioSamplingRate(8000);
			try {
				mRecorder.prepare();
				mRecorder.start();
			} catch (IOException e) {
				LogUtil.e("录音prepare()错误" + e.getMessage(), e);
			}
			record();
		}
	}
	
	//开启振幅测量的线程
	private Thread recordThread;
	
	void record() {
		recordThread = new Thread(recordRun);
		recordThread.start();
	}
	
	/**
	 * Polls every SPACE ms. A zero reading is skipped; otherwise voiceValue becomes 10 *
	 * log10(amplitude), truncated. Example: amplitude 1000 gives 30. The loop ends when the state
	 * leaves RECORD_ING or the recorder is released and set to null.
	 */
	private Runnable recordRun = new Runnable() {
		@Override
		public void run() {
			while (getRecordState() == RECORD_ING) {
				try {
					Thread.sleep(SPACE);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (mRecorder == null)
					break;
				try {
					int x = mRecorder.getMaxAmplitude(); // 振幅 分贝
					if (x != 0) {
						voiceValue = (int) (Math.log(x) * 10 / Math.log(10));
						Log.d("经纪人人平台", "分贝值：" + voiceValue);
						mHandler.sendEmptyMessage(RECORD);
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	// 任务三：开始录音计时
	@Override
	public void onRecordStart() {
		// Removing first keeps at most one pending tick; as a non-RECORD message it makes mHandler
		// reload the list 200 ms later.
		mHandler.removeMessages(WHAT_ON_COMPUTATION_TIME); // 验证录音时长
		mHandler.sendEmptyMessageDelayed(WHAT_ON_COMPUTATION_TIME, 200);
	}
	
	/**
	 * 处理录音结束后的善后动作（录音时长检测、释放内存资源）
	 */
	private void doProcesOperationRecordOver(boolean isCancleSend) {
		// Only acts on a recording still marked RECORD_ING, so a second follow-up after the state
		// reset does nothing.
		if (getRecordState() == RECORD_ING) {
			boolean isVoiceToShort = false;
			File amrPathFile = new File(mAmrPathName);
			int mRecordTime = 0;
			if (amrPathFile.exists()) {
				try {
					// The length is taken as whole seconds, since it is multiplied by 1000 and
					// compared with MIX_TIME. Example: 0 gives 0 < 1000, too short; 1 gives 1000,
					// long enough.
					mRecordTime = (int) DemoUtils.getRecordTime(amrPathFile);
				} catch (IOException e) {
					e.printStackTrace();
				}
				if ((mRecordTime * 1000) < MIX_TIME) {
					isVoiceToShort = true;
				}
			} else {
				// A missing file counts as too short. A cancelled note always ends here, because
				// doVoiceRecordAction deletes its file first.
				isVoiceToShort = true;
			}
			// The state is reset before any early return, so a too-short recording also frees the
			// recorder state for the next press.
			setRecordState(RECORD_NO);
			if (mChatFooter != null) {
				// Too short and not cancelled shows the warning and sends nothing. A cancelled
				// note closes the popup and is built below but never sent.
				if (isVoiceToShort && !isCancleSend) {
					mChatFooter.tooShortPopuWindow();
					return;
				} else {
					mChatFooter.removePopuWindow();
				}
			}
			io.rong.imlib.model.Message message = createMessage();
			VoiceMessage voiceMessage = VoiceMessage.obtain(Uri.fromFile(amrPathFile), mRecordTime);
			message.setContent(voiceMessage);
			if (!isCancleSend) {
				if (message != null) {
					sendVoiceMessage(message);
					sendMsg2Server(message.getSenderUserId(), message.getTargetId());
				}
			}
		}
	}
	
	/**
	 * 弹起动作的处理
	 */
	private void handleMotionEventActionUp(final boolean doCancle) {
		// A second call before the reset queues another stop; by the time its follow-up runs on
		// the UI thread the state is RECORD_NO, so it does nothing.
		if (getRecordState() == RECORD_ING) {
			// The stop is queued on the voice thread, which then runs doProcesOperationRecordOver
			// on the UI thread. It still needs the state to be RECORD_ING, so the state is only
			// reset inside it.
			doVoiceRecordAction(doCancle);
			LogUtil.d("handleMotionEventActionUp");
		}
	}
	
	private void doVoiceRecordAction(final boolean doCancle) {
		mVoiceHandler.post(new Runnable() {
			@Override
			public void run() {
				// On cancel the file is deleted before the recorder stops, on the voice thread.
				if (doCancle) {
					File file = new File(mAmrPathName);
					if (file.exists()) {
						file.delete();
					}
				}
				if (mRecorder != null) {
					try {
						// MediaRecorder.stop throws RuntimeException when no valid data was
						// recorded, for example on a very short press; the error is logged and
						// release still runs.
						mRecorder.stop();
					} catch (RuntimeException e) {
						LogUtil.e("录音stop()错误" + e.getMessage(), e);
					}
					mRecorder.release();
				}
				voiceValue = 0.0;
				// Setting the recorder to null also stops recordRun, which checks for null after
				// every sleep.
				mRecorder = null;
				// The result check goes back to the UI thread because it touches the footer and
				// sends messages.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						doProcesOperationRecordOver(doCancle);
					}
				});
			}
		});
	}
	
	//任务四：上滑取消，利用上层控件转发到本层
	@Override
	public void onRecordCancle() {
		handleMotionEventActionUp(true);
	}
	
	//任务五：录音结束转发到本层
	@Override
	public void onRecordOver() {
		handleMotionEventActionUp(false);
	}
	
	//***********************************************************************************
	//发送文本信息
	//***********************************************************************************
	@Override
	public void onSendTextMesage(String text) {
		handleSendTextMessage(text);
	}
	
	/**
	 * Builds the envelope shared by all outgoing messages: the current user sends to voipId in a
	 * private conversation, stamped with the current time as the send time.
	 */
	private io.rong.imlib.model.Message createMessage() {
		io.rong.imlib.model.Message message = new io.rong.imlib.model.Message();
		message.setSenderUserId(RongCloudIMUtils.getQChatCurrentUserId()); // 当前登录用户的id
		// 这个targetId好蛋疼，应该传的是好友Id
		message.setTargetId(voipId);
		message.setConversationType(Conversation.ConversationType.PRIVATE);
		message.setSentTime(System.currentTimeMillis());
		message.setMessageDirection(io.rong.imlib.model.Message.MessageDirection.SEND);
		MyLogger.getLogger().d("ChatTest", message.getSenderUserId()
				+ " -> " + message.getTargetId() + "  发送时间:  " + message.getSentTime());
		return message;
	}
	
	/**
	 * 处理用户输入（文本信息）
	 *
	 * @param text
	 */
	private void handleSendTextMessage(CharSequence text) {
		// Input that is blank after trimming is refused with a toast; quick replies go through the
		// same check.
		if (TextUtils.isEmpty(text.toString().trim())) {
			ToastHelper.ToastSht("随便说点啥", getApplicationContext());
			return;
		}
		IMMessage imMessage = new IMMessage();
		// The Rong text body is the IMMessage serialised as JSON with type 1; the raw text goes
		// separately as the push content.
		imMessage.setType(1);
		imMessage.setMessage(text.toString());
		io.rong.imlib.model.Message message = createMessage();
		message.setContent(new TextMessage(new Gson().toJson(imMessage)));
		sendTextMessage(message, text.toString());
		sendMsg2Server(message.getSenderUserId(), message.getTargetId());
	}
	
	/**
	 * 处理用户输入（图片信息）
	 *
	 * @param filePath
	 */
	public void handleSendImageMessage(String filePath) {
		// The original and the thumbnail share one timestamp, so the two files of one send are
		// named as a pair.
		long curentTime = System.currentTimeMillis();// 获取当前时间戳
		String sourceName = curentTime + ".jpg";
		String thumbName = curentTime + "thumb.jpg";
		File imageFileSource = new File(FileAccessor.getImagePathName(), sourceName);
		File imageFileThumb = new File(FileAccessor.getImagePathName(), thumbName);
		String authorityDir;// 图片的路径
		if (ECPFileUtils.checkFile(filePath)) {
			if (FileAccessor.getImagePathName() == null) {
				return;
			}
			BitmapFactory.Options bitmapOptions = DemoUtils.getBitmapOptions(filePath);
			authorityDir = FileAccessor.getImagePathName().getAbsolutePath();
			// The image is re-encoded when it is over 200 KB or either side is over 960 px, for
			// example a 1200x800 photo of 150 KB, into a JPEG of at most 960x960 at quality 70.
			// Otherwise its bytes are copied unchanged under the source name.
			if (ECPFileUtils.decodeFileLength(filePath) > 200 * 1024
					|| (bitmapOptions != null
					&& (bitmapOptions.outHeight > 960 || bitmapOptions.outWidth > 960))) {
				File file = new File(authorityDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				if (!DemoUtils.createThumbnailFromOrig(filePath, 960, 960,
						Bitmap.CompressFormat.JPEG, 70,
						FileAccessor.getImagePathName().getAbsolutePath(),
						sourceName)) {
					// If either step fails, nothing is sent and no local row is written.
					return;
				}
			} else {
				ECPFileUtils.copyFile(authorityDir, sourceName, "",
						ECPFileUtils.readFlieToByte(filePath, 0, ECPFileUtils.decodeFileLength(filePath)));
			}
			// A 100x100 JPEG at quality 60 is made from the stored source, not from the picked
			// file, so it matches what is sent.
			if (!DemoUtils
					.createThumbnailFromOrig(
							authorityDir + File.separator + sourceName, 100,
							100, Bitmap.CompressFormat.JPEG, 60, authorityDir,
							thumbName)) {
				return;
			}
			io.rong.imlib.model.Message message = createMessage();
			ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(imageFileThumb),
					Uri.fromFile(imageFileSource));
			message.setContent(imageMessage);
			sendIMGMessage(message);
			sendMsg2Server(message.getSenderUserId(), message.getTargetId());
		}
	}
	
	/**
	 * 发送文本消息
	 *
	 * @param message
	 * @param pushContent
	 */
	private void sendTextMessage(io.rong.imlib.model.Message message, final String pushContent) {
		// The sender extra must be set before sendMessage, since the content object is serialised
		// when sent.
		sendUserInfo(message);
		//发送IM
		RongIMClient.getInstance().sendMessage(message, pushContent, "", new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				// onAttached writes the local row with the value 4 before the network result;
				// onSuccess and onError then update that row's send status by message id.
				IMessageSqlManager.insertRCMessage(message, 4);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				LogUtil.d("RC文本消息发送成功...");
				// The list is reloaded only when the status update did not return -1.
				if (IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.SENT.ordinal()) != -1) {
					handleIMChanged();
				}
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				LogUtil.d("RC文本消息发送失败...");
				if (IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.FAILED.ordinal()) != -1) {
					handleIMChanged();
				}
			}
		});
	}
	
	/**
	 * 发送图片消息
	 *
	 * @param message
	 */
	private void sendIMGMessage(io.rong.imlib.model.Message message) {
		sendUserInfo(message);
		RongIMClient.getInstance().sendImageMessage(message, "图片消息", "", new RongIMClient.SendImageMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				//发送前先入库
				ImgInfo imgInfo = ImgInfoSqlManager.getInstance().createImgInfo(
						((ImageMessage) (message.getContent())).getLocalUri().toString());
				if (IMessageSqlManager.insertRCMessage(message, 4) != -1) {
					imgInfo.setMsglocalid("" + message.getMessageId());
					ImgInfoSqlManager.getInstance().insertImageInfo(imgInfo);
				}
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				LogUtil.d("RC图片消息发送成功...");
				// Unlike the text and voice paths, the list is reloaded here whether or not the
				// status update succeeded.
				IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.SENT.ordinal());
				handleIMChanged();
			}
			
			@Override
			public void onProgress(io.rong.imlib.model.Message message, int arg1) {
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode arg1) {
				LogUtil.d("RC图片消息发送失败...");
				IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.FAILED.ordinal());
				handleIMChanged();
			}
		});
	}
	
	/**
	 * 发送语音消息
	 *
	 * @param message
	 */
	private void sendVoiceMessage(io.rong.imlib.model.Message message) {
		sendUserInfo(message);
		//发送IM
		RongIMClient.getInstance().sendMessage(message, "语音消息", "", new IRongCallback.ISendMessageCallback() {
			@Override
			public void onAttached(io.rong.imlib.model.Message message) {
				IMessageSqlManager.insertRCMessage(message, 4);
			}
			
			@Override
			public void onSuccess(io.rong.imlib.model.Message message) {
				LogUtil.d("RC语音消息发送成功...");
				if (IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.SENT.ordinal()) != -1) {
					handleIMChanged();
				}
			}
			
			@Override
			public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
				LogUtil.d("RC语音消息发送失败...");
				if (IMessageSqlManager.setIMessageSendStatus(
						"" + message.getMessageId(),
						io.rong.imlib.model.Message.SentStatus.FAILED.ordinal()) != -1) {
					handleIMChanged();
				}
			}
		});
	}
	
	
	/**
	 * 添加发送的用户信息
	 */
	private void sendUserInfo(io.rong.imlib.model.Message message) {
		//在extra中添加发送消息的用户信息
		if (message.getContent() instanceof TextMessage) {
			// Each of the three content types carries the same sender info built from voipId and
			// the current agent details; any other content type is sent without it.
			TextMessage tm = (TextMessage) message.getContent();
			tm.setExtra(RongCloudIMUtils.genXPTAgentInfo(voipId, PortUtil.getXFInfoDetail()));
		} else if (message.getContent() instanceof ImageMessage) {
			ImageMessage tm = (ImageMessage) message.getContent();
			tm.setExtra(RongCloudIMUtils.genXPTAgentInfo(voipId, PortUtil.getXFInfoDetail()));
		} else if (message.getContent() instanceof VoiceMessage) {
			VoiceMessage tm = (VoiceMessage) message.getContent();
			tm.setExtra(RongCloudIMUtils.genXPTAgentInfo(voipId, PortUtil.getXFInfoDetail()));
		}
		
	}
	
	/**
	 * 发送留言信息到服务器
	 *
	 * @param fromUserId
	 * @param toUserId
	 */
	public void sendMsg2Server(String fromUserId, String toUserId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("fromUserId", fromUserId);
		// A null target falls back to voipId. customerTel and customerPhoto come from the intent
		// and stay null when it did not supply them.
		params.put("toUserId", toUserId == null ? voipId : toUserId);
		params.put("sendDate", DateTimeUtils.toDateAndTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
		params.put("chatType", "BROKER");
		params.put("openId", voipId);
		params.put("customerTel", userPhone);
		params.put("customerPhoto", userPhoto);
		params.put("source", "5");
		QFOkHttpClient.getRequest(UrlConstant.RECEIVE_CHAT_INFO, params, new QFJsonCallback<ReturnResult<Void>>() {
			@Override
			public Type getParseType() {
				return new TypeToken<ReturnResult<WorkmateBean>>() {
				}.getType();
			}
			
			@Override
			public void onResponse(boolean isFromCache, @Nullable ReturnResult<Void> result, Request request, @Nullable Response response) {
				if (result == null) {
					return;
				}
				// The server's answer has no effect on the screen; a failed report does not affect
				// the message already sent through Rong.
				result.isSucceed();
			}
			
		});
	}
	
	//***********************************************************************************
	//发送文本、图片信息
	//***********************************************************************************
	@Override
	public void onSelectFile() {
	
	}
	
	@Override
	public void onSelectVideo() {
	
	}
	
	@Override
	public void onSelectSaleHouse() {
		// sessionId is handed to the recommendation screen; a house sent from there comes back as
		// a SendRecommendHouse event.
		SystemUtil.gotoGardenRecommend(this, GardenRecommendActivity.class, sessionId);
	}
	
	@Override
	public void onTakePhoto() {
		checkPermissionTask(PERMISSION_CAMERA_WITH_DATA,
				Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	@Override
	public void onSelectQuickReply(String quickReplyContect) {
		// Quick replies are sent like typed text, including the blank-text check.
		handleSendTextMessage(quickReplyContect);
	}
	
	@Override
	public void onSelectPhoto() {
		checkPermissionTask(PERMISSION_PHOTO_PICKED_WITH_DATA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}
	
	/**
	 * 从相册选择发送
	 */
	protected static final int REQUEST_CODE_SELECT_PICTURE = 14;
	/**
	 * 触发拍照发送
	 */
	public static final int REQUEST_CODE_TAKE_PICTURE = 11;
	/**
	 * Request codes for permission requests, routed by onPermissionGranted and onPermissionDenied;
	 * they are separate from the activity-result codes above.
	 */
	private static final int PERMISSION_CAMERA_WITH_DATA = 200;
	private static final int PERMISSION_PHOTO_PICKED_WITH_DATA = 201;
	private static final int PERMISSION_AUDIO = 202;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The footer mode is set back before the result code is checked, so it changes even when
		// the picker or camera is cancelled.
		mChatFooter.setMode(1);
		LogUtil.d("[IMChatActivity] onActivityResult: requestCode=" + requestCode + ", resultCode="
				+ resultCode + ", data=" + data);
		if (resultCode != RESULT_OK) {
			return;
		}
		String fileName = null;
		String filePath = null;
		switch (requestCode) {
			// 对应相机拍照
			case REQUEST_CODE_TAKE_PICTURE:
				// The camera writes to takepicfile, which onPermissionGranted chose before
				// launching it; if no file was produced nothing is sent.
				if (takepicfile == null || !takepicfile.exists()) {
					return;
				}
				filePath = takepicfile.getAbsolutePath();
				break;
			// 对应相册发送图片
			case REQUEST_CODE_SELECT_PICTURE:
				if (data == null) {
					return;
				}
				Uri selectedImage = data.getData();
				// Gallery results come as a content Uri and are turned into a file path before the
				// checks below.
				filePath = PathUtils.getPath(this, selectedImage);
				break;
		}
		
		if (TextUtils.isEmpty(filePath)) {
			ToastHelper.ToastSht(R.string.toast_file_exist, getApplicationContext());
			return;
		}
		// A path that is empty or not a supported image type shows the same toast and stops.
		if (!hasThisFormat(filePath)) {
			ToastHelper.ToastSht(R.string.toast_file_exist, getApplicationContext());
			return;
		}
		if (TextUtils.isEmpty(fileName)) {
			File targetFile = new File(filePath);
			fileName = targetFile.getName();
		}
		// The send is skipped whenever checkeDeviceHelper returns false.
		if (!checkeDeviceHelper()) return;
		handleSendImageMessage(filePath);
	}
	
	/**
	 * @Title hasThisFormat
	 * @Description 判断文件是否为图片文件
	 */
	private boolean hasThisFormat(String path) {
		// Case-insensitive suffix check: "IMG.JPEG" passes, ".webp" or a path with no extension
		// fails.
		return path.toLowerCase().endsWith(".jpg")
				|| path.toLowerCase().endsWith(".png")
				|| path.toLowerCase().endsWith(".gif")
				|| path.toLowerCase().endsWith(".jpeg");
	}
	
	public void onEventMainThread(EventMessage.SendRecommendHouse event) {
		io.rong.imlib.model.Message message = createMessage();
		// The recommended house is sent as a text message whose body is the event's IMMessage as
		// JSON, and it is reported to the server like a typed message.
		message.setContent(new TextMessage(new Gson().toJson(event.imMessage)));
		sendTextMessage(message, "房源消息");
		sendMsg2Server(message.getSenderUserId(), message.getTargetId());
	}
	
	//***********************************************************************************
	//不同版本 andorid 权限获取处理
	//***********************************************************************************
	
	/**
	 * 申請權限
	 *
	 * @param requestCode
	 * @param perms
	 */
	public void checkPermissionTask(int requestCode, String... perms) {
		EasyPermissions.requestPermissions(this, requestCode, perms);
	}
	
	@Override
	public void onPermissionGranted(int requestCode, List<String> perms) {
		switch (requestCode) {
			case PERMISSION_CAMERA_WITH_DATA:
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The output file is chosen before the camera starts, because onActivityResult
				// reads takepicfile rather than the returned intent. With no file the camera is
				// launched without EXTRA_OUTPUT.
				takepicfile = CCPUtil.TackPicFilePath();
				if (takepicfile != null) {
					Uri uri = Uri.fromFile(takepicfile);
					if (uri != null) {
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					}
				}
				startActivityForResult(intentFromCapture, REQUEST_CODE_TAKE_PICTURE);
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
				Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				innerIntent.setType("image/*");
				// "return-data" false asks the picker for a Uri rather than an inline bitmap.
				innerIntent.putExtra("return-data", false);
				startActivityForResult(innerIntent, REQUEST_CODE_SELECT_PICTURE);
				break;
			case PERMISSION_AUDIO:
				// Granting audio permission ends and discards any recording still marked
				// RECORD_ING.
				handleMotionEventActionUp(true);
				break;
		}
	}
	
	@Override
	public void onPermissionDenied(int requestCode, List<String> perms) {
		switch (requestCode) {
			case PERMISSION_CAMERA_WITH_DATA:
				// Each denial passes its own rationale string to
				// EasyPermissions.checkDeniedPermissionsNeverAskAgain.
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						this.getString(R.string.rationale_camera_file),
						perms);
				break;
			case PERMISSION_PHOTO_PICKED_WITH_DATA:
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						this.getString(R.string.rationale_file),
						perms);
				break;
			case PERMISSION_AUDIO:
				EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
						this.getString(R.string.rationale_audio),
						perms);
				break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the system result on to EasyPermissions along with the call to the base class.
		EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	//***********************************************************************************
	// 融云IM聊天内部类
	//***********************************************************************************
	
	/**
	 * 此异步方法处理IM消息的异步从数据库取出，并加载到ListView列表中，
	 * 之后再指定位置的界面更新Item视图。
	 */
	class IMListyncTask extends AsyncTask<String, Void, ArrayList<io.rong.imlib.model.Message>> {
		/**
		 * When true, the load sends a read receipt for the newest message and skips the
		 * INTENT_IM_CHANAGED broadcast.
		 */
		private boolean needReceipt;
		boolean isReceiveNewMessage = false; //会话中收到了新消息
		String newMessageId;
		
		public IMListyncTask(boolean needReceipt) {
			this.needReceipt = needReceipt;
		}
		
		public IMListyncTask() {
			this(false);
		}
		
		@Override
		protected ArrayList<io.rong.imlib.model.Message> doInBackground(String... p) {
			// p[0] is the contact's voipId; an optional p[1] is the id of a message that just
			// arrived.
			if (p != null && p.length > 0) {
				try {
					// A second argument (a new message id) marks an incoming message.
					// onPostExecute then appends that message to the existing adapter instead of
					// rebuilding it.
					if (p.length > 1) {
						//收到了新消息的情况，只需要界面刷新最后一条消息，不需要刷新整个界面
						isReceiveNewMessage = true;
						newMessageId = p[1];
					}
					// The thread may have been created since the screen opened.
					mThread = ConversationSqlManager.querySessionIdForBySessionId(p[0]);
					// 此行代码非常重要，IM列表显示完毕即置位消息为已阅读状态
					IMessageSqlManager.setIMessageNomalThreadRead(mThread);
					// Any database error is printed and yields null, which onPostExecute treats as
					// an empty conversation.
					return IMessageSqlManager.queryIMMessagesListBySessionId(p[0]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(ArrayList<io.rong.imlib.model.Message> result) {
			super.onPostExecute(result);
			// An empty or null result empties the list shown.
			if ((result == null || result.isEmpty()) && mIMGroupApapter != null) {
				mIMGroupApapter.clear();
			}
			if (result != null && !result.isEmpty()) {
				//告诉融云已阅读
				if (needReceipt) {
					// The receipt carries the send time of the last row, so the query is expected
					// to return messages oldest first.
					RongIMClient.getInstance().sendReadReceiptMessage(Conversation.ConversationType.PRIVATE, voipId,
							result.get(result.size() - 1).getSentTime());
				}
				// Appends only the row whose id matches newMessageId, for example "57", and
				// returns without broadcasting. If no row matches, nothing is added. With no
				// adapter yet, the code falls through and builds the full list instead.
				if (isReceiveNewMessage && mIMGroupApapter != null) {
					for (io.rong.imlib.model.Message msg : result) {
						//不要用notifyDataSetChanged()，会重新刷新列表，造成语音消息重新播放
						if (String.valueOf(msg.getMessageId()).equals(newMessageId)) {
							mIMGroupApapter.insert(msg, mIMGroupApapter.getCount());
						}
					}
					return;
				} else {
					// A fresh adapter replaces the old one on every full reload; it gets mHandler,
					// so its messages also trigger reloads.
					mIMGroupApapter = new IMGroupChatItemAdapter(
							result, IMChatActivity.this, imageLoader, mHandler,
							headUrl, sessionId, voipId);
					mIMGroupListView.setAdapter(mIMGroupApapter);
				}
			}
			if (!needReceipt) {
				//自己主动查询消息列表
				sendbroadcast();
			}
		}
	}
	
	//***********************************************************************************
	// 耳机操作reacrive
	//***********************************************************************************
	public void changeToSpeaker() {
		// Speaker output is set together with in-call mode; changeToHeadset only turns the speaker
		// off and leaves the mode as it is.
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setMode(AudioManager.MODE_IN_CALL);
		audioManager.setSpeakerphoneOn(true);
	}
	
	public void changeToHeadset() {
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(false);
	}
	
	class HeadsetReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case Intent.ACTION_HEADSET_PLUG:
					// The platform sends state 1 when a headset is plugged in and 0 when it is
					// removed; a missing extra defaults to 0, which switches to the speaker.
					int state = intent.getIntExtra("state", 0);
					if (state == 1) {
						changeToHeadset();
					} else if (state == 0) {
						changeToSpeaker();
					}
					break;
			}
		}
	}
	
	
}
