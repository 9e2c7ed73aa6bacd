package eu.telridor.dragopet.activity.help;

import android.os.Bundle;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.base.AllActivity;
import eu.telridor.dragopet.listeners.backbutton.ActivityBackButtonListener;

/**
 * Static help screen of the hunter game: how to steer, fire, shield and what elementals pay.
 */
public class HelpDSActivity extends AllActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ds_layout_help);
        findViewById(R.id.back_button).setOnClickListener(new ActivityBackButtonListener(this));
    }
}
