/*
 * Runs one labyrinth game on a full-screen canvas. Key presses move an 8x8 sprite in 4-pixel steps
 * through the Game model. paint switches between erasing the old cell, drawing the play frame with
 * key, lives and time, and showing a level, win or game-over card. The map image can be wider than
 * the screen, so its right half is shown by drawing it 128 pixels to the left while
 * game.isScreen2() is true. A Counter on timer t ticks every second, and a one-shot PaintTimerTask
 * ends each 2.5-second card; winning, losing or saving cancels the counter and returns to the
 * menu.
 */
package labyrinth.game;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import labyrinth.menu.LabyrinthMenu;
import labyrinth.menu.RecordsScreen;
import labyrinth.records.RecordRegistry;
import labyrinth.settings.SoundNokia;

public class GameScreen extends FullCanvas {
	
	private LabyrinthMenu main;
	
	private Game game;

	private Image sprite;

	private Image background;

	private Image fase;	

	private Image clock;

	/**
	 * Sprite position in screen pixels: the game's grid cell times 4, minus 128 on the right half
	 * of the map.
	 */
	private int x; 
	
	private int y;
	
	/**
	 * Position before the latest key press; paint fills an 8x8 black square here to erase the
	 * sprite.
	 */
	private int xOld;
	
	private int yOld;
	
	
	private Timer t;
	
	
	private Counter c;
		
	/**
	 * While true, paint shows the level, win or game-over card and keyPressed ignores movement;
	 * PaintTimerTask clears it after 2500 ms.
	 */
	private boolean informations;
	
	
	private Image key;
	
	SoundNokia sound = new SoundNokia();
	
	/**
	 * When false, paint only erases the old sprite cell; when true it draws a full play frame or
	 * the card.
	 */
	private boolean apagou  = true;
	
	/**
	 * end marks the game finished, and win picks the win or game-over text on the final card.
	 */
	private boolean end;
	
	private boolean win;	

	/**
	 * Set on the first key collision so the pickup tones play only once per level; nextLevel
	 * clears it.
	 */
	private boolean withKey;

	/**
	 * Starts a new game on a map from getInitialLabyrinth, registers itself with the main object
	 * and opens with the level card for 2500 ms.
	 */
	public GameScreen(LabyrinthMenu main) {
		try {
			this.main = main; 
			this.main.getMain().setGameScreen(this);
			game = new Game(getInitialLabyrinth());
			this.x = game.getXPosition()*4;
			this.y = game.getYPosition()*4;
			sprite = Image.createImage("/labyrinth/images/sprite.png");
			background = Image.createImage(game.getLabyrinth());
			clock 	= null;
			fase 	= null;
			game.setTime(game.getTime()+3);
			initializeCount();
			withKey 	= false;
			informations= true;					
			end 		= false;
			win 		= false;
			// This local timer only runs the one-shot task; the field t stays the counter's timer
			// created by initializeCount.
			Timer t = new Timer();
			PaintTimerTask pt = new PaintTimerTask(this);
			t.schedule(pt,2500);			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Resumes a given Game; on the right half the pixel x is shifted, e.g. grid 40 gives 160 - 128
	 * = 32.
	 */
	public GameScreen(LabyrinthMenu main,Game g) {
		
		try {
			this.main = main;
			this.main.getMain().setGameScreen(this);
			game = g;
			this.x = game.getXPosition()*4;
			this.y = game.getYPosition()*4;
			if (game.isScreen2()){this.x = this.x - 128;}
			sprite = Image.createImage("/labyrinth/images/sprite.png");
			background = Image.createImage(game.getLabyrinth());
			clock 	= null;
			fase 	= null;
			game.setTime(game.getTime()+3);
			initializeCount();
			withKey 	= false;
			informations= true;					
			end 		= false;
			win 		= false;
			Timer t = new Timer();
			PaintTimerTask pt = new PaintTimerTask(this);
			t.schedule(pt,2500);			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}	
	
	
    protected void paint( Graphics graphics ) {
    	
    	try{
			// Erase-only frame: blanks the 8x8 cell the sprite left and leaves the rest of the
			// screen as it was.
			if (!apagou)
			{
			   	graphics.setColor(0,0,0);
		        graphics.fillRect(xOld,yOld,8,8);				
			}
			else if (apagou && !informations)
			{
				graphics.setColor(0,0,0);
		        graphics.fillRect(xOld,yOld,8,8);
				
				// background is drawn once and then set to null, so later frames only patch the
				// sprite, key and HUD; loser, nextLevel and setBackground reload it.
				if ( background != null )
				{
					graphics.setColor(0x555152);
					if (!game.isScreen2()){
						graphics.drawImage( background ,  0, 0, Graphics.LEFT|Graphics.TOP );
					}
					else {
						graphics.drawImage( background , -128, 0, Graphics.TOP | Graphics.LEFT );							
					}						
					clock 	= Image.createImage("/labyrinth/images/relogio12.png");
					graphics.drawImage( clock , 90, 2, Graphics.LEFT|Graphics.TOP );
					
				// Grid to pixel: a key at grid (40,10) is at (160,40), which lies on the right
				// half and is drawn at x 32 only while isScreen2().
				int keyPixelX = game.getKeyX()*4;
				int keyPixelY = game.getKeyY()*4;
				
				key 	= Image.createImage("/labyrinth/images/key.png");
				// Once found, the key is shown in the HUD near the top centre instead of on the
				// map.
				if (game.isFindKey()){
					graphics.drawImage( key ,this.getWidth()/2+6 ,9, Graphics.HCENTER|Graphics.VCENTER );
				}
				else if (keyPixelX >= 128 && game.isScreen2()){
						graphics.drawImage( key , keyPixelX-128 , keyPixelY, Graphics.TOP | Graphics.LEFT );						
					}
					else if (keyPixelX < 128 && !game.isScreen2()){
						graphics.drawImage( key , keyPixelX , keyPixelY , Graphics.LEFT|Graphics.TOP );		
					}
					key 	= null;
					clock 	= null;	
					background = null;
					Runtime.getRuntime().gc();
			}
				// On reaching the key, its map copy is blacked out with a 16x8 rectangle and the
				// key moves to the HUD; withKey keeps the tones from repeating on every frame.
				if (game.colisionKey()){					
					
					if (!withKey){
						SoundNokia sound = new SoundNokia (1175,10);
						sound.run();
						sound = new SoundNokia (2217,20);
						sound.run();
						withKey = true;						
					}
					int keyPixelX = game.getKeyX()*4;
					int keyPixelY = game.getKeyY()*4;
					graphics.setColor(0,0,0);
					key 	= Image.createImage("/labyrinth/images/key.png");
					if (keyPixelX >= 128 && game.isScreen2()){
						graphics.fillRect(keyPixelX-128 , keyPixelY, 16 , 8);												
					}
					else if (keyPixelX < 128 && !game.isScreen2()){
						graphics.fillRect(keyPixelX , keyPixelY, 16 , 8);							
					}
					graphics.drawImage( key ,this.getWidth()/2+6 ,9, Graphics.HCENTER|Graphics.VCENTER );
					key = null;
					System.gc();
				}
					
				graphics.drawImage( sprite, x , y, Graphics.LEFT | Graphics.TOP );
				graphics.setColor(100,226,228);
				graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));

				graphics.drawString("Lives: ",2,4,(Graphics.TOP|Graphics.LEFT));
				int lives = game.getLives();
				// One small sprite per life, 11 pixels apart starting at x 36.
				for(int i=1;i<=lives;i++){
					graphics.drawImage( sprite,25+(i*11),4,Graphics.TOP|Graphics.LEFT);						
				}
				graphics.setColor(0,0,0);
				Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
				graphics.setFont(f);
				// Clears a box three font heights wide behind the time so a shorter number leaves
				// no old digits.
				graphics.fillRect(105,4,graphics.getFont().getHeight()*3,graphics.getFont().getHeight());
				graphics.setColor(100,226,228);
				graphics.drawString(""+game.getTime(),105,4,(Graphics.TOP|Graphics.LEFT));				
				}
			else {
				// Card frame: fills the screen white, draws the card image, then the level and
				// score, or once end is set the win or game-over text.
				fase = Image.createImage("/labyrinth/images/fase.png");
				graphics.setColor(255,255,255);
				graphics.fillRect(0,0, this.getWidth(),this.getHeight());				
				graphics.drawImage( fase, 0, 0, Graphics.LEFT|Graphics.TOP );
				graphics.setColor(255,255,255);
				if (!end)
				{
					graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE ));
					String f = "Level ";
					f = f+game.getStage();
					graphics.drawString(f,(this.getWidth()/2),((this.getHeight()/2)-24),Graphics.BASELINE | Graphics.HCENTER);
					graphics.drawString("Score "+game.getScore(),(this.getWidth()/2),((this.getHeight()/2)+10),Graphics.BASELINE | Graphics.HCENTER);
					fase = null;							
					System.gc();							
				}
				else
				{
					if (win)
					{
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE ));							
						graphics.drawString("You won!!",(this.getWidth()/2),((this.getHeight()/2)-24),Graphics.BASELINE | Graphics.HCENTER);
						graphics.drawString("Score "+game.getScore(),(this.getWidth()/2),((this.getHeight()/2)+10),Graphics.BASELINE | Graphics.HCENTER);
					}
					else
					{
						graphics.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_LARGE ));							
						graphics.drawString("GAME OVER",(this.getWidth()/2),((this.getHeight()/2)-24),Graphics.BASELINE | Graphics.HCENTER);
						graphics.drawString("Try again!",(this.getWidth()/2),((this.getHeight()/2)+10),Graphics.BASELINE | Graphics.HCENTER);
					}
					fase = null;							
					System.gc();							
					
				}										
			}
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    }
   
    /**
     * Key code -7 or game action -11 saves the game and goes back to the menu.
     */
    public void keyReleased(int key)
    {
    		int action = getGameAction(key);
    		if (key == -7)
    		{
    			saveGame();
    			repaint();
    		}
    		else if ( action == -11 )
    		{
    			saveGame();
    			repaint();
    		}
    }
    	
    public void keyPressed(int key)
    {
    	int action = getGameAction(key);
    	// Once end is set, key presses do nothing.
    	if (!end)
    	{
    	   	// Records the current cell as the one to erase and requests a repaint while apagou is
    	   	// false, before any movement is handled.
    	   	apagou = false;
    	   	
    	   	xOld = x;
    	   	yOld = y;
    	   	
    	   	repaint();    	   	
    	   	apagou = true;
    	   	
	        if (!informations){      	
	    		// Arrows and keypad 2, 8, 4, 6 move one 4-pixel step; the third argument to move
	    		// is the direction, 1 up, 2 down, 3 left, 4 right.
	    		switch ( action )
	    		{
	    			case UP:
	    				move(x , y-4,1);
	    				break;
	    			case DOWN:
	    				move(x , y+4,2);
	    				break;
	    			case LEFT:
	    	        	move(x-4 , y,3);
	    				break;
	    			case RIGHT:
	    				move(x+4 , y,4);
						break;
	    			case KEY_NUM2:
	    				move(x , y-4,1);
	    				break;
	    			case KEY_NUM8:
	    				move(x , y+4,2);
	    				break;
	    			case KEY_NUM4:
	    	        	move(x-4 , y,3);                
	    				break;
	    			case KEY_NUM6:
	    				move(x+4 , y,4);
						break;
	    		}
	    		repaint();
	        }           		
		}
    }
    
    /**
     * Tests the target cell with game.colision, plays a move or collision tone when sound is on
     * and getTime() is above 10, re-reads the sprite position from the game and then checks for
     * the end of the game or level.
     */
    public void move( int x , int y , int direction )
    {
    	try
    	{
	       	if (!game.isScreen2())
    		{   			    			     	    			 
			       // Grid coordinates are pixels divided by 4; e.g. x 44, y 20 give cell (11, 5).
			       if ( !((game.colision(x/4, y/4, direction,this))) )
	    				{
	    			    	if (game.getGameSettings().getSound() && game.getTime() > 10)
	    			    		moveSound();	    			    			    				    			    	
    						// The new pixel position comes from the game's grid position, not from
    						// the requested x and y.
    						this.x = game.getXPosition()*4;
	    					this.y = game.getYPosition()*4;						    					    				    				    			    	
	    				}
    			       else {
    			    	   	if (game.getGameSettings().getSound() && game.getTime() > 10)
	    			    		colisionSound();
     			    	          			    	  	
    			       }					    					
	    			}
    		else {
    						    					
    			// On the right half, a step left of x 0 is clamped to 0, so the cell checked is
    			// (0+128)/4 = 32.
    			if(x < 0)
    				x = 0;

    			
	    				// Adding 128 turns the visible x back into map coordinates before dividing
	    				// by 4.
	    				if ( !((game.colision((x+128)/4, y/4, direction,this))) ) {
	    			    	if (game.getGameSettings().getSound() && game.getTime() > 10)
	    			    		moveSound();	    			    			    					    				    			    	
				    		this.x = game.getXPosition()*4;
	    					this.y = game.getYPosition()*4;
	    				}
	    				else {
		    			    	if (game.getGameSettings().getSound() && game.getTime() > 10)
		    			    		colisionSound();	    			    			    				    			    	
	    				}
    				}
    			}
			    	catch (Exception e)
    				{
    						e.printStackTrace();
    				}
    				
    				// A grid position past pixel 128 means the sprite is on the right half, e.g.
    				// grid 35 gives 140, shown at 12.
    				if(this.x >= 128)
    					this.x -= 128;
    				
    				// winGame is checked first, so the final win takes priority over advancing a
    				// level.
    				if (game.winGame()){
    					winner();
    				}   				    				
		    		else if (game.winLevel()){
		    				nextLevel();
		    			}		    		
		    	}
    /**
     * With no lives left, shows the game-over card for 2500 ms and ends the game; otherwise takes
     * a life, puts the player back at the start on the left half, restarts the counter and shows
     * the level card.
     */
    public void loser()
    {
    	if (game.getLives() == 0)
    	{
				end = true;
				win = false;
				informations = true;
				long init = System.currentTimeMillis();
				while ((System.currentTimeMillis() - init) <= 2500)
				{
					informations = true;	
					repaint();
				}
				endGame();
    	}
    	else {
    		// The counter task and its timer are cancelled before initializeCount makes new ones,
    		// so only one counter ticks.
    		c.cancel();
    		t.cancel();
    		game.decLives();
    		game.setScreen2(false);
			game.setInitialPositions();					
			x = game.getXPosition()*4;
			y = game.getYPosition()*4;
			showLevel();
			game.setTime(game.getTime()+3);
			initializeCount();					
			try {
				background = Image.createImage(game.getLabyrinth());
			} catch (IOException e) {
				e.printStackTrace();
			}
			Timer t = new Timer();
			PaintTimerTask pt = new PaintTimerTask(this);
			t.schedule(pt,2500);									
    	}    		    	
    }
    	
    /**
     * Ends a won game: adds score, paints the win card at once with serviceRepaints, waits 2500
     * ms, then opens RecordsScreen when the score is a record and the menu otherwise.
     */
    public void winner(){
		c.cancel();
		t.cancel();
		game.incScore();
		end = true;
		win = true;
		informations = true;	    				
		serviceRepaints();
		long init = System.currentTimeMillis();
		while ((System.currentTimeMillis() - init) <= 2500)
		{ }
		RecordRegistry reg = new RecordRegistry("record");
		boolean newRecord = reg.isRecord(game.getScore());
		reg = null;
		System.gc();
		if (newRecord)
		{
			RecordsScreen rec = new RecordsScreen(this.main,game.getScore());
			main.getMain().getDisplay().setCurrent(rec);
		}
		else
			main.getMain().getDisplay().setCurrent(main);
	   	// Option 0 is stored here and in endGame, 1 in saveGame.
	   	game.getGameSettings().setOption((byte) 0);
	   	game.getGameSettings().write();
	   	main.initGameSettings();				    				
    }
    	
	public void colisionSound()
	{
		sound = new SoundNokia(233,20);
		sound.run();		
	}
	
    /**
     * Shows the card now and schedules a PaintTimerTask that ends it after 2500 ms.
     */
    public void showLevel(){
		informations = true;
		Timer t = new Timer();
		PaintTimerTask pt = new PaintTimerTask(this);
		t.schedule(pt,2500);			    					    					
    }
    
    /**
     * Advances the stage, loads a random map for stage 2 or 3 while other stages keep the current
     * map, resets key, position and timer, adds score twice and shows the level card.
     */
    public void nextLevel()
    {
    		c.cancel();
    		t.cancel();
			Random randomNumber = new Random();
			// Math.abs(Integer.MIN_VALUE) stays negative, so the remainder is -2, which falls to
			// the default branch.
			int labNumber = Math.abs(randomNumber.nextInt())%3;				
			game.incStage();										
			int level = game.getStage();										
			Runtime.getRuntime().gc();				
			try {
				if (level == 2){
					switch ( labNumber ){
						case 0:
							game.setLabyrinth("/labyrinth/images/medio.png");
							background = Image.createImage(game.getLabyrinth());										
							break;
						case 1:
							game.setLabyrinth("/labyrinth/images/medio.png");
							background = Image.createImage(game.getLabyrinth());										
							break;
						case 2:
						default:
							game.setLabyrinth("/labyrinth/images/medio3.png");
							background = Image.createImage(game.getLabyrinth());										
							break;
						}					
					}else if (level == 3){
					switch ( labNumber ){
					case 0:
						game.setLabyrinth("/labyrinth/images/dificil1.png");
						Runtime.getRuntime().gc();											
						background = Image.createImage(game.getLabyrinth());
						break;
					case 1:
						game.setLabyrinth("/labyrinth/images/dificil2.png");
						Runtime.getRuntime().gc();												
						background = Image.createImage(game.getLabyrinth());										
						break;
					case 2:
					default:
						game.setLabyrinth("/labyrinth/images/dificil3.png");
						Runtime.getRuntime().gc();										
						background = Image.createImage(game.getLabyrinth());										
						break;
					}					
				}
				Runtime.getRuntime().gc();				
				withKey = false;
				game.incScore();					
				game.setScreen2(false);
				game.initializeTimer();
				game.incScore();
				game.setInitialPositions();					
				x = game.getXPosition()*4;
				y = game.getYPosition()*4;
				game.setKeyInitialPosition();
				game.setFindKey(false);
				game.setTime(game.getTime()+3);
				initializeCount();
				
			} catch (IOException e) {
					e.printStackTrace();
			}																								
			win = false;
			end = false;
			showLevel();
    	
    }
    
   
	public void moveSound()
	{
		sound = new SoundNokia(523,10);
		sound.run();
	}


	/**
	 * Copies the play state (map, time, half, position, stage, lives, score and key) into the game
	 * settings, marks option 1, writes them and returns to the menu.
	 */
	public void saveGame()
	{
		c.cancel();
		t.cancel();
		game.getGameSettings().setMap(game.getLabyrinth());
		game.getGameSettings().setTime(game.getTime());
		game.getGameSettings().setScreen2(game.isScreen2());
		game.getGameSettings().setXPosition(game.getXPosition());
		game.getGameSettings().setYPosition(game.getYPosition());
		game.getGameSettings().setStage(game.getStage());
		game.getGameSettings().setOption((byte) 1);
		game.getGameSettings().setLives(game.getLives());
		game.getGameSettings().setScore(game.getScore());
		game.getGameSettings().setFindKey(game.isFindKey());
		game.getGameSettings().setKeyX(game.getKeyX());
		game.getGameSettings().setKeyY(game.getKeyY());
		game.getGameSettings().write();
		main.initGameSettings();
		main.getMain().getDisplay().setCurrent(main);
	}
	
	
  	/**
  	 * Stops the counter, stores option 0, writes the settings and returns to the menu.
  	 */
  	public void endGame(){
  		c.cancel();
  		t.cancel();
	   	game.getGameSettings().setOption((byte) 0);
	   	game.getGameSettings().write();
	   	main.initGameSettings();
		main.getMain().getDisplay().setCurrent(main);
	}

	public Game getGame() {
		return game;
	}

 
	/**
	 * One-shot task: repaints and then clears informations, which lets keyPressed move the sprite
	 * and paint draw play frames.
	 */
	private static class PaintTimerTask extends TimerTask {
		final GameScreen screen;
		
		PaintTimerTask(GameScreen screen) {
			this.screen = screen;
		}
		public final void run() {
			screen.repaint();
			screen.informations = false;
			}
	}
	
	/**
	 * Each call makes a new timer and Counter, run at once and then every 1000 ms; loser and
	 * nextLevel cancel the old pair before calling it.
	 */
	public void initializeCount(){
	    	t = new Timer();
	    	c = new Counter(this);
			t.schedule(c,0,1000);
	}
	
	/**
	 * Picks a random easy map: index 0 gives facil.png, and 1 or 2 give facil2.png.
	 */
	public String getInitialLabyrinth()
	{
		Random randomNumber = new Random();
		int labNumber = Math.abs(randomNumber.nextInt())%3;
		String ret = "/labyrinth/images/facil.png";
		switch ( labNumber ){
			case 0:
				ret = "/labyrinth/images/facil.png";
				break;
			case 1:
				ret = "/labyrinth/images/facil2.png";
				break;
			case 2:
			default:
				ret = "/labyrinth/images/facil2.png";
				break;
		}
		return ret;
	}
	
	/**
	 * Accessors for the sprite's pixel position and for the cell to erase.
	 */
	public int getX(){
		return x;
	}

	public void setX(int x){
		this.x = x;
	}

	public int getXOld(){
		return xOld;
	}

	public void setXOld(int old){
		xOld = old;
	}

	public int getY(){
		return y;
	}

	public void setY(int y){
		this.y = y;
	}
	
	public int getYOld(){
		return yOld;
	}
	
	public void setYOld(int old){
		yOld = old;
	}
	
	public void setBackground(){
		try {
			background = Image.createImage(game.getLabyrinth());
		} catch (IOException e) {
				e.printStackTrace();
		}		
	}
}
