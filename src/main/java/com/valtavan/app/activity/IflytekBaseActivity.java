/*
 * Adds speech-to-text input to activities that extend it, using an iFlytek SpeechRecognizer that
 * is created in onCreate and destroyed in onDestroy. showSpeechView asks for microphone and
 * storage permissions. Once they are granted, onAfterGainPerms hides the keyboard, configures the
 * recognizer through setParam, starts listening and shows speechView. The recognizer callbacks
 * pass each result through printResult into onVoiceData, which inserts the text at the cursor of
 * getInputEdit. They also scale voiceView with the volume and, on the last result or an error,
 * hide speechView and restore the keyboard. The base class never assigns speechView or voiceView,
 * and its getInputEdit returns null, so subclasses supply all three.
 */
package com.valtavan.app.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.zenrorex.redpoint.R;
import com.valtavan.app.base.BaseActivity;
import com.valtavan.common.permission.EasyPermissions;
import com.valtavan.common.util.IflytekJsonParser;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.ToastHelper;
import com.valtavan.common.widget.IflytekVoiceView;
import com.valtavan.im.util.FileAccessor;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IflytekBaseActivity extends BaseActivity implements EasyPermissions.PermissionCallback {
    /**
     * Created in onCreate and released in onDestroy; setParam, the listener and doEndOfSpeech all
     * use this same instance, so none of them may run outside that window.
     */
    protected SpeechRecognizer mIat;
    protected View speechView;
    protected IflytekVoiceView voiceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面；
        mIat = SpeechRecognizer.createRecognizer(this, mInitListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any session still running before the recognizer is released.
        mIat.cancel();
        mIat.destroy();
    }

    /**
     * 初始化监听器。
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            MyLogger.getLogger().d("SpeechRecognizer init() code = " + code);
            // A failed init is only logged; mIat stays assigned, so later calls still go to it.
            if (code != ErrorCode.SUCCESS) {
                MyLogger.getLogger().e("SpeechRecognizer init error, case by code = " + code);
            }
        }
    };

    /**
     * 参数设置
     */
    public void setParam() {
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");
        // 设置语言
        mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        mIat.setParameter(SpeechConstant.ACCENT, "mandarin");
        // 设置语音前端点:静默超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter(SpeechConstant.VAD_BOS, "5000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter(SpeechConstant.VAD_EOS, "3000");
        // 设置标点符号
        mIat.setParameter(SpeechConstant.ASR_PTT, "0");
        // 设置音频保存格式和路径
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, FileAccessor.IFLYTEK_DIR + "/iat.wav");
        // Runs after all the defaults above, so a subclass can add parameters or replace any of
        // them.
        setOtherParmter();
    }

    protected void setOtherParmter() {

    }

    /**
     * Passed to startListening in onAfterGainPerms; its callbacks drive text insertion, the volume
     * view and closing the speech view.
     */
    protected RecognizerListener mRecognitionListener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
            MyLogger.getLogger().d("开始说话...");
        }

        @Override
        public void onError(SpeechError error) {
            doError(error.getErrorDescription());
        }

        @Override
        public void onEndOfSpeech() {
            MyLogger.getLogger().d("结束说话...");
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            printResult(results);
            // Earlier results have already been inserted as they arrived; the final one also ends
            // the session and closes the speech view.
            if (isLast) {
                MyLogger.getLogger().d("onResult last");
                mIat.stopListening();
                doEndOfSpeech();
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            MyLogger.getLogger().d("当前正在说话，音量大小：" + volume);
            doVolumeChanged(volume, data);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

        }
    };

    /**
     * Returns without inserting anything when the result is null, the parsed text is empty, or the
     * raw JSON has no usable "sn". The map is new on each call and holds one entry, so voiceResult
     * is this result's text.
     */
    private void printResult(RecognizerResult results) {
        if (results == null) {
            return;
        }
        String text = IflytekJsonParser.parseIatResult(results.getResultString());
        if (TextUtils.isEmpty(text)) {
            return;
        }
        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            // optString gives an empty string when "sn" is missing, and a parse error leaves sn
            // null; both cause the early return below.
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(sn)) {
            return;
        }
        HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
        mIatResults.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }

        String voiceResult = resultBuffer.toString();
        onVoiceData(voiceResult);
    }

    /**
     * 显示语音输入
     */
    protected void showSpeechView() {
        String[] perms = new String[2];
        perms[0] = android.Manifest.permission.RECORD_AUDIO;
        perms[1] = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

        // Request code 130; the outcome comes back through onRequestPermissionsResult, then
        // EasyPermissions, then onPermissionGranted or onPermissionDenied.
        EasyPermissions.requestPermissions(this, 130, perms);
    }

    protected void onAfterGainPerms() {
        hideInput();
        setParam();
        // setParam runs first so that this session starts with the parameters just set.
        mIat.startListening(mRecognitionListener);
        speechView.setVisibility(View.VISIBLE);
    }

    /**
     * 退出语音输入
     */
    protected void hideSpeechView(View edit) {
        speechView.setVisibility(View.GONE);
        showInput(edit);
    }

    protected void doVolumeChanged(int volume, byte[] data) {
        // Maps volume onto the view's scale: volume 30 gives 0.5 and volume 60 gives 1.0.
        float scale = (float) volume / (float) 60;
        voiceView.setScale(scale);
    }

    protected void onVoiceData(String data) {
        Editable orginEdit = getInputEdit().getText();
        int start = getInputEdit().getSelectionStart();
        // A cursor before the start or at or past the end appends, and any other cursor inserts.
        // Example: "abc" with the cursor at 1 and data "XY" becomes "aXYbc", with the cursor moved
        // to 1 + 2 = 3.
        if (start < 0 || start >= orginEdit.length()) {
            orginEdit.append(data);
        } else {
            orginEdit.insert(start, data);
        }
        getInputEdit().setSelection(data.length() + start);
    }

    private void doEndOfSpeech() {
        mIat.stopListening();
        hideSpeechView(getInputEdit());
    }

    /**
     * Shows the recognizer's error text as a short toast, then closes the speech view the same way
     * a finished session does.
     */
    private void doError(String error) {
        ToastHelper.ToastSht(error, getApplicationContext());
        hideSpeechView(getInputEdit());
    }

    /**
     * Returns null here; the insertion and hide paths call methods on its result directly, so a
     * subclass that uses speech input must override it.
     */
    protected EditText getInputEdit() {
        return null;
    }

    @Override
    public void onPermissionGranted(int requestCode, List<String> perms) {
        onAfterGainPerms();
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // Passes the denied permissions and the audio rationale string to EasyPermissions.
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this,
                getString(R.string.rationale_audio),
                perms);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can call onPermissionGranted or
        // onPermissionDenied.
        EasyPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
