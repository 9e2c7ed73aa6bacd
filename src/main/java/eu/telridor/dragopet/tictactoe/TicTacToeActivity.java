package eu.telridor.dragopet.tictactoe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.google.example.games.basegameutils.BaseGameActivity;

import eu.telridor.dragopet.DPResources;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.achievements.Unlocker;
import eu.telridor.dragopet.utilities.DPWallet;
import eu.telridor.dragopet.utilities.PetTrainer;
import eu.telridor.dutils.sfx.AndroidAudio;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.dutils.sfx.Music;
import eu.telridor.dutils.sfx.Sound;
import eu.telridor.thirdparties.analytics.Analytics;
import eu.telridor.thirdparties.analytics.events.TicTacToeEvent;
import eu.telridor.wallet.Currency;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

// Sets up and initializes the UI.
public class TicTacToeActivity extends BaseGameActivity implements View.OnClickListener, RealTimeMessageReceivedListener,
		RoomStatusUpdateListener, RoomUpdateListener, OnInvitationReceivedListener {

	// number of auto-matched opponents for a quick game
	final static int MIN_PLAYERS = 1;

	// request codes we use when invoking an external activity
	final static int RC_SELECT_PLAYERS = 10000;
	final static int RC_INVITATION_INBOX = 10001;
	final static int RC_WAITING_ROOM = 10002;

	// tag for debugging
	final static String TAG = "TicTacToeMultiplayer";

	// Current state of the game:
	int mSecondsLeft = 10; // seconds left before an automatic move is made
	final static int SECONDS_PER_ROUND = 10;
	TicTacGame game = null;

	// Room ID where the currently active game is taking place; null if we're
	// not playing.
	String mRoomId = null;

	// Are we playing in multiplayer mode?
	boolean mMultiplayer = false;

	// The participants in the currently active game
	ArrayList<Participant> mParticipants = null;

	// My participant ID in the currently active game
	String mMyId = null;

	// If non-null, this is the id of the invitation we received via the
	// invitation listener
	String mIncomingInvitationId = null;

	// Message buffer for sending messages
	byte[] mMsgBuf = new byte[2];

	/**
	 * Every id here gets this activity as click listener in onCreate and is dispatched in onClick.
	 */
	static final int[] CLICKABLES = new int[] { R.id.button_accept_popup_invitation, R.id.button_invite_players, R.id.button_quick_game,
			R.id.button_see_invitations, R.id.button_sign_in, R.id.button_sign_out, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
			R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9, R.id.button_ttt_exit };

	static final int[] SCREENS = new int[] { R.id.screen_game, R.id.screen_main, R.id.screen_sign_in, R.id.screen_wait };

	Random rnd = new Random();

	int movesLeft = 9;

	public void loadSfx() {

		audio = new AndroidAudio(this);
		music = DUtilsSfx.loadMusic(this, audio, "music/music_3.mp3", true);
		// A failure to start the music is caught, so the activity still opens.
		try {
			DUtilsSfx.playMusic(music, DPResources.volumeMusic, DPResources.isMusicEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// sfx
		tap = DUtilsSfx.loadSound(this, audio, "sounds/dragosnake/dragosnake_fireball.mp3");
	}

	private Sound tap;
	private Music music;
	private TTTMem memory;
	private Dialog dialogEnd;
	private AndroidAudio audio = null;

	// Called when we get an invitation to play a game. We react by showing that
	// to the user.
	@Override
	public void onInvitationReceived(Invitation invitation) {
		mIncomingInvitationId = invitation.getInvitationId();
		((TextView) findViewById(R.id.incoming_invitation_text)).setText(invitation.getInviter().getDisplayName() + " "
				+ getString(R.string.is_inviting_you));
		// Re-showing the current screen re-evaluates whether the invitation popup may appear
		// there.
		switchToScreen(mCurScreen); // This will show the invitation popup
	}

	@Override
	public void onInvitationRemoved(String invitationId) {
	}

	/*
	 * CALLBACKS SECTION. This section shows how we implement the several games API
	 * callbacks.
	 */

	@Override
	public void onJoinedRoom(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		// show the waiting room UI
		showWaitingRoom(room);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		// update the participants
		updateRoom(room);
	}

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		if (statusCode != GamesStatusCodes.STATUS_OK) {
			showGameError();
			return;
		}
		// show the waiting room UI
		showWaitingRoom(room);
	}

	// Called when we've successfully left the room (this happens a result of
	// voluntarily leaving via a call to leaveRoom(). If we get disconnected, we
	// get onDisconnectedFromRoom()).
	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		// we have left the room; return to main screen.
		switchToMainScreen();
	}

	// Called when we are connected to the room: get room ID, participants and my ID.
	@Override
	public void onConnectedToRoom(Room room) {
		mRoomId = room.getRoomId();
		mParticipants = room.getParticipants();
		// mMyId lets the broadcasts skip sending to ourselves.
		mMyId = room.getParticipantId(Games.Players.getCurrentPlayerId(getApiClient()));
	}

	// Called when we get disconnected from a room.
	// Breaks the game and move the user to the main screen
	@Override
	public void onDisconnectedFromRoom(Room room) {
		// show error message and return to main screen
		mRoomId = null;
		showGameError();
	}

	@Override
	public void onRoomConnecting(Room room) {
		updateRoom(room);
	}

	@Override
	public void onRoomAutoMatching(Room room) {
		updateRoom(room);
	}

	@Override
	public void onPeerInvitedToRoom(Room room, List<String> arg1) {
		updateRoom(room);
	}

	@Override
	public void onPeerDeclined(Room room, List<String> arg1) {
		updateRoom(room);
	}

	@Override
	public void onPeerJoined(Room room, List<String> arg1) {
		updateRoom(room);
	}

	@Override
	public void onPeerLeft(Room room, List<String> peersWhoLeft) {
		updateRoom(room);
	}

	@Override
	public void onPeersConnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	@Override
	public void onPeersDisconnected(Room room, List<String> peers) {
		updateRoom(room);
	}

	void startGame(boolean multiplayer) {
		resetGameVars();
		// A fresh TicTacGame replaces the one resetGameVars just cleared.
		game = new TicTacGame();
		mMultiplayer = multiplayer;
		switchToScreen(R.id.screen_game);
		// In multiplayer the board stays locked until the peer's start factor arrives in
		// onRealTimeMessageReceived.
		enableBoard(false);
		// The factor falls in 10..59, so it is always above 9 and the receiver can tell it apart
		// from the move codes 1..9.
		startFactor = rnd.nextInt(50) + 10;
		try {
			broadcastState(false, startFactor);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		final Handler h = new Handler();
		h.postDelayed(new Runnable() {
			// enableBoard toggles all nine buttons together, so button_1 being clickable stands
			// for "it is our turn". The countdown only runs on our turn.
			Button b1 = (Button) findViewById(R.id.button_1);

			@Override
			public void run() {

				// leaveRoom sets movesLeft to 0, which ends this loop without rescheduling.
				if (movesLeft <= 0) {
					return;
				}
				if (b1.isClickable()) {
					gameTick();
				}
				// The tick reschedules itself every 1000 ms until the game reports its end.
				if (!game.isEnd()) {
					h.postDelayed(this, 1000);
				}
			}
		}, 1000);
	}

	// Game tick -- update countdown; when time is up, move on the first empty field.
	void gameTick() {
		if (mSecondsLeft > 0) {
			// count down
			--mSecondsLeft;
		} else {

			// Row-major scan, so the automatic move lands on the first empty field, e.g. (0,2)
			// before (1,0).
			for (int j = 0; j < 3; j++) {
				for (int i = 0; i < 3; i++) {
					if (game.isEmpty(j, i)) {
						if (mSecondsLeft <= 0 && !game.isEnd()) {
							updateField(game.getIdFromCoords(j, i));
							// The break only leaves the inner loop. Raising the counter to 50 is
							// what stops the outer rows from making a second automatic move in the
							// same tick.
							mSecondsLeft = 50;
							break;
						}
					}
				}
			}
		}
	}

	private boolean resend = true;

	boolean waitRoomDismissedFromCode = false;

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage rtm) {
		byte[] buf = rtm.getMessageData();
		int cmd = TicTacGame.parseMessage(buf);
		// Any code above 9 is the peer's start factor rather than a move. When the peer's factor
		// is higher than ours this side waits; otherwise this board is enabled.
		if (cmd > 9) {

			// The player with the higher start factor moves first; on a tie, the lower participant id.
			if (cmd > startFactor || (cmd == startFactor && mMyId.compareTo(rtm.getSenderParticipantId()) > 0)) {
				((TextView) findViewById(R.id.ttt_whos_next)).setText(getApplicationContext().getText(R.string.ttt_text_opponent));
				enableBoard(false);
			} else {
				((TextView) findViewById(R.id.ttt_whos_next)).setText(getApplicationContext().getText(R.string.ttt_text_you));
				enableBoard(true);
			}

			// Our factor is sent back exactly once per game, so a peer whose own broadcast went
			// out first still receives ours. resetGameVars rearms this flag for the next game.
			if (resend) {
				try {
					broadcastState(false, startFactor);
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
				resend = false;

			}
		}
		switch (cmd) {
		// -1 is the move code chekEndGame broadcasts once a winner is found. The sender is
		// recorded as finished.
		case -1:
			finishedParticipants.add(rtm.getSenderParticipantId());
			break;
		// Codes 1..9 map to row (n-1)/3 and column (n-1)%3; for example 6 becomes (1,2). The
		// peer's marks are BLOB, ours are DRAGON.
		case 1:
			if (game.makeMove(TicTacFieldState.BLOB, 0, 0)) {
				makeOpponentMove(R.id.button_1);
			}
			break;
		case 2:
			if (game.makeMove(TicTacFieldState.BLOB, 0, 1)) {
				makeOpponentMove(R.id.button_2);
			}
			break;
		case 3:
			if (game.makeMove(TicTacFieldState.BLOB, 0, 2)) {
				makeOpponentMove(R.id.button_3);
			}
			break;
		case 4:
			if (game.makeMove(TicTacFieldState.BLOB, 1, 0)) {
				makeOpponentMove(R.id.button_4);
			}
			break;
		case 5:
			if (game.makeMove(TicTacFieldState.BLOB, 1, 1)) {
				makeOpponentMove(R.id.button_5);
			}
			break;
		case 6:
			if (game.makeMove(TicTacFieldState.BLOB, 1, 2)) {
				makeOpponentMove(R.id.button_6);
			}
			break;
		case 7:
			if (game.makeMove(TicTacFieldState.BLOB, 2, 0)) {
				makeOpponentMove(R.id.button_7);
			}
			break;
		case 8:
			if (game.makeMove(TicTacFieldState.BLOB, 2, 1)) {
				makeOpponentMove(R.id.button_8);
			}
			break;
		case 9:
			if (game.makeMove(TicTacFieldState.BLOB, 2, 2)) {
				makeOpponentMove(R.id.button_9);
			}
			break;
		}
		if (((char) buf[0]) == 'F') {
			// Add carrier to the "finished list".
			finishedParticipants.add(rtm.getSenderParticipantId());
		}
		// 'S' is the raw first byte written by broadcastStart. Dismissing the waiting room from
		// code sets waitRoomDismissedFromCode, so its RC_WAITING_ROOM result is ignored and the
		// game is not started twice or treated as leaving.
		if (buf[0] == 'S') {
			dismissWaitingRoom();
			startGame(true);
		}

	}

	private void makeOpponentMove(int idButton) {
		Button b1 = (Button) findViewById(idButton);
		b1.setBackgroundResource(R.drawable.tictac_blob);

		((TextView) findViewById(R.id.ttt_whos_next)).setText(getApplicationContext().getText(R.string.ttt_text_you));
		enableBoard(true);
		// The local player gets a full 10-second countdown after every opponent move.
		mSecondsLeft = 10;
		chekEndGame();
	}

	void chekEndGame() {

		if (game == null)
			return;
		if (game.checkForWinner()) {
			try {
				broadcastState(true, -1);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
			enableBoard(false);
			((TextView) findViewById(R.id.ttt_whos_next)).setText(getApplicationContext()
					.getText(R.string.ttt_text_opponent));
			// DRAGON is the local mark, so any other winner counts as a loss. Stats and rewards
			// are recorded before the achievement check reads memory.
			if (game.getWinner() == TicTacFieldState.DRAGON) {
				try {
					memory.updateWins();
				} catch (Exception e) {
					e.printStackTrace();
				}

				openEndDialog(true);
				Unlocker.validateTicTacToeAchievements(this, memory);

			} else {
				try {
					memory.updateLoses();
				} catch (Exception e) {
					e.printStackTrace();
				}
				openEndDialog(false);
				Unlocker.validateTicTacToeAchievements(this, memory);
			}

		}
	}

	void enableBoard(boolean en) {
		findViewById(R.id.button_1).setClickable(en);
		findViewById(R.id.button_2).setClickable(en);
		findViewById(R.id.button_3).setClickable(en);
		findViewById(R.id.button_4).setClickable(en);
		findViewById(R.id.button_5).setClickable(en);
		findViewById(R.id.button_6).setClickable(en);
		findViewById(R.id.button_7).setClickable(en);
		findViewById(R.id.button_8).setClickable(en);
		findViewById(R.id.button_9).setClickable(en);
	}

	void updateField(final int button) {

		if (movesLeft <= 0) {
			return;
		}

		DUtilsSfx.playSound(tap, DPResources.volumeSound);
		switch (button) {
		case 1:
			if (game.makeMove(TicTacFieldState.DRAGON, 0, 0)) {
				makePlayerMove(R.id.button_1, button);
			}
			break;

		case 2:
			if (game.makeMove(TicTacFieldState.DRAGON, 0, 1)) {
				makePlayerMove(R.id.button_2, button);
			}
			break;

		case 3:
			if (game.makeMove(TicTacFieldState.DRAGON, 0, 2)) {
				makePlayerMove(R.id.button_3, button);
			}
			break;

		case 4:
			if (game.makeMove(TicTacFieldState.DRAGON, 1, 0)) {
				makePlayerMove(R.id.button_4, button);
			}
			break;

		case 5:
			if (game.makeMove(TicTacFieldState.DRAGON, 1, 1)) {
				makePlayerMove(R.id.button_5, button);
			}
			break;
		case 6:
			if (game.makeMove(TicTacFieldState.DRAGON, 1, 2)) {
				makePlayerMove(R.id.button_6, button);
			}
			break;
		case 7:
			if (game.makeMove(TicTacFieldState.DRAGON, 2, 0)) {
				makePlayerMove(R.id.button_7, button);
			}
			break;
		case 8:
			if (game.makeMove(TicTacFieldState.DRAGON, 2, 1)) {
				makePlayerMove(R.id.button_8, button);
			}
			break;
		case 9:
			if (game.makeMove(TicTacFieldState.DRAGON, 2, 2)) {
				makePlayerMove(R.id.button_9, button);
			}
			break;

		default:
			break;
		}

	}

	private void makePlayerMove(int idButton, int cod) {
		try {
			// The move is broadcast before chekEndGame, so the peer receives the move before any
			// end notification.
			broadcastState(false, cod);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		Button b1 = (Button) findViewById(idButton);
		b1.setBackgroundResource(R.drawable.tictac_dragon);
		((TextView) findViewById(R.id.ttt_whos_next)).setText(getApplicationContext().getText(R.string.ttt_text_opponent));
		enableBoard(false);
		chekEndGame();
		// movesLeft counts only local moves, from 9 down.
		movesLeft--;
	}

	void broadcastState(boolean end, int cod) {
		if (!mMultiplayer)
			return; // playing single-player mode

		// First byte in message indicates whether it's a final state or not
		mMsgBuf[0] = (byte) (end ? 'F' : 'U');

		// Second byte is the move code.
		mMsgBuf[1] = (byte) cod;

		// Send to every other participant.
		for (Participant p : mParticipants) {
			// Skips ourselves and any participant that has not joined, so nothing is sent to
			// invited or departed peers.
			if (p.getParticipantId().equals(mMyId)) {
				continue;
			}
			if (p.getStatus() != Participant.STATUS_JOINED) {
				continue;
			}
			// Reliable delivery is used for every notification, since a lost move or start factor
			// cannot be recovered.
			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), listener, TicTacGame.serializeMessage(cod), mRoomId,
					p.getParticipantId());
		}
	}

	private int startFactor = 0;

	RealTimeMultiplayer.ReliableMessageSentCallback listener = new RealTimeMultiplayer.ReliableMessageSentCallback() {
		@Override
		public void onRealTimeMessageSent(int statusCode, int arg1, String arg2) {

		}
	};

	Set<String> finishedParticipants = new HashSet<String>();

	void broadcastStart() {

		if (!mMultiplayer) {
			return;
		}

		// Send to every other participant.
		mMsgBuf[0] = 'S';
		// The second byte is unused for the start message. It is sent reliably, because a lost
		// start would leave the peer stuck in its waiting room.
		mMsgBuf[1] = (byte) 0;
		for (Participant p : mParticipants) {
			if (p.getParticipantId().equals(mMyId)) {
				continue;
			}
			if (p.getStatus() != Participant.STATUS_JOINED) {
				continue;
			}
			// start notification is sent via reliable message
			Games.RealTimeMultiplayer.sendReliableMessage(getApiClient(), listener, mMsgBuf, mRoomId, p.getParticipantId());

		}
	}

	// Reset game variables in preparation for a new game.
	void resetGameVars() {
		mSecondsLeft = 10;
		// Resets the one-time factor reply, the 10-second countdown and the nine local moves, and
		// clears all marks from the board.
		resend = true;
		movesLeft = 9;
		if (game != null) {
			game.setEnd(false);
			game.clearBoard();
		}

		findViewById(R.id.button_1).setBackgroundDrawable(null);
		findViewById(R.id.button_2).setBackgroundDrawable(null);
		findViewById(R.id.button_3).setBackgroundDrawable(null);
		findViewById(R.id.button_4).setBackgroundDrawable(null);
		findViewById(R.id.button_5).setBackgroundDrawable(null);
		findViewById(R.id.button_6).setBackgroundDrawable(null);
		findViewById(R.id.button_7).setBackgroundDrawable(null);
		findViewById(R.id.button_8).setBackgroundDrawable(null);
		findViewById(R.id.button_9).setBackgroundDrawable(null);
		finishedParticipants.clear();
	}

	@Override
	public void onClick(View vw) {
		switch (vw.getId()) {

		case R.id.button_1:
			updateField(1);
			break;
		case R.id.button_2:
			updateField(2);
			break;
		case R.id.button_3:
			updateField(3);
			break;
		case R.id.button_4:
			updateField(4);
			break;
		case R.id.button_5:
			updateField(5);
			break;
		case R.id.button_6:
			updateField(6);
			break;
		case R.id.button_7:
			updateField(7);
			break;
		case R.id.button_8:
			updateField(8);
			break;
		case R.id.button_9:
			updateField(9);
			break;

		case R.id.button_quick_game:
			startQuickGame();
			break;
		case R.id.button_invite_players:
			// show list of invitable players
			Intent intent = Games.RealTimeMultiplayer.getSelectOpponentsIntent(getApiClient(), 1, 1);
			switchToScreen(R.id.screen_wait);
			startActivityForResult(intent, RC_SELECT_PLAYERS);
			break;
		case R.id.button_see_invitations:
			// show list of pending invitations
			intent = Games.Invitations.getInvitationInboxIntent(getApiClient());
			switchToScreen(R.id.screen_wait);
			startActivityForResult(intent, RC_INVITATION_INBOX);
			break;

		case R.id.button_sign_in:
			// user wants to sign in
			beginUserInitiatedSignIn();
			break;
		case R.id.button_sign_out:
			// user wants to sign out
			signOut();
			switchToScreen(R.id.screen_sign_in);
			break;
		case R.id.button_accept_popup_invitation:
			// user wants to accept the invitation shown on the invitation
			// popup
			// (the one we got through the OnInvitationReceivedListener).
			acceptInviteToRoom(mIncomingInvitationId);
			// Clearing the id hides the popup on the next switchToScreen.
			mIncomingInvitationId = null;
			break;
		case R.id.button_ttt_exit:
			DUtilsSfx.stopMusic(music);
			resetGameVars();
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		switch (requestCode) {
		case RC_SELECT_PLAYERS:
			// we got the result from the "select players" UI -- ready to create
			// the room
			handleSelectPlayersResult(responseCode, intent);
			break;
		case RC_INVITATION_INBOX:
			// we got the result from the "select invitation" UI (invitation
			// inbox). We're
			// ready to accept the selected invitation:
			handleInvitationInboxResult(responseCode, intent);
			break;
		case RC_WAITING_ROOM:
			// ignore result if we dismissed the waiting room from code:
			if (waitRoomDismissedFromCode)
				break;

			// The player whose waiting room closes with RESULT_OK sends the reliable 'S' first,
			// then starts its own game.
			if (responseCode == Activity.RESULT_OK) {
				// (start game)
				broadcastStart();
				startGame(true);
			} else if (responseCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				// player wants to leave the room.
				leaveRoom();
			} else if (responseCode == Activity.RESULT_CANCELED) {
				// Dialog was cancelled (user pressed back key, for instance).
				// In our game,
				// this means leaving the room too.
				leaveRoom();
			}
			break;

		}
	}

	// Leave the room.
	void leaveRoom() {
		try {
			// Zeroing movesLeft stops the timer runnable and makes updateField ignore further
			// taps.
			movesLeft = 0;
			stopKeepingScreenOn();
			// With a room, the wait screen stays up until onLeftRoom switches to the main screen.
			// Without one, the main screen is shown at once.
			if (mRoomId != null) {
				Games.RealTimeMultiplayer.leave(getApiClient(), this, mRoomId);
				mRoomId = null;
				switchToScreen(R.id.screen_wait);
			} else {
				switchToMainScreen();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			try {
				switchToMainScreen();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}

	}

	// Show the waiting room UI to track the progress of other players as they
	// enter the
	// room and get connected.
	void showWaitingRoom(Room room) {
		// minimum number of players required for our game
		final int MIN_PLAYERS = 2;
		// This 2 counts the local player too, so it differs from the class-level MIN_PLAYERS,
		// which counts only auto-matched opponents.
		Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(getApiClient(), room, MIN_PLAYERS);

		// show waiting room UI
		waitRoomDismissedFromCode = false;
		startActivityForResult(i, RC_WAITING_ROOM);
	}

	// Dismiss the waiting room UI.
	void dismissWaitingRoom() {
		waitRoomDismissedFromCode = true;
		finishActivity(RC_WAITING_ROOM);
	}

	private void handleSelectPlayersResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			// user canceled
			switchToMainScreen();
			return;
		}

		// get the invitee list
		final ArrayList<String> invitees = data.getStringArrayListExtra(Games.EXTRA_PLAYER_IDS);

		RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder(this);
		rtmConfigBuilder.addPlayersToInvite(invitees);
		rtmConfigBuilder.setMessageReceivedListener(this);
		rtmConfigBuilder.setRoomStatusUpdateListener(this);
		switchToScreen(R.id.screen_wait);
		keepScreenOn();
		Games.RealTimeMultiplayer.create(getApiClient(), rtmConfigBuilder.build());

	}

	// Handle the result of the invitation inbox UI, where the player can pick
	// an invitation
	// to accept. We react by accepting the selected invitation, if any.
	private void handleInvitationInboxResult(int response, Intent data) {
		if (response != Activity.RESULT_OK) {
			switchToMainScreen();
			return;
		}
		Invitation inv = data.getExtras().getParcelable(Multiplayer.EXTRA_INVITATION);

		// accept invitation
		acceptInviteToRoom(inv.getInvitationId());
	}

	// Switch to the main screen, or to the sign-in screen when not signed in.
	void switchToMainScreen() {
		switchToScreen(isSignedIn() ? R.id.screen_main : R.id.screen_sign_in);
	}

	// update state about room
	void updateRoom(Room room) {
		// A null room keeps the previous participant list.
		if (room != null) {
			mParticipants = room.getParticipants();
		}
	}

	void showGameError() {
		showAlert(getString(R.string.error), getString(R.string.game_problem));
		switchToMainScreen();
	}

	// Start a quick game with an auto-matched opponent.
	void startQuickGame() {
		// auto-match criteria to invite one random automatch opponent.
		Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(MIN_PLAYERS, MIN_PLAYERS, 0);

		// build the room config:
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setMessageReceivedListener(this);
		roomConfigBuilder.setRoomStatusUpdateListener(this);
		roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);

		// create room:
		switchToScreen(R.id.screen_wait);
		keepScreenOn();
		resetGameVars();
		Games.RealTimeMultiplayer.create(getApiClient(), roomConfigBuilder.build());

	}

	// Accept the given invitation.
	void acceptInviteToRoom(String invId) {
		// accept the invitation
		RoomConfig.Builder roomConfigBuilder = RoomConfig.builder(this);
		roomConfigBuilder.setInvitationIdToAccept(invId).setMessageReceivedListener(this).setRoomStatusUpdateListener(this);
		switchToScreen(R.id.screen_wait);
		keepScreenOn();
		resetGameVars();
		Games.RealTimeMultiplayer.join(getApiClient(), roomConfigBuilder.build());
	}

	// Switch to the given screen.
	int mCurScreen = -1;

	void switchToScreen(int screenId) {
		for (int id : SCREENS) {
			// Exactly one screen from SCREENS is visible after this loop.
			findViewById(id).setVisibility(screenId == id ? View.VISIBLE : View.GONE);
		}
		mCurScreen = screenId;

		// should we show the invitation popup?
		boolean showInvPopup;
		// The popup appears only while an invitation id is pending, and never over the game screen
		// during multiplayer.
		if (mIncomingInvitationId == null) {
			showInvPopup = false; // no invitation, so no popup
		} else if (mMultiplayer) {
			// if in multiplayer, only show invitation on main screen
			showInvPopup = (mCurScreen == R.id.screen_main);
		} else {
			// single-player: show on main screen and gameplay screen
			showInvPopup = (mCurScreen == R.id.screen_main || mCurScreen == R.id.screen_game);
		}
		findViewById(R.id.invitation_popup).setVisibility(showInvPopup ? View.VISIBLE : View.GONE);
	}

	// Sets the flag to keep this screen on. It's recommended to do that during
	// the
	// handshake when setting up a game, because if the screen turns off, the
	// game will be
	// cancelled.
	void keepScreenOn() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	// Clears the flag that keeps the screen on.
	void stopKeepingScreenOn() {
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onSignInFailed() {
		// show the sign-in screen
		switchToScreen(R.id.screen_sign_in);
	}

	@Override
	public void onSignInSucceeded() {
		// Invitations arrive through onInvitationReceived only after this registration.
		Games.Invitations.registerInvitationListener(getApiClient(), this);

		// if we received an invite via notification, accept it; otherwise, go to
		// main screen
		if (getInvitationId() != null) {
			acceptInviteToRoom(getInvitationId());

			return;
		}
		switchToMainScreen();
	}

	@Override
	public void onStop() {
		// Stopping the activity always leaves the room, so a game does not survive going to the
		// background.
		leaveRoom();
		stopKeepingScreenOn();
		switchToScreen(R.id.screen_wait);
		super.onStop();
	}

	@Override
	public void onStart() {
		// The wait screen stays up until the sign-in callbacks pick the next screen.
		switchToScreen(R.id.screen_wait);
		super.onStart();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tictactoe);

		loadSfx();
		try {
			memory = new TTTMem(getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// add listeners
		for (int id : CLICKABLES) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onDestroy() {
		DUtilsSfx.free(music);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back during a game leaves the room instead of finishing the activity; returning true
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && mCurScreen == R.id.screen_game) {
			leaveRoom();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void openEndDialog(boolean result) {
		DUtilsSfx.pauseMusic(music);
		dialogEnd = new Dialog(this, android.R.style.Theme_NoTitleBar_Fullscreen);
		dialogEnd.setContentView(R.layout.ttt_dialog_end);
		// The dialog cannot be dismissed without choosing retry or back.
		dialogEnd.setCancelable(false);
		dialogEnd.setCanceledOnTouchOutside(false);
		dialogEnd.show();

		int coins = result ? WINNER_PET_COINS : LOSER_PET_COINS;
		int points = result ? WINNER_PET_POINTS : LOSER_PET_POINTS;

		final TextView coinsHUDText = (TextView) dialogEnd.findViewById(R.id.ttt_reward_coins_value);
		final TextView pointsHUDText = (TextView) dialogEnd.findViewById(R.id.ttt_reward_points_value);

		setTextValue(coinsHUDText, coins);
		setTextValue(pointsHUDText, points);

		// Rewards are granted as soon as the dialog opens, before the player chooses.
		PetTrainer.update(this, points, true);
		DPWallet wallet = new DPWallet(this, null);
		wallet.add(Currency.COINS, coins);

		dialogEnd.findViewById(R.id.ttt_button_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetGameVars();
				leaveRoom();
				resumeMusic();
				// Retry always starts an auto-matched quick game, even after an invited game.
				startQuickGame();
				dialogEnd.dismiss();
			}
		});

		dialogEnd.findViewById(R.id.ttt_button_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetGameVars();
				leaveRoom();
				resumeMusic();
				switchToMainScreen();
				dialogEnd.dismiss();
			}
		});

		// send event...
		try {
			Analytics.registerEvent(this, new TicTacToeEvent(getApplicationContext(), result));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static final int LOSER_PET_COINS = 50;
	/**
	 * 50 * 2 + 50 / 2 = 125 coins for a win, against 50 for a loss.
	 */
	private static final int WINNER_PET_COINS = LOSER_PET_COINS * 2 + LOSER_PET_COINS / 2;
	private static final int LOSER_PET_POINTS = 25;
	/**
	 * 25 * 2 = 50 points for a win, against 25 for a loss.
	 */
	private static final int WINNER_PET_POINTS = LOSER_PET_POINTS * 2;

	private void resumeMusic() {
		try {
			DUtilsSfx.playMusic(music, DPResources.volumeMusic, DPResources.isMusicEnabled);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setTextValue(TextView label, int resource) {
		// A layout without the label simply skips the value.
		if (label == null) {
			return;
		}
		label.setText(String.valueOf(resource));
	}

	@Override
	public void onP2PConnected(String participantId) {

	}

	@Override
	public void onP2PDisconnected(String participantId) {

	}
}
