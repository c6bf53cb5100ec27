package labyrinth.menu;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import labyrinth.settings.GameSettings;
import labyrinth.settings.SoundNokia;
import labyrinth.settings.Vibracall;

/**
 * Menu de configurações do jogo, onde pode-se mudar as preferências do jogo
 *
 */
public class SettingsScreen extends FullCanvas {

	private boolean sound;
	private boolean vibracall;
	private int level;
	private LabyrinthMenu main;
	private Image fundo;
	private Image botao;
	/**
	 * Cursor row as the sprite's y coordinate: 38 for sound, 63 for vibra, 88 for level. Rows are
	 * 25 px apart and the sprite sits 3 px below each label.
	 */
	private int posicao;
	private GameSettings gameSettings;

	/**
	 * Construtor da classe
	 * @param main Menu principal
	 */
	public SettingsScreen(LabyrinthMenu main) {

		// Exceptions here are only printed, so fields after the failing step stay at their
		// defaults.
		try {

			this.main = main;
			posicao = 38;
			gameSettings = new GameSettings();
			sound = gameSettings.getSound();
			level = gameSettings.getLevel();
			// A stored level of 0 is shown, and later saved, as 3.
			if (level == 0)
				level = 3;
			vibracall = gameSettings.getVibracall();
			fundo = null;
			botao = null;

			repaint();
		} catch (IllegalArgumentException e) {

			e.printStackTrace();
		} catch (NullPointerException e) {

			e.printStackTrace();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.microedition.lcdui.Canvas#paint(javax.microedition.lcdui.Graphics)
	 */
	protected void paint(Graphics graphics) {

		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_MEDIUM));
		graphics.setColor(0, 0, 0);
		graphics.fillRect(0, 118, 128, 10);
		// Desenha o background
		try {

			fundo = Image.createImage("/labyrinth/images/default.png");
		} catch (IOException e) {

			e.printStackTrace();
		}
		graphics.drawImage(fundo, 0, 0, Graphics.TOP | Graphics.LEFT);
		fundo = null;
		// Dropping the reference before gc lets the background image be reclaimed. Both images are
		// reloaded on every paint.
		System.gc();

		// desenha os botões
		try {

			botao = Image.createImage("/labyrinth/images/sprite.png");
		} catch (IOException e) {

			e.printStackTrace();
		}
		graphics.drawImage(botao, 5, posicao, Graphics.TOP | Graphics.LEFT);
		botao = null;
		System.gc();

		// Texto
		graphics.setColor(255, 255, 255);
		graphics.drawString("Sound", 20, 35, 0);
		graphics.drawString("Vibra", 20, 60, 0);
		graphics.drawString("Level", 20, 85, 0);

		// Opcoes
		graphics.setColor(255, 255, 255);
		graphics.drawString("ON  OFF", 70, 35, 0);
		graphics.drawString("ON  OFF", 70, 60, 0);
		graphics.drawString("1   2   3", 70, 85, 0);
		// The selected value is redrawn in green over its white label at the same position, so one
		// option per row stands out.
		graphics.setColor(0, 255, 0);
		if (sound == true)
			graphics
					.drawString("ON", 70, 35, 0);
		else
			graphics.drawString("OFF", 94, 35, 0);
		if (vibracall == true)
			graphics
					.drawString("ON", 70, 60, 0);
		else
			graphics.drawString("OFF", 94, 60, 0);
		if (level == 1)
			graphics.drawString("1", 70, 85, 0);
		else if (level == 2)
			graphics.drawString("2", 70 + graphics.getFont().stringWidth("1   "), 85, 0);
		else
			graphics.drawString("3", 70 + graphics.getFont().stringWidth("1   2   "), 85, 0);

		graphics.setColor(255, 255, 255);

		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
		graphics.drawString("OK", 2, 120, 0);
		graphics.drawString("Back", 102, 120, 0);
		graphics.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,
				Font.SIZE_LARGE));
		graphics.drawString("Settings", 64, 5, Graphics.HCENTER | Graphics.TOP);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.microedition.lcdui.Canvas#keyPressed(int)
	 */
	public void keyPressed(int keyCode) {

		int key = getGameAction(keyCode);
		switch (key) {
		case Canvas.UP:
			// Up from the first row wraps to the last, and down from the last wraps to the first.
			if (posicao == 38)
				posicao = 88;
			else
				posicao = posicao - 25;
			repaint();
			break;
		case Canvas.LEFT:
			// Left and right both toggle sound and vibra. Direction matters only on the level row.
			selectedMenu(false);
			break;
		case Canvas.RIGHT:
			selectedMenu(true);
			break;
		case Canvas.DOWN:
			if (posicao == 88)
				posicao = 38;
			else
				posicao = posicao + 25;
			repaint();
			break;
		default:
			break;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see javax.microedition.lcdui.Canvas#keyReleased(int)
	 */
	public void keyReleased(int keyRelease) {

		switch (keyRelease) {
		// soft key esquerda
		case -6:
			// OK writes the edited values before leaving. Back leaves without writing, so
			// gameSettings keeps its earlier values.
			saveSettings();
			main.initGameSettings();
			main.getMain().getDisplay().setCurrent(main);
			break;
		// soft key direita
		case -7:
			main.getMain().getDisplay().setCurrent(main);
			break;
		default:
			break;
		}
	}

	/**
	 * Verifica qual opção foi selecionada
	 * @param next
	 */
	public void selectedMenu(boolean next) {

		if (posicao == 38) {

			// selected sound
			if (sound == true)
				sound = false;
			else {

				sound = true;
				// Toca uma nota quando ligado o som
				SoundNokia s = new SoundNokia(523, 10);
				// run() is called directly, so the tone plays on the key-event thread.
				s.run();
			}

		} else if (posicao == 63) {

			// selected vibracall
			if (vibracall == true)
				vibracall = false;
			else {

				vibracall = true;
				// Vibra quando ligado o vibracall
				Vibracall.vibra(99, 200);
			}
		} else {

			// selected Level
			if (next == true) {

				// Level cycles through 1, 2 and 3 with wraparound: right from 3 gives 1, and left
				// from 1 gives 3.
				if (level == 3)
					level = 1;
				else
					level = level + 1;
			} else {

				if (level == 1)
					level = 3;
				else
					level = level - 1;
			}
		}
		repaint();
	}

	/**
	 * Inicializa as opções, lendo-as da persistência
	 */
	public void initializeOptions() {

		// Rereads the persisted values into gameSettings only. This screen's fields are not
		// refreshed.
		gameSettings.initialize();
	}

	/**
	 * Retorna o status do som
	 * @return som está ligado (true) ou desligado (false)
	 */
	public boolean getSound() {

		return sound;
	}

	/**
	 * Altera o status do som
	 * @param sound ligado (true) ou desligado (false)
	 */
	public void setSound(boolean sound) {

		this.sound = sound;
	}

	/**
	 * Retorna o status de vibração
	 * @return vibracão está ligado (true) ou desligado (false)
	 */
	public boolean getVibracall() {

		return vibracall;
	}

	/**
	 * Altera o status de vibração
	 * @param vibracall ligado (true) ou desligado (false)
	 */
	public void setVibracall(boolean vibracall) {

		this.vibracall = vibracall;
	}

	/**
	 * Retorna o status do som (atualizado)
	 * @return som está ligado (true) ou desligado (false)
	 */
	public boolean getSoundOn() {

		return sound;
	}

	/**
	 * Retorna o status do vibracão (atualizado)
	 * @return vibracão está ligado (true) ou desligado (false)
	 */
	public boolean getVibracallOn() {

		return vibracall;
	}

	/**
	 * Salva a configuração
	 */
	public void saveSettings() {

		// Levels 1 to 3 fit in a byte unchanged.
		gameSettings.setLevel((byte) level);
		gameSettings.setSound(sound);
		gameSettings.setVibracall(vibracall);
		gameSettings.write();
	}
}
