package labyrinth.game;

import java.util.Random;

import labyrinth.settings.GameSettings;

/**
 * 
 *Class used to process the data of the game
 */
public class Game{

///////////////////////Attributes//////////////////////////
	/**
	 * String with the code of the Labyrinth
	 */
	private String labyrinth;

	/**
	 * Vector with the code of the Labyrinth mapped.
	 * <CODE>Used to avoid colisions and help on the processing</CODE>
	 */
	private String[] labyrinthMapper;

	/**
	 * Viper time
	 */
	private int time;

	/**
	 * <CODE>true</CODE> if the Viper is on the second screen
	 */
	private boolean screen2;

	/**
	 * Position on the X axis of the Viepr
	 */
	private int x;

	/**
	 * Position on the Y axis of the Viepr
	 */
	private int y;

	/**
	 * Current stage of the game
	 */
	private byte stage;

	/**
	 * Viper score
	 */
	private int score;

	/**
	 * Viper number of Lives
	 */
	private byte lives;

	/**
	 * <CODE>true</CODE> if the player find the key <CODE>false</CODE>
	 * otherwise.
	 */
	private boolean findKey;

	/**
	 * Position of the key in the X axis
	 */
	private int keyX;

	/**
	 * Position of the key in the Y axis
	 */
	private int keyY;

	/**
	 * Instance of the GameSettings class
	 */
	private GameSettings gameSettings;

/////////////////////////Constructors//////////////////////
	/**
	 *This construcots set the default value for the attributes
	 *
	 *@param labyrinth String with the labyrinth code
	 */
	public Game(String labyrinth){
		gameSettings = new GameSettings();
		// The map must be loaded before the start and key positions are chosen, because both read
		// labyrinthMapper.
		this.setLabyrinth(labyrinth);
		this.setInitialPositions();
		this.setKeyInitialPosition();
		this.findKey = false;
		this.time = 0;
		// This needs gameSettings, which is created first. The stage is still 0 here, so no stage
		// bonus is added.
		this.initializeTimer();
		this.screen2 = false;
		this.stage = 1;
		this.score = 0;
		this.lives = 2;
	}

	/**
	 * Construcots used to re-start a disconnected session
	 * 
	 *@param gs Saved settings with the labyrinth, lives, score,
	 *time, screen, stage and positions of the session
	 */		
	public Game(GameSettings gs){
		this.gameSettings = gs;
		// The saved time and positions are restored as they are, and initializeTimer is not
		// called.
		this.setLabyrinth(gs.getMap());
		this.lives = gs.getLives();
		this.score = gs.getScore();
		this.screen2 = gs.isScreen2();
		this.stage = gs.getStage();
		this.time = gs.getTime();
		this.x = gs.getXPosition();
		this.y = gs.getYPosition();
		this.findKey = gs.isFindKey();
		this.keyX = gs.getKeyX();
		this.keyY = gs.getKeyY();
	}
	
	/**
	 * Sets the initial timer based on the level
	 * 
	 * 
	 */
	public void initializeTimer(){
		// Level 1 gives 80. Other levels give 80 minus ten per level, so level 2 gives 60 and
		// level 3 gives 50.
		if(gameSettings.getLevel() == 1){
			this.time = 80;
		}else if(gameSettings.getLevel() == 2){
			this.time = 80 - (gameSettings.getLevel() * 10);
		}else{
			this.time = 80 - (gameSettings.getLevel() * 10);
		}
		// Stages 2 and 3 add ten per level back, so level 2 on stage 2 gets 80.
		if(this.getStage() == 2){
			this.time += gameSettings.getLevel() * 10;
		}else if(this.getStage() == 3){
			this.time += gameSettings.getLevel() * 10;
		}
	}

////////////////////////Methods////////////////////////
	
	/**
	 * Method that returns a vector with the labyrinth mapped
	 * <CODE>Used to avoid colisions and help on the processing</CODE>
	 *
	 *@return Map String[]
	 */
	public String[] getLabyrinthMapper(){
		return this.labyrinthMapper;
	}
	
	/**
	 * Method that returns a String with the labyrinth code
	 *
	 *@return Code X of the Labyrinth
	 */
	public String getLabyrinth(){
		return this.labyrinth;
	}
	
	/**
	 * Method that returns the time missing
	 *
	 *@return Time  Time missing
	 */
	public int getTime(){
		return this.time;
	}
	
	/**
	 * Method that returns the Viper's position on the X axis
	 *
	 *@return X Viper's position on the X axis
	 */
	public int getXPosition(){
		return this.x;
	}
	
	/**
	 * Method that returns the Viper's position on the Y axis
	 *
	 *@return Y Viper's position on the Y axis
	 */
	public int getYPosition(){
		return this.y;
	}
	
	/**
	 * Method that return a byte with the current stage of the Viper
	 * 
	 *@return Current stage of the Viper
	 */
	public byte getStage(){
		return this.stage;
	}
	
	/**
	 * Method taht returns the accumulated score
	 *
	 *@return Score Score accumulated
	 */
	public int getScore(){
		return this.score;
	}
	
	/**
	 * Method that returns the number of lives available
	 *
	 *@return Lives Avaiable lives
	 */
	public byte getLives(){
		return this.lives;
	}
	
	/**
	 * Method that sets the labyrinth code
	 *
	 *@param lab String with the Labyrinth code
	 */
	public void setLabyrinth(String lab){
		if (lab != null){
			this.labyrinth = lab;
			// If LabyrinthsMatrix returns null, the mapper is left null rather than keeping the
			// old map. A null lab keeps both fields.
			this.labyrinthMapper = null;
			this.setLabyrinthMapper(LabyrinthsMatrix.getMatrix(lab));
		}
	}
	
	/**
	 * Method that sets the labyrinth code mapped
	 * 
	 * @param lab Mapped labyrinth
	 */
	public void setLabyrinthMapper(String[] lab){
		if (lab != null) this.labyrinthMapper = lab;
	}
	
	/**
	 * Method that sets the labyrinth time
	 *
	 *@param time Labyrinth time
	 */
	public void setTime(int time){
		this.time = time;
	}
	
	/**
	 * Method that sets the Viper's position on the X axis
	 *
	 *@param x Position on the X axis
	 */
	public void setXPosition(int x){
		this.x = x;
	}
	
	/**
	 * Method that sets the Viper's position on the Y axis
	 *
	 *@param y Position on the Y axis
	 */
	public void setYPosition(int y){
		this.y = y;
	}

	/**
	 * Method that sets the current stage of the game
	 * 
	 * @param stage Current stage
	 */
	public void setStage(byte stage){
		this.stage = stage;
	}
	
	/**
	 * Method that sets the score
	 *
	 *@param score Score accumulated
	 */
	public void setScore(int score){
		this.score = score;
	}
	
	/**
	 * Method that sets the Lives available
	 *
	 *@param lives Avaiable lives
	 */
	public void setLives(byte lives){
		this.lives = lives;
	}
	
	/**
	 * Method that increments the stage value
	 */
	public void incStage(){
		// The sum is parsed as a byte, so a result above 127 throws NumberFormatException.
		this.stage = Byte.parseByte(""+(this.getStage() + 1));
	}
	
	/**
	 * Method that decrements the time
	 */
	public void decTimer(){
		this.time--;
	}
	
	/**
	 * Method that decrements the lives and re-initializes
	 * the timer
	 */
	public void decLives(){
		this.lives = Byte.parseByte(""+(this.lives - 1));
		// The timer is reset for the current stage, not the starting one.
		this.initializeTimer();
	}
	
	/**
	 * Method used to detect colisions with the Labyrinth
	 *
	 *@param x Position on the X axis
	 *@param y Position on the Y axis
	 *@param direction Direction
	 *@param gs Screen whose background is changed when the Viper switches screens
	 *@return <CODE>true</CODE> if a colision was detect <CODE>false</CODE> otherwise
	 */
	public boolean colision(int x,int y, int direction,GameScreen gs){
		boolean colision = false;
		
		// The Viper fills a 2x2 block from (x, y) to (x+1, y+1), so x must stay within 0..62 and y
		// within 0..30, and the map needs at least 64 columns and 32 rows. A rejected move leaves
		// the position unchanged.
		if((x < 0 || x >= 63)||
				(y < 0 || y >= 31)||
				(this.labyrinthMapper[y].charAt(x) == '1') ||
				(this.labyrinthMapper[y + 1].charAt(x) == '1') ||
				(this.labyrinthMapper[y].charAt(x + 1) == '1') ||
				(this.labyrinthMapper[y + 1].charAt(x + 1) == '1')){
			colision = true;
		}
		
		if(!colision){
			this.setXPosition(x);
			this.setYPosition(y);
			// The key is checked before winLevel so that reaching the key and the exit in the same
			// move still counts as a win.
			colisionKey();			
			// Screen crossing is skipped once the level is won, so the position stays on the exit.
			if(!this.winLevel()){
				if(this.getXPosition() >= 30){
					if(this.getXPosition() == 30 || this.getXPosition() == 31){
						if(this.labyrinthMapper[y].charAt(30) == '0' &&
								this.labyrinthMapper[y + 1].charAt(30) == '0' &&
								this.labyrinthMapper[y].charAt(31) == '0' &&
								this.labyrinthMapper[y + 1].charAt(31) == '0'){
							// Columns 30 and 31 mark the crossing: a clear 2x2 block there moves
							// the Viper to column 32 on the second screen.
							this.setXPosition(32);
							this.setScreen2(true);
							gs.setBackground();
						}
					}else if(this.getXPosition() == 32){
						if(this.labyrinthMapper[y].charAt(32) == '0' &&
								this.labyrinthMapper[y + 1].charAt(33) == '0' &&
								this.labyrinthMapper[y].charAt(32) == '0' &&
								this.labyrinthMapper[y + 1].charAt(32) == '0'){
							this.setXPosition(30);
							this.setScreen2(false);
							gs.setBackground();
						} 
					}
				}
			}
		}
		
		return colision;
		
	}
	
	/**
	 * Method usd to detect if the player has complete
	 * the stage
	 * 
	 * @return <CODE>true</CODE>if the player has won otherwise <CODE>false</CODE>
	 */
	public boolean winLevel(){
		boolean levelWon = false;
		// All four cells under the Viper must be '2', and the key must already be found.
		if((this.labyrinthMapper[this.getYPosition()].charAt(this.getXPosition()) == '2')&&
			(this.labyrinthMapper[this.getYPosition() + 1].charAt(this.getXPosition()) == '2')&&
			(this.labyrinthMapper[this.getYPosition()].charAt(this.getXPosition() + 1) == '2')&&
			(this.labyrinthMapper[this.getYPosition() + 1].charAt(this.getXPosition() + 1) == '2')){
			if(this.findKey){
				 levelWon = true;
			}
		}
		return levelWon;
	}
	
	/**
	 * Metohd that tells us if the player has completed the game
	 * 
	 * @return <CODE>true</CODE>if won <CODE>false</CODE>otherwise
	 * 
	 */	
	public boolean winGame(){
		boolean retorno = false;
		if(this.stage == 3 && this.winLevel()){
			retorno = true;
		}
		return retorno;
	}

	/**
	 * Method that verifies if the player has lost a life
	 * 
	 * @return  <CODE>true</CODE>if the player has lost a life otherwise <CODE>false</CODE>
	 */	
	public boolean lostLive(){
		boolean retorno = false;
	
		return retorno;
	}
	
	/**
	 * Metohd thta verifies if the player has lost all the available lives
	 * 
	 * @return <CODE>true</CODE>if the player failed the game otherwise <CODE>false</CODE>
	 */
	public boolean lostGame(){
		boolean retorno;
		// Play starts with 2 lives, so the game is lost after two decLives calls.
		retorno = this.lives == 0;
		return retorno;
	}
	
	/**
	 * Method that gets an initial position for the Viper
	 * 
	 */
	public void setInitialPositions(){
		boolean find = false;
		
		// Scans column by column and takes the topmost '0' in the leftmost column that has one.
		// Only that one cell is checked, not the 2x2 block. If there is none, the position is left
		// as it was.
		for(int i = 0; i < 64 && !find; i++){
			for(int j  = 0; j < 32 && !find; j++){
				if(this.labyrinthMapper[j].charAt(i) == '0'){
					this.setXPosition(i);
					this.setYPosition(j);
					find = true;
				}
			}
		}
	}

	public boolean isScreen2()
	{
		return screen2;
	}

	public void setScreen2(boolean screen)
	{
		this.screen2 = screen;
	}
	
	/**
	 * Method used to incremente the viper's score
	 */	
	public void incScore(){
		// Score uses the time still left, so it must be added before the timer is reset. For
		// example, 40 remaining on stage 2 adds 240.
		this.setScore(this.getScore() + (this.time * this.getStage() * 3));
	}
	
	public GameSettings getGameSettings(){
		return gameSettings;
	}
	
	/**
	 * 
	 * Tells if the player has found the key
	 * @return <CODE>true</CODE> if the key was found
	 */
	public boolean isFindKey() {
		return findKey;
	}

	/**
	 * 
	 * Sets if the player has found the key
	 * @param findKey <CODE>true</CODE> if the key was found
	 */
	public void setFindKey(boolean findKey) {
		this.findKey = findKey;
	}

	/**
	 * 
	 * Returns the position of the key in the X axis
	 * @return Position of the key in the X axis
	 */
	public int getKeyX() {
		return keyX;
	}

	/**
	 * 
	 * Sets the position of the key in the X axis
	 * @param keyX Position of the key in the X axis
	 */
	public void setKeyX(int keyX) {
		this.keyX = keyX;
	}

	/**
	 * 
	 * Returns the position of the key in the Y axis
	 * @return Position of the key in the Y axis
	 */
	public int getKeyY() {
		return keyY;
	}

	/**
	 * 
	 * Sets the position of the key in the Y axis
	 * @param keyY Position of the key in the Y axis
	 */
	public void setKeyY(int keyY) {
		this.keyY = keyY;
	}

	/**
	 * 
	 * Places the key at a random free 4x2 area of the labyrinth,
	 * retrying until one is found
	 *
	 */
	public void setKeyInitialPosition(){
		Random number = new Random();
		int keyX = Math.abs(number.nextInt()) % 64;
		int keyY = Math.abs(number.nextInt()) % 32;
				
		// The key needs a free area 4 cells wide and 2 rows high. Each miss recurses, so the map
		// must contain such an area, and the call depth grows with the number of misses.
		if(		(keyX >= 0 && keyX + 3 < 64) && 
				(keyY >= 0 && keyY + 1 < 32) &&
				((this.labyrinthMapper[keyY].charAt(keyX) == '0') &&
				(this.labyrinthMapper[keyY].charAt(keyX + 1) == '0') &&
				(this.labyrinthMapper[keyY].charAt(keyX + 2) == '0') &&
				(this.labyrinthMapper[keyY].charAt(keyX + 3) == '0') &&
				(this.labyrinthMapper[keyY + 1].charAt(keyX) == '0') &&
				(this.labyrinthMapper[keyY + 1].charAt(keyX + 1) == '0') &&
				(this.labyrinthMapper[keyY + 1].charAt(keyX + 2) == '0') &&
				(this.labyrinthMapper[keyY + 1].charAt(keyX + 3) == '0'))){
			this.setKeyX(keyX);
			this.setKeyY(keyY);
			this.setFindKey(false);
		}else{
			setKeyInitialPosition();
		}
	}
	
	/**
	 * 
	 * Checks if the Viper is touching the key and marks it as found
	 * @return <CODE>true</CODE> if the Viper touches the key
	 */
	public boolean colisionKey(){
		boolean find = false;
		
		// Rows overlap when the Viper's rows y..y+1 meet the key's rows keyY..keyY+1. Columns
		// overlap when x..x+1 meets keyX..keyX+3. For example, a key at (10,5) is found from
		// (9,4). Once set, findKey stays true until the key is placed again.
		if((y == keyY || y + 1 == keyY || y == keyY + 1)&&
				((x + 1 >= keyX && x <= keyX + 3) ||
				(x <= keyX + 1 && x + 1 >= keyX))){
			this.findKey = true;
			find = true;
		}
		return find;
	}

	
}
