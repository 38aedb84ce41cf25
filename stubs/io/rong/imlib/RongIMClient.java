// Stand-in for the RongCloud IM SDK class RongIMClient: connects, sends and receives through the stand-in server's IM relay (HTTP).
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ContactNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.ReadReceiptMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RongIMClient {
    /** Base URL of the IM relay (http://host:port), set by whoever starts the app; by default the system property rong.relay. */
    public static String relayUrl = System.getProperty("rong.relay");
    private static final long POLL_MILLIS = 500;
    private static final String TAG = "RongIMClient";

    /**
     * This stub has only three error codes, while the RongCloud SDK's ErrorCode has many more,
     * each with a numeric value.
     */
    public enum ErrorCode { NOT_CONNECTED, NETWORK_ERROR, REJECTED_BY_BLACKLIST }

    public enum BlacklistStatus {
        IN_BLACK_LIST(0), NOT_IN_BLACK_LIST(1);

        private final int value;

        BlacklistStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public abstract static class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onProgress(Message message, int progress);

        public abstract void onSuccess(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface ConnectionStatusListener {
        /**
         * The SDK's ConnectionStatus also has states such as CONNECTING that this stub never
         * reports.
         */
        enum ConnectionStatus { CONNECTED, DISCONNECTED, NETWORK_UNAVAILABLE, KICKED_OFFLINE_BY_OTHER_CLIENT }

        void onChanged(ConnectionStatus status);
    }

    public interface ReadReceiptListener {
        void onReadReceiptReceived(Message message);

        void onMessageReceiptRequest(Conversation.ConversationType type, String targetId, String messageUId);

        /**
         * This stub only ever calls onReadReceiptReceived. The request and response callbacks,
         * which the SDK uses for group read receipts, are never called here.
         */
        void onMessageReceiptResponse(Conversation.ConversationType type, String targetId, String messageUId,
                                      HashMap<String, Long> respondUserIds);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    // Local message ids grow with the clock (4 a second), so a new run does not reuse ids stored by an earlier one.
    private static final AtomicInteger ids = new AtomicInteger((int) ((System.currentTimeMillis() / 1000 - 1577836800L) * 4));
    // One worker keeps sends in order; callbacks go to the main thread.
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> daemon(r, "rong-im"));
    private static volatile OnReceiveMessageListener receiveListener;
    private static volatile ConnectionStatusListener statusListener;
    private static volatile ReadReceiptListener readReceiptListener;
    private static volatile String token;
    private static volatile String session;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        statusListener = listener;
    }

    public static void setReadReceiptListener(ReadReceiptListener listener) {
        readReceiptListener = listener;
    }

    /** Asks the relay which user the token belongs to, then polls the relay for that user's messages. */
    public static void connect(final String imToken, final ConnectCallback callback) {
        worker.execute(() -> {
            try {
                JSONObject reply = new JSONObject(post("connect", "token", imToken));
                final String userId = reply.getString("userId");
                final String s = reply.getString("session");
                token = imToken;
                session = s;
                daemon(() -> poll(imToken, s), "rong-im-poll").start();
                status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                main(() -> callback.onSuccess(userId));
            } catch (Refused e) {
                // Only an HTTP 401 from the relay maps to onTokenIncorrect, and every other
                // refusal reports NETWORK_ERROR, whereas the SDK reports many connect failures
                // with their own codes.
                main(e.code == 401 ? callback::onTokenIncorrect : () -> callback.onError(ErrorCode.NETWORK_ERROR));
            } catch (Exception e) {
                Log.w(TAG, "connect: " + e);
                main(() -> callback.onError(ErrorCode.NETWORK_ERROR));
            }
        });
    }

    public void logout() {
        boolean connected = session != null;
        session = null;
        token = null;
        if (connected) {
            status(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        }
    }

    /**
     * This stub ignores pushContent and pushData, while the SDK uses them for the offline push
     * notification shown to the recipient.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        attach(message);
        main(() -> callback.onAttached(message));
        worker.execute(() -> {
            final ErrorCode error = transmit(message);
            main(() -> {
                if (finished(message, error)) {
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            });
        });
    }

    /** The older form, used to resend: the message keeps its id; resultCallback gets it once it is attached. */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        attach(message);
        main(() -> resultCallback.onSuccess(message));
        worker.execute(() -> {
            final ErrorCode error = transmit(message);
            main(() -> {
                if (finished(message, error)) {
                    callback.onSuccess(message.getMessageId());
                } else {
                    callback.onError(message.getMessageId(), error);
                }
            });
        });
    }

    /** Uploads the local image to the relay, then sends its URL with the thumbnail. */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        attach(message);
        main(() -> callback.onAttached(message));
        worker.execute(() -> {
            final ErrorCode error = transmit(message);
            main(() -> {
                if (finished(message, error)) {
                    // Progress is reported once, as 100, after the upload and send have both
                    // finished, unlike the SDK, which reports progress while the image uploads.
                    callback.onProgress(message, 100);
                    callback.onSuccess(message);
                } else {
                    callback.onError(message, error);
                }
            });
        });
    }

    /**
     * The conversation type is ignored and nothing reports whether the receipt went through,
     * whereas the SDK sends it in the given conversation type.
     */
    public void sendReadReceiptMessage(Conversation.ConversationType type, String targetId, long timestamp) {
        final Message message = new Message();
        message.setTargetId(targetId);
        message.setContent(new ReadReceiptMessage(timestamp));
        worker.execute(() -> transmit(message));
    }

    public void getBlacklistStatus(String userId, final ResultCallback<BlacklistStatus> callback) {
        blacklist("get", userId, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean blocked) {
                callback.onSuccess(blocked ? BlacklistStatus.IN_BLACK_LIST : BlacklistStatus.NOT_IN_BLACK_LIST);
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        });
    }

    public void addToBlacklist(String userId, OperationCallback callback) {
        blacklist("add", userId, operation(callback));
    }

    public void removeFromBlacklist(String userId, OperationCallback callback) {
        blacklist("remove", userId, operation(callback));
    }

    private static ResultCallback<Boolean> operation(final OperationCallback callback) {
        return new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean blocked) {
                callback.onSuccess();
            }

            @Override
            public void onError(ErrorCode errorCode) {
                callback.onError(errorCode);
            }
        };
    }

    /** The relay keeps each user's blacklist; messages from a blocked user are refused there. */
    private static void blacklist(final String op, final String userId, final ResultCallback<Boolean> callback) {
        worker.execute(() -> {
            ErrorCode error = session == null ? ErrorCode.NOT_CONNECTED : null;
            boolean blocked = false;
            try {
                if (error == null) {
                    blocked = new JSONObject(post("blacklist", "token", token, "op", op, "userId", userId)).getBoolean("blocked");
                }
            } catch (Exception e) {
                error = ErrorCode.NETWORK_ERROR;
            }
            final ErrorCode failure = error;
            final boolean result = blocked;
            main(() -> {
                if (failure == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(failure);
                }
            });
        });
    }

    /** Gives a new message its local id and the SENDING status before the app stores it. */
    private static void attach(Message message) {
        // The SDK takes the message id from its local message store. This stub keeps no store and
        // draws ids from the shared counter, so nothing here saves or reloads the message.
        if (message.getMessageId() <= 0) {
            message.setMessageId(ids.incrementAndGet());
        }
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setObjectName(message.getContent().objectName());
    }

    /** Sets the final status (on the main thread); true when the send went through. */
    private static boolean finished(Message message, ErrorCode error) {
        message.setSentStatus(error == null ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
        return error == null;
    }

    /** Sends a message to the relay (uploading an image first); null on success, else the error. */
    private static ErrorCode transmit(Message message) {
        if (session == null) {
            return ErrorCode.NOT_CONNECTED;
        }
        try {
            MessageContent content = message.getContent();
            if (content instanceof ImageMessage && ((ImageMessage) content).getRemoteUri() == null) {
                ImageMessage image = (ImageMessage) content;
                String url = new JSONObject(http("upload?token=" + URLEncoder.encode(token, "UTF-8"),
                        "application/octet-stream", read(new FileInputStream(image.getLocalUri().getPath())))).getString("url");
                image.setRemoteUri(android.net.Uri.parse(url));
            }
            post("send", "token", token, "targetId", message.getTargetId(), "objectName", content.objectName(),
                    "content", content.encode().toString());
            return null;
        } catch (Refused e) {
            return e.code == 403 ? ErrorCode.REJECTED_BY_BLACKLIST : ErrorCode.NETWORK_ERROR;
        } catch (Exception e) {
            Log.w(TAG, "send: " + e);
            return ErrorCode.NETWORK_ERROR;
        }
    }

    /** Fetches the messages queued for this user every POLL_MILLIS until logout or a newer connect. */
    private static void poll(String imToken, String s) {
        boolean online = true;
        while (s.equals(session)) {
            try {
                JSONArray items = new JSONArray(post("poll", "token", imToken, "session", s));
                if (!online) {
                    online = true;
                    status(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                for (int i = 0; i < items.length(); i++) {
                    deliver(items.getJSONObject(i), items.length() - 1 - i);
                }
            } catch (Refused e) {
                // 409: another client connected with this token; anything else: the relay no longer knows the token.
                if (s.equals(session)) {
                    session = null;
                    status(e.code == 409 ? ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT
                            : ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
                }
                return;
            } catch (Exception e) {
                if (online) {
                    online = false;
                    status(ConnectionStatusListener.ConnectionStatus.NETWORK_UNAVAILABLE);
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Turns one relay item into a received Message and hands it to the listener on the main thread. */
    private static void deliver(JSONObject item, final int left) {
        try {
            String from = item.getString("from");
            String name = item.getString("objectName");
            final MessageContent content = decode(name, new JSONObject(item.getString("content")));
            if (content == null) {
                Log.w(TAG, "unknown message type " + name);
                return;
            }
            final Message message = new Message();
            message.setMessageId(ids.incrementAndGet());
            message.setSenderUserId(from);
            message.setTargetId(from);
            // Every received message is put in a PRIVATE conversation with the sender as target,
            // whereas the SDK also delivers group and other conversation types.
            message.setConversationType(Conversation.ConversationType.PRIVATE);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setSentStatus(Message.SentStatus.RECEIVED);
            message.setReceivedStatus(new Message.ReceivedStatus(0));
            message.setSentTime(item.getLong("time"));
            message.setObjectName(name);
            message.setContent(content);
            main(() -> {
                if (content instanceof ReadReceiptMessage) {
                    if (readReceiptListener != null) {
                        readReceiptListener.onReadReceiptReceived(message);
                    }
                } else if (receiveListener != null) {
                    receiveListener.onReceived(message, left);
                }
            });
        } catch (Exception e) {
            Log.w(TAG, "bad message " + item + ": " + e);
        }
    }

    private static MessageContent decode(String objectName, JSONObject json) throws Exception {
        switch (objectName) {
            case "RC:TxtMsg":
                return new TextMessage(json);
            case "RC:ImgMsg":
                return new ImageMessage(json);
            case "RC:VcMsg":
                return new VoiceMessage(json);
            case "RC:ImgTextMsg":
                return new RichContentMessage(json);
            case "RC:InfoNtf":
                return new InformationNotificationMessage(json);
            case "RC:ContactNtf":
                return new ContactNotificationMessage(json);
            case "RC:ReadNtf":
                return new ReadReceiptMessage(json);
            // An unknown object name gives null and deliver drops the item, whereas the SDK hands
            // such messages on as UnknownMessage.
            default:
                return null;
        }
    }

    private static void status(final ConnectionStatusListener.ConnectionStatus status) {
        main(() -> {
            if (statusListener != null) {
                statusListener.onChanged(status);
            }
        });
    }

    private static void main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static Thread daemon(Runnable runnable, String name) {
        Thread thread = new Thread(runnable, name);
        thread.setDaemon(true);
        return thread;
    }

    private static String post(String path, String... keyValues) throws IOException {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(keyValues[i]).append('=')
                    .append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
        }
        return http(path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
    }

    private static String http(String path, String type, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(relayUrl + "/im/" + path).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", type);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new Refused(connection.getResponseCode());
            }
            return new String(read(connection.getInputStream()), "UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The relay answered with an HTTP status other than 200. */
    private static class Refused extends IOException {
        final int code;

        Refused(int code) {
            super("HTTP " + code);
            this.code = code;
        }
    }
}
