/*
 * Mutable holder for one board cell's state, which setField overwrites without any check.
 */
package eu.telridor.dragopet.tictactoe;

public class TicTacField {
	
	private TicTacFieldState state = null;
	
	public TicTacField(TicTacFieldState initState){
		state = initState;
	}
	
	public void setField(TicTacFieldState newState){
		state = newState;
	}
	
	public TicTacFieldState getState(){
		return state;
	}

}
