package com.lanbezo.carpool.util.connection;

import android.os.Message;

import org.jboss.netty.e.n;
import org.jboss.netty.e.p;

class TimeoutListener implements p {
    private final int seq;
    final ConnectionManager manager;

    TimeoutListener(ConnectionManager manager, int seq) {
        this.manager = manager ;
        this.seq = seq;
    }

    /**
     * Called by the executor sendRequest scheduled it on; it only posts the Seq, and the
     * main-thread handler runs the callback.
     */
    public void a(n timeout) {
        Message msg = Message.obtain(manager.handler, 0);
        msg.arg1 = this.seq;
        msg.sendToTarget();
    }
}
