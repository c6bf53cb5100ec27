package labyrinth.records;

import java.util.Vector;

/**
 * Repositório de Recordes
 *
 */
public class RecordRepository {

	/**
	 * Kept in descending score order, with at most five entries after each addRecord.
	 */
	private Vector repository;
	private String fileName;

	/**
	 * Construtor da classe
	 * @param fileName nome do arquivo de setup do repositório
	 */
	public RecordRepository(String fileName) {

		this.fileName = fileName;
		repository = new Vector();
	}

	/**
	 * Verifica se e o repositório não está completo ou se é um recorde
	 * @param record score a ser verificado
	 * @return O record é maior que algum recorde do repositório ?
	 */
	public boolean isRecord(int record) {

		boolean retorno = false;
		// With fewer than five entries every score qualifies. Otherwise it must strictly beat at
		// least one stored score, so tying the lowest is not enough.
		if (repository.size() >= 5) {

			for (int index = 0; index < repository.size(); index++)
				if (record > ((Record) repository.elementAt(index)).getScore())
					retorno = true;
		}
		else
			retorno = true;
		return retorno;
	}

	/**
	 * Adiciona um novo recorde
	 * @param name nome do novo recorde
	 * @param score score do novo recorde
	 */
	public void addRecord(String name, int score) {

		int index;
		if (repository.size() == 0)
			repository.addElement(new Record(name, score));
		else {

			// Skips every entry scoring at least as much, so ties go after existing equal scores:
			// adding 50 to [90, 50, 30] inserts at index 2.
			for (index = 0; (index < repository.size()) && (((Record) repository.elementAt(index)).getScore() >= score); index++)
				;
			repository.insertElementAt(new Record(name, score), index);
			removeScore();
		}
	}

	/**
	 * Retira os scores superiores aos 5 primeiros na ordem
	 */
	public void removeScore() {

		// After one insertion into five entries, this drops the sixth, which is the lowest.
		if (repository.size() > 5)
			for (int index = 5; index < repository.size(); index++)
				repository.removeElementAt(index);
	}

	/**
	 * Retorna o repositório de recordes
	 * @return repositório
	 */
	public Vector getRepository() {

		return repository;
	}

	/**
	 * Retorna o nome do arquivo de persistência
	 * @return arquivo de persistência
	 */
	public String getFileName() {

		return fileName;
	}

	/**
	 * Altera o nome de arquivo de persistência
	 * @param fileName nome do arquivo de persistência
	 */
	public void setFileName(String fileName) {

		this.fileName = fileName;
	}

	/**
	 * Recupera a posição do novo recorde
	 * @param score score do novo recorde
	 * @return posição do novo recorde no repositório
	 */
	public int getNewRecordIndex(int score) {

		int index = 0;
		if (repository.size() == 0)
			index = 0;
		else {

			int i;
			// Same scan as addRecord, so this is the index addRecord would use for this score.
			for (i = 0; (i < repository.size()) && (((Record) repository.elementAt(i)).getScore() >= score); i++)
				;
			index = i;
		}
		return index;
	}
}
