/*
 * Stand-in for the phone's vibrator, com.nokia.mid.ui.DeviceControl (Nokia UI API), which no
 * registry serves. It does not vibrate: each call prints one line with the values it got.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	public static void startVibra(int freq, long duration) {
		System.out.println("vibra: intensity " + freq + ", duration " + duration);
	}
}
