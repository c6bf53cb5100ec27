/*
 * Stand-in for the phone's tone generator, com.nokia.mid.sound.Sound (Nokia UI API), which no
 * registry serves. It makes no audio: each play prints one line with the tone's values.
 */
package com.nokia.mid.sound;

public class Sound {

	private int freq;
	private long duration;
	private int gain;

	public Sound(int freq, long duration) {
		this.freq = freq;
		this.duration = duration;
	}

	public void setGain(int gain) {
		this.gain = gain;
	}

	public void play(int loop) {
		System.out.println("tone: frequency " + freq + ", duration " + duration + ", gain " + gain + ", play " + loop);
	}
}
