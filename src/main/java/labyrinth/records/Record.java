package labyrinth.records;

/**
 * Um recorde: nome do jogador e score
 *
 */
public class Record {

	private String name;
	private int score;

	/**
	 * Construtor da classe
	 * @param name nome do recorde
	 * @param score score do recorde
	 */
	public Record(String name, int score) {

		this.name = name;
		this.score = score;
	}

	/**
	 * Construtor a partir do registro salvo por RecordRegistry.write, "name#score"
	 * @param data bytes do registro
	 */
	public Record(byte[] data) {

		String record = new String(data);
		// The name is everything before the last '#', trailing spaces included.
		int separator = record.lastIndexOf('#');
		name = record.substring(0, separator);
		score = Integer.parseInt(record.substring(separator + 1));
	}

	/**
	 * Retorna o nome do recorde
	 * @return nome
	 */
	public String getName() {

		return name;
	}

	/**
	 * Retorna o score do recorde
	 * @return score
	 */
	public int getScore() {

		return score;
	}
}
