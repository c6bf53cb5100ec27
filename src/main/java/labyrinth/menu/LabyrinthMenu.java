package labyrinth.menu;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import labyrinth.Labyrinth;
import labyrinth.game.Game;
import labyrinth.game.GameScreen;
import labyrinth.settings.GameSettings;
import labyrinth.settings.SoundNokia;

/**
* Classe preocupada em apresentar o menu ao usuário
*/

public class LabyrinthMenu extends FullCanvas{
	
	/** main do Labyrinth */
	private Labyrinth main;
	/** cursor para o menu */
	private int cursor;
	/** gerenciador de opções */
	private GameSettings gs;
	/** fundo*/
	private Image fundo;
	private Image botao;
	
	/**
	 * Instância um novo objeto
	 * 
	 * @param m referencia para a classe principal do jogo
	 */
	public LabyrinthMenu(Labyrinth m){	
		gs = new GameSettings();
		main = m;
		// cursor is the y pixel of the selection sprite. Rows are 12 pixels apart starting at 53
		// (Play), one pixel below each text line (52, 64, 76...). selected() matches these exact
		// values, so cursor must stay on 53 + 12k.
		cursor = 53;
		fundo = null;
		botao = null;
		this.repaint();
	}
	
	protected void paint(Graphics gr) {
		int y;
		/*
		 * Desenha o fundo
		 */
		gr.setColor(0, 0, 0);
		
		try {
			fundo = Image.createImage("/labyrinth/images/settings.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		gr.drawImage(fundo,0,0, Graphics.TOP|Graphics.LEFT);
		fundo = null;
		System.gc();
		
		try {
			botao = Image.createImage("/labyrinth/images/sprite.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The sprite at x 46 sits just left of the item text at x 58.
		gr.drawImage(botao, 46, cursor, Graphics.TOP|Graphics.LEFT);
		botao = null;
		System.gc();
		/*
		 * Desenha as strings
		 */
		gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
				
		gr.drawString("Labyrinth",64,25, Graphics.HCENTER | Graphics.TOP);
		
		gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		
		gr.drawString("Play",58 ,52,0);
		
		/*
		 * Escreve menu
		 */		
		if(gs.getOption() == 1)
		{
			//Mostra o comando continue
			y = 64;
			// Option 1 inserts Continue as the second row and shifts the rest down 12 pixels. The
			// wrap limits in keyPressed and the cases in selected() follow the same two layouts.
			gr.drawString("Continue",58 ,y,0);
			
			y += 12;
			gr.drawString("Settings",58 ,y,0);
			
			y += 12;
			gr.drawString("Help",58 ,y,0);
			
			y += 12;
			gr.drawString("Records",58 ,y,0);
			
			y += 12;
			gr.drawString("Credits",58 ,y,0);
		}
		else
		{
			y = 64;
			gr.drawString("Settings",58 ,y,0);
			
			y += 12;
			gr.drawString("Help",58 ,y,0);
			
			y += 12;
			gr.drawString("Records",58 ,y,0);
			
			y += 12;
			gr.drawString("Credits",58 ,y,0);
		}
		
		gr.setColor (0, 0, 0);
		gr.drawString("exit",108 ,118,0);
	
		gr.drawString("select",2 ,118,0);
	}
	
	public void keyPressed(int key)
	{
		// Keys are translated to game actions. Only UP and DOWN move the cursor here; the soft
		// keys act in keyReleased.
		key = this.getGameAction(key);
		switch(key)
		{
		case Canvas.UP:
			
			//atualiza o cursor
			if(cursor == 53)// topo -> último item
			{
				// Wrap from Play to the last row: 101 (65 + 3*12) with five items, 113 (65 + 4*12)
				// with six.
				if(gs.getOption() == 0)
					cursor = 65+(3*12);
				else
					cursor = 65+(4*12);
			}
			else
				cursor-=12;
			
			
			
			if(gs.getSound())
	    	{
	    		// A short tone plays on each move when sound is on. run() is called directly, so
	    		// it runs on the calling thread before the repaint is requested.
	    		SoundNokia sound = new SoundNokia(523, 10);
	    		sound.run();
	    	}
			
			this.repaint();
			
			break;
		// Wrap from the last row back to Play at 53, using the same limits as UP.
		case Canvas.DOWN:
			//atualiza o cursor
			if((gs.getOption() == 1) && (cursor == 65+(4*12)))// fundo -> 53
				cursor = 53;
			else if((gs.getOption() == 0) && (cursor == 65+(3*12)))// fundo -> 53
				cursor = 53;
			else
				cursor+=12;
			
			
			if(gs.getSound())
	    	{
	    		SoundNokia sound = new SoundNokia(523, 10);
	    		sound.run();
	    	}
			
			this.repaint();
			break;
		}
	}
	
	/** 
	 * Analisa qual tecla do celular foi solta e executa uma ação.
	 * 
	 * @param keyRelease Prondonado indentificar qual foi a tecla.
	 */
	public void keyReleased( int keyRelease )
	{
		/*
		 * Verifica qual botão foi apertado
		 */
		
		switch(keyRelease)
		{
		// tecla end
		case -11:
			// The End key and the right soft key both clear main.save and then exit.
			this.main.save = false;
			this.main.ScreenExit();
			break;
		// tecla soft direita
		case -7:
			this.main.save = false;
			this.main.ScreenExit();
			break;
		// tecla soft esquerda
		case -6:
			this.selected();
			break;
		}
		
	}

	/**
	 * Ação associada ao botão selected.
	 */
	public void selected()
	{
		// Acionar a Garbage Collector
		Runtime.getRuntime().gc();
        // gerencia o menu
		if(gs.getOption() == 1)
		{
			//estado menu novo
			
			switch (cursor)
			{
				// A cursor value not listed here selects nothing.
				case 53:
					//play
					this.play();		
					break;
				case 65:
					// continue
					this.continuing();
					break;
				case 77:
					// Settings
					this.showSettingsScreen();
					break;
				case 89:
					// Help
					this.showHelpScreen();
					break;
				case 101:
					// Records
					this.showRecordsScreen();
					break;
				case 113:
					// Credits
					this.showCreditsScreen();
					break;
			}
		}
		else
		{
			switch (cursor)
			{
				case 53:
					//play
					this.play();		
					break;
				case 65:
					// Settings
					this.showSettingsScreen();
					break;
				case 77:
					// Help
					this.showHelpScreen();
					break;
				case 89:
					// Records
					this.showRecordsScreen();
					break;
				case 101:
					// Credits
					this.showCreditsScreen();
					break;
			}
		}
		Runtime.getRuntime().gc();
	}
	
	/**
	 * Instância uma nova thread para começar um novo jogo
	 */
	public void play()
	{
		// cria e atualiza a tela de jogo
		GameScreen game = new GameScreen(this);
		this.main.getDisplay().setCurrent(game);
	}
	
	/**
	 * Instância uma thread com um jogo já salvo
	 */
	public void continuing()
	{
		//carrega o jogo
		Game g = new Game(new GameSettings());
		//inscancia uma nova tela de jogo com o jogo previamente salvo
		GameScreen gs = new GameScreen(this, g);
		// atualiza a exibição da tela
		this.main.getDisplay().setCurrent(gs);
	}
	
	/**
	 * Instância a tela de configurações do jogo
	 *
	 */
	public void showSettingsScreen()
	{
		// Instancia a tela de opções
		SettingsScreen ss = new SettingsScreen(this); 
		// atualiza a exibição da tela
		this.main.getDisplay().setCurrent(ss);
	}
	
	
	/**
	 * Instância a tela de ajuda ao usuário
	 *
	 */
	public void showHelpScreen()
	{
		// Instancia a tela de ajuda
		HelpScreen hs = new HelpScreen(this); 
		// atualiza a exibição da tela
		this.main.getDisplay().setCurrent(hs);
		
	}
	
	/**
	 * Instância a tela demonstrando os records
	 *
	 */
	public void showRecordsScreen()
	{
		RecordsScreen rs = new RecordsScreen(this);
		this.main.getDisplay().setCurrent(rs);
	}
	
	/**
	 * Instância a tela apresentando os desenvolvedores do jogo
	 *
	 */
	public void showCreditsScreen()
	{
		CreditsScreen cs = new CreditsScreen(this);
		this.main.getDisplay().setCurrent(cs);
	}

	/**
	 * @return the main
	 */
	public Labyrinth getMain() {
		return main;
	}
	
	/**
	 * Rebuilds the settings object so the menu reflects a changed option or sound flag. The old
	 * object is dropped and collected first.
	 */
	public void initGameSettings()
	{
		gs = null;
		System.gc();
		//lê o arquivo de settings
		gs = new GameSettings();
	}
}
