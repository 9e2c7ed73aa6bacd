/*
 * Reports the dragon's three stats in one label, with the user id appended by the base class.
 */
package eu.telridor.thirdparties.analytics.events;

import android.content.Context;

import eu.telridor.thirdparties.analytics.TrackerEvent;

public class DragonStatsEvent extends BaseTrackerEvent implements TrackerEvent {

    private final int str;
    private final int dex;
    private final int intelligence;

    public DragonStatsEvent(final Context context, int str, int dex, int intelligence) {
        super(context);
        this.str = str;
        this.dex = dex;
        this.intelligence = intelligence;
    }

    @Override
    public String getLabel() {
        // For example, str 5, dex 3 and int 7 produce "str=5 | dex=3 | int=7 | " followed by the
        // id, so every part is separated by " | ".
        return formatLabel("str="+this.str+" | dex="+this.dex+" | int="+this.intelligence);
    }

    @Override
    public String getAction() {
        return "Dragon: Stats";
    }
}
