/*
 * Constructing this object shows a dialog about the dragon's element: the builder gets the
 * element's icon, the element's enum name as title and the FULL screen ratio. The dialog must be
 * created before its soon_element view can be filled with the localized soon text in parentheses,
 * and only then is it shown. No reference to the dialog is kept.
 */
package eu.telridor.dragopet.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.dialog.builders.SimpleDialogBuilder;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.memory.capsules.DragonStatsData;

public class DragonElementDescription {

    public DragonElementDescription(Activity activity, DragonStatsData stats) {
        SimpleDialogBuilder builder = new SimpleDialogBuilder(activity);
        builder.setLayoutId(R.layout.dialog_dragon_element_description);
        builder.setIconResId(Elements.getElementImage(stats.getElement()));
        builder.setTitle(stats.getElement().name());
        builder.setScreenRatio(DialogScreenRatio.FULL);
        Dialog dialog = builder.createSimpleDialog();

        String name = "("+activity.getString(R.string.soon)+")";
        TextView tv = (TextView)dialog.findViewById(R.id.soon_element);
        tv.setText(name);
        DpDebug.printError("im here");
        dialog.show();
    }

}
