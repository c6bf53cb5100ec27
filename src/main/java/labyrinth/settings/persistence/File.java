/*
 * Saves a list of byte arrays as the records of a named MIDP record store and reads them back in
 * order. write replaces the whole store, and read collects its records by ID. Both open and close
 * the store themselves, and errors are printed instead of thrown, so callers only see a shorter
 * result.
 */
package labyrinth.settings.persistence;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreFullException;
import javax.microedition.rms.RecordStoreNotFoundException;
import javax.microedition.rms.RecordStoreNotOpenException;

import labyrinth.settings.FilePersistence;

public class File implements FilePersistence {

	private RecordStore record;
	private String name;
	/**
	 * Stays true after the constructor, so every open creates the store when it is missing.
	 */
	private boolean created;

	public File(String name) {
		this.name = name;
		created = true;
	}

	/**
	 * Failures are only printed, leaving record unchanged; read and write then stop as for a
	 * store that is not open.
	 */
	public void open() {
		try {
			record = RecordStore.openRecordStore(name, created);// true cria um arquivo caso não exista
		} 
		catch (RecordStoreFullException e) {
			e.printStackTrace();
		}
        catch (RecordStoreNotFoundException e) {
        	e.printStackTrace();
        }
        catch (RecordStoreException e) {
        	e.printStackTrace();
        }
	}

	public void close() {
		try {
			record.closeRecordStore();
		} 
		catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
		} 
		catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void write(Vector contents) {
		try {
			// Deleting first replaces all old rows and restarts IDs at 1. If no store exists yet,
			// the exception is only printed and the finally block still writes.
			RecordStore.deleteRecordStore(name);
		}
        catch (Exception e) {
        	// Nao faz nada da aplicacao, apenas imprime a stack trace
        	e.printStackTrace();
        }
        finally {
        	try {
				open();
				if (record == null)
					throw new RecordStoreNotOpenException();
				// Each element must be a byte[], or the cast throws out of write. An empty vector
				// leaves an empty store.
				for (int i = 0; i < contents.size(); i++) {
					byte[] rec = (byte[]) contents.elementAt(i);
					
					record.addRecord(rec, 0, rec.length);
				}
				close();
			}
			catch (RecordStoreNotOpenException e) {
				e.printStackTrace();
				System.out.println("N\u00e3o foi poss\u00edvel escrever no arquivo, pois o arquivo n\u00e3o foi aberto!");
			}
			catch (RecordStoreFullException e) {
				e.printStackTrace();
				// Closes so a failed write does not leave the store open; rows added before the
				// failure stay.
				close();
			}
			catch (RecordStoreException e) {
				e.printStackTrace();
				close();
			}
        }
	}

	public Vector read() {
		Vector retorno = new Vector();
		
		try {
			open();
			if (record == null)
				throw new RecordStoreNotOpenException();
			// write() adds the rows to a new store, so their IDs run from 1 in the order written.
			for (int id = 1; id <= record.getNumRecords(); id++) {
				try {
					retorno.addElement(record.getRecord(id));
				} 
				catch (InvalidRecordIDException e) {
					e.printStackTrace();
					System.out.println("Erro ao ler o arquivo, ID inv\u00e1lida!");
				} 
				catch (RecordStoreException e) {
					e.printStackTrace();
					System.out.println("Erro ao ler o arquivo!");
				}
			}
			close();
		} 
		catch (RecordStoreNotOpenException e) {
			e.printStackTrace();
			System.out.println("Arquivo n\u00e3o encontrado!");
		}
		
		// Never null: it is empty when the store could not be opened and lacks any record whose
		// read failed.
		return retorno;
	}
	
}
