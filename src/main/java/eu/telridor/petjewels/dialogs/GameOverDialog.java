/*
 * Game-over screen built from a mode and an ending: the base constructor loads the layout, then
 * each constructor takes the hosting activity as mediator and fills the views. The cause text
 * depends on the ending, the save button is always hidden and a missing-score line can appear only
 * in online play. Showing it pauses the music and plays the end sound, and the return button goes
 * back to the menu.
 */
package eu.telridor.petjewels.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import eu.telridor.dragopet.R;
import eu.telridor.dutils.sfx.DUtilsSfx;
import eu.telridor.petjewels.EJResources;
import eu.telridor.petjewels.base.components.ActivityMediator;
import eu.telridor.petjewels.base.enums.Endings;
import eu.telridor.petjewels.system.Config;

public class GameOverDialog extends EjDialog {

	private final ActivityMediator mediator;
	private final Endings ending;
	private final Config.Mode mode;

	public GameOverDialog(Config.Mode mode, Endings ending, Context context) {
		super(context);
		mediator = getMediator(context);
		this.ending = ending;
		this.mode = mode;
		initComponents(context);
	}

	public GameOverDialog(Config.Mode mode, Endings ending, Context context, int theme) {
		super(context, theme);
		mediator = getMediator(context);
		this.ending = ending;
		this.mode = mode;
		initComponents(context);
	}

	public GameOverDialog(Config.Mode mode, Endings ending, Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mediator = getMediator(context);
		this.ending = ending;
		this.mode = mode;
		initComponents(context);
	}

	/**
	 * Yields the context itself when it implements ActivityMediator, otherwise null.
	 */
	private ActivityMediator getMediator(Context context) {
		if (context instanceof ActivityMediator) {
			return (ActivityMediator) context;
		} else {
			return null;
	      }
	}

	@Override
	public void show() {
		super.show();
		mediator.pauseMusic();
		DUtilsSfx.playSound(EJResources.soundOver, 1.4f, EJResources.MUSIC);
	}

	@Override
	protected void addContentView() {
		setContentView(R.layout.jewels_dialog_game_over);
	}

	private void initComponents(Context context) {
		findViewById(R.id.dialog_end_game_return_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DUtilsSfx.playSound(EJResources.soundButton2, 0.9f, EJResources.SOUNDS);
				mediator.backToMenu();
				dismiss();
			}
		});

		findViewById(R.id.dialog_end_game_save_button_layout).setVisibility(View.GONE);

		TextView causeTextView = (TextView) findViewById(R.id.dialog_game_over_cause);

		// MOVES, SCORE and TIME each map to their own message; DEFAULT or any other ending hides
		// the cause line.
		switch (ending) {
		case MOVES:
			causeTextView.setText(context
					.getString(R.string.text_game_end_moves));
			break;

		case SCORE:
			causeTextView.setText(context
					.getString(R.string.text_game_end_score));
			break;

		case TIME:
			causeTextView.setText(context
					.getString(R.string.text_game_end_time));
			break;
		case DEFAULT:
		default:
			causeTextView.setVisibility(View.GONE);
		}

		TextView scoreTextView = (TextView) findViewById(R.id.dialog_game_over_score);
		// The missing-score line is shown only when playing online, the score target is unmet, the
		// ending is not DEFAULT and score is the only missing goal; if another goal is also
		// missing, the view keeps whatever visibility the layout gives it.
		if (mode == Config.Mode.ONLINE && !(mediator.isEnoughScore())
				&& ending != Endings.DEFAULT) {			
			if (ending != Endings.DEFAULT && mediator.isMissingOnlyScore()) {
				scoreTextView.setVisibility(View.VISIBLE);
				// The shortfall is formatted with grouping separators of the default locale, so
				// 12345 becomes "12,345" in an English locale.
				scoreTextView.setText(context.getString(
						R.string.text_game_end_missing_score,
						String.format("%,d",
								mediator.getMissingScore())));
			}
		} else {
			scoreTextView.setVisibility(View.GONE);
		}
	}
}
