/*
 * Sends form posts and multipart file uploads to the port and ERP back ends. A constructor fixes
 * the target URL from the stored login data, the caller's prefix and the action. httpPost then
 * posts key/value pairs to that URL with the session id added. It returns either the raw response
 * body or a Gson-serialized ReturnResult carrying an error code, so callers get a string instead
 * of an exception. The static upload methods need no instance and take a full URL.
 */
package com.valtavan.port.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valtavan.common.util.MyLogger;
import com.valtavan.common.util.Utils;
import com.valtavan.constant.PortUrls;
import com.valtavan.erp.model.ReturnResult;
import com.valtavan.port.model.ModelWrapper;
import com.valtavan.port.model.MyData;
import com.valtavan.port.util.PortUtil;
import com.valtavan.tinker.util.QFTinkerApplicationContext;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class PortNetHelper
{

    /**
     * Full request URL, fixed at construction; httpPost always posts to it.
     */
    private String url;
    private String action;
    /**
     * Login snapshot read once at construction. It supplies the host for the URL and the sessionId
     * posted by httpPost. It may be null, in which case the host prefix is empty and no session is
     * sent.
     */
    private ModelWrapper.LoginAllData loginData;
    private static MyLogger mylogger = MyLogger.getLogger();

    /**
     * Builds the URL from the caller's api prefix plus the action, or, when api is null, from the
     * port host prefix, the project name and the action. For example, api "A/" and action "b.do"
     * give "A/b.do". The login data is still read so httpPost can send the session id.
     */
    public PortNetHelper(String api, String action)
    {
        loginData = PortUtil.getLoginAllData();
        String port_url = "";
        if (loginData != null)
            port_url = PortUtil.getUrlPrefix(loginData.QFPortHost);
        if (api != null)
        {
            url = api + action;
        } else
        {
            url = port_url + PortUrls.getProjectName() + action;
        }
        this.action = action;
        mylogger.i("请求地址==" + url);
    }

    /**
     * Targets the ERP host instead, with the O2O project name between the host prefix and the
     * action. With no login data the URL starts directly with the project name.
     */
    public PortNetHelper(String action)
    {
        loginData = PortUtil.getLoginAllData();
        String ip = "";
        if (loginData != null)
            ip = PortUtil.getUrlPrefix(loginData.ERPHost, true);
        url = ip + PortUrls.getO2OProjectName() + action;
        this.action = action;
        mylogger.i("请求地址==" + url);
    }

    /**
     * Joins the stream's lines, ending each with a newline, so a one-line body "ok" comes back as
     * "ok" plus a newline. A read error is logged and whatever was read so far is returned. The
     * stream is closed in every case, and bytes are decoded with the platform default charset.
     */
    private String convertStreamToString(InputStream is)
    {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is));

        StringBuilder sb = new StringBuilder();

        String line = null;

        try
        {

            while ((line = reader.readLine()) != null)
            {

                sb.append(line + "\n");

            }

        } catch (IOException e)
        {

            e.printStackTrace();

        } finally
        {

            try
            {
                is.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return sb.toString();

    }

    /**
     * Posts as a signed-in call, adding the stored session id.
     */
    public String httpPost(List<MyData> mParames)
    {
        String result = httpPost(mParames, false);
        return result;
    }

    /**
     * Returns the response body on HTTP 200. Every other outcome becomes a JSON ReturnResult whose
     * code names the case: e002 no network, e009 non-200 status, e003 protocol error, e004
     * encoding error, e005 connect timeout, e006 read timeout, e007 other I/O error, e008 anything
     * else. isLogin true skips the sessionId parameter, for calls made before a session exists.
     */
    public String httpPost(List<MyData> mParames, boolean isLogin)
    {
        //判断网络没有打开
        if (!Utils.isNetworkAvailable(QFTinkerApplicationContext.application))
        {

            // Fails fast without opening a connection.
            ReturnResult<Object> responseResult = new ReturnResult<>("e002", "网络不可访问,请检查您的网络设置.");
            return new Gson().toJson(responseResult);
        }

        try
        {
            HttpPost httpPost = new HttpPost(url);
            List<NameValuePair> parames = new ArrayList<>();
            if (!isLogin)
            {
                String appsessionid = "";
                if (loginData != null)
                    appsessionid = loginData.sessionId;
                // The no-cache headers and the sessionId parameter are added only when a non-empty
                // session id is known.
                if (appsessionid != null && !TextUtils.isEmpty(appsessionid))
                {
                    httpPost.setHeader("Cache-Control", "no-store");
                    httpPost.setHeader("Cache-Control", "no-cache");
                    httpPost.setHeader("Pragma", "no-cache");
                    httpPost.setHeader("Expires", "-1");
                    parames.add(new BasicNameValuePair("sessionId", appsessionid));
                    mylogger.i(" sessionId == ***");
                }
            }
            // Caller pairs follow the sessionId in the form body. A null or empty list sends only
            // the session id, or an empty body when there is none.
            if (mParames != null && mParames.size() > 0)
            {
                for (MyData madata : mParames)
                {
                    parames.add(new BasicNameValuePair(madata.key, madata.value));
                    mylogger.i("请求参数::" + madata.key + "=" + madata.value);
                }
            }
            // Encodes the pairs as UTF-8 form data, so non-ASCII values survive.
            HttpEntity httpentity = new UrlEncodedFormEntity(parames, "utf-8");
            httpPost.setEntity(httpentity);
            HttpParams httpparams = new BasicHttpParams();
            // Both the connect and the read wait are capped at 30 seconds; hitting either lands in
            // the timeout catches below.
            HttpConnectionParams.setConnectionTimeout(httpparams, 30000);
            HttpConnectionParams.setSoTimeout(httpparams, 30000);
            // A new client is built for every call, so no connection state carries over between
            // posts.
            HttpClient httpclient = new DefaultHttpClient(httpparams);
            HttpResponse response = httpclient.execute(httpPost);
            if (response.getStatusLine().getStatusCode() == 200)
            {
                HttpEntity sEntity = response.getEntity();
                return convertStreamToString(sEntity.getContent());
            } else
            {
                ReturnResult<Object> responseResult = new ReturnResult<>("e009", "处理失败！");
                return new Gson().toJson(responseResult);
            }
        } catch (ClientProtocolException e)
        {
            // The protocol, encoding and timeout exceptions are all IOException subtypes, so they
            // must be caught before the general IOException handler for their own codes to apply.
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e003", "网络异常！");
            return new Gson().toJson(responseResult);
        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e004", "网络异常！");
            return new Gson().toJson(responseResult);
        } catch (ConnectTimeoutException e)
        {
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e005", "请求超时！");
            return new Gson().toJson(responseResult);
        } catch (SocketTimeoutException e)
        {
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e006", "请求超时！");
            return new Gson().toJson(responseResult);
        } catch (IOException e)
        {
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e007", "网络异常！");
            return new Gson().toJson(responseResult);
        } catch (Exception e)
        {
            e.printStackTrace();
            ReturnResult<Object> responseResult = new ReturnResult<>("e008", "处理失败！");
            return new Gson().toJson(responseResult);
        }
    }

    /**
     * Alias for doPostUploadFile.
     */
    public static String uploadFile(String actionUrl, Map<String, String> params, Map<String, File> files)
            throws IOException
    {

        String result = doPostUploadFile(actionUrl, params, files);
        return result;
    }

    /**
     * Posts files as multipart/form-data to actionUrl through HttpURLConnection, using a random
     * UUID as the part boundary. Each entry of params becomes a request header rather than a body
     * part, so params must be non-null while files may be null. Returns the response body with
     * line breaks removed; I/O errors propagate to the caller.
     */
    public static String doPostUploadFile(String actionUrl, Map<String, String> params, Map<String, File> files)
            throws IOException
    {
        mylogger.i("上传文件请求URL::" + actionUrl);
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINEND = "\r\n";
        String MULTIPART_FROM_DATA = "multipart/form-data";
        String CHARSET = "UTF-8";

        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setReadTimeout(30 * 1000); // 读取超时时间
        conn.setDoInput(true);// 允许输入
        conn.setDoOutput(true);// 允许输出
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        // The boundary announced here must match the one written before each part and in the
        // closing marker.
        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

        // 文本参数以请求头形式设置
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet())
        {
            mylogger.i("请求参数::" + entry.getKey() + "=" + entry.getValue());
            conn.setRequestProperty(entry.getKey(), entry.getValue());
        }

        // Opening the output stream connects and sends the headers, so every setRequestProperty
        // call has to come before this line.
        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        outStream.write(sb.toString().getBytes());
        // 发送文件数据
        if (files != null)
        {
            for (Map.Entry<String, File> file : files.entrySet())
            {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINEND);
                // Every part uses the field name file and takes its filename from the map key, so
                // the key "a.jpg" yields filename="a.jpg".
                sb1.append("Content-Disposition: form-data; name=\"file\"; filename=\""
                        + file.getKey() + "\"" + LINEND);
                sb1.append("Content-Type: multipart/form-data; charset=" + CHARSET + LINEND);
                sb1.append(LINEND);
                outStream.write(sb1.toString().getBytes());

                InputStream is = new FileInputStream(file.getValue());
                // Copies the file 1024 bytes at a time; writing only len bytes keeps the last
                // short read from sending stale buffer bytes.
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1)
                {
                    outStream.write(buffer, 0, len);
                }

                is.close();
                // CRLF ends the part's data before the next boundary or the closing marker.
                outStream.write(LINEND.getBytes());
            }
        }

        // 请求结束标志
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND).getBytes();
        // The closing marker is the boundary wrapped in "--" on both sides plus CRLF, which tells
        // the server no more parts follow.
        outStream.write(end_data);
        outStream.flush();
        mylogger.i("上传文件返回码==" + conn.getResponseCode());
        if (conn.getResponseCode() == 200)
        {

        }

        // HttpURLConnection's getInputStream throws an IOException on error statuses such as 404
        // or 500, so those responses reach the caller as exceptions.
        InputStream in = conn.getInputStream();
        InputStreamReader isReader = new InputStreamReader(in);
        BufferedReader bufReader = new BufferedReader(isReader);
        String line = "";
        String data = "";

        // Lines are concatenated without separators, unlike convertStreamToString.
        while ((line = bufReader.readLine()) != null)
            data += line;
        mylogger.i("上传文件返回内容==" + data);
        outStream.close();
        conn.disconnect();
        return data;
    }

}
