/*
 * Pause menu with end, restart and resume buttons that share one click listener; each click plays
 * the button sound, calls the matching mediator action and dismisses the dialog. Backing out of
 * the dialog, allowed only once it has been shown, also resumes the game.
 */
package eu.telridor.petjewels.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;

public class PauseDialog extends EjDialog {

	private final ActivityMediator mediator;

	public PauseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mediator = getMediator(context);
		initComponents(context);
	}

	public PauseDialog(Context context, int theme) {
		super(context, theme);
		mediator = getMediator(context);
		initComponents(context);
	}

	public PauseDialog(Context context) {
		super(context);
		mediator = getMediator(context);
		initComponents(context);
	}

	@Override
	public void show() {
		super.show();
		// The base constructor makes every EjDialog non-cancelable, so cancelling is re-enabled
		// here after showing, and the cancel listener is replaced each time show runs.
		setCancelable(true);
		setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// Without a mediator a cancel just closes the dialog.
				if (mediator == null) {
					return;
				}
				mediator.resumeGame();
			}
		});
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.jewels_dialog_game_paused);
	}

	private ActivityMediator getMediator(Context context) {
		if (context instanceof ActivityMediator) {
			return (ActivityMediator) context;
		} else {
			return null;
		}
	}

	private void initComponents(Context context) {

		((Button) findViewById(R.id.dialog_pause_game_end_button))
				.setOnClickListener(listener);

		((Button) findViewById(R.id.dialog_pause_game_restart_button))
				.setOnClickListener(listener);

		((Button) findViewById(R.id.dialog_pause_game_resume_button))
				.setOnClickListener(listener);

	}

	/**
	 * This field initialiser runs after the base constructor but before the constructor body, so
	 * the listener already exists when initComponents wires the buttons.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.dialog_pause_game_end_button) {
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				mediator.stopGame();
			} else if (id == R.id.dialog_pause_game_restart_button) {
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				mediator.restartGame();
			} else if (id == R.id.dialog_pause_game_resume_button) {
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				mediator.resumeGame();
			}
			// Runs for every click, so a view with an unlisted id still closes the dialog without
			// any mediator call.
			dismiss();
		}
	};
}
