/*
 * Stand-in for the phone's com.nokia.mid.ui.FullCanvas (Nokia UI API), which no registry serves.
 * A Canvas that takes the whole screen, so the game draws on every pixel and gets the soft keys
 * (-6 left, -7 right) as key events.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
