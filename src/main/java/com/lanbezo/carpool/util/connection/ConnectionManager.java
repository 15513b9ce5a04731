/*
 * Keeps one socket client and matches server traffic to callers. Socket events from
 * SocketEventListener and timer expiries from TimeoutListener are posted to ConnectionHandler on
 * the main looper, which dispatches responses, fires timeouts and drives reconnects. Each
 * sendRequest takes the current Seq and parks a ReplyListener under it; a response goes to a
 * listener registered for one of its top-level keys, or else to the pending callbacks by Seq.
 * connect must run before send or sendRequest, because both call the client directly.
 */
package com.lanbezo.carpool.util.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanbezo.carpool.app.MainMapActivity;
import com.lanbezo.carpool.util.NettyClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.jboss.netty.util.HashedWheelTimer;
import org.jboss.netty.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket 连接管理类
 *
 */
public final class ConnectionManager {

    private static Context context;
    private static ConnectionManager instance = null;

    public static ConnectionManager getInstance() {
        return instance;
    }

    /**
     * The context is replaced on every call, even once the instance exists; getInstance() returns
     * null until this has been called once.
     */
    public static ConnectionManager getInstance(Context context) {
        ConnectionManager.context = context;

        if (instance == null) {
            synchronized (ConnectionManager.class) {
                if (instance == null) {
                    instance = new ConnectionManager();
                }
            }
        }

        return instance;
    }

    /**
     * 发送重新登录请求
     */
    final boolean sendReconnect(String uName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject json = new JSONObject();
        String request = "";
        try {
            // This equals the Seq that sendRequest assigns below, because getNextSeq does not
            // advance the counter and sendRequest reads it before incrementing.
            jsonObject.put("Seq", getNextSeq());
            jsonObject.put("UserName", uName);
            json.put("Reconnect", jsonObject);
            request = json.toString();
        } catch (JSONException e) {
            // On failure the request stays an empty string and is still sent.
            e.printStackTrace();
        }
        sendRequest(request, reconnectReplyListener, "loginVerify");
        return true;
    }

    //通过registerResponseListener()方法注册的监听类容器，收到服务器返回数据后，若数据中含有某个key，
    //则取出该key对应的ResponseListener实例并将数据分发给它。
    private HashMap<String, ResponseListener> responseListeners = new HashMap<String, ResponseListener>();

    // Socket server host and port
    public static String host = "www.rideshare.example";
    public static int port = 9123;
    public static String uploadFileUrl = "http://www.rideshare.example/carpool/UploadFileServlet";
    public static String uploadImageUrl = "http://www.rideshare.example/carpool/UploadImageServlet";
    public static String getPwdUrl = "http://www.rideshare.example/carpool/login/getpwdphone.html";
    public static String regUrl = "http://www.rideshare.example/carpool/login/regphone.html";
    // Electronic cash returned with a boarding confirmation; -1 when none.
    public static int ecash = -1;
    public static String payUrl = "http://www.rideshare.example/carpool/login/payphone.html";

    //Seq相关属性，为标识SOCKET各消息的序列标识。
    private int nextSeq = 1;//消息序列
    //回调列表
    HashMap<Integer, ReplyListener> pendingCallbacks = new HashMap<Integer, ReplyListener>();
    //连接状态监听器
    ConnectionStateListener listener;
    //定时器对象
    final Timer timer = new HashedWheelTimer();

    /**
     * 分发SOCKET返回的数据到各监听类
     */
    final void dispatchResponse(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            //遍历分发返回的消息
            // 从注册返回数据监听器的集合中获取所有的key(实现的唯一标识)
            // First pass: if any registered key is a top-level key of the response, only that
            // listener gets the whole text and no Seq callback runs. With several matches, the
            // first in HashMap order wins.
            for (String str : responseListeners.keySet()) {
                //通过Key获取对应的监听类实例，并将服务器返回的数据分发之
                if (jsonObject.has(str)) {
                    responseListeners.get(str).onResponse(response);
                    return;
                }
            }
            //取出收到数据中的 Seq消息(消息序列号)数据，为回调列表中的key。
            Iterator<String> keys = jsonObject.keys();
            //接着分发返回的消息序列号Seq
            while (keys.hasNext()) {
                String str = keys.next();

                // Example: for {"ReconnectAck":{"Seq":5,"AckCode":"1"}} with no listener under
                // "ReconnectAck", Seq 5 is looked up, its listener gets the whole text, and 5 is
                // removed. A top-level value that is not an object throws and stops the loop; a
                // missing Seq gives 0, which is never registered because Seqs start at 1.
                int seq = jsonObject.getJSONObject(str).optInt("Seq");
                ReplyListener listener = pendingCallbacks.get(seq);
                if (listener != null) {
                    listener.onReply(response);
                }
                // Removed even when no listener was found, so a later timeout for this Seq finds
                // nothing.
                pendingCallbacks.remove(seq);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status text goes through MainMapActivity's static showStatus.
     */
    final void showMessage(String message) {
        MainMapActivity.showStatus(message);
    }

    //重连控制
    boolean reconnecting = false;

    //Socket客户端
    private static NettyClient client = null;

    public void connect(ConnectionStateListener listener) {
        this.listener = listener;
        // The old client is detached before the new one is built, so sends from here on reach the
        // new client.
        if (client != null) {
            final NettyClient tempClient = client;
            client = null;
            new Thread(new CloseOldClientTask(this, tempClient)).start();
        }
        //Socket服务器以及端口
        client = new NettyClient(
                host,
                port,
                new SocketEventListener(this));

    }

    public void send(final String message) {
        client.send(message);
    }

    /**
     * 监听者模式，以key-value的数据结构保存当前集合类中全部实现的实例，SOCKET接收到的数据将从这个容器中读取并
     * 分发给相应的监听方，当功能更新时，还需要手动在这里注册对应的监听接口，实现类。
     */
    public void registerResponseListener(String key, ResponseListener responseListener) {
        responseListeners.put(key, responseListener);
    }

    //发送请求并登记回调，同时在Timer开启超时计时（发送失败时1秒，否则10秒），超时后进行超时回调。
    //参数说明： message:需要发送的消息, replyListener:接收到服务器返回的消息后的回调, requestName:消息名.
    public void sendRequest(final String message, final ReplyListener replyListener, String requestName) {
        // Example: the first call uses Seq 1 and leaves nextSeq at 2.
        final int seq = nextSeq;
        pendingCallbacks.put(seq, replyListener);
        nextSeq += 1;
        //开启超时监听。
        int timeoutInSeconds = 10;
        // The timer runs whether or not a reply comes; when send returns null the ReplyListener
        // gets null after about a second.
        if (client.send(message) == null) {
            timeoutInSeconds = 1;
        }
        timer.newTimeout(new TimeoutListener(this, seq), timeoutInSeconds, TimeUnit.SECONDS);
    }

    public void disconnect() {
        if (client != null) {
            final NettyClient tempClient = client;
            client = null;
            new Thread(new CloseOldClientTask(this, tempClient)).start();
        }
    }

    /**
     * 每发送一次socket请求，必须将该序列号放入Socket请求的json根字段中
     */
    public int getNextSeq() {
        return nextSeq;
    }

    /**
     * Bound to the main looper, so every ConnectionHandler action, including dispatch and listener
     * callbacks, runs on the main thread whichever thread posts.
     */
    Handler handler = new ConnectionHandler(this, Looper.getMainLooper());

    private ReplyListener reconnectReplyListener = new ReconnectReplyListener(this);

}
