package com.lanbezo.carpool.util.connection;

import android.os.Message;

import org.jboss.netty.util.Timeout;
import org.jboss.netty.util.TimerTask;

class TimeoutListener implements TimerTask {
    private final int seq;
    final ConnectionManager manager;

    TimeoutListener(ConnectionManager manager, int seq) {
        this.manager = manager ;
        this.seq = seq;
    }

    /**
     * Called by the timer sendRequest scheduled it on; it only posts the Seq, and the
     * main-thread handler runs the callback.
     */
    public void run(Timeout timeout) {
        Message msg = Message.obtain(manager.handler, 0);
        msg.arg1 = this.seq;
        msg.sendToTarget();
    }
}
