/*
 * Countdown driven by a Handler on the creating thread's Looper. start fixes the end time against
 * elapsedRealtime and posts a message, and each message ticks and reposts itself until onFinish. A
 * millisInFuture of 0 ticks forever, reporting countdownInterval each time. cancel stops the timer
 * until start is called again.
 */
package com.bridemex.drivingtest.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {
	private boolean stopped = false;
	private long startTime;
	private long countdownInterval;
	private final long millisInFuture;
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			synchronized (CountdownTimer.this) {
				if (stopped)
					return;
				
				final long millisLeft = millisInFuture != 0 ? startTime - SystemClock.elapsedRealtime() : countdownInterval;
				
				if (millisLeft <= 0)
					onFinish();
				else {
					// With under one interval left there is no tick; the timer waits out the
					// remainder, e.g. 250 ms, then finishes.
					if (millisLeft < countdownInterval)
						sendMessageDelayed(obtainMessage(1), millisLeft);
					else {
						long lastTickStart = SystemClock.elapsedRealtime();
						onTick(millisLeft);
						
						// Subtracts the time onTick took, e.g. 300 ms of a 1000 ms interval gives
						// 700. A 2300 ms overrun skips whole intervals and also lands on 700.
						long delay = lastTickStart + countdownInterval - SystemClock.elapsedRealtime();
						while (delay < 0) delay += countdownInterval;
						
						sendMessageDelayed(obtainMessage(1), delay);
					}
				}
			}
		}
	};
	
	public CountdownTimer(long millisInFuture, long countdownInterval) {
		this.millisInFuture = millisInFuture == 0 ? 0 : millisInFuture;
		this.countdownInterval = countdownInterval;
	}
	
	public abstract void onTick(long millisUntilFinished);
	
	public abstract void onFinish();
	
	public final synchronized void cancel() {
		stopped = true;
		handler.removeMessages(1);
	}
	
	public final synchronized CountdownTimer start() {
		stopped = false;
		if (millisInFuture != 0 && millisInFuture <= 0) {
			onFinish();
		} else {
			startTime = millisInFuture != 0 ? SystemClock.elapsedRealtime() + millisInFuture : 0;
			handler.sendMessage(handler.obtainMessage(1));
		}
		return this;
	}
}
