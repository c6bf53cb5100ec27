package labyrinth.game;

import java.util.TimerTask;

import labyrinth.settings.SoundNokia;
import labyrinth.settings.Vibracall;

/**
 *
 * Timer task that counts down the game time, warns the player
 * when time is running out and ends the game when it is over
 *
 */
public class Counter extends TimerTask{
////////////////////////Attributes///////////////////////////

	/**
	 * 
	 * The screen that the game is in
	 */
	GameScreen game;
	
	SoundNokia som = new SoundNokia(1047,50);
	
	Vibracall vibracall = new Vibracall();

///////////////////////Constructors/////////////////////////

	/**
	 * Constructor that insert the default values
	 * in the atributes
	 *
	 */
	public Counter(GameScreen game){
		this.game = game;
		game.setXOld(game.getX());
		game.setYOld(game.getY());
		som.game = game.getGame();
		som.aumenta = true;
		vibracall.game = game.getGame();
		
	}

//////////////////////////Methods////////////////////////////

	/**
	 *
	 * Method that will be called at every time that this 
	 * object calls itself
	 *
	 */
	public void run(){
		this.game.getGame().decTimer();
		// Warns on every tick while 0 to 10 units remain, so each of the last eleven ticks starts
		// new threads; each alert runs on its own thread so this timer task is not held up.
		if(this.game.getGame().getTime() <= 10 && this.game.getGame().getTime() >= 0){
			if(game.getGame().getGameSettings().getVibracall()){
				Thread vibra = new Thread(vibracall);
				vibra.start();
			}
			if(game.getGame().getGameSettings().getSound()){
				Thread som2 = new Thread(som);
				som2.start();
			}
		}
		// The game ends only when time reaches -1, so a time of 0 is still shown for one tick.
		if(this.game.getGame().getTime() != -1){
			this.game.repaint();
		}else{
			this.game.loser();
		}
		

	}
	
}
