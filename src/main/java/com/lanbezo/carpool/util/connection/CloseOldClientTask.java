package com.lanbezo.carpool.util.connection;

import com.lanbezo.carpool.util.NettyClient;

/**
 * Closes a client the manager has already detached, by connect or by disconnect, off the calling
 * thread.
 */
class CloseOldClientTask implements Runnable {
    private final NettyClient client;
    final ConnectionManager manager;
    
    CloseOldClientTask(ConnectionManager manager, NettyClient client) {
        this.manager = manager ;
        this.client = client;
    }

    public void run() {
        client.close();
    }

}
