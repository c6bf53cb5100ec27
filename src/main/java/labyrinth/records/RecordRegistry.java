package labyrinth.records;

import java.util.Vector;

import labyrinth.settings.persistence.File;

/**
 * Classe de gerenciamento dos recordes do jogador
 *
 */
public class RecordRegistry {

	private RecordRepository records;

	/**
	 * Construtor da classe
	 * @param file nome do arquivo de recordes
	 */
	public RecordRegistry(String file) {

		// instancia o repositório
		records = new RecordRepository(file);
		// inicializa o repositório
		initialize();
	}

	/**
	 * Recupera os recordes salvos
	 */
	public void initialize() {

		// instancia o aquivo que contém os registros
		File rec = new File(records.getFileName());
		// recupera o arquivo
		Vector file = rec.read();
		// verifica se contém arquivo salvo
		if (file.size() != 0) {

			// Appends without clearing. The constructor calls this while the repository is still
			// empty.
			for (int index = 0; index < file.size(); index++)
				// adiciona os registros no repositório
				records.getRepository().addElement(new Record((byte[]) file.elementAt(index)));
		}
	}

	/**
	 * Salva os recordes
	 */
	public void write() {

		// verifica se possui recorde salvo
		if (records.getRepository().size() != 0) {

			// cria os registros
			Vector vet = new Vector();
			for (int index = 0; index < records.getRepository().size(); index++) {

				// Each record is stored as the bytes of "name#score", for example "ANA#120", in
				// repository order. Nothing is written when there are no records.
				byte[] record = ((((Record) records.getRepository().elementAt(index)).getName() + "#")
						+ (((Record) records.getRepository().elementAt(index)).getScore()))
						.getBytes();
				vet.addElement(record);
			}
			// instancia o aquivo que contém os registros
			File f = new File(records.getFileName());
			// salva os registros
			f.write(vet);
		}
	}

	/**
	 * Adiciona um recorde
	 * @param name nome do recorde
	 * @param score score do recorde
	 * @return É um recorde?
	 */
	public boolean addRecord(String name, int score) {

		// verifica se é um recorde
		boolean retorno = isRecord(score);
		// The result depends only on the score. A null name, or one of 6 or more characters, is
		// not stored, yet true can still be returned. An empty name is accepted.
		if ((name != null) && (name.length() < 6) && (retorno == true))
			// adiciona o recorde
			records.addRecord(name, score);
		// retorna a condição
		return retorno;
	}

	/**
	 * Retorna o repositório de recordes
	 * @return repositório
	 */
	public RecordRepository getRecords() {

		return records;
	}

	/**
	 * Verifica se é um recorde
	 * @param record score a ser verificado
	 * @return É um recorde ?
	 */
	public boolean isRecord(int record) {

		// verifica se é um recorde
		return records.isRecord(record);
	}

	/**
	 * Recupera a posição do novo recorde
	 * @param score score do novo recorde
	 * @return posição do novo recorde no repositório
	 */
	public int getNewRecordIndex(int score) {

		return records.getNewRecordIndex(score);
	}
}
