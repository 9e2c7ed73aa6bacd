/*
 * Drives the language picker as a user would: it finds the row whose name label reads the German
 * entry and clicks it. It then checks the saved language code and the main-menu intent that the
 * picker started. That same intent is fed to a newly built MainMenuActivity, so the last assertion
 * sees German text only if the choice was stored and the menu uses it when created.
 */
package eu.telridor.dragopet.activity.language;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import eu.telridor.dragopet.R;
import eu.telridor.dragopet.activity.MainMenuActivity;
import eu.telridor.dragopet.memory.DPSettUser;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Test
    public void pickedLanguageShowsTheMenuInIt() {
        LanguageActivity languages = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ViewGroup list = languages.findViewById(R.id.languages_layout);
        // Rows are matched by their visible label rather than by position, so reordering the list
        // does not break the test. If no row matches, nothing is clicked and the saved-language
        // assertion fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if (name.getText().toString().equals(languages.getString(R.string.lang_german))) {
                list.getChildAt(i).performClick();
            }
        }
        assertEquals("de", DPSettUser.loadLanguage(languages));
        Intent next = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());

        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, next).setup().get();
        TextView first = menu.findViewById(R.id.mainMenuStartGameButtonPart1);
        TextView rest = menu.findViewById(R.id.mainMenuStartGameButtonPart2);
        // The start button's caption is split across two TextViews, so both halves are joined
        // before comparing with the German text.
        assertEquals("Neues Spiel", first.getText().toString() + rest.getText());
    }
}
