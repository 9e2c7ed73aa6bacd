/*
 * A top-anchored translucent dialog for editing the dragon's stored name, built and shown by its
 * constructor. It prefills the stored name, and a text watcher keeps Save enabled only while the
 * field has text. Save stores the name through DPSettGame, refreshes notifications and runs the
 * optional follow-up action. An IndexOutOfBoundsException while saving clears the field and shows
 * a toast asking for the name again.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.components.actions.AdditionalActions;
import eu.telridor.dragopet.memory.DPSettGame;
import eu.telridor.dragopet.notifications.NotificationProvider;
import eu.telridor.dutils.tools.Common;

public class PetNameDialog extends Dialog{
	
	private final Activity activity;
	private final AdditionalActions actions;
	private EditText nameText;
	private Button buttonSaveNewName;
	
	public PetNameDialog(Activity activity, AdditionalActions actions){
		super(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.activity = activity;
		this.actions = actions;
		// Public and re-runnable: calling it again resets the content view, listeners and
		// prefilled text and shows the dialog again.
		openNameChangeDialog();
	}

	public void openNameChangeDialog(){
		getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(R.layout.dialog_name_change);
		setCancelable(true);
		// setContentView has already run, so the findViewById lookups below work even though the
		// dialog is already showing.
		show();
		buttonSaveNewName = (Button) findViewById(R.id.elem_pet_name_save_button);
		buttonSaveNewName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				try {
					saveName();
				} catch(IndexOutOfBoundsException e){
					resetName();
				}
		   		// Runs in both cases, so after a reset the dialog still closes and only the toast
		   		// remains.
		   		dismiss();
			}
		});
		((Button)findViewById(R.id.elem_pet_name_cancel_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dismiss();
			}
		});
		nameText = (EditText) findViewById(R.id.elem_pet_name_edittext); 
		// The watcher is attached before the prefill, so a non-empty stored name enables Save. An
		// empty or null name leaves the button in its layout state.
		nameText.addTextChangedListener(new TextChecker());
		try {
			String name = DPSettGame.getDragonName(activity);
			if(!Common.isNullOrEmpty(name)) {
				nameText.setText(name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void resetName(){
		try {
			buttonSaveNewName.setEnabled(false);
			nameText.setText("");
			Toast.makeText(activity, activity.getString(R.string.drago_configuration_name_again), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void saveName() throws IndexOutOfBoundsException {
		String name = nameText.getText().toString();
		DPSettGame.saveDragonName(activity, name);
		// Exceptions and Errors from the notification refresh are only logged, so the saved name
		// stands and the follow-up action still runs.
		try{
			NotificationProvider.update(activity);
		}catch(Exception e){
			e.printStackTrace();
		}catch(Error err){
		    err.printStackTrace();
        }
		try {
			// actions may be null when no follow-up is wanted.
			if(actions != null){
				actions.doAction();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	// Enables the save button only while a name is entered
	private class TextChecker implements TextWatcher {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			String text = s.toString();
			// "a" enables Save and "" disables it; whitespace-only text counts as a name.
			if(text.length() > 0){
				buttonSaveNewName.setEnabled(true);
			}else{
				buttonSaveNewName.setEnabled(false);
			}
		}
	}
}
