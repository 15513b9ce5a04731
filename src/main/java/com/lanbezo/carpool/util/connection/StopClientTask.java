package com.lanbezo.carpool.util.connection;

import com.lanbezo.carpool.util.NettyClient;

/**
 * Used by disconnect; closes the detached client off the calling thread.
 */
class StopClientTask implements Runnable {
    private final NettyClient client;
    final ConnectionManager manager;
    
    StopClientTask(ConnectionManager manager, NettyClient client) {
        this.manager = manager ;
        this.client = client;
    }

    public void run() {
        client.close();
    }

}
