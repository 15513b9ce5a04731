package com.lanbezo.carpool.mapitem;

/**
 * Receives the user's nick with any status line, the tapped index and the picture URL.
 */
public interface TapInfoListener {
    public void showInfo(String info,int pos,String picUrl);
}
