/*
 * Frame loop thread that, while running, passes the snake's head position to the view once per
 * tick and sleeps for the rest of the tick. Exceptions from the update are printed so the loop
 * keeps going.
 */
package eu.telridor.hunter.components.game;

import eu.telridor.hunter.components.old.Cell;
import eu.telridor.hunter.view.DSGameView;

public class DSThread extends Thread{
	
	/**
	 * Volatile so that setRunning(false) from another thread is seen by the loop.
	 */
	private volatile boolean running = false;
	
	private DSGame game;
	
	private DSGameView view;
	
	public static long FPS = 35;
	/**
	 * Integer division: 1000 / 35 gives 28 ms per tick.
	 */
	public static long TICK = 1000/FPS;
	
	public DSThread(DSGame s, DSGameView v){
		this.game = s;
		this.view = v;
	}
	
	 public void setRunning(boolean run) {
	        this.running = run;
	 }
	 
	 @Override
	    public void run() {
	        while (running) {
	            long start = System.currentTimeMillis();
	            if(game != null && view != null){
		            try{
			            	Cell sh = game.getSnake().getCells().getLast();
			                view.updateGameView(sh.getX(), sh.getY());            
		            } catch (Exception e) {
		            	e.printStackTrace();
		            }
	            }
	            // Sleeps for what is left of the tick, so 20 ms of work gives an 8 ms sleep. An
	            // overrun still sleeps 10 ms.
	            long sleep = TICK-(System.currentTimeMillis()-start);
	            try{
		            	if (sleep > 0){
		            		sleep(sleep);
		            	}
		            	else{
		            		sleep(10);
		            	}
	            }catch (Exception ex) {
					ex.printStackTrace();
				}
	        }
	    }
}
