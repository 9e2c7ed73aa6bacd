/*
 * Models a 3x3 tic-tac-toe board of TicTacField cells indexed [y][x], plus a small JSON message
 * that carries one move. makeMove claims only empty cells, and checkForWinner must run after moves
 * to set winner and end. clearBoard empties the cells and winner but leaves end set until
 * setEnd(false). Moves are sent as cell ids 1 to 9 from getIdFromCoords, packed by
 * serializeMessage and read back by parseMessage.
 */
package eu.telridor.dragopet.tictactoe;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class TicTacGame {
	
	private TicTacField[][] matrix = {};
	private TicTacFieldState winner = TicTacFieldState.EMPTY;
	private boolean end = false;

	public TicTacGame(){
		final int LENGTH = 3;
		matrix = new TicTacField[LENGTH][LENGTH];
		for(int row = 0; row < LENGTH; row++){
			for(int col = 0; col < LENGTH; col++){
				matrix[row][col] = new TicTacField(TicTacFieldState.EMPTY);
			}
		}
	}
	
	public boolean isEmpty(int coord_y, int coord_x){
		return matrix[coord_y][coord_x].getState() == TicTacFieldState.EMPTY;
	}
	
	public boolean makeMove(TicTacFieldState player, int coord_y, int coord_x){
		// Occupied cells are refused, so a move never overwrites; coordinates outside 0 to 2 throw
		// ArrayIndexOutOfBoundsException.
		if(matrix[coord_y][coord_x].getState() == TicTacFieldState.EMPTY){
			matrix[coord_y][coord_x].setField(player);
			return true;
		} else {
			return false;
		}
	}
	
	public boolean checkForWinner(){
		// Pass i tests row i and then column i; the first full line of one non-EMPTY state
		// decides, and rows and columns are checked before the diagonals.
		for(int i = 0; i < 3; i++){
			if(matrix[i][0].getState() == matrix[i][1].getState() &&
					matrix[i][0].getState() == matrix[i][2].getState() &&
					matrix[i][0].getState() != TicTacFieldState.EMPTY){
				winner = matrix[i][0].getState();
				end = true;
				return true;
			}
			if(matrix[0][i].getState() == matrix[1][i].getState() &&
					matrix[0][i].getState() == matrix[2][i].getState() &&
					matrix[0][i].getState() != TicTacFieldState.EMPTY){
				winner = matrix[0][i].getState();
				end = true;
				return true;
			}
		}
		if(matrix[0][0].getState() == matrix[1][1].getState() &&
				matrix[0][0].getState() == matrix[2][2].getState() &&
				matrix[0][0].getState() != TicTacFieldState.EMPTY){
			winner = matrix[0][0].getState();
			end = true;
			return true;
		}
		if(matrix[0][2].getState() == matrix[1][1].getState() &&
				matrix[0][2].getState() == matrix[2][0].getState() &&
				matrix[0][2].getState() != TicTacFieldState.EMPTY){
			winner = matrix[0][2].getState();
			end = true;
			return true;
		}
		// When no line is full, a board without EMPTY cells is a draw, returned as true with
		// winner EMPTY.
		boolean noEmptyFields = true;
		for(int row = 0; row < 3; row++){
			for(int col = 0; col < 3; col++){
				if(matrix[row][col].getState() == TicTacFieldState.EMPTY){
					noEmptyFields = false;
				}
			}
		}
		if(noEmptyFields){
			winner = TicTacFieldState.EMPTY;
			end = true;
			return true;
		}
		return false;
	}
	
	public void clearBoard(){
		for(int row = 0; row < 3; row++){
			for(int col = 0; col < 3; col++){
				matrix[row][col].setField(TicTacFieldState.EMPTY);
			}
		}
		winner = TicTacFieldState.EMPTY;
	}
	
	public TicTacFieldState getWinner(){
		return winner;
	}
	
	public static byte[] serializeMessage(int move){
		JsonObject jso = new JsonObject();
		jso.addProperty("ttt_field", move);
		Gson gson = new Gson();
		String message = gson.toJson(jso);
		// For move 5 this yields the bytes of {"ttt_field":5} in the platform default charset,
		// which parseMessage also uses to decode.
		return message.getBytes();
	}
	
	public static int parseMessage(byte[] message){
		String messageStr = new String(message);
		JsonParser parser = new JsonParser();
		JsonElement je = parser.parse(messageStr);
		if(je != null && !je.isJsonNull() && je.isJsonObject()){
			JsonObject jo = je.getAsJsonObject();
			if(jo.has("ttt_field")){
				JsonElement value = jo.get("ttt_field");
				return value.getAsInt();
			}
		}
		// Any message that is not a JSON object with ttt_field gives 0, which is not a cell id.
		return 0;
	}

	public boolean isEnd() {
		return end;
	}

	public void setEnd(boolean end) {
		this.end = end;
	}
	
	/**
	 * Row-major id y*3 + x + 1, e.g. (1, 2) gives 6; coordinates off the board give 0.
	 */
	public int getIdFromCoords(int y, int x){
		if(y == 0 && x == 0){
			return 1;
		} else if (y == 0 && x == 1){
			return 2;
		} else if (y == 0 && x == 2){
			return 3;
		} else if (y == 1 && x == 0){
			return 4;
		} else if (y == 1 && x == 1){
			return 5;
		} else if (y == 1 && x == 2){
			return 6;
		} else if (y == 2 && x == 0){
			return 7;
		} else if (y == 2 && x == 1){
			return 8;
		} else if (y == 2 && x == 2){
			return 9;
		}
		return 0;
	}
	
}
