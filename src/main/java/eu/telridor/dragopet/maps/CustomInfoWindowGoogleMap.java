/*
 * Builds the custom info window for a map marker by inflating a layout and filling it from the
 * marker's snippet, which holds a dragon's fields joined by a fixed separator. The parts are read
 * by position: name, element, age, level, stadium and DNA. Weight is computed from stadium and DNA
 * rather than sent. The context must be an Activity, because its layout inflater is used.
 */
package eu.telridor.dragopet.maps;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import eu.telridor.dragopet.DpDebug;
import eu.telridor.dragopet.Helper;
import eu.telridor.dragopet.R;
import eu.telridor.dragopet.commons.enums.DragonStadium;
import eu.telridor.dragopet.elements.Elements;
import eu.telridor.dragopet.game.dragons.Dragon;
import eu.telridor.dragopet.utilities.DPUtil;
import eu.telridor.dutils.tools.Formats;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {

    private Context context;

    public CustomInfoWindowGoogleMap(Context ctx){
        context = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        Helper.playButtonFeedback();
        // Returning null makes the map ask getInfoContents, which also returns null, so the map
        // falls back to its default handling for this marker.
        if (marker.getTitle() == null) {
            return null;
        }

        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.maps_info_window, null);

        TextView dragonName   = view.findViewById(R.id.dragonName);
        TextView dragonLevel  = view.findViewById(R.id.dragonLevel);
        TextView dragonWeight = view.findViewById(R.id.dragonWeight);
        TextView dragonDNA    = view.findViewById(R.id.dragonDNA);
        TextView dragonAge    = view.findViewById(R.id.dragonAge);
        ImageView dragonIcon  = view.findViewById(R.id.dragonIcon);
        ImageView elements = view.findViewById(R.id.dragonElement);

        DpDebug.printError(marker.getTitle());
        DpDebug.printError(marker.getSnippet());
        // Without a snippet the inflated layout is returned with whatever texts it defines itself.
        String replace = marker.getSnippet();
        if (replace == null) {
            return view;
        }
        // Index 5 is read below, so the snippet must split into at least six parts.
        String[] split = replace.split("dpX132799Xpd");
        for (String sp : split) {
            DpDebug.printError(sp);
        }

        dragonName.setText(split[0]);

        // Part 1 is the element name, mapped to an enum and then to its image resource.
        Elements element = Elements.toElements(split[1]);
        elements.setImageResource(Elements.getElementImage(element));

        // age
        dragonAge.setText(DPUtil.formatDragonAgeShort(context, Long.valueOf(split[2])));

        // level
        dragonLevel.setText(split[3]);

        // dna
        float dragonDNAVal = Float.parseFloat(split[5]);
        dragonDNA.setText(Formats.toDecimal(dragonDNAVal, 2));

        DragonStadium dPetType = DragonStadium.getStadium(split[4]);
        // Default shown when Dragon.getWeight throws: "0" followed by a space and the weight unit
        // string.
        String weight = "0 " + context.getString(R.string.weight_metrics);
        try {
            float f = Dragon.getWeight(dPetType, dragonDNAVal);
            weight = Formats.toDecimal(f, 2) + " " + context.getString(R.string.weight_metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dragonWeight.setText(weight);

        // The icon depends only on the stadium parsed from part 4.
        dragonIcon.setImageResource(DragonStadium.getStadiumIcon(dPetType));
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
