package labyrinth.menu;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import labyrinth.records.Record;
import labyrinth.records.RecordRegistry;

/**
* Mostra a tabela com os records
*/

public class RecordsScreen extends FullCanvas
{

	/** Lista dos records */
	private RecordRegistry records;
	/** menu */
	private LabyrinthMenu main;
	private Image fundo;
	/** se foi uma nova marca */
	private boolean isNewRecord;
	private int newScore;
	/**
	 * newName holds one character per slot, five in all. drawCursor, setName and
	 * setExistentCharacterPosition index into it by slot 0 to 4 and rely on that length.
	 */
	private String newName = "     ";
	/**
	 * Characters offered for a name, cycled by up and down. Index 0 is a space, which marks an
	 * empty slot and is drawn as "_". There are 46 entries, so the last index is 45.
	 */
	private char [] letters = {' ','A','B','C','D','E','F','G','H','I','J','K','L','M',
							   'N','O','P','Q','R','S','T','U','V','W','X','Y','Z',
							   '1','2','3','4','5','6','7','8','9','0','*','.','/',
							   '\\','(',')','-','_','&'};
	/**
	 * cursorPosition is the slot, 0 to 4. characterPosition is the index into letters of the
	 * letter shown in that slot.
	 */
	private int cursorPosition;
	private int characterPosition;
	private Image cursor;
	/**
	 * Construtor da tela de records
	 *
	 */
	public RecordsScreen(LabyrinthMenu m)
	{
		// If the registry constructor throws one of these, the exception is only printed. main is
		// already set, so the right soft key can still return to the menu.
		try
		{
			this.main = m;
			this.records = new RecordRegistry("record");
			this.fundo = null;
			this.cursor = null;
			// This call also resets both positions to 0.
			this.setNewRecord(false);
			//desenha a tela
			this.repaint();
		}
		catch (IllegalArgumentException ilE) 
		{
			ilE.printStackTrace();
		} 
		catch (NullPointerException npE) 
		{
			npE.printStackTrace();
		}
	}

	/**
	 * Construtor do menu quando é mostrado o record por ter sido uma nova marca
	 *
	 */
	public RecordsScreen(LabyrinthMenu m, int score)
	{
		try
		{
			this.main = m;
			this.records = new RecordRegistry("record");
			this.fundo = null;
			this.setNewScore(score);
			this.setNewRecord(true);
			this.cursor = null;
			//desenha a tela
			this.repaint();
		}
		catch (IllegalArgumentException ilE) 
		{
			ilE.printStackTrace();
		} 
		catch (NullPointerException npE) 
		{
			npE.printStackTrace();
		}
	}

	public void paint(Graphics gr)
	{
		try
		{
			int y, x1, x2, indexScore;
			Record temp;
	
	
			/*
			 * Desenha o fundo
			 */
			gr.setColor(0, 0, 0); 
			gr.fillRect(0, 118, 128 , 10);
			
			/* String pequenas */
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			gr.setColor (255, 255, 255);
			
			/*
			 * Desenha o fundo
			 */
			
			this.fundo = Image.createImage("/labyrinth/images/default.png");
			gr.drawImage(this.fundo,0,0, Graphics.TOP|Graphics.LEFT);
			this.fundo = null;
			System.gc();
			
			// Names are left-aligned at x 5 and scores right-aligned at x 123. Rows begin at y 45
			// and advance by the font height plus 2.
			x1 = 5;
			x2 = 123;
			y = 45;
			
			// Pega o indice de onde os records estarão situados
			indexScore = records.getNewRecordIndex(this.getNewScore());
			
			if(this.records.getRecords().getRepository().size() != 0)
			{
				// At most five stored records are listed.
				for(int i=0; i < 5;i++)
				{
					temp = null;
					// Entry row: the arrows image is loaded for this paint only and released after
					// the loop. The name being typed and the new score come first, and stored
					// record i follows on the next line.
					if(this.isNewRecord() && i == indexScore)
					{
						
						// Carrega a imagens usada na definição do nome
						this.cursor = Image.createImage("/labyrinth/images/setas.png");
						// Desenha e atualiza o cursor
						drawCursor(x1,y,gr);
						gr.drawString(new StringBuffer().append(this.newScore).toString(),
										x2,y, Graphics.RIGHT| Graphics.TOP);
						
						Font f = gr.getFont();
						y += f.getHeight()+2;
						
						if(this.records.getRecords().getRepository().size() > i)
						{
							temp = (Record) this.records.getRecords().getRepository().elementAt(i);
							gr.drawString(temp.getName(), x1, y, Graphics.LEFT| Graphics.TOP);
							gr.drawString(new StringBuffer().append(temp.getScore()).toString(),
											x2,y, Graphics.RIGHT| Graphics.TOP);
						}
					}
					else if ((this.records.getRecords().getRepository().size() > i) ) 
					{
						temp = (Record) this.records.getRecords().getRepository().elementAt(i);
						gr.drawString(temp.getName(), x1, y, Graphics.LEFT| Graphics.TOP);
						gr.drawString(new StringBuffer().append(temp.getScore()).toString(),
										x2,y, Graphics.RIGHT| Graphics.TOP);
					}
					Font f = gr.getFont();
					y += f.getHeight()+2;
				}
				// Descarrega a imagem do buffer para evitar estouro de memória
				this.cursor = null;
				System.gc();
			}
			else
			{
				// With no stored records, entry mode draws the entry line in the first row.
				// Otherwise "No Records!" is centred on the screen.
				if(this.isNewRecord())
				{
					// Carrega a imagens usada na definição do nome
					this.cursor = Image.createImage("/labyrinth/images/setas.png");
					
					drawCursor(x1,y,gr);
					
					// Descarrega a imagem do buffer para evitar estouro de memória
					this.cursor = null;
					System.gc();
					
					gr.drawString(new StringBuffer().append(this.newScore).toString(),
									x2,y, Graphics.RIGHT| Graphics.TOP);
				}
				else
				{
					gr.setColor(255, 255, 255);
					// Escreve a mensagem de nenhum record
					gr.drawString("No Records!", this.getWidth()/2, 
									 this.getHeight()/2, 
									 Graphics.HCENTER | 
									 Graphics.BASELINE);
				}
			}
			
			gr.setColor (100, 100, 255);
			if(this.isNewRecord())
			{
				//grava o recorde
				gr.setColor(255, 255, 255); // informação
				// "Add" appears over the left soft key only while a name is being entered.
				gr.drawString("Add",2,120,0);
			}
			
			gr.setColor(255, 255, 255);
			gr.drawString("Back", 102, 120, 0);
			
			/* String grande */
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
					
			// Desenha "Records" 
			gr.drawString("Records",64,5, 
									Graphics.HCENTER | 
									Graphics.TOP);
		}
		catch(Exception ex)
		{
			// Any exception during painting, such as a failed image load, is printed, and the rest
			// of the frame is skipped.
			System.out.println(ex);
		}
	}
	
	protected void keyReleased(int keyCode)
	{
		switch (keyCode) {
			// tecla soft direita
			case -7:
				// Back leaves without saving, even during name entry.
				this.main.getMain().getDisplay().setCurrent(this.main);
				break;
			// tecla soft esquerda
			case -6:
				//Se for um novo record grava
				if(this.isNewRecord() )
				{
						//grava o recorde
						this.setNewRecord(false);
						this.finalName();
						// Grava e persiste o novo record
						this.records.addRecord(this.getNewName(), this.getNewScore());
						// The new record is persisted right after it is added. Because the flag
						// was cleared above, the repaint below draws the updated list without the
						// entry line.
						this.records.write();
				}
				this.repaint();
				break;
				
			// In entry mode, 2 and 8 cycle the letter in the current slot and write it into
			// newName at once. 4 and 6 first write the current letter, then move one slot.
			case Canvas.KEY_NUM2://CIMA
				if(this.isNewRecord())
				{
					this.setCharacterPosition(0);
					this.setName();
				}
				this.repaint();					  					 
				break;
			case Canvas.KEY_NUM4://ESQUERDA
				if(this.isNewRecord())
				{
					this.setName();
					this.setCursorPosition(1);
				}
				this.repaint();
				break;
			case Canvas.KEY_NUM6://DIREITA
				if(this.isNewRecord())
				{
					this.setName();
					this.setCursorPosition(0);
				}
				this.repaint();
				break;
			case Canvas.KEY_NUM8://BAIXO
				if(this.isNewRecord())
				{
					this.setCharacterPosition(1);
					this.setName();
				}
				this.repaint();
				break;
				
			// Other keys count only in entry mode. They are mapped to game actions with the same
			// effects as 2, 8, 4 and 6.
			default:
				if(this.isNewRecord())
				{
					int action = this.getGameAction(keyCode);
					switch (action) {
						case Canvas.UP://CIMA
							this.setCharacterPosition(0);
							this.setName();
							break;
						case Canvas.DOWN://BAIXO
							this.setCharacterPosition(1);
							this.setName();
							break;
						case Canvas.LEFT://ESQUERDA
							this.setName();
							this.setCursorPosition(1);
							break;
						case Canvas.RIGHT://DIREITA
							this.setName();
							this.setCursorPosition(0);
							break;
					}
					this.repaint();
				}
				break;
		}
	}


	
	
	/**
	 * Método que pega o objeto de records
	 * 
	 * @return the records
	 */
	public RecordRegistry getRecords() {
		return records;
	}
	
	/**
	 * Método que atualiza o objeto de records
	 * 
	 * @param records the records to set
	 */
	public void setRecords(RecordRegistry records) {
		this.records = records;
	}
	
	/**
	 * Método que informa o nome
	 * 
	 * @return the name
	 */
	public String getNewName() {
		return newName;
	}

	/**
	 * Método que seta o nome
	 * 
	 * @param newName the name to set
	 */
	public void setNewName(String newName) {
		this.newName = newName;
	}
	
	/**
	 * Método que informa o score
	 * 
	 * @return o score atual
	 */
	public int getNewScore() {
		return newScore;
	}

	/**
	 * Método que atualiza o score
	 * 
	 * @param newScore - o score a ser carregado
	 */
	public void setNewScore(int newScore) {
		this.newScore = newScore;
	}
	
	public boolean isNewRecord() {
		return isNewRecord;
	}

	/**
	 * Método que atualiza o record
	 * 
	 * @param isRecord - novo record?
	 */
	public void setNewRecord(boolean isRecord) {
		this.isNewRecord = isRecord;
		this.characterPosition = 0;
		this.cursorPosition = 0;
	}

	/**
	 * @return the main
	 */
	public LabyrinthMenu getMain() {
		return main;
	}

	public int getCharacterPosition() {
		return characterPosition;
	}

	/**
	 * Direction 0 steps forward and 1 steps backward, both wrapping: forward from 45 gives 0, and
	 * backward from 0 gives 45. Any other value changes nothing.
	 */
	public void setCharacterPosition(int direction) {
		switch (direction)
		{
			// Aumenta o valor de cursor de letra
			case 0: 
				if( this.getCharacterPosition()+1 < 0 || 
						this.getCharacterPosition()+1  >= letters.length)
					this.characterPosition = 0;
				else
					this.characterPosition ++;
				break;
			//Diminui o valor de cursor de letra
			case 1: 
				if( this.getCharacterPosition()-1 < 0 || 
						this.getCharacterPosition()-1  >= letters.length)
					this.characterPosition = letters.length - 1;
				else
					this.characterPosition --;
				break;
		}
	}

	public int getCursorPosition() {
		return cursorPosition;
	}

	/**
	 * Moves one slot within 0 to 4 without wrapping. It then loads characterPosition from the
	 * letter already in the new slot, so cycling continues from that letter.
	 */
	public void setCursorPosition(int direction) {
		switch (direction)
		{
			// Aumenta o valor de cursor
			case 0: 
				if( this.getCursorPosition()+1 < 0 || 
						this.getCursorPosition()+1  >= 5)
					this.cursorPosition = this.cursorPosition;
				else
					this.cursorPosition ++;
				this.setExistentCharacterPosition();
				break;
			//Diminui o valor de cursor
			case 1: 
				if( this.getCursorPosition()-1 < 0 || 
						this.getCursorPosition()-1  >= 5)
					this.cursorPosition = this.cursorPosition;
				else
					this.cursorPosition --;
				this.setExistentCharacterPosition();
				break;
		}
	}

	/**
	 * Draws five slots 10 pixels apart starting at x1. The active slot shows the arrows image 5
	 * pixels above and the letter at characterPosition; the other slots show their letter, or "_"
	 * for a space. this.cursor must hold the arrows image.
	 */
	public void drawCursor(int x1, int y, Graphics gr)
	{
		for(int i = 0; i < 5; i++)
		{
			String letter, strCursor;
			
			strCursor = ""; 
			
			if(i == this.getCursorPosition()) 
			{
				// Atualiza a imagem do cursor
				gr.drawImage(this.cursor,x1+(i*10),y-5,Graphics.TOP | Graphics.LEFT);
				strCursor = new StringBuffer().append(letters[this.getCharacterPosition()]).toString(); 
				gr.drawString(strCursor,x1+(i*10),y, Graphics.LEFT|Graphics.TOP);
				
			}
			else if( i < this.newName.length() && !this.newName.substring(i,i+1).equals(" ") )
			{
				letter = new StringBuffer().append(this.newName.charAt(i)).toString();
				gr.drawString(letter,x1+(i*10),y, Graphics.LEFT|Graphics.TOP);
			}
			else
				gr.drawString("_",x1+(i*10),y, Graphics.LEFT|Graphics.TOP);
		}
	}

	/**
	 * Replaces the character in the current slot and keeps the length. Example: "AB   " with
	 * cursor 2 and letter C becomes "ABC  ". At slot 4, end is the empty tail.
	 */
	public void setName() 
	{
		String init, end;
		
		init = "";
		end = "";		
		init = newName.substring(0,this.getCursorPosition());
		
		//Tratamento de erro
		if(this.getCursorPosition() < 5)
			end = newName.substring(this.getCursorPosition()+1);
		
		this.newName = new StringBuffer(init).append(letters[this.getCharacterPosition()]).
		append(end).toString();
	}
	
	public void setExistentCharacterPosition()
	{
		int index = this.getCharacterIndex(this.newName.charAt(this.getCursorPosition()));
		this.characterPosition = index;
	}
	
	/**
	 * Linear search. It returns letters.length, 46, when the character is not in letters.
	 */
	public int getCharacterIndex(char character)
	{
		int index;
		boolean find;
		
		index = 0;
		find = false;
		while( !find && index < this.letters.length )
		{
			if(this.letters[index] == character)
				find = true;
			else
				index++;
		}
		
		return index;
	}

	public void finalName()
	{
		this.setCursorPosition(1);
		String temp = "";
		for(int i = 0; i < 5; i++)
		{
			temp=new StringBuffer().append(this.newName.charAt(i)).toString();
		}
	}
}
