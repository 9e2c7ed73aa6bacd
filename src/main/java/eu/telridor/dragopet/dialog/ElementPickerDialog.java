/*
 * Full-screen dialog where the player picks the dragon's element; the constructor builds and shows
 * it at once. Seven element icons are laid out four in the first row and three in the second.
 * Tapping an icon plays that element's sound and opens a yes/no confirmation. Yes stores the
 * element in the stats, saves them, runs the optional callback and closes the picker, while Cancel
 * closes the picker with nothing stored.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;
import eu.telridor.dragopet.utilities.ButtonAction;

public class ElementPickerDialog extends Dialog {

    /**
     * Item layout inflated once for each element, each copy holding a single image view.
     */
    private final static int LAYOUT_ITEM_ID = R.layout.dialog_dragon_element_item;
    private final static int IMAGE_VIEW_ID = R.id.dragon_element_item;
    private DragonStatsData stats;
    private Activity activity;
    private ButtonAction onSetElementAction;
    private LayoutInflater inflater;

    public ElementPickerDialog(Activity activity, DragonStatsData stats, ButtonAction onSetElementAction) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.onSetElementAction = onSetElementAction;
        this.activity = activity;
        this.stats = stats;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        try {
            showDialog();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void showDialog() throws NullPointerException {
        setWindowSettings();
        setContentView(R.layout.dialog_dragon_element_pickup);
        setCancelable(true);
        setupFields();
        show();
    }

    private void setupFields() {
        LinearLayout firstRow = (LinearLayout)findViewById(R.id.dialog_dragon_element_pickup_first_row);
        LinearLayout secondRow = (LinearLayout)findViewById(R.id.dialog_dragon_element_pickup_second_row);
        // Clearing both rows first means they hold exactly the seven element items added below.
        firstRow.removeAllViews();
        secondRow.removeAllViews();

        setupElementComponent(Elements.WATER, firstRow);
        setupElementComponent(Elements.FIRE, firstRow);
        setupElementComponent(Elements.THUNDER, firstRow);
        setupElementComponent(Elements.POISON, firstRow);

        setupElementComponent(Elements.EARTH, secondRow);
        setupElementComponent(Elements.ICE, secondRow);
        setupElementComponent(Elements.AIR, secondRow);

        Button cancel = (Button)findViewById(R.id.dialog_dragon_element_pickup_button_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Helper.playButtonFeedback();
                dismiss();
            }
        });
    }

    private void setupElementComponent(final Elements element, LinearLayout layout) {
        // Inflated with no parent, so the item root's layout parameters are dropped and addView
        // gives it the row's default parameters.
        LinearLayout elementComponent = (LinearLayout)inflater.inflate(LAYOUT_ITEM_ID, null);
        layout.addView(elementComponent);
        ImageView image = (ImageView)elementComponent.findViewById(IMAGE_VIEW_ID);
        image.setImageResource(Elements.getElementImage(element));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sound plays on the tap itself, before the player confirms.
                Elements.makeSound(element);
                ButtonAction action = new ButtonAction() {
                    @Override
                    public void run() {
                        // The element is set and saved before the callback runs, so the callback
                        // sees the stored choice; the picker is dismissed last.
                        stats.setElement(element);
                        stats.save(activity);

                        if(onSetElementAction != null) {
                            onSetElementAction.run();
                        }

                        dismiss();
                    }
                };

                new SimpleDialogBuilder(activity)
                        .setIconResId(Elements.getElementImage(element))
                        .setYesButtonAction(action)
                        .setTitle(activity.getString(R.string.are_you_sure))
                        .setMessage(activity.getString(R.string.dragon_elements_cant_change_soon))
                        .setAsYesNoButtons()
                        .createSimpleDialog()
                        .show();

            }
        });
    }

    private void setWindowSettings() {
        Window window = getWindow();
        // getWindow may return null; the dialog then keeps its theme's gravity and background.
        if(window == null) { return; }
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        window.setBackgroundDrawableResource(R.color.transparency_half_black);
    }
}
