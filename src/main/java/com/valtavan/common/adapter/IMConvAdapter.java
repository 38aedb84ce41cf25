/*
 * Backs a ListView of IM conversations held in one in-memory list. Callers fill it with setList or
 * addAll, may reorder it with one of the two sorts, and getView turns each entry into a row chosen
 * by conversation type. Sorting compares the creation-time strings directly, which gives time
 * order because they use the yyyy-MM-dd HH:mm:ss pattern that getView parses. Only remove and the
 * two sorts call notifyDataSetChanged; after setList, clear or addAll the caller must notify.
 */
package com.valtavan.common.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrorex.redpoint.R;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ViewUtils;
import com.valtavan.constant.ImageOptionConstant;
import com.valtavan.im.model.ChatPublicTypeEnum;
import com.valtavan.im.model.IMConversation;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.model.QChatPublic;
import com.valtavan.im.util.CCPUtil;
import com.valtavan.im.widget.CCPTextView;
import com.valtavan.xinpantong.constant.ImageLoaderConstant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class IMConvAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	/**
	 * Starts empty so getCount works before any setList; setList may replace it with the caller's
	 * own list object, which is then shared.
	 */
	private List<IMConversation> mList = new ArrayList<IMConversation>();

	public IMConvAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * A null or empty argument is ignored and the previous list is kept, so this cannot be used to
	 * empty the adapter; use clear for that.
	 */
	public void setList(List<IMConversation> list) {
		if (list != null && list.size() > 0) {
			mList = list;
		}
	}

	public void remove(IMConversation item) {
		mList.remove(item);
		notifyDataSetChanged();
	}

	// 消息时间排序:倒排序
	public void sortByTime() {
		// Bubble sort, newest first: adjacent entries swap when the left creation string compares
		// lower. For entries ordered old, mid, new, the first pass gives mid, new, old and the
		// second gives new, mid, old.
		for (int i = 0; i < (mList.size() - 1); i++) {
			for (int j = 0; j < (mList.size() - i - 1); j++) {
				String strDate1 = mList.get(j).getDateCreated();
				String strDate2 = mList.get(j + 1).getDateCreated();
				int result = strDate1.compareTo(strDate2);
				if (result < 0) {
					IMConversation temp = mList.get(j);
					mList.set(j, mList.get(j + 1));
					mList.set(j + 1, temp);
				}
			}
		}
		notifyDataSetChanged();
	}

	public void sortByTimeExceptQChat() {
		// Type 1 entries are pulled out through iterator.remove, which avoids the
		// ConcurrentModificationException a plain mList.remove would raise inside this loop.
		List<IMConversation> qChatImconversionList = new ArrayList<IMConversation>();
		Iterator<IMConversation> iterator = mList.iterator();
		while (iterator.hasNext()) {
			IMConversation imConversation = iterator.next();
			if (1 == imConversation.getType()) {
				qChatImconversionList.add(imConversation);
				iterator.remove();
			}
		}

		// Newest first among the rest; the pulled-out type 1 entries are then appended in their
		// original relative order, so they always end the list whatever their times.
		Collections.sort(mList, new Comparator<IMConversation>() {
			@Override
			public int compare(IMConversation lhs, IMConversation rhs) {
				return rhs.getDateCreated().compareTo(lhs.getDateCreated());
			}
		});

		if (qChatImconversionList != null && qChatImconversionList.size() > 0) {
			mList.addAll(qChatImconversionList);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		if (mList.size() > 0)
			return mList.get(position);
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The layout is chosen only when a row is inflated: type 2 uses the new-house layout, any
		// other type the standard one.
		IMConversation iSession = mList.get(position);
		IMConvHolder holder;
		if (convertView != null && convertView.getTag() != null)
			holder = (IMConvHolder) convertView.getTag();
		else {
			if (iSession != null && iSession.getType() == 2)
				convertView = mInflater.inflate(R.layout.im_chat_list_new_house_item, null);
			else
				convertView = mInflater.inflate(R.layout.im_chat_list_item, null);
			holder = new IMConvHolder();

			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.updateTime = (TextView) convertView.findViewById(R.id.update_time);
			holder.iLastMessage = (CCPTextView) convertView.findViewById(R.id.im_last_msg);
			holder.tvLeftUnreadCount = (TextView) convertView.findViewById(R.id.im_unread_count);
		}

		if (iSession != null) {
			if (iSession.getType() == 2) {// 新房
				holder.name.setText("新房动态");
				// The third argument to covertStr2Date differs by type: false here, true for most
				// types below, and the two-argument overload for type 8.
				String date = DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(iSession.getDateCreated(),
						"yyyy-MM-dd HH:mm:ss", false));
				holder.updateTime.setText(date);
				ViewUtils.setUnRead(holder.tvLeftUnreadCount, iSession.getUnReadNum());
				holder.avatar.setImageResource(R.drawable.newhouse_notify);
				holder.iLastMessage.setText(iSession.getRecentMessage());
			} else {// 其他导航消息
				holder.name.setText(CCPUtil.isQChatPublic(iSession.getContact()) ? mContext
						.getString(R.string.valtavan_public) : iSession.getContact());
				holder.source.setText(!TextUtils.isEmpty(iSession.getSource()) ? "来自【" + iSession.getSource() + "】" : "");
				String date;
				if (iSession.getType() == 8) {
					date = DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(iSession.getDateCreated(),
							"yyyy-MM-dd HH:mm:ss"));
				} else {
					date = DateTimeUtils.getInterval(DateTimeUtils.covertStr2Date(iSession.getDateCreated(),
							"yyyy-MM-dd HH:mm:ss", true));
				}
				holder.updateTime.setText(date);
				ViewUtils.setUnRead(holder.tvLeftUnreadCount, iSession.getUnReadNum());

				// 显示在线预约、客户跟进、房源跟进、用户报备的固定的图标
				if (3 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.online_appointment);
				} else if (4 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.customer_trends);
				} else if (5 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.house_trends);
				} else if (6 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.house_report);
				} else if (7 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.todo_matter);
				} else if (8 == iSession.getType()) {
					holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					holder.avatar.setImageResource(R.drawable.port_message);
				} else {
					// Types other than 2 to 8 land here: the avatar comes from the image loader
					// when a head URL exists, otherwise from the default head drawable.
					String headUrl = iSession.getHeadUrl();
					if (!TextUtils.isEmpty(headUrl)) {
						ImageLoaderConstant.imageLoader.displayImage(headUrl, holder.avatar,
								ImageOptionConstant.circleListOption);
					} else {
						holder.avatar.setImageResource(R.drawable.ic_default_head_new);
					}

					// These two placeholders are stored as plain text, not JSON, so they are shown
					// as is and never handed to Gson.
					if ("[图片]".equals(iSession.getRecentMessage()) || "[语音]".equals(iSession.getRecentMessage())) {
						holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
					} else {
						try {
							Gson gson = new Gson();
							IMMessage result = gson.fromJson(iSession.getRecentMessage(), IMMessage.class);
							if (result != null) {
								if (result.getType() == 1) {
									holder.iLastMessage.setEmojiText(result.getMessage());
								} else if (result.getType() == 2) {
									holder.iLastMessage.setEmojiText("[房源信息]");
								} else if (result.getType() == 4) {
									// Default for type 4; AD and PICTURE_TEXT replace it with a
									// non-empty title, TEXT with non-empty content, and other
									// kinds keep it.
									String message = "[" + mContext.getString(R.string.valtavan_public) + "信息]";
									if (result.getChatPublic() != null) {
										QChatPublic chatPublic = result.getChatPublic();
										// valueOf throws for a type name matching no constant; the
										// catch below only logs it, so the last-message text is
										// not set for that row.
										ChatPublicTypeEnum type = ChatPublicTypeEnum.valueOf(chatPublic.type);

										switch (type) {
										case AD:
										case PICTURE_TEXT:
											if (!TextUtils.isEmpty(chatPublic.title)) {
												message = chatPublic.title;
											}
											break;
										case TEXT:
											if (!TextUtils.isEmpty(chatPublic.content)) {
												message = chatPublic.content;
											}
											break;
										default:
											break;
										}
									}
									holder.iLastMessage.setEmojiText(message);
								} else {
									holder.iLastMessage.setEmojiText("[" + mContext.getString(com.beefe.picker.R.string.app_name)
											+ "信息]");
								}
							} else {
								holder.iLastMessage.setEmojiText(iSession.getRecentMessage());
							}
						} catch (Exception e) {
							MyLogger.getLogger().e(e.toString());
						}
					}
				}
			}
		}
		return convertView;
	}

	public void clear() {
		// Does not call notifyDataSetChanged, so the caller must notify after clearing.
		if (mList != null && !mList.isEmpty())
			mList.clear();
	}

	public void addAll(List<IMConversation> result) {
		// Adds the whole argument unless every element is already held, so overlaps are
		// duplicated: with [a, b] held and [b, c] passed, the list becomes [a, b, b, c].
		if (mList != null && !mList.containsAll(result))
			mList.addAll(result);
	}

	public List<IMConversation> getData() {
		// Returns the live backing list; edits through it bypass notifyDataSetChanged.
		return mList;
	}

	/**
	 * Caches the child views found in getView; source is not set for type 2 rows.
	 */
	class IMConvHolder {
		ImageView avatar;
		TextView name;
		TextView source;
		TextView updateTime;
		CCPTextView iLastMessage;
		TextView tvLeftUnreadCount;
	}
}
