package com.lanbezo.carpool.mapitem;

/**
 * Receives the driver name with any status line, the tapped index and the depart time.
 */
public interface TapInfoListener {
    public void showInfo(String info,int pos,String departTime);
}
