/* Stand-in for AndEngine (GLES2 anchor-centre), which no registry serves: only what this game calls. */
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

/** Calls back once the time has passed: once only, or every period when auto-reset. */
public class TimerHandler implements IUpdateHandler {
	private final float timerSeconds;
	private final boolean autoReset;
	private final ITimerCallback callback;
	private float secondsPassed;
	private boolean triggered;

	public TimerHandler(float timerSeconds, ITimerCallback callback) {
		this(timerSeconds, false, callback);
	}

	public TimerHandler(float timerSeconds, boolean autoReset, ITimerCallback callback) {
		this.timerSeconds = timerSeconds;
		this.autoReset = autoReset;
		this.callback = callback;
	}

	public boolean isTimerCallbackTriggered() {
		return triggered;
	}

	/** Starts the time again from 0, so a spent one-shot timer fires once more. */
	public void reset() {
		secondsPassed = 0;
		triggered = false;
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		if (triggered) {
			return;
		}
		secondsPassed += secondsElapsed;
		while (!triggered && secondsPassed >= timerSeconds) {
			secondsPassed -= timerSeconds;
			triggered = !autoReset;
			callback.onTimePassed(this);
		}
	}
}
