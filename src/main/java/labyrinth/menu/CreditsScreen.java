/*
 * Full-screen canvas with two pages, credits and about, chosen by the tela flag, starting on
 * credits. Key releases flip the flag and repaint. paint then draws the selected page over a
 * background image that it loads on each call. The right soft key leaves from credits by making
 * the owning menu current again, and from about it goes back to credits.
 */
package labyrinth.menu;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CreditsScreen extends FullCanvas  {

	private LabyrinthMenu main;
	private Image background;
	/**
	 * True shows the credits page and false the about page; after construction only keyReleased
	 * changes it.
	 */
	private boolean tela;
	
	public CreditsScreen( final LabyrinthMenu main )
	{
		this.main = main;
		this.background = null;
		this.tela = true;
		this.repaint();
	}

	protected void keyReleased(int keyCode)
	{
		switch (keyCode)
		{
		// tecla soft direita
		case -7:
			if(this.tela)
			{
				// The menu passed to the constructor is both the return target and, through
				// getMain, the source of the Display.
				this.main.getMain().getDisplay().setCurrent(this.main);
			}
			else 
			{
				this.tela = true;
				this.repaint();
			}
			break;
			
		// tecla soft esquerda
		case -6:
			// Pressing the left soft key while already on the about page just repaints it.
			this.tela = false;
			this.repaint();
			break;
		}
	}

	protected void paint(Graphics gr)
	{
		gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		gr.setColor(0, 0, 0); 
		// Black strip 10 pixels high across the 128-pixel width, behind the soft-key labels drawn
		// at y 120.
		gr.fillRect(0, 118, 128 , 10);
		if(tela)
		{
			/*
			 * tela:
			 * Mostra os créditos pela mensagem do about
			 */
			
			try {
				// The image is reloaded on every repaint and the field is cleared after drawing,
				// so it is never held between paints.
				this.background = Image.createImage("/labyrinth/images/default.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			gr.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
			this.background = null;
			System.gc();
			
			gr.setColor(255, 255, 255);
			
			gr.drawString("Back", 102, 120, 0);
			gr.drawString("About MESS", 2, 120, 0);			
			
			gr.drawString("Ana Silva", 64, 50, 
					Graphics.HCENTER |Graphics.TOP);
			
			gr.drawString("Bruno Costa", 64, 60, 
					Graphics.HCENTER |Graphics.TOP);
			
			gr.drawString("Carla Souza", 64, 70, 
					Graphics.HCENTER | Graphics.TOP);
			
			gr.drawString("Diego Rocha", 64, 80, 
					Graphics.HCENTER | Graphics.TOP);
			
			gr.drawString("Eva Lima", 64, 90, 
					Graphics.HCENTER | Graphics.TOP);
			
			gr.drawString("Fabio Nunes ", 64, 100, 
					Graphics.HCENTER | Graphics.TOP);
			
			// Titles come last because they switch to larger fonts; anything drawn after this
			// would use the title font.
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
			gr.drawString("Credits", 64, 5, 
					Graphics.HCENTER |
					Graphics.TOP);
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			gr.drawString("MESS Team", 64, 30, 
					Graphics.HCENTER |
					Graphics.TOP);
		}
		else
		{
			/*
			 * tela:
			 * Mostra o about do jogo
			 */
			
			try {
				this.background = Image.createImage("/labyrinth/images/default.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			gr.drawImage(this.background, 0, 0, Graphics.TOP | Graphics.LEFT);
			this.background = null;
			System.gc();
			
			gr.setColor(255, 255, 255);
			
			gr.drawString("Back", 102, 120, 0);
			
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
			gr.drawString("About", 64, 5, 
					Graphics.HCENTER |
					Graphics.TOP);
			
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
			gr.drawString(" - MESS - ", 64, 30, 
					Graphics.HCENTER |
					Graphics.TOP);
			
			gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			gr.drawString("Mobile Entertainment", 64, 50, 
					Graphics.HCENTER |Graphics.TOP);
			
			gr.drawString("and", 64, 65, 
					Graphics.HCENTER |Graphics.TOP);
			
			gr.drawString(" Software Solutions ", 64, 80, 
					Graphics.HCENTER |Graphics.TOP);
		}
	}

}
