/*
 * POST request whose body is chosen in a fixed order. A raw body set by postString, postJson or
 * postBytes wins, and then the parameters move to the url. Otherwise, with no files, the
 * parameters form a url-encoded form. With files, a multipart form carries the text parameters and
 * then the files. The chosen body then passes through BaseRequest's upload-progress wrapping.
 */
package com.lzy.okhttputils.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST 请求：表单、文件上传或字符串 / json / 字节数组请求体
 */
public class PostRequest extends BaseRequest {
    public static final MediaType MEDIA_TYPE_PLAIN = MediaType.parse("text/plain;charset=utf-8");
    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=utf-8");
    public static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

    /**
     * Set by the last postString, postJson or postBytes call; each call replaces the previous
     * body.
     */
    private RequestBody rawBody;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest postString(String string) {
        // A null string becomes an empty body, not an error.
        rawBody = RequestBody.create(MEDIA_TYPE_PLAIN, string == null ? "" : string);
        return this;
    }

    public PostRequest postJson(String json) {
        rawBody = RequestBody.create(MEDIA_TYPE_JSON, json == null ? "" : json);
        return this;
    }

    public PostRequest postBytes(byte[] bytes) {
        rawBody = RequestBody.create(MEDIA_TYPE_STREAM, bytes == null ? new byte[0] : bytes);
        return this;
    }

    public PostRequest params(String key, File file) {
        // Files for the same key accumulate in order. A null key or null file is ignored.
        if (key == null || file == null) return this;
        List<File> files = fileParams.get(key);
        if (files == null) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
        return this;
    }

    public PostRequest addFileParams(String key, List<File> files) {
        if (key == null || files == null) return this;
        for (File file : files) params(key, file);
        return this;
    }

    private static MediaType guessMimeType(String name) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(name);
        // A name the platform file-name map doesn't know, such as one without an extension, is
        // sent as application/octet-stream.
        return MediaType.parse(type == null ? "application/octet-stream" : type);
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (rawBody != null) return rawBody;
        // With no parameters this is an empty form body.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, List<String>> entry : urlParams.entrySet()) {
            for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
        }
        for (Map.Entry<String, List<File>> entry : fileParams.entrySet()) {
            for (File file : entry.getValue()) {
                // Each file becomes a part named by its key, with the file's own name and a type
                // guessed from that name.
                multipart.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(guessMimeType(file.getName()), file));
            }
        }
        return multipart.build();
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        // 以字符串等作为请求体时，表单参数拼到 url 上
        String requestUrl = rawBody != null ? createUrlFromParams() : url;
        // Without a raw body, the plain url is used because the parameters are already in the form
        // or multipart body.
        return newRequestBuilder(requestUrl).post(requestBody).build();
    }
}
