/*
 * Single help page on a full-screen canvas, where paint draws a background image and fixed
 * instruction text. Releasing the right soft key while tela is true makes the menu current again.
 */
package labyrinth.menu;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class HelpScreen extends FullCanvas {

	private LabyrinthMenu main;
	private Image background;
	private boolean tela; 

	public HelpScreen(final LabyrinthMenu main)
	{
		this.main = main;
		this.background = null;
		this.tela = true;
		this.repaint();
	}

	protected void keyReleased(int keyCode)
	{
		switch(keyCode)
		{
		// tecla soft direita
		case -7:
			// Se estiver na tela de help, volta para o menu
			if(this.tela)
				this.main.getMain().getDisplay().setCurrent(this.main);
			else
			{
				// Se estiver na tela de controles, volta para a tela inicial de help
				this.tela = true;
				this.repaint();
			}
			break;
		}
	}

	protected void paint(Graphics gr)
	{
		/*
		 * Desenha o fundo
		 */
		gr.setColor(0, 0, 0); 
		// Black strip behind the soft-key label row at y 118, 10 pixels high across 128 pixels.
		gr.fillRect(0, 118, 128 , 10);
		/*
		 * Desenha o fundo
		 */
		gr.setColor (0, 255, 255);
		try {
			this.background = Image.createImage("/labyrinth/images/default.png");
			// The draw call sits inside the try, so if the image fails to load the text is still
			// drawn without a background.
			gr.drawImage(this.background,0 , 0 , Graphics.TOP|Graphics.LEFT);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.background = null;
		System.gc();
		
		/*
		 * Desenha as strings
		 */
		gr.setColor (255, 255, 255);
		
		String s1 = "Try to  escape  from the";
		String s2 = "labyrinth     before    the";
		String s3 = "onscreen timer runs out.";
		String s4 = "Use  the   following  keys";
		String s9 = "for movement:";
		String s5 = "2 - Up";
		String s6 = "8 - Down";
		String s7 = "4 - Left";
		String s8 = "6 - Right";
		
		gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL));

		// Anchor 0 is treated as TOP|LEFT; lines step 10 pixels down from y 29, and the four key
		// lines are indented to x 40.
		gr.drawString(s1, 5, 29, 0);
		gr.drawString(s2, 5, 39, 0);
		gr.drawString(s3, 5, 49, 0);
		gr.drawString(s4, 5, 59, 0);
		gr.drawString(s9, 5, 69, 0);
		gr.drawString(s5, 40, 79, 0);
		gr.drawString(s6, 40, 89, 0);
		gr.drawString(s7, 40, 99, 0);
		gr.drawString(s8, 40, 109, 0);
		
		gr.setColor(255, 255, 255);
		gr.drawString("Back", 102, 120, 0);
		
		// The large font is set only after the body text, so it affects just the title.
		gr.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
		gr.drawString("Help", 64, 5, 
						Graphics.HCENTER | Graphics.TOP);
	}
}
