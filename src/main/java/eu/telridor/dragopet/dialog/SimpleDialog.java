/*
 * A general dialog configured entirely by constructor arguments. The constructor stores them,
 * applies window settings, inflates the layout and fills it. Filling sizes the message container
 * to a fraction of the screen width, shows or hides the icon, title and message depending on null,
 * and picks the button set. OK is shown only when neither yes/no nor text buttons are requested.
 * The two flags are independent, so both set shows both rows. Both rows share the same yes and no
 * actions. The constructor never calls show(); the caller must.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.utilities.ButtonAction;
import eu.telridor.dutils.tools.Common;

public class SimpleDialog extends Dialog{
    
	/**
	 * Any layout passed in must contain every id that fillFields looks up; a missing one yields a
	 * null view and a NullPointerException.
	 */
	public static final int DEFAULT_LAYOUT = R.layout.dialog_simple;
	private Activity activity;
	private String message;
	private String title;
	/**
	 * A Number rather than int, so null can mean "no icon".
	 */
	private Number iconResId;
	private ButtonAction yesButtonAction;
	private int layoutId;
	private DialogScreenRatio screenRatio;
	private boolean yesNoButtons;
	private Button yesButton;
	private Button noButton;
	private ButtonAction noButtonAction;
	private boolean hasTextButtons;
	private String textYesButton;
	private String textNoButton;
	private boolean isTransparent;
	
	/**
	 * Prepares and fills a simple dialog
	 * @param activity
	 * @param themeId A theme id
	 * @param layoutId A layout id
	 * @param message
	 * @param title
	 * @param iconResId
	 * @param yesAction
	 * @param noAction
	 * @param screenRatio
	 * @param yesNoButtons
	 * @param hasTextButtons
	 * @param yesText
	 * @param noText
	 * @param isTransparent
	 */
	public SimpleDialog(Activity activity, int themeId, int layoutId, String message, String title, Number iconResId, ButtonAction yesAction, ButtonAction noAction,
			DialogScreenRatio screenRatio, boolean yesNoButtons, boolean hasTextButtons, String yesText, String noText, boolean isTransparent){
		super(activity, themeId);
		this.activity = activity;
		this.layoutId = layoutId;
		this.message = message;
		this.title = title;
		this.iconResId = iconResId;
		this.screenRatio = screenRatio;
		this.yesButtonAction = yesAction;
		this.noButtonAction = noAction;
		this.yesNoButtons = yesNoButtons;
		this.hasTextButtons = hasTextButtons;
		this.textNoButton = noText;
		this.textYesButton = yesText;
		this.isTransparent = isTransparent;
		// A NullPointerException during setup is only logged, leaving whatever was filled so far.
		try {
			showDialog();
		}catch(NullPointerException e){
			e.printStackTrace();
		}
	}
	
	private void showDialog() throws NullPointerException {
		setWindowSettings();
		setContentView(layoutId);
		setCancelable(true);
		fillFields();
	}
	
	private void setWindowSettings() {
		Window window = getWindow();
		if(window == null)
			return;
		window.setGravity(Gravity.CENTER_HORIZONTAL);
		// Without the flag the theme's own window background stays.
		if(isTransparent)
			window.setBackgroundDrawableResource(R.color.transparency_half_black);
	}
	
	/**
	 * Values other than the three listed fall back to 0.75.
	 */
	private float translateScreenRatio(DialogScreenRatio screenRatio){
		// A null screenRatio makes the switch throw. Its caller's try block catches that, and the
		// container keeps its layout width.
		switch (screenRatio) {
		case QUARTER: return 0.25f;
		case HALF: return 0.5f;
		case FULL: return 1.0f;
		default:  return 0.75f;
		}
	}
	
	private void fillFields() {
		DisplayMetrics metrics = Common.loadScreenMetrics(activity);

		//Resize message container
		try {
			LinearLayout container = (LinearLayout) findViewById(R.id.dialog_message_container);
			ViewGroup.LayoutParams params = container.getLayoutParams();
			// For example, a 1080 px wide screen with HALF gives 540 px; with WRAP_CONTENT the
			// height follows the message.
			params.width = (int) (metrics.widthPixels * translateScreenRatio(screenRatio));
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			container.requestLayout();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		//INFO: Fill icon
		ImageView icon = (ImageView) findViewById(R.id.dialog_message_icon);
		if(Common.isNull(iconResId)){
			icon.setVisibility(View.GONE);
		}
		else {
			try {
				// The icon id is loaded by Picasso and resized to icon_large in both dimensions. A
				// failure is logged and leaves the icon's layout visibility.
				Picasso.with(activity).load(iconResId.intValue()).resizeDimen(R.dimen.icon_large, R.dimen.icon_large).into(icon);
				icon.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//INFO: Fill title
		TextView titleView = (TextView) findViewById(R.id.dialog_message_title);
		if(Common.isNull(title)){
			titleView.setVisibility(View.GONE);
		}
		else {
			try {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		// INFO: Set the buttons
		//Set OK button
		Button okButton = (Button) findViewById(R.id.dialog_simple_ok_button);
		// Example: yesNoButtons false and hasTextButtons false shows OK; either flag true hides
		// it.
		okButton.setVisibility((!yesNoButtons && !hasTextButtons) ? View.VISIBLE : View.GONE);
		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				dismiss();
			}
		});
		//Set yes-no buttons
		LinearLayout buttonsContainer = (LinearLayout) findViewById(R.id.dialog_simple_yes_no_buttons);
		buttonsContainer.setVisibility(yesNoButtons ? View.VISIBLE : View.GONE);
		yesButton = (Button) findViewById(R.id.dialog_simple_yes_button);
		yesButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This button runs the action before the feedback sound, while the text buttons
				// play feedback first. An exception from the action skips dismiss.
				if(yesButtonAction != null)
					yesButtonAction.run();
				Helper.playButtonFeedback();
				dismiss();	
			}
		});
		noButton = (Button) findViewById(R.id.dialog_simple_no_button);
		noButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(noButtonAction != null)
					noButtonAction.run();
				Helper.playButtonFeedback();
				dismiss();
			}
		});
		//Set text-buttons
		LinearLayout textButtons = (LinearLayout) findViewById(R.id.dialog_simple_text_buttons);
		// Hidden or not, both text buttons always get their labels and listeners, so visibility
		// alone decides which set the user can tap.
		textButtons.setVisibility(hasTextButtons ? View.VISIBLE : View.GONE);
		
		//----- Text yes button
		Button txtButtonYes = (Button)findViewById(R.id.button_text_yes);
		txtButtonYes.setText(textYesButton);
		txtButtonYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				if(yesButtonAction != null)
					yesButtonAction.run();
				dismiss();
			}
		});
		
		//----- Text no button
		Button txtButtonNo = (Button)findViewById(R.id.button_text_no);
		txtButtonNo.setText(textNoButton);
		txtButtonNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Helper.playButtonFeedback();
				if(noButtonAction != null)
					noButtonAction.run();
				dismiss();
			}
		});
		
		//INFO: Fill message
		TextView messageView = (TextView) findViewById(R.id.dialog_message_text);
		// The message is filled last, after all buttons are wired.
		if(Common.isNull(message)){
			messageView.setVisibility(View.GONE);
		}
		else {
			try {
				messageView.setText(message);
				messageView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
