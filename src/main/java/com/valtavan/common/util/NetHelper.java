/*
 * Performs blocking HTTP GET and POST calls with a new Apache DefaultHttpClient per call, so it
 * must run off the main thread, and returns the response body as a String. Both methods first ask
 * WapProxy whether the device is online and whether a proxy route is needed. They then send the
 * request, read the body only on an accepted status, and shut the client down in finally. Failures
 * never throw: offline state, a bad status, timeouts and other exceptions all return a message
 * wrapped by Utils.setFailStr, so callers must tell errors from bodies by that format.
 */
package com.valtavan.common.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class NetHelper {

	/**
	 * get请求
	 */
	public String getStringByGet(String url,Context c,Map<String, String> parameters){
		
		StringBuffer sb = new StringBuffer();
		HttpClient client=new DefaultHttpClient();
		try {

			// Returning here still runs the finally block, so the unused client is shut down.
			if(!WapProxy.getInstance(c).isOnline()){
				return Utils.setFailStr("当前网络不可用,请检查网络");
			}else if (WapProxy.getInstance(c).needWapProxy()) {
				HttpHost wapProxy = WapProxy.getInstance(c).getNewWapProxy();
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,wapProxy);
			}
			
			// GET sets only a 10 s connect timeout; no socket read timeout is set here.
			client.getParams().setIntParameter("http.connection.timeout", 10000);

			String uri=Utils.spliceUrl(url, parameters);
			MyLogger.getLogger().i("getStringByGet--uri："+uri);
			
			HttpGet get=new HttpGet(uri);
			
			// A sessionId entry is also sent as a cookie: sessionId=abc gives the header "Cookie:
			// JSESSIONID=abc;".
			if(parameters!=null&&parameters.containsKey("sessionId")){
				String sessionStr=parameters.get("sessionId");
				get.setHeader("Cookie","JSESSIONID=" + sessionStr + ";" );
			}
			HttpResponse response=client.execute(get);
			
			MyLogger.getLogger().i("getStringByGet--getStatusCode："+response.getStatusLine().getStatusCode());
			if(response.getStatusLine().getStatusCode() == 200){
				HttpEntity hEntity = response.getEntity();
				InputStream is = hEntity.getContent();
				BufferedReader buffer = new BufferedReader(new InputStreamReader(is));
				String s = "";
				// readLine drops line terminators, so a multi-line body comes back with its lines
				// joined and no newlines.
				while((s = buffer.readLine()) != null){
					sb.append(s);
				}
				is.close();
				buffer.close();
			}else{
				return Utils.setFailStr("服务器连接失败，请稍后再试");
			}
		} catch (ConnectTimeoutException e) {
			// These timeout catches must stay ahead of the generic Exception catch, which maps
			// every other failure, a malformed URL included, to the connection-failed message.
			e.printStackTrace();
			return Utils.setFailStr("连接超时");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return Utils.setFailStr("读取数据超时");
		} catch (Exception e) {
			e.printStackTrace();
			return Utils.setFailStr("服务器连接失败，请稍后再试");
		} finally{
			if(client!=null){
				// Shutting down the per-call connection manager releases its sockets; the client
				// is not reused.
				client.getConnectionManager().shutdown();
			}
		}
		return sb.toString();
	}
	
	/**
	 * post请求
	 */
	public String getPostString(String url,Context c,Map<String, String> parameters){
		
		StringBuffer sb = new StringBuffer();
		HttpClient client=new DefaultHttpClient();
		try {

			if(!WapProxy.getInstance(c).isOnline()){
				return Utils.setFailStr("当前网络不可用,请检查网络");
			}else if (WapProxy.getInstance(c).needWapProxy()) {
				HttpHost wapProxy = WapProxy.getInstance(c).getNewWapProxy();
				client.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY,wapProxy);
			}
			// POST uses 20 s for both the socket read timeout and the connect timeout.
			client.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 20000);
			client.getParams().setIntParameter("http.connection.timeout", 20000);  //连接超时时间
			
			String uri=url;
			MyLogger.getLogger().i("getPostString--uri："+uri);
			
			HttpPost post=new HttpPost(uri);
			
			List<NameValuePair> pair = new ArrayList<NameValuePair>();
			// Null or empty parameters still send an empty UTF-8 form body.
			if(parameters!=null&&!parameters.isEmpty()){
				for (Map.Entry<String, String> entry : parameters.entrySet()) {
					pair.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
					
				}
			}
			UrlEncodedFormEntity uee=new UrlEncodedFormEntity(pair,"utf-8");
			post.setEntity(uee);
			HttpResponse response=client.execute(post);
			
			MyLogger.getLogger().i("getPostString--getStatusCode："+response.getStatusLine().getStatusCode());
			// 206 Partial Content is accepted along with 200; any other status returns the failure
			// message.
			if(response.getStatusLine().getStatusCode() == 200 || response.getStatusLine().getStatusCode() == 206){
				HttpEntity hEntity = response.getEntity();
				
				char[] data = new char[1024];  
				int len = 0;  
				InputStream inputStream = hEntity.getContent();  
				InputStreamReader reader = new InputStreamReader(inputStream);
				while ((len = reader.read(data)) != -1) {  
					// The body is decoded as one stream with the default charset, so a
					// multibyte character that straddles two reads is kept whole.
					String aa = new String(data, 0, len);
					sb.append(aa);
				}  
				inputStream.close();  
			}else{
				return Utils.setFailStr("服务器连接失败，请稍后再试");
			}
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return Utils.setFailStr("连接超时");
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return Utils.setFailStr("读取数据超时");
		} catch (Exception e) {
			e.printStackTrace();
			return Utils.setFailStr("服务器连接失败，请稍后再试");
		} finally{
			if(client!=null){
				client.getConnectionManager().shutdown();
			}
		}
		return sb.toString();
	}
	
}
