package labyrinth.settings;

import com.nokia.mid.ui.DeviceControl;

import labyrinth.game.Game;

/**
 * Contém a lógica do vibra call no jogo
 *
 */
public class Vibracall implements Runnable {

	/**
	 * Jogo de onde é lido o tempo
	 */
	public Game game;

	/**
	 * Método de vibração do celular
	 * @param intensidade intensidade da vibração
	 * @param tempoMilisegundos
	 */
	public static void vibra(int intensidade, int tempoMilisegundos) {

		DeviceControl.startVibra(intensidade, tempoMilisegundos);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		if (game.getTime() != 0) {

			// Intensity falls 10 per unit of time, so time 3 gives 70. At time 10 the formula
			// would give 0, so 1 is used instead. Time 0 uses 99.
			if (game.getTime() != 10)
				// intensidade diminui conforme o tempo
				vibra(100 - (game.getTime() * 10), 1000);
			else
				vibra(1, 1000);
		}
		else
			vibra(99, 1000);
	}
}
