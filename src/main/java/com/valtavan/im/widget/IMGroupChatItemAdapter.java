/*
 * Turns each chat Message into one list row, drawing received messages as left-side bubbles and
 * everything else as right-side bubbles with send and read status. Voice, image and text payloads
 * are handled; text is first parsed as JSON into an IMMessage and shown as plain text, a house
 * card or a public-account post, falling back to the raw string when parsing throws. Voice
 * playback state lives in adapter fields shared by ViewPlayAnim and releaseVoiceAnim, so only one
 * clip animates at a time. Long-pressing a bubble opens one lazily built popup for resend, copy
 * and delete. Resend and delete update the local message store and then post an empty message to
 * the activity's handler.
 */
package com.valtavan.im.widget;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenrorex.redpoint.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtavan.app.activity.CommonWebActivity;
import com.valtavan.common.util.DateTimeUtils;
import com.valtavan.common.util.MathUtils;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.SystemUtil;
import com.valtavan.common.util.TelephoneUtil;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.widget.EasyPopup;
import com.valtavan.constant.Extras;
import com.valtavan.constant.ImageOptionConstant;
import com.valtavan.erp.activity.PersonalPictures;
import com.valtavan.im.activity.ContactCutomerDetailActivity;
import com.valtavan.im.activity.IMChatActivity;
import com.valtavan.im.activity.SecondNewDetailActivity;
import com.valtavan.im.db.IMessageSqlManager;
import com.valtavan.im.db.ImgInfoSqlManager;
import com.valtavan.im.model.ChatPublicTypeEnum;
import com.valtavan.im.model.HouseMessage;
import com.valtavan.im.model.IMMessage;
import com.valtavan.im.model.ImgInfo;
import com.valtavan.im.model.QChatPublic;
import com.valtavan.im.util.CCPAudioManager;
import com.valtavan.im.util.PlayerManager;
import com.valtavan.tinker.util.QFTinkerApplicationContext;
import com.valtavan.xinpantong.constant.UrlConstant;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 聊天内容的adapter
 */
public class IMGroupChatItemAdapter extends ArrayAdapter<Message> {

  /**
   * Values of mVoicePlayState: PLAYING while a clip and its animation run, STOP otherwise, which
   * is also the initial value.
   */
  private static final int TYPE_VOICE_PLAYING = 3;
  private static final int TYPE_VOICE_STOP = 4;

  /**
   * Shared image options for house thumbnails, public-account pictures and chat images: one
   * default drawable covers loading, empty URI and decode failure, results are cached in memory
   * and on disk, and EXIF orientation is honoured.
   */
  DisplayImageOptions houseOptions = new DisplayImageOptions.Builder()
    // 设置图片在下载期间显示的图片
    .showImageOnLoading(R.drawable.house_list_image_default)
    // 设置图片Uri为空或是错误的时候显示的图片
    .showImageForEmptyUri(R.drawable.house_list_image_default)
    // 设置图片加载/解码过程中错误时候显示的图片
    .showImageOnFail(R.drawable.house_list_image_default)
    // 设置下载的图片是否缓存在内存中
    .cacheInMemory(true)
    // 设置下载的图片是否缓存在SD卡中
    .cacheOnDisc(true)
    .considerExifParams(true)
    .build();

  private String imagePath;
  /**
   * Created on the first long press and then reused for every message, so each showing must reset
   * the visibility and listeners of its menu items.
   */
  EasyPopup mEasyPopup;
  IMChatActivity chatDemo;

  LayoutInflater mInflater;
  ImageLoader imageLoader;
  private Handler mHandler;
  /**
   * Audio routing passed to CCPAudioManager before each clip starts; false routes playback to the
   * speaker.
   */
  private boolean isEarpiece = false;
  AnimationDrawable mVoiceAnimation = null;
  ImageView mVoiceAnimImage;
  /**
   * Set to PLAYING in ViewPlayAnim and back to STOP in releaseVoiceAnim; a new clip starts only
   * while it is STOP.
   */
  public int mVoicePlayState = TYPE_VOICE_STOP;
  /**
   * List position of the clip last started, or -1 when none; releaseVoiceAnim returns it so
   * ViewPlayAnim can tell a second tap on the same row from a tap on another row.
   */
  private int mPlayPosition = -1;
  /**
   * Avatar URL of the other party, drawn on every received bubble when not empty; the sent side
   * takes its avatar from the activity's loginData instead.
   */
  private String headUrl;
  private String sessionId;
  private String voipId;

  /**
   * The list is handed straight to ArrayAdapter, so getItem and getCount reflect it; sessionId and
   * voipId are kept only for opening the contact detail screen from the left avatar.
   */
  public IMGroupChatItemAdapter(List<Message> iChatMsg, IMChatActivity chatDemo, ImageLoader imageLoader, Handler mHandler,
                                String headUrl, String sessionId, String voipId) {
    super(chatDemo, 0, iChatMsg);
    this.chatDemo = chatDemo;
    mInflater = chatDemo.getLayoutInflater();
    this.imageLoader = imageLoader;
    this.mHandler = mHandler;
    this.headUrl = headUrl;
    this.sessionId = sessionId;
    this.voipId = voipId;
  }

  /**
   * Holds the views of one inflated row; a single layout contains every bubble kind for both
   * sides, and getView shows just the parts a message needs.
   */
  class GroupMsgHolder {
    LinearLayout gLayoutLeft;
    LinearLayout gLayoutRight;
    LinearLayout gVoiceChatLyLeft;
    LinearLayout gVoiceChatLyRight;
    TextView gTime;
    TextView rDuration;
    TextView lDuration;
    ImageView lavatar;
    ImageView ravatar;
    ImageView vChatContentTo;
    ImageView vChatContentFrom;
    ImageView vErrorIcon;
    ProgressBar rProBar;
    //显示图片的控件
    ImageView imFileIconL;
    ImageView imFileIconR;
    CCPTextView imFileNameLeft;
    CCPTextView imFileNameRight;

    ImageView ivRightHousePhoto;
    TextView tvRightPrice;
    TextView tvRightTitle;
    TextView tvRightFormat;
    TextView tvRightAddress;
    LinearLayout llRightTags;
    LinearLayout llRightTextMsg;
    RelativeLayout llRightPhoto;
    TextView tvRightReadStatus;

    ImageView ivLeftHousePhoto;
    TextView tvLeftPrice;
    TextView tvLeftTitle;
    TextView tvLeftFormat;
    TextView tvLeftAddress;
    LinearLayout llLeftTags;

    LinearLayout llLeftTextMsg;
    RelativeLayout llLeftPhoto;

    LinearLayout llLeftGZH;
    TextView tvLeftGZHTitle;
    ImageView ivLeftGZH;
    TextView tvLeftGZHDdesc;

    LinearLayout llRightHouse;
    LinearLayout llLeftHouse;

    /**
     * Resets a recycled row for a sent message: hides the left side, every right bubble kind, the
     * time header and the progress bar, so no content from the row's previous message stays
     * visible before getView turns on the right parts.
     */
    private void setRightDefult() {
      gLayoutLeft.setVisibility(View.GONE);
      gLayoutRight.setVisibility(View.VISIBLE);
      gVoiceChatLyRight.setVisibility(View.GONE);

      llRightHouse.setVisibility(View.GONE);
      llRightTextMsg.setVisibility(View.GONE);
      llRightPhoto.setVisibility(View.GONE);
      gTime.setVisibility(View.GONE);
      rProBar.setVisibility(View.GONE);
    }

    /**
     * Left-side counterpart of setRightDefult: shows the left column and hides every received
     * bubble kind, including the public-account card, and the time header.
     */
    private void setLeftDefult() {
      gLayoutLeft.setVisibility(View.VISIBLE);
      gLayoutRight.setVisibility(View.GONE);

      gVoiceChatLyLeft.setVisibility(View.GONE);
      llLeftTextMsg.setVisibility(View.GONE);
      llLeftPhoto.setVisibility(View.GONE);
      llLeftHouse.setVisibility(View.GONE);
      gTime.setVisibility(View.GONE);
      llLeftGZH.setVisibility(View.GONE);
    }
  }

  /**
   * Fills the public-account card from the post's title, picture and summary; with canClick the
   * whole card opens the post's web page, otherwise the in-card detail link is hidden and no click
   * listener is set.
   */
  private void showPictureText(final View chatView, TextView tvLeftGZHTitle, ImageView ivLeftGZH, TextView tvLeftGZHDdesc, boolean canClick, final QChatPublic chatPublic) {
    tvLeftGZHTitle.setText(chatPublic.title);
    imageLoader.displayImage(chatPublic.picture, ivLeftGZH, houseOptions);
    tvLeftGZHDdesc.setText(chatPublic.summary);
    if (canClick) {
      chatView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          gotoGZHDetail(chatPublic);
        }
      });
    } else {
      chatView.findViewById(R.id.tvLeftGZHDetail).setVisibility(View.GONE);
    }
  }

  /**
   * Inflates a row only when there is no recycled view or it carries no holder tag; otherwise it
   * reuses the holder. After resetting the row to one side's defaults, it shows the matching
   * bubble, wires clicks, then applies long-press, phone-dial and time-header rules to both sides.
   */
  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    GroupMsgHolder holder;
    // A recycled view without a tag would break the cast below, so it is treated like a missing
    // view and a fresh row is inflated.
    if (convertView == null || (convertView != null && convertView.getTag() == null)) {
      convertView = mInflater.inflate(R.layout.list_item_voice_mseeage, null);
      holder = new GroupMsgHolder();
      convertView.setTag(holder);
      holder.lavatar = (ImageView) convertView.findViewById(R.id.voice_chat_avatar_l);
      holder.ravatar = (ImageView) convertView.findViewById(R.id.voice_chat_avatar_r);
      holder.gLayoutLeft = (LinearLayout) convertView.findViewById(R.id.voice_item_left);
      holder.gLayoutRight = (LinearLayout) convertView.findViewById(R.id.voice_item_right);
      holder.gTime = (TextView) convertView.findViewById(R.id.voice_chat_time);
      holder.gVoiceChatLyLeft = (LinearLayout) convertView.findViewById(R.id.voice_chat_ly_l);
      holder.gVoiceChatLyRight = (LinearLayout) convertView.findViewById(R.id.voice_chat_ly_r);
      holder.imFileIconL = (ImageView) convertView.findViewById(R.id.im_chatting_file_icon_l);
      holder.imFileIconR = (ImageView) convertView.findViewById(R.id.im_chatting_file_icon);
      holder.imFileNameLeft = (CCPTextView) convertView.findViewById(R.id.file_name_left);
      holder.imFileNameRight = (CCPTextView) convertView.findViewById(R.id.file_name_right);
      holder.ivRightHousePhoto = (ImageView) convertView.findViewById(R.id.ivRightHousePhoto);
      holder.ivLeftHousePhoto = (ImageView) convertView.findViewById(R.id.ivLeftHousePhoto);
      holder.rProBar = (ProgressBar) convertView.findViewById(R.id.voice_sending_r);
      holder.lDuration = (TextView) convertView.findViewById(R.id.voice_content_len_l);
      holder.rDuration = (TextView) convertView.findViewById(R.id.voice_content_len_r);
      holder.vChatContentFrom = (ImageView) convertView.findViewById(R.id.voice_chat_recd_tv_l);
      holder.vChatContentTo = (ImageView) convertView.findViewById(R.id.voice_chat_recd_tv_r);
      holder.vErrorIcon = (ImageView) convertView.findViewById(R.id.error_Icon);
      holder.llRightHouse = (LinearLayout) convertView.findViewById(R.id.llRightHouse);
      holder.llRightTextMsg = (LinearLayout) convertView.findViewById(R.id.llRightTextMsg);
      holder.llRightPhoto = (RelativeLayout) convertView.findViewById(R.id.llRightPhoto);
      holder.llLeftHouse = (LinearLayout) convertView.findViewById(R.id.llLeftHouse);
      holder.llLeftTextMsg = (LinearLayout) convertView.findViewById(R.id.llLeftTextMsg);
      holder.llLeftPhoto = (RelativeLayout) convertView.findViewById(R.id.llLeftPhoto);
      holder.tvRightPrice = (TextView) convertView.findViewById(R.id.tvRightPrice);
      holder.tvRightTitle = (TextView) convertView.findViewById(R.id.tvRightTitle);
      holder.tvRightFormat = (TextView) convertView.findViewById(R.id.tvRightFormat);
      holder.tvRightAddress = (TextView) convertView.findViewById(R.id.tvRightAddress);
      holder.llRightTags = (LinearLayout) convertView.findViewById(R.id.llRightTags);
      holder.tvLeftPrice = (TextView) convertView.findViewById(R.id.tvLeftPrice);
      holder.tvLeftTitle = (TextView) convertView.findViewById(R.id.tvLeftTitle);
      holder.tvLeftFormat = (TextView) convertView.findViewById(R.id.tvLeftFormat);
      holder.tvLeftAddress = (TextView) convertView.findViewById(R.id.tvLeftAddress);
      holder.tvRightReadStatus = (TextView) convertView.findViewById(R.id.tv_right_read_status);
      holder.llLeftTags = (LinearLayout) convertView.findViewById(R.id.llLeftTags);

      holder.llLeftGZH = (LinearLayout) convertView.findViewById(R.id.llLeftGZH);
      holder.tvLeftGZHTitle = (TextView) convertView.findViewById(R.id.tvLefGZHTitle);
      holder.ivLeftGZH = (ImageView) convertView.findViewById(R.id.ivLefGZH);
      holder.tvLeftGZHDdesc = (TextView) convertView.findViewById(R.id.tvLeftGZHDesc);
    } else {
      holder = (GroupMsgHolder) convertView.getTag();
    }

    // Copied into a final local so the anonymous listeners below can reach the holder.
    final GroupMsgHolder groupHolder = holder;

    final Message item = getItem(position);
    // A null item leaves the row as it was last bound and returns it unchanged.
    if (item != null) {
      // Only RECEIVE goes to the left; every other direction is drawn as a sent bubble on the
      // right.
      if (item.getMessageDirection() == Message.MessageDirection.RECEIVE) {
        groupHolder.setLeftDefult();
        groupHolder.lavatar.setVisibility(View.VISIBLE);
        groupHolder.lavatar.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            gotoCustomerDetail();
          }
        });
        if (item.getContent() instanceof VoiceMessage) {
          groupHolder.gVoiceChatLyLeft.setVisibility(View.VISIBLE);
          final VoiceMessage voiceMessage = (VoiceMessage) item.getContent();
          int duration = 0;
          if (!TextUtils.isEmpty(headUrl)) {
            imageLoader.displayImage(headUrl, groupHolder.lavatar, ImageOptionConstant.circleCustomerOption);
          }

          // Duration is read only when the device helper check passes; otherwise it stays 0.
          // Either way a 0 is shown as 1, so a clip reports at least 1 second, for example "1''".
          if (IMChatActivity.checkeDeviceHelper()) {
            duration = voiceMessage.getDuration();
          }
          duration = (duration == 0) ? 1 : duration;
          groupHolder.lDuration.setText(duration + "''");
          groupHolder.gVoiceChatLyLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Tapping passes the file path of the voice URI to ViewPlayAnim together with this
              // row's position; an empty path shows a media-ejected toast instead of playing.
              if (!TextUtils.isEmpty(voiceMessage.getUri().getPath())) {
                ViewPlayAnim(groupHolder.vChatContentFrom, voiceMessage.getUri().getPath(), position);
              } else {
                ToastHelper.ToastSht(R.string.media_ejected, chatDemo);
              }
            }
          });
        } else if (item.getContent() instanceof TextMessage) {
          String text = ((TextMessage) (item.getContent())).getContent();
          try {
            // Text payloads may carry JSON; a string that is not valid JSON throws, and the catch
            // below shows it verbatim as plain text.
            final IMMessage result = new Gson().fromJson(text, IMMessage.class);
            if (result != null) {
              if (!TextUtils.isEmpty(headUrl)) {
                imageLoader.displayImage(headUrl, groupHolder.lavatar, ImageOptionConstant.circleCustomerOption);
              }
              // Type 1 is a plain text message and type 2 a house card; any other type is drawn
              // only if the JSON holds a public-account post.
              if (result.getType() == 1) {
                groupHolder.imFileNameLeft.setEmojiText(result.getMessage());
                groupHolder.llLeftTextMsg.setVisibility(View.VISIBLE);
              } else if (result.getType() == 2) {
                groupHolder.llLeftHouse.setVisibility(View.VISIBLE);
                if (result.getHosue() != null) {
                  String photoUrl = result.getHosue().getThumbnail();
                  // Thumbnail URLs may hold a "{size}" placeholder, replaced with a fixed 386x289
                  // size before loading; URLs without it load unchanged.
                  if (!TextUtils.isEmpty(photoUrl) && photoUrl.contains("{size}")) {
                    photoUrl = photoUrl.replace("{size}", "386x289");
                  }
                  imageLoader.displayImage(photoUrl, groupHolder.ivLeftHousePhoto, houseOptions);
                  // A null price, or one containing the text "null" (as when a null was joined
                  // into a string), shows the fixed no-quote text instead.
                  String price = (result.getHosue().getPrice() != null && !result.getHosue().getPrice().contains("null")) ? result.getHosue().getPrice() : "暂无报价";
                  groupHolder.tvLeftPrice.setText(price);
                  groupHolder.tvLeftTitle.setText(result.getHosue().getTitile());
                  groupHolder.tvLeftFormat.setText(result.getHosue().getHouseArea() + "/" + result.getHosue().getApartment());
                  groupHolder.tvLeftAddress.setText(result.getHosue().getArea());

                  String tags = result.getHosue().getTags();
                  // The tag container of a recycled row may still hold chips from its previous
                  // message, so they are cleared before new ones are added.
                  if (groupHolder.llLeftTags != null && groupHolder.llLeftTags.getChildCount() > 0) {
                    groupHolder.llLeftTags.removeAllViews();
                  }
                  // Tags come as one comma-separated string and at most two chips are shown: "a"
                  // gives one chip, "a,b,c" gives chips a and b. String.split drops trailing empty
                  // parts, so "a," also gives one chip.
                  if (!TextUtils.isEmpty(tags)) {
                    String[] tagArrays = tags.split(",");
                    if (tagArrays.length == 1) {
                      LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      TextView textview = (TextView) view.findViewById(R.id.tvTag);
                      textview.setText(tagArrays[0]);
                      groupHolder.llLeftTags.addView(view);
                    } else {
                      LinearLayout view1 = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      LinearLayout view2 = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      TextView textview1 = (TextView) view1.findViewById(R.id.tvTag);
                      TextView textview2 = (TextView) view2.findViewById(R.id.tvTag);
                      textview1.setText(tagArrays[0]);
                      textview2.setText(tagArrays[1]);
                      groupHolder.llLeftTags.addView(view1);
                      groupHolder.llLeftTags.addView(view2);
                    }
                  }
                  // The listener reads type, id and city from the house at click time; an empty
                  // city defaults to "shenzhen" before the detail screen is opened.
                  groupHolder.llLeftHouse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      int type = result.getHosue().getType();
                      String id = result.getHosue().getId();
                      String city = result.getHosue().city;
                      if (TextUtils.isEmpty(city)) {
                        city = "shenzhen";
                      }
                      gotoSecondNewDetailsActity(type, id, city);
                    }
                  });
                }
              } else if (result.getChatPublic() != null) {
                QChatPublic chatPublic = result.getChatPublic();
                // Enum.valueOf throws for a type name it does not know; that exception falls into
                // the catch below, so the raw JSON is then shown as text.
                ChatPublicTypeEnum type = ChatPublicTypeEnum.valueOf(chatPublic.type);
                switch (type) {
                  // AD and PICTURE_TEXT both hide the avatar and show a clickable post card.
                  case AD:
                    groupHolder.lavatar.setVisibility(View.GONE);
                    groupHolder.llLeftGZH.setVisibility(View.VISIBLE);
                    showPictureText(groupHolder.llLeftGZH, groupHolder.tvLeftGZHTitle, groupHolder.ivLeftGZH, groupHolder.tvLeftGZHDdesc, true, chatPublic);
                    break;
                  case PICTURE_TEXT:
                    groupHolder.lavatar.setVisibility(View.GONE);
                    groupHolder.llLeftGZH.setVisibility(View.VISIBLE);
                    showPictureText(groupHolder.llLeftGZH, groupHolder.tvLeftGZHTitle, groupHolder.ivLeftGZH, groupHolder.tvLeftGZHDdesc, true, chatPublic);
                    break;
                  // A picture post shows its image in the photo bubble; tapping opens the picture
                  // viewer with a one-item list starting at index 0.
                  case PICTURE: {
                    groupHolder.llLeftPhoto.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(chatPublic.picture, groupHolder.imFileIconL, houseOptions);
                    View.OnClickListener photoClickListener = new View.OnClickListener() {
                      @Override
                      public void onClick(View view) {
                        ArrayList<String> list = new ArrayList<>();
                        {
                          list.add(chatPublic.picture);
                        }
                        if (list != null && !list.isEmpty()) {
                          Intent intent = new Intent(chatDemo, PersonalPictures.class);
                          intent.putExtra("IMAGE_POSITION", 0);
                          intent.putExtra(Extras.LIST_KEY, list);
                          chatDemo.startActivity(intent);
                        }
                      }
                    };

                    groupHolder.llLeftPhoto.setOnClickListener(photoClickListener);
                    break;
                  }
                  case TEXT:
                    groupHolder.llLeftTextMsg.setVisibility(View.VISIBLE);
                    groupHolder.imFileNameLeft.setEmojiText(chatPublic.content);
                    break;
                  // LINK and AUDIO posts show only their URL as text in the text bubble.
                  case LINK:
                    groupHolder.llLeftTextMsg.setVisibility(View.VISIBLE);
                    groupHolder.imFileNameLeft.setEmojiText(chatPublic.url);
                    break;
                  case AUDIO:
                    groupHolder.llLeftTextMsg.setVisibility(View.VISIBLE);
                    groupHolder.imFileNameLeft.setEmojiText(chatPublic.url);
                    break;
                }
              }
            }
          } catch (Exception e) {
            groupHolder.imFileNameLeft.setEmojiText(text);
            groupHolder.llLeftTextMsg.setVisibility(View.VISIBLE);
            MyLogger.getLogger().e(e.toString());
          }

        } else if (item.getContent() instanceof ImageMessage) {
          groupHolder.llLeftPhoto.setVisibility(View.VISIBLE);
          final ImageMessage imageMessage = (ImageMessage) item.getContent();
          if (!TextUtils.isEmpty(headUrl)) {
            imageLoader.displayImage(headUrl, groupHolder.lavatar, ImageOptionConstant.circleCustomerOption);
          }

          // Received images load from the remote URI; a null URI is passed to the loader as null,
          // which shows the default drawable from houseOptions.
          imageLoader.displayImage(imageMessage.getRemoteUri() != null ? imageMessage.getRemoteUri().toString() : null, groupHolder.imFileIconL, houseOptions);
          View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ArrayList<String> list = new ArrayList<>();
              // At click time the remote URI is read again; if it is missing or empty, the locally
              // stored image info for this message id supplies the large image path, or the
              // thumbnail path when the large one is empty.
              Uri remoteUri = ((ImageMessage) item.getContent()).getRemoteUri();
              if (remoteUri == null || TextUtils.isEmpty(remoteUri.toString())) {
                ImgInfo imgInfo = ImgInfoSqlManager.getInstance().getImgInfo(item.getMessageId() + "");
                if (imgInfo != null) {
                  if (!TextUtils.isEmpty(imgInfo.getBigImgPath())) {
                    list.add(imgInfo.getBigImgPath());
                  } else if (!TextUtils.isEmpty(imgInfo.getThumbImgPath())) {
                    list.add(imgInfo.getThumbImgPath());
                  }
                }
              } else {
                list.add(remoteUri.toString());
              }

              // The viewer opens only when a path was found; with none, a short no-image toast is
              // shown on the application context.
              if (list != null && !list.isEmpty()) {
                Intent intent = new Intent(chatDemo, PersonalPictures.class);
                intent.putExtra("IMAGE_POSITION", 0);
                intent.putExtra(Extras.LIST_KEY, list);
                chatDemo.startActivity(intent);
              } else {
                ToastHelper.ToastSht("暂无图片!", QFTinkerApplicationContext.application);
              }
            }
          };

          groupHolder.llLeftPhoto.setOnClickListener(photoClickListener);
        }
      } else {
        // Anything not received is drawn as sent by the logged-in user. The avatar comes from
        // loginData.photoUrl with "{size}" replaced by 150x150, or an empty URL when no photo is
        // set, and nothing is loaded when loginData is null.
        groupHolder.setRightDefult();
        if (((IMChatActivity) chatDemo).loginData != null) {
          String headUrl = "";
          if (((IMChatActivity) chatDemo).loginData.photoUrl != null) {
            headUrl = ((IMChatActivity) chatDemo).loginData.photoUrl.replace("{size}", "150x150");
          }

          imageLoader.displayImage(headUrl, groupHolder.ravatar, ImageOptionConstant.circleAgentOption);
        }

        if (item.getContent() instanceof VoiceMessage) {
          groupHolder.gVoiceChatLyRight.setVisibility(View.VISIBLE);
          // Same duration rule as the received side: a 0 or unread duration is shown as 1 second.
          final VoiceMessage voiceMessage = (VoiceMessage) item.getContent();
          int duration = 0;
          if (IMChatActivity.checkeDeviceHelper()) {
            duration = voiceMessage.getDuration();
          }
          duration = (duration == 0) ? 1 : duration;
          groupHolder.rDuration.setText(duration + "''");
          groupHolder.gVoiceChatLyRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (!TextUtils.isEmpty(voiceMessage.getUri().getPath())) {
                ViewPlayAnim(groupHolder.vChatContentTo, voiceMessage.getUri().getPath(), position);
              } else {
                ToastHelper.ToastSht(R.string.media_ejected, chatDemo);
              }
            }
          });


        } else if (item.getContent() instanceof TextMessage) {
          String text = ((TextMessage) (item.getContent())).getContent();
          try {
            final IMMessage result = new Gson().fromJson(text, IMMessage.class);
            if (result != null) {
              // Unlike the received side, every type other than 1 is drawn as a house card here,
              // and the card stays empty when the JSON has no house.
              if (result.getType() == 1) {
                groupHolder.imFileNameRight.setEmojiText(result.getMessage());
                groupHolder.llRightTextMsg.setVisibility(View.VISIBLE);
              } else {
                groupHolder.llRightHouse.setVisibility(View.VISIBLE);
                if (result.getHosue() != null) {
                  String photoUrl = result.getHosue().getThumbnail();
                  if (!TextUtils.isEmpty(photoUrl) && photoUrl.contains("{size}")) {
                    photoUrl = photoUrl.replace("{size}", "386x289").trim();
                  }
                  imageLoader.displayImage(photoUrl, groupHolder.ivRightHousePhoto, houseOptions);
                  // An empty price or "0" shows the no-quote text; any other value gets a
                  // per-square-metre unit appended, for example "25000" becomes "25000元/平".
                  groupHolder.tvRightPrice.setText((!TextUtils.isEmpty(result.getHosue().getPrice()) && (!TextUtils.equals("0", result.getHosue().getPrice()))) ? result.getHosue().getPrice() + "元/平" : "暂无报价");
                  groupHolder.tvRightTitle.setText(result.getHosue().getTitile());
                  groupHolder.tvRightFormat.setText(result.getHosue().getHouseArea() + "/" + result.getHosue().getApartment());
                  groupHolder.tvRightAddress.setText(result.getHosue().getArea());

                  String tags = result.getHosue().getTags();
                  if (groupHolder.llRightTags != null && groupHolder.llRightTags.getChildCount() > 0) {
                    groupHolder.llRightTags.removeAllViews();
                  }
                  if (!TextUtils.isEmpty(tags)) {
                    String[] tagArrays = tags.split(",");
                    if (tagArrays.length == 1) {
                      LinearLayout view = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      TextView textview = (TextView) view.findViewById(R.id.tvTag);
                      textview.setText(tagArrays[0]);
                      groupHolder.llRightTags.addView(view);
                    } else {
                      LinearLayout view1 = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      LinearLayout view2 = (LinearLayout) mInflater.inflate(R.layout.item_im_chat_house_tag, null, false);
                      TextView textview1 = (TextView) view1.findViewById(R.id.tvTag);
                      TextView textview2 = (TextView) view2.findViewById(R.id.tvTag);
                      textview1.setText(tagArrays[0]);
                      textview2.setText(tagArrays[1]);
                      groupHolder.llRightTags.addView(view1);
                      groupHolder.llRightTags.addView(view2);
                    }
                  }
                  groupHolder.llRightHouse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                      int type = result.getHosue().getType();
                      String id = result.getHosue().getId();
                      String city = result.getHosue().city;
                      if (TextUtils.isEmpty(city)) {
                        city = "shenzhen";
                      }

                      gotoSecondNewDetailsActity(type, id, city);
                    }
                  });


                }
              }
            }


          } catch (Exception e) {
            groupHolder.imFileNameRight.setEmojiText(text);
            groupHolder.llRightTextMsg.setVisibility(View.VISIBLE);
            MyLogger.getLogger().e(e.toString());
          }

        } else if (item.getContent() instanceof ImageMessage) {
          groupHolder.llRightPhoto.setVisibility(View.VISIBLE);
          final ImageMessage imageMessage = (ImageMessage) item.getContent();
          // Sent images load from the local URI, and the click handler below falls back to the
          // stored image info when it is missing, just as the received side does.
          imageLoader.displayImage(imageMessage.getLocalUri() != null ? imageMessage.getLocalUri().toString() : null, groupHolder.imFileIconR, houseOptions);
          View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              ArrayList<String> list = new ArrayList<>();
              Uri localUri = ((ImageMessage) item.getContent()).getLocalUri();
              if (localUri == null || TextUtils.isEmpty(localUri.toString())) {
                ImgInfo imgInfo = ImgInfoSqlManager.getInstance().getImgInfo(item.getMessageId() + "");
                if (imgInfo != null) {
                  if (!TextUtils.isEmpty(imgInfo.getBigImgPath())) {
                    list.add(imgInfo.getBigImgPath());
                  } else if (!TextUtils.isEmpty(imgInfo.getThumbImgPath())) {
                    list.add(imgInfo.getThumbImgPath());
                  }
                }
              } else {
                list.add(localUri.toString());
              }

              if (list != null && !list.isEmpty()) {
                Intent intent = new Intent(chatDemo, PersonalPictures.class);
                intent.putExtra("IMAGE_POSITION", 0);
                intent.putExtra(Extras.LIST_KEY, list);
                chatDemo.startActivity(intent);
              } else {
                ToastHelper.ToastSht("暂无图片!", QFTinkerApplicationContext.application);
              }
            }
          };

          groupHolder.llRightPhoto.setOnClickListener(photoClickListener);

        }

        // Sent bubbles show a read or unread label taken from the message's received status.
        groupHolder.tvRightReadStatus.setText(item.getReceivedStatus().isRead() ? "已读" : "未读");

        // SENDING shows the spinner; SENT hides both spinner and error icon; FAILED shows the
        // error icon, and tapping it asks to resend. Other statuses leave the icon as the recycled
        // row had it.
        if (item.getSentStatus() == Message.SentStatus.SENDING) {
          groupHolder.rProBar.setVisibility(View.VISIBLE);
          groupHolder.vErrorIcon.setVisibility(View.GONE);
        } else if (item.getSentStatus() == Message.SentStatus.SENT) {
          groupHolder.rProBar.setVisibility(View.GONE);
          groupHolder.vErrorIcon.setVisibility(View.GONE);
        } else if (item.getSentStatus() == Message.SentStatus.FAILED) {
          groupHolder.vErrorIcon.setVisibility(View.VISIBLE);
          groupHolder.rProBar.setVisibility(View.GONE);
          // The row position is stored as the error icon's tag.
          groupHolder.vErrorIcon.setTag(position);
          groupHolder.vErrorIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              reSend(item);
            }
          });
        }
      }

      // One long-press listener is shared by every bubble container on both sides, so the popup
      // menu is available whatever kind of message the row shows.
      View.OnLongClickListener longClick = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          setOnLongClick(position, v, item);

          // Returning true consumes the long press, so the container's click action does not also
          // fire.
          return true;
        }
      };

      groupHolder.llRightTextMsg.setOnLongClickListener(longClick);
      groupHolder.gVoiceChatLyRight.setOnLongClickListener(longClick);
      groupHolder.llRightPhoto.setOnLongClickListener(longClick);
      groupHolder.llRightHouse.setOnLongClickListener(longClick);
      groupHolder.gVoiceChatLyLeft.setOnLongClickListener(longClick);
      groupHolder.llLeftTextMsg.setOnLongClickListener(longClick);
      groupHolder.llLeftPhoto.setOnLongClickListener(longClick);
      groupHolder.llLeftHouse.setOnLongClickListener(longClick);
      groupHolder.llLeftGZH.setOnLongClickListener(longClick);

      // Tapping a text bubble dials its text when it is 5 to 15 characters long and
      // MathUtils.isNumber accepts it, for example "12345678"; other text does nothing.
      groupHolder.llLeftTextMsg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String text = groupHolder.imFileNameLeft.getText().toString();
          if (!TextUtils.isEmpty(text) && text.length() >= 5 && text.length() <= 15) {
            if (MathUtils.isNumber(text)) {
              TelephoneUtil.call(chatDemo,text);
            }
          }
        }
      });

      groupHolder.llRightTextMsg.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          String text = groupHolder.imFileNameRight.getText().toString();
          if (!TextUtils.isEmpty(text) && text.length() >= 5 && text.length() <= 15) {
            if (MathUtils.isNumber(text)) {
              TelephoneUtil.call(chatDemo,text);

            }
          }
        }
      });

      // A time header is shown on the first row and whenever this message was sent more than five
      // minutes (300000 ms) after the previous one. Sent times 0 and 300001 show a header, while 0
      // and 300000 do not.
      if (position == 0) {
        groupHolder.gTime.setText(DateTimeUtils.getInterval(new Date(item.getSentTime())));
        groupHolder.gTime.setVisibility(View.VISIBLE);
      } else {
        Message itemLast = getItem(position - 1);
        if (item.getSentTime() - itemLast.getSentTime() > 5 * 60 * 1000) {
          groupHolder.gTime.setText(DateTimeUtils.getInterval(new Date(item.getSentTime())));
          groupHolder.gTime.setVisibility(View.VISIBLE);
        } else {
          groupHolder.gTime.setVisibility(View.GONE);
        }
      }
    }
    return convertView;
  }

  /**
   * Opens the house detail screen with a Bundle of request parameters under the "map_data" extra.
   * Needs the activity's loginData to be set, since its sessionId goes into the bundle.
   */
  private void gotoSecondNewDetailsActity(int type, String gardenId, String city) {
    // The call detail string is read from the "prefs" preferences and is passed on as null when
    // absent.
    SharedPreferences pfs = chatDemo.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    String infoDetail = pfs.getString("info_detail", null);
    Bundle bundle = new Bundle();
    // 地址请求的BaseUrl
    bundle.putString("baseUrl", UrlConstant.URL_PREFIX);

    // Type 1 targets the second-hand detail page; every other type targets the new-house page.
    if (type == 1) {
      // 请求的页面 二手房页面
      bundle.putString("target", "GardenSecondDetails");
    } else {
      // 请求的页面 新房页面
      bundle.putString("target", "GardenNewDetails");
    }
    // 小区id
    bundle.putString("gardenId", gardenId);
    // 页面来源
    bundle.putString("type", "other");
    // 具体的城市
    bundle.putString("city", city);
    // 拨打电话的详情，没有则为null
    bundle.putString("infoDetail", infoDetail);
    //用户的sessionId
    bundle.putString("sessionId", ((IMChatActivity) chatDemo).loginData.sessionId);

    Intent intent = new Intent(chatDemo, SecondNewDetailActivity.class);
    intent.putExtra("map_data", bundle);
    chatDemo.startActivity(intent);
  }

  /**
   * Opens the contact detail screen for this chat's session and voip ids; it is bound to the left
   * avatar of every received row.
   */
  private void gotoCustomerDetail() {
    SystemUtil.gotoContactCutomerDetail(chatDemo, ContactCutomerDetailActivity.class, sessionId, voipId);
  }

  /**
   * Only looks up the label for the chosen audio route: earpiece when true, speaker when false.
   */
  public void updateVoicePlayModelView(boolean isEarpiece) {
    if (isEarpiece) {
      chatDemo.getString(R.string.voice_listen_earpiece);
    } else {
      chatDemo.getString(R.string.voice_listen_speaker);
    }
  }

  //播放动画
  void ViewPlayAnim(final ImageView iView, final String path, final int position) {
    // Stops any clip that is playing first. If the stopped clip was at this same position, the tap
    // acts as a stop toggle and nothing restarts; for example, with row 3 playing, tapping row 3
    // stops it and tapping row 5 stops 3 and then plays 5.
    final int releasePosition = releaseVoiceAnim(position);
    if (releasePosition == position) {
      return;
    }
    mPlayPosition = position;
    try {
      // A clip starts only from the STOP state and only after the device helper check passes; an
      // empty path does nothing.
      if (!TextUtils.isEmpty(path) && mVoicePlayState == TYPE_VOICE_STOP) {
        if (!IMChatActivity.checkeDeviceHelper()) {
          return;
        }
        // The bubble's background must be an AnimationDrawable; the image view and animation are
        // kept so releaseVoiceAnim can stop and reset them later.
        mVoiceAnimation = (AnimationDrawable) iView.getBackground();
        mVoiceAnimImage = iView;
        CCPAudioManager.getInstance().switchSpeakerEarpiece(chatDemo, isEarpiece);
        // When playback finishes, onComplete calls releaseVoiceAnim, which stops the animation and
        // returns the state to STOP; onPrepared and onStop do nothing.
        PlayerManager.getManager().play(path, new PlayerManager.PlayCallback() {
          @Override
          public void onPrepared() {

          }

          @Override
          public void onComplete() {
            releaseVoiceAnim(position);
          }

          @Override
          public void onStop() {

          }
        });
        updateVoicePlayModelView(isEarpiece);
        mVoiceAnimation.start();
        // Marking PLAYING after start is what lets the next releaseVoiceAnim stop the player and
        // restore the speaker state.
        mVoicePlayState = TYPE_VOICE_PLAYING;


      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  //释放动画
  public int releaseVoiceAnim(int position) {
    // Stops the animation and resets the image by clearing and then reassigning its background,
    // picking the from- or to-animation by the view's id; the two calls together reload the
    // drawable so it starts again from its first frame. If the id matches neither side, only the
    // clear happens.
    if (mVoiceAnimation != null) {
      mVoiceAnimation.stop();
      int id = 0;
      if (mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_l) {
        id = R.anim.voice_play_from;
      } else if (mVoiceAnimImage.getId() == R.id.voice_chat_recd_tv_r) {
        id = R.anim.voice_play_to;
      }
      mVoiceAnimImage.setBackgroundResource(0);
      mVoiceAnimImage.setBackgroundResource(id);
      mVoiceAnimation = null;
      mVoiceAnimImage = null;
    }

    // Passing -1 also clears the remembered play position, so nothing counts as playing
    // afterwards.
    if (position == -1) {
      mPlayPosition = position;
    }
    // Returns the position that was playing when playback was actually stopped, and -1 when
    // nothing was playing or the device helper check failed; ViewPlayAnim compares the result with
    // the tapped row.
    if (mVoicePlayState == TYPE_VOICE_PLAYING) {
      if (!IMChatActivity.checkeDeviceHelper()) {
        return -1;
      }
      PlayerManager.getManager().stop();
      CCPAudioManager.getInstance().resetSpeakerState(chatDemo);
      mVoicePlayState = TYPE_VOICE_STOP;
      return mPlayPosition;
    }
    return -1;
  }

  /**
   * Reports whether a file exists at the given path, showing a toast that the local voice file is
   * missing when it does not.
   */
  boolean isLocalAmr(String url) {
    if (new File(url).exists()) {
      return true;
    }
    ToastHelper.ToastSht(R.string.toast_local_voice_file_does_not_exist, chatDemo);
    return false;
  }

  /**
   * Asks for confirmation before resending the given message. On confirm, and only when the device
   * helper check passes, the message is sent again through RongIMClient with a fixed push text;
   * cancel just closes the dialog.
   */
  void reSend(final Message item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(chatDemo);
    builder.setMessage("确认重发改消息？");
    builder.setTitle("重发");
    builder.setPositiveButton("确定",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          if (item != null) {
            try {
              if (IMChatActivity.checkeDeviceHelper()) {
                RongIMClient.getInstance().sendMessage(item, "推送消息", "", new RongIMClient.SendMessageCallback() {
                  @Override
                  public void onSuccess(Integer integer) {
                    // Each send result is written to the local message table as the SentStatus
                    // ordinal, then an empty message is posted to the activity's handler.
                    IMessageSqlManager.setIMessageSendStatus(item.getMessageId() + "", Message.SentStatus.SENT.ordinal());
                    android.os.Message msg = new android.os.Message();
                    mHandler.sendMessage(msg);

                  }

                  @Override
                  public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                    IMessageSqlManager.setIMessageSendStatus(item.getMessageId() + "", Message.SentStatus.FAILED.ordinal());
                    android.os.Message msg = new android.os.Message();
                    mHandler.sendMessage(msg);
                  }
                }, new RongIMClient.ResultCallback<Message>() {
                  @Override
                  public void onSuccess(Message message) {
                    // Once the message has been stored by the client, the local row found by the
                    // old message id is updated with the new message object.
                    IMessageSqlManager.changeResendMsg(IMessageSqlManager.queryIdByMsgId(item.getMessageId() + ""), message);
                  }

                  @Override
                  public void onError(RongIMClient.ErrorCode e) {
                  }
                });
              }

            } catch (Exception e) {
              e.printStackTrace();
            }

          }
        }
      });
    builder.setNegativeButton("取消",
      new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });

    builder.create().show();
  }

  String getLoadString(String path) {
    Uri uri = Uri.fromFile(new File(path));
    return uri.toString();
  }

  /**
   * Records the position of the row last long-pressed; it is set in setOnLongClick.
   */
  int mSelectedRow = 0;

  /**
   * Builds a multi-line house summary. The price line depends on type: 1 is a total in 万元, 3 an
   * average per square metre, any other type a monthly rent. Then type-specific lines follow; for
   * type 1 with price "300", layout "3室" and area "90" it gives "总价:300万元\n户型:3室\n面积:90平米".
   */
  private String getHouseFormat(HouseMessage house) {
    StringBuffer sb = new StringBuffer();
    if (!TextUtils.isEmpty(house.getPrice())) {
      if (house.getType() == 1) {
        sb.append("总价:" + house.getPrice() + "万元");
      } else if (house.getType() == 3) {
        sb.append("均价:" + house.getPrice() + "元/平米");
      } else {
        sb.append("租价:" + house.getPrice() + "元/月");
      }
    }
    // Type 1 lists layout then area in square metres; type 2 lists district then layout; type 3
    // lists only the district; any other type lists district then layout.
    if (house.getType() == 1) {
      if (!TextUtils.isEmpty(house.getApartment())) {
        sb.append("\n户型:" + house.getApartment());
      }

      if (!TextUtils.isEmpty(house.getArea())) {
        sb.append("\n面积:" + house.getArea() + "平米");
      }
    } else if (house.getType() == 2) {
      if (!TextUtils.isEmpty(house.getArea())) {
        sb.append("\n区域:" + house.getArea());
      }

      if (!TextUtils.isEmpty(house.getApartment())) {
        sb.append("\n户型:" + house.getApartment());
      }
    } else if (house.getType() == 3) {
      if (!TextUtils.isEmpty(house.getArea())) {
        sb.append("\n区域:" + house.getArea());
      }
    } else {
      if (!TextUtils.isEmpty(house.getArea())) {
        sb.append("\n区域:" + house.getArea());
      }

      if (!TextUtils.isEmpty(house.getApartment())) {
        sb.append("\n户型:" + house.getApartment());
      }
    }

    return sb.toString();
  }

  /**
   * Shows the shared popup next to the pressed bubble. Since one popup serves every message, each
   * call rebuilds which items are visible and what their listeners capture.
   */
  private void showTopMorePopup(View view, final Message item) {
    if (mEasyPopup == null) {
      mEasyPopup = new EasyPopup(chatDemo).setContentView(R.layout.view_popup_chat).setFocusAndOutsideEnable(true).createPopup();
    }
    View resend = mEasyPopup.getView(R.id.tvResend);
    // Resend shows only for a failed message and copy only for a text message.
    resend.setVisibility(View.GONE);
    if (item.getSentStatus() == Message.SentStatus.FAILED) {
      resend.setVisibility(View.VISIBLE);
      resend.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dissMissTopMorePopWindow();
          reSend(item);
        }
      });
    }

    View copy = mEasyPopup.getView(R.id.tvCopy);
    copy.setVisibility(View.GONE);
    // Copy puts the readable form on the clipboard: the message text for type 1, the house URL for
    // other types, and the raw string when the JSON cannot be parsed.
    if (item.getContent() instanceof TextMessage) {
      copy.setVisibility(View.VISIBLE);
      copy.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dissMissTopMorePopWindow();
          ClipboardManager cm = (ClipboardManager) chatDemo.getSystemService(Context.CLIPBOARD_SERVICE);
          String text = ((TextMessage) (item.getContent())).getContent();
          try {
            IMMessage result = new Gson().fromJson(text, IMMessage.class);
            if (result != null) {
              if (result.getType() == 1) {
                cm.setText(result.getMessage());
              } else {
                cm.setText(result.getHosue().getUrl());
              }

            }
          } catch (Exception e) {
            cm.setText(text);
            MyLogger.getLogger().e(e.toString());
          }

        }
      });
    }


    // Delete is always offered. Its listener is replaced on every showing so it removes the
    // message long-pressed last; it deletes the row from the local table by message id and then
    // posts an empty message to the activity's handler.
    mEasyPopup.getView(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dissMissTopMorePopWindow();
        try {
          IMessageSqlManager.deleteIMMessageByMsgId(item.getMessageId() + "");
          android.os.Message msg = new android.os.Message();
          mHandler.sendMessage(msg);
        } catch (Exception e) {
          e.printStackTrace();
        }


      }
    });

    mEasyPopup.showAtAnchorView(view, 2, 0);

  }

  /**
   * Safe to call before the popup exists; each menu action calls it before doing its own work.
   */
  private void dissMissTopMorePopWindow() {
    if (mEasyPopup != null) {
      mEasyPopup.dismiss();
    }
  }

  @SuppressLint("NewApi")
  private void setOnLongClick(final int position, final View view, final Message item) {
    showTopMorePopup(view, item);
    // The popup is shown first, then the selected row is recorded.
    mSelectedRow = position;
  }

  /**
   * Opens the post's URL in the common web screen, passing the post title along as the second
   * string extra.
   */
  private void gotoGZHDetail(QChatPublic chatPublic) {
    Intent intent = new Intent(chatDemo, CommonWebActivity.class);
    intent.putExtra(Extras.STRING_KEY, chatPublic.url);
    intent.putExtra(Extras.STRING_KEY1, chatPublic.title);
    chatDemo.startActivity(intent);
  }

}
