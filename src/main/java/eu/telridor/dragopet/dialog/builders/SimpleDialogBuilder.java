/*
 * Collects the settings for a SimpleDialog through chained setters, each storing one value and
 * returning the same builder, then hands them all to the SimpleDialog constructor from one of
 * three create methods. Those three differ only in the theme id and translucency flag they pass to
 * createDialog. Unset fields reach the constructor as null, except the screen ratio, button flags
 * and button texts, which start from fixed defaults, and the layout, which falls back to the
 * default simple dialog layout.
 */
package eu.telridor.dragopet.dialog.builders;

import android.app.Activity;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.DialogScreenRatio;
import eu.telridor.dragopet.dialog.SimpleDialog;
import eu.telridor.dragopet.utilities.ButtonAction;

public class SimpleDialogBuilder
{
    private String message;
    private String title;
    /**
     * Boxed Number so that null can stand for "not set"; it is passed to the dialog unchanged.
     */
    private Number iconResId;
    private ButtonAction yesButtonAction;
    private ButtonAction noButtonAction;
    /**
     * Null selects R.layout.dialog_simple in createDialog; any other value is unboxed with
     * intValue.
     */
    private Number layoutId;
    private DialogScreenRatio screenRatio = DialogScreenRatio.THREE_QUARTERS;
    private boolean yesNoButtons = false;
    private boolean hasTextButtons = false;
    private String textYesButton = "";
    private String textNoButton = "";
    private Activity activity;

    public SimpleDialogBuilder(Activity activity)
    {
        this.activity = activity;
    }

    public SimpleDialogBuilder setMessage(String message)
    {
        this.message = message;
        return this;
    }

    public SimpleDialogBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }

    public SimpleDialogBuilder setIconResId(Number iconResId)
    {
        this.iconResId = iconResId;
        return this;
    }

    public SimpleDialogBuilder setLayoutId(Number layoutId)
    {
        this.layoutId = layoutId;
        return this;
    }

    public SimpleDialogBuilder setScreenRatio(DialogScreenRatio screenRatio)
    {
        this.screenRatio = screenRatio;
        return this;
    }

    public SimpleDialogBuilder setYesButtonAction(ButtonAction buttonAction)
    {
        yesButtonAction = buttonAction;
        return this;
    }

    public SimpleDialogBuilder setNoButtonAction(ButtonAction buttonAction)
    {
        noButtonAction = buttonAction;
        return this;
    }

    /**
     * Only raises the yes/no flag, so calling this after setAsTextButtons leaves both button flags
     * true.
     */
    public SimpleDialogBuilder setAsYesNoButtons()
    {
        this.yesNoButtons = true;
        return this;
    }

    public SimpleDialogBuilder setAsTextButtons(String textYes, String textNo)
    {
        // Clearing the yes/no flag means that, called after setAsYesNoButtons, only the
        // text-button mode stays on.
        this.yesNoButtons = false;
        this.hasTextButtons = true;
        this.textYesButton = textYes;
        this.textNoButton = textNo;
        return this;
    }

    // Theme ids are framework style resource ids
    public SimpleDialog createSimpleDialog()
    {
        // This and createTranslucentSimpleDialog both pass true for translucency but use different
        // theme ids; createSolidSimpleDialog reuses this theme id with translucency off.
        return createDialog(16973831, true);
    }

    public SimpleDialog createSolidSimpleDialog()
    {
        return createDialog(16973831, false);
    }

    public SimpleDialog createTranslucentSimpleDialog()
    {
        return createDialog(16973841, true);
    }

    /**
     * Reads the fields at call time, so each call builds a new dialog and setter changes affect
     * only dialogs created afterwards.
     */
    private SimpleDialog createDialog(int themeId, boolean isTranslucent)
    {
        return new SimpleDialog(activity, themeId,
                layoutId == null ? R.layout.dialog_simple : layoutId.intValue(),
                message, title, iconResId, yesButtonAction, noButtonAction, screenRatio,
                yesNoButtons, hasTextButtons, textYesButton, textNoButton, isTranslucent);
    }
}
