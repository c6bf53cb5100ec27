package labyrinth.settings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import labyrinth.settings.persistence.File;

/**
 * Classe de configuração do jogo
 *
 */
public class GameSettings {

	private byte option;
	private boolean sound;
	private boolean vibracall;
	private byte level;
	private String map;
	// fase
	private byte stage;
	// posicao x, y do personagem
	private int x;
	private int y;
	private byte live;
	private int time;
	private int score;
	// persistencia (nome do arquivo)
	private FilePersistence file;
	/**
	 * Game progress (stage, position, lives, time, score, key) shares the "settings" file with the
	 * audio and level preferences.
	 */
	private boolean screen2;
	// indica ao jogador que possui a chave
	private boolean findKey;
	private int keyX;
	private int keyY;

	/**
	 * Construtor da classe
	 */
	public GameSettings() {

		file = new File("settings");
		option = 0;

		vibracall = true;
		sound = true;
		// nivel padrao do jogo
		level = 1;
		stage = 1;
		x = 0;
		y = 0;
		// total de vidas
		live = 3;
		time = 0;
		score = 0;
		findKey = false;
		keyX = 0;
		keyY = 0;
		// Defaults are set first so that values read by initialize override them. With no stored
		// records the defaults remain.
		initialize();
	}

	/**
	 * Retorna a opção do menu
	 * @return opção do menu
	 */
	public byte getOption() {

		return option;
	}

	/**
	 * Retorna o status do som
	 * @return som está ligado (true) ou desligado (false)
	 */
	public boolean getSound() {

		return sound;
	}

	/**
	 * Retorna o status de vibração
	 * @return vibracão está ligado (true) ou desligado (false)
	 */
	public boolean getVibracall() {

		return vibracall;
	}

	/**
	 * Retorna o nível do jogo
	 * @return nivel do jogo
	 */
	public byte getLevel() {

		return level;
	}

	/**
	 * Retorna o mapa carregado
	 * @return caminho do mapa
	 */
	public String getMap() {

		return map;
	}

	/**
	 * Retorna a fase do jogador
	 * @return fase
	 */
	public byte getStage() {

		return stage;
	}

	/**
	 * Retorna a posição x do jogador
	 * @return posição x do jogador
	 */
	public int getXPosition() {

		return x;
	}

	/**
	 * Retorna a posição y do jogador
	 * @return posição y do jogador
	 */
	public int getYPosition() {

		return y;
	}

	/**
	 * Retorna o total de vidas do jogador
	 * @return total de vidas
	 */
	public byte getLives() {

		return live;
	}

	/**
	 * Retorna o total de tempo consumido
	 * @return tempo
	 */
	public int getTime() {

		return time;
	}

	/**
	 * Retorna o score do jogador
	 * @return score
	 */
	public int getScore() {

		return score;
	}

	/**
	 * Altera a opção do menu
	 * @param option opção do menu
	 */
	public void setOption(byte option) {

		this.option = option;
	}

	/**
	 * Altera o status do som
	 * @param sound ligado (true) ou desligado (false)
	 */
	public void setSound(boolean sound) {

		this.sound = sound;
	}

	/**
	 * Altera o status de vibração
	 * @param vibracall ligado (true) ou desligado (false)
	 */
	public void setVibracall(boolean vibracall) {

		this.vibracall = vibracall;
	}

	/**
	 * Altera o nível do jogo
	 * @param level nível do jogo
	 */
	public void setLevel(byte level) {

		this.level = level;
	}

	/**
	 * Altera o caminho do mapa, se não for nulo
	 * @param mapPath caminho do mapa
	 */
	public void setMap(String mapPath) {

		if (mapPath != null)
			this.map = mapPath;
	}

	/**
	 * Altera a fase do jogador
	 * @param stage fase
	 */
	public void setStage(byte stage) {

		this.stage = stage;
	}

	/**
	 * Altera a posição x do jogador
	 * @param x posição x
	 */
	public void setXPosition(int x) {

		this.x = x;
	}

	/**
	 * Altera a posição Y do jogador
	 * @param y posição Y
	 */
	public void setYPosition(int y) {

		this.y = y;
	}

	/**
	 * Altera o total de vidas
	 * @param live total de vidas
	 */
	public void setLives(byte live) {

		this.live = live;
	}

	/**
	 * Altera o tempo
	 * @param time tempo
	 */
	public void setTime(int time) {

		this.time = time;
	}

	/**
	 * Altera o score do jogador
	 * @param score score do jogador
	 */
	public void setScore(int score) {

		this.score = score;
	}

	/**
	 * Salva as configurações
	 */
	public void write() {

		byte[] bytes = { option, level, stage, live };
		boolean[] booleans = { sound, vibracall, screen2, findKey };
		Vector v = new Vector();
		String strings;
		// A null map is written as an empty string because writeUTF needs one. It is read back as
		// "" rather than null.
		if (map != null)
			strings = map;
		else
			strings = "";
		int[] ints = { x, y, time, score, keyX, keyY };
		try {

			ByteArrayOutputStream strmBytes = new ByteArrayOutputStream();
			DataOutputStream strmData = new DataOutputStream(strmBytes);
			// Six records: record i holds bytes[i] and booleans[i] (only for i < 4), then the map
			// string (record 0 only), then ints[i]. Record 0 is option, sound, map, x; record 5
			// holds only keyY.
			for (int i = 0; i < 6; i++) {

				if (i < 4) {

					strmData.writeByte(bytes[i]);
					strmData.writeBoolean(booleans[i]);
				}
				if (i < 1)
					strmData.writeUTF(strings);
				strmData.writeInt(ints[i]);
				// Flush before toByteArray so every written byte is in the copy.
				strmData.flush();
				v.addElement(strmBytes.toByteArray());
				// Reset clears the buffer so each Vector element holds exactly one record.
				strmBytes.reset();
			}
			file.write(v);
			strmBytes.close();
			strmData.close();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Inicia o jogo com as configurações armazenadas anteriormente
	 */
	public void initialize() {

		try {

			Vector v = file.read();
			// Reads as many records as the file returns, so an empty file leaves current values.
			// An IOException on a short record stops reading, with fields from earlier records
			// already set.
			for (int i = 0; i < v.size(); i++) {

				ByteArrayInputStream strmBytes = new ByteArrayInputStream((byte[]) v.elementAt(i));
				DataInputStream strmData = new DataInputStream(strmBytes);
				// Per record the read order mirrors write(): byte, boolean, UTF (record 0 only),
				// int. Changing either method needs the same change in the other.
				if (i == 0) {

					option = strmData.readByte();
					sound = strmData.readBoolean();
					map = strmData.readUTF();
					x = strmData.readInt();
				}
				else if (i == 1) {

					level = strmData.readByte();
					vibracall = strmData.readBoolean();
					y = strmData.readInt();
				}
				else if (i == 2) {

					stage = strmData.readByte();
					screen2 = strmData.readBoolean();
					time = strmData.readInt();
				}
				else if (i == 3) {

					live = strmData.readByte();
					findKey = strmData.readBoolean();
					score = strmData.readInt();
				}
				else if (i == 4)
					keyX = strmData.readInt();
				else if (i == 5)
					keyY = strmData.readInt();
				strmBytes.reset();
				strmBytes.close();
				strmData.close();
			}
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Retorna se está na segunda tela
	 * @return está na segunda tela?
	 */
	public boolean isScreen2() {

		return screen2;
	}

	/**
	 * Altera a informação se está na segunda tela
	 * @param screen2 está na segunda tela?
	 */
	public void setScreen2(boolean screen2) {

		this.screen2 = screen2;
	}

	/**
	 * Retorna se ele possui a chave
	 * @return possui a chave?
	 */
	public boolean isFindKey() {

		return findKey;
	}

	/**
	 * Altera a informação se ele achou a chave
	 * @param bool achou a chave?
	 */
	public void setFindKey(boolean bool) {

		findKey = bool;
	}

	/**
	 * Retorna a posição x da chave
	 * @return posição x
	 */
	public int getKeyX() {

		return keyX;
	}

	/**
	 * Altera a posição x da chave
	 * @param keyX posição x da chave
	 */
	public void setKeyX(int keyX) {

		this.keyX = keyX;
	}

	/**
	 * Retorna a posição y da chave
	 * @return posição y
	 */
	public int getKeyY() {

		return keyY;
	}

	/**
	 * Altera a posição y da chave
	 * @param keyY posição y da chave
	 */
	public void setKeyY(int keyY) {

		this.keyY = keyY;
	}
}
