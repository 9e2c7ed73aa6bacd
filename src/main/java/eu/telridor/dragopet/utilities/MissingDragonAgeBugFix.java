/*
 * Restores a dragon age from the texture cache folder Images writes to: fixBug takes the oldest
 * modification time there and saves it through DPSettGame when positive. isDragonAgeMissing tells
 * callers whether a stored age needs this.
 */
package eu.telridor.dragopet.utilities;

import android.content.Context;
import android.os.Environment;

import eu.telridor.dragopet.memory.DPSettGame;

import java.io.File;

public class MissingDragonAgeBugFix {
    private static final String FILE_DIR = "/DragoPet/textures/";
    /**
     * Five 366-day years in milliseconds: 158,112,000,000.
     */
    private static final long AGE_5_YEARS = 1000L*60L*60L*24L*366L*5L;

    public static void fixBug(Context context) {
        long age = getOldestTextureTimestamp();
        if(age > 0) {
            DPSettGame.saveDragonAge(context, age);
        }
    }

    private static long getOldestTextureTimestamp() {
        try{
            final String path = Environment.getExternalStorageDirectory() + FILE_DIR;
            File directory = new File(path);
            if(!directory.exists()) {
                return 0;
            }
            File[] files = directory.listFiles();
            long lastModified;
            // Starting at now means an existing but empty folder yields the current time, which
            // fixBug then saves.
            long earliestModification = System.currentTimeMillis();

            for(File file : files) {
                lastModified = file.lastModified();
                if(file != null && file.exists() && lastModified <= earliestModification) {
                    earliestModification = lastModified;
                }
            }

            return earliestModification;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static boolean isDragonAgeMissing(long age) {
        return age < AGE_5_YEARS;
    }
}
