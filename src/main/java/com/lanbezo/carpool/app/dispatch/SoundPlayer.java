/*
 * Plays short voice prompts for known status phrases one after another. play looks the text up in
 * a fixed table of raw audio resources and ignores unknown text. If no player exists it creates
 * and starts one; otherwise it queues the resource id. onCompletion releases the finished player
 * and starts the next queued id, so prompts never overlap.
 */
package com.lanbezo.carpool.app.dispatch;

import android.content.Context;
import android.media.MediaPlayer;

import com.lanbezo.carpool.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class SoundPlayer implements MediaPlayer.OnCompletionListener {
	/**
	 * A key must equal the whole text passed to play; text with anything added plays nothing.
	 */
	private static HashMap<String, Integer> soundResIds = new HashMap<String, Integer>();

	static {
		soundResIds.put("等待拼车", R.raw.wait_for_match);
		soundResIds.put("乘客尚未支付费用", R.raw.customer_not_paid);
		soundResIds.put("已上车确认", R.raw.get_in_confirm);
		soundResIds.put("乘客已在线付款", R.raw.customer_already_paid);
		soundResIds.put("距离50米", R.raw.distance_50);
		soundResIds.put("距离200米", R.raw.distance_200);
		soundResIds.put("距离1000米", R.raw.distance_1000);
		soundResIds.put("乘客意外下线", R.raw.client_offline);
		soundResIds.put("乘客申请现金支付", R.raw.man_4_apply_cashing);
	}

	private MediaPlayer player;
	private Queue<Integer> queue;
	private Context context;
	
	public SoundPlayer(Context context) {
		this.context = context;
		this.queue = new LinkedList<Integer>();
	}
	
	public void play(String text) {
		Integer id = soundResIds.get(text);
		if (id != null)
		{
			// player is non-null exactly while a prompt is active, because onCompletion clears it.
			if (this.player == null) {
				this.player = MediaPlayer.create(this.context, id);
				this.player.setOnCompletionListener(this);
				this.player.start();
			} else {
				this.queue.offer(id);	
			}
		}
	}

	public boolean isPlaying() {
		return this.player == null ? false : this.player.isPlaying(); 
	}

	@Override
	public void onCompletion(MediaPlayer finished) {
		finished.release();
		this.player = null;
		
		if (!this.queue.isEmpty())
		{
			this.player = MediaPlayer.create(this.context, this.queue.poll());
			this.player.setOnCompletionListener(this);
			this.player.start();
		}
	}
	
}
