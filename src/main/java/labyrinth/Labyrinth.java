package labyrinth;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import labyrinth.game.GameScreen;
import labyrinth.menu.LabyrinthMenu;

/**
 * The MIDlet that the phone starts: it shows the menu and saves a game in progress when the phone
 * ends it.
 */
public class Labyrinth extends MIDlet {

	/**
	 * While true, a game showing when the MIDlet is destroyed is saved. The menu's exit clears it.
	 */
	public boolean save = true;

	private LabyrinthMenu menu;

	private GameScreen gameScreen;

	protected void startApp() {
		if (menu == null)
			menu = new LabyrinthMenu(this);
		getDisplay().setCurrent(menu);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		if (save && gameScreen != null && getDisplay().getCurrent() == gameScreen)
			gameScreen.saveGame();
	}

	public Display getDisplay() {
		return Display.getDisplay(this);
	}

	public void setGameScreen(GameScreen gameScreen) {
		this.gameScreen = gameScreen;
	}

	public void ScreenExit() {
		destroyApp(true);
		notifyDestroyed();
	}
}
