/*
 * Marks sensitive words in a text and asks a server which words in a text are sensitive.
 * setSensitiveHighlight works locally: it finds each literal occurrence of every given word and
 * colors it red in a SpannableString. verfiySensitive posts the text to the given URL, adding
 * session id and city when login data exists, and reports the server's key list or an error
 * through SensitiveListener. The two methods share no state, so a caller can feed the keys from
 * onSensitive into setSensitiveHighlight.
 */
package com.valtavan.erp.biz;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.google.gson.reflect.TypeToken;
import com.zenrorex.redpoint.R;
import com.valtavan.common.exception.ServerDataExcepton;
import com.valtavan.common.network.QFJsonCallback;
import com.valtavan.common.network.QFOkHttpClient;
import com.valtavan.common.util.MyLogger;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.PortReturnResult;
import com.valtavan.port.util.PortUtil;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class SensitiveFilterBiz {
    public static SpannableString setSensitiveHighlight(String fullStr, List<String> sensitvies) {
        SpannableString spanableInfo = new SpannableString(fullStr);
        // Match ranges from all words are collected first and spanned afterwards, and ranges may
        // overlap: words "ab" and "b" in "abc" give 0–2 and 1–2, and both ranges get a span.
        List<SensitiviePosition> list = new ArrayList<>();
        for (String tmp : sensitvies) {
            // Each entry is quoted before compiling, so it is matched literally even when it holds
            // regex metacharacters.
            // A null list throws here; an empty list returns the text with no spans.
            Pattern pattern = Pattern.compile(Pattern.quote(tmp));
            Matcher matcher = pattern.matcher(fullStr);
            // find() resumes after the previous match, so overlapping occurrences of one word are
            // not all found: "aa" in "aaa" yields only 0–2.
            while (matcher.find()) {
                SensitiviePosition sp = new SensitiviePosition(matcher.start(), matcher.end());
                list.add(sp);
            }
        }
        for (SensitiviePosition position : list) {
            // A new span object is created for each range because setting the same span instance
            // again on a Spannable moves it rather than adding a second one.
            ForegroundColorSpan span = new ForegroundColorSpan(QFTinkerApplicationContext.application.getResources().getColor(R.color.red));
            spanableInfo.setSpan(span, position.start, position.end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanableInfo;
    }

    public static void verfiySensitive(String url, String toVaild, final SensitiveListener listener) {

        MyLogger.getLogger().i("sensitives start" + toVaild);

        Map<String, String> parms = new HashMap<>();
        parms.put("sensitiveText", toVaild);

        ModelWrapper.LoginAllData allData = PortUtil.getLoginAllData();
        // Session id and city are sent only when login data is present; otherwise only the text is
        // posted.
        if (allData != null) {
            parms.put("appsessionid", PortUtil.getSessionId(PortUtil.getLoginAllData()));
            parms.put("city", allData.city);
        }
        QFOkHttpClient.postRequest(url, parms, new QFJsonCallback<PortReturnResult<SensitiveResult>>() {
            @Override
            public void onResponse(boolean isFromCache, PortReturnResult<SensitiveResult> result, Request
                    request, @Nullable Response response) {
                if (result != null && result.isSucceed()) {
                    // A successful reply with null data, null keys or an empty key list counts as
                    // clean, and the listener then receives a new empty list rather than null.
                    boolean hasSensitive = false;
                    if (result.getData() != null && result.getData().keys != null && result.getData()
                            .keys.size() > 0) {
                        hasSensitive = true;
                    }
                    if (listener != null) {
                        listener.onSensitive(hasSensitive ? result.getData().keys : new ArrayList<String>());
                    }
                } else {
                    // A null result, or one not marked succeeded, is reported as a
                    // ServerDataExcepton instead of being passed on.
                    if (listener != null) {
                        listener.onError(new ServerDataExcepton("服务器返回出错!!!"));
                    }
                }
            }

            @Override
            public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
                super.onError(isFromCache, call, response, e);
                // The exception forwarded to the listener may be null, because this callback's
                // parameter is marked @Nullable.
                if (listener != null) {
                    listener.onError(e);
                }
            }

            @Override
            public Type getParseType() {
                // The anonymous TypeToken subclass keeps the full generic type
                // PortReturnResult<SensitiveResult>, which a plain class literal would lose to
                // erasure.
                Type type = new TypeToken<PortReturnResult<SensitiveResult>>() {
                }.getType();
                return type;
            }
        });
    }

    /**
     * Start and end offsets of one match as produced by Matcher, with end exclusive, which is what
     * setSpan expects.
     */
    private static class SensitiviePosition {
        int start;
        int end;

        public SensitiviePosition(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Response payload, whose keys list holds the sensitive words the server found.
     */
    public static class SensitiveResult {
        private List<String> keys;
    }

    /**
     * Callback for verfiySensitive: onSensitive gets the found words, or an empty list when there
     * are none, and onError gets the failure.
     */
    public interface SensitiveListener {
        void onSensitive(List<String> sensitives);

        void onError(Exception e);
    }
}
