/*
 * Cell states; EMPTY also serves as the winner value when no player has won.
 */
package eu.telridor.dragopet.tictactoe;

public enum TicTacFieldState {
	EMPTY, DRAGON, BLOB
}
