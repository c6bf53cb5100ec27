package labyrinth.settings;

import java.util.Vector;

/**
 * Interface de persistência dos arquivos de configuração de cada jogador
 *
 */
public interface FilePersistence {

	/**
	 * Método que abre o arquivo de persistência
	 */
	void open();

	/**
	 * Método que fecha o arquivo de persistência
	 */
	void close();

	/**
	 * Método que lê o arquivo de persistência
	 * @return Os valores armazenados no arquivo de persistência
	 */
	Vector read();

	/**
	 * Método que salva dados no arquivo de persistência
	 * @param vet Os valores a serem salvos no arquivo de persistência
	 */
	void write(Vector vet);
}
