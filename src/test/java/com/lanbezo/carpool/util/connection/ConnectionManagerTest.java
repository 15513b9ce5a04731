/*
 * Runs ConnectionManager against a loopback ServerSocket on a free port that stands in for the
 * server, under Robolectric so the manager gets an application context. connectedTo points the
 * manager's static host and port at that socket and blocks until the state listener reports a
 * link. Each test then sends requests whose listeners append "name=reply" to got, and asserts on
 * the order and content of those entries.
 */
package com.lanbezo.carpool.util.connection;

import static com.lanbezo.carpool.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    /**
     * Listeners append here in arrival order. JUnit creates a new instance for each test, so each
     * test starts with an empty list.
     */
    private final List<String> got = new ArrayList<String>();

    private ReplyListener recorder(final String name) {
        return new ReplyListener() {
            public void onReply(String reply) {
                got.add(name + "=" + reply);
            }
        };
    }

    private ConnectionManager connectedTo(int port) throws Exception {
        // The static host and port are set before getInstance so that the manager connects to this
        // test's socket.
        ConnectionManager.host = "127.0.0.1";
        ConnectionManager.port = port;
        ConnectionManager cm = ConnectionManager.getInstance(RuntimeEnvironment.getApplication());
        // The one-element array lets the anonymous listener set a flag that the waitFor poll can
        // read.
        final boolean[] up = new boolean[1];
        cm.connect(new ConnectionStateListener() {
            public void onConnectionChanged(boolean connected) {
                up[0] = connected;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return up[0];
            }
        });
        return cm;
    }

    @Test
    public void repliesReachTheirRequestBySeqAndPushesTheirKey() throws Exception {
        final ServerSocket peer = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(new Runnable() {
            public void run() {
                try {
                    Socket s = peer.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                    // The Seq values are read from what the manager actually sent, because
                    // getNextSeq picks them.
                    int first = new JSONObject(in.readLine()).getJSONObject("A").getInt("Seq");
                    int second = new JSONObject(in.readLine()).getJSONObject("B").getInt("Seq");
                    OutputStream out = s.getOutputStream();
                    // The answers go out in reverse order (B before A), so each reply can reach
                    // its request only by Seq. Ping reuses A's Seq after A has been answered and
                    // must still go to the listener registered under the key "Ping".
                    out.write(("{\"BAck\":{\"Seq\":" + second + "}}\n{\"AAck\":{\"Seq\":" + first + "}}\n"
                            + "{\"Ping\":{\"Seq\":" + first + "}}\n").getBytes("UTF-8"));
                    out.flush();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();
        ConnectionManager cm = connectedTo(peer.getLocalPort());
        cm.registerResponseListener("Ping", new ResponseListener() {
            public void onResponse(String response) {
                got.add("push=" + response);
            }
        });
        cm.sendRequest("{\"A\":{\"Seq\":" + cm.getNextSeq() + "}}", recorder("a"), "A");
        cm.sendRequest("{\"B\":{\"Seq\":" + cm.getNextSeq() + "}}", recorder("b"), "B");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got.size() == 3;
            }
        });
        assertTrue(got.get(0), got.get(0).startsWith("b={\"BAck\""));
        assertTrue(got.get(1), got.get(1).startsWith("a={\"AAck\""));
        assertTrue(got.get(2), got.get(2).startsWith("push={\"Ping\""));
        cm.disconnect();
        peer.close();
    }

    @Test
    public void aRequestWithoutAnswerGetsNullOnce() throws Exception {
        // This socket never accepts or writes. The backlog of 5 still lets the client connect, so
        // the request gets no answer.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
        ConnectionManager cm = connectedTo(silent.getLocalPort());
        cm.sendRequest("{\"A\":{\"Seq\":" + cm.getNextSeq() + "}}", recorder("a"), "A");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got.size() == 1;
            }
        });
        // A request that gets no answer ends with a null reply to its listener.
        assertEquals("a=null", got.get(0));
        // The pause gives any second null reply time to arrive before the count is checked again.
        Thread.sleep(300);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return true;
            }
        });
        assertEquals(1, got.size());
        cm.disconnect();
        silent.close();
    }
}
