package labyrinth.settings;

import com.nokia.mid.sound.Sound;

import labyrinth.game.Game;

/**
 * Classe de reprodução de som do jogo para Nokia
 *
 */
public class SoundNokia implements Runnable {

	Sound sound;
	/**
	 * Jogo de onde é lido o tempo
	 */
	public Game game;
	/**
	 * Campo que indica se o volume deve variar conforme o tempo do jogo
	 */
	public boolean aumenta = false;
	/**
	 * Campo de definição da nota da música
	 */
	public int nota;
	/**
	 * Campo de definição da duração da música
	 */
	public int duracao;
	/**
	 * Campo de definição do volume da música
	 */
	public int volume;

	/**
	 * Construtor da classe
	 */
	public SoundNokia() {
	}

	/**
	 * Construtor da classe com parâmetros
	 * @param nota
	 * @param duracao
	 */
	public SoundNokia(int nota, int duracao) {

		this.nota = nota;
		this.duracao = duracao;
		sound = new Sound(nota, duracao);
		sound.setGain(255);
	}

	/**
	 * Reproduz o som dado uma nota uma duração
	 * @param nota
	 * @param duracao
	 */
	public void playTone(int nota, int duracao) {

		// Only the duration is used here. The note was fixed when sound was built in the
		// constructor.
		sound.play(duracao);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		// With nota 0, 1000 ms is played instead of duracao.
		if (nota != 0) {

			if (aumenta) {

				// Gain drops 25 per unit of game time: time 0 gives 255, time 4 gives 155, time 10
				// gives 5.
				sound.setGain(255 - (game.getTime() * 25));
				playTone(nota, duracao);
			}
			else
				playTone(nota, duracao);
		}
		else
			playTone(70, 1000);
	}
}
