/*
 * Starts the game service DragoPetService whenever this receiver gets any broadcast, whatever its
 * action. A failure to start is printed and swallowed.
 */
package eu.telridor.dragopet.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import eu.telridor.dragopet.service.DragoPetService;

public class BootableReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // start the game service
            Intent intent2 = new Intent(context, DragoPetService.class);
            context.startService(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
