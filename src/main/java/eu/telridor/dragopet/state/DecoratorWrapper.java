/*
 * Converts the entries of a private SharedPreferences file, named by the inherited path, into a
 * flat JSON object of booleans, and writes such an object back into the same file. For a file that
 * holds only booleans, the two methods undo each other.
 */
package eu.telridor.dragopet.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import eu.telridor.decorator.DecoratorMem;

import java.util.Map;
import java.util.Set;

public class DecoratorWrapper extends DecoratorMem {

    public DecoratorWrapper(Context context, String path) {
        super(context, path);
    }

    public JsonElement getAsJsonElement() {
        JsonObject object = new JsonObject();
        SharedPreferences preferences = context.getSharedPreferences(this.path,
                Context.MODE_PRIVATE);
        // Every stored value is read as a boolean, so this export is meant for a file that holds
        // only booleans.
        Set<String> paths = preferences.getAll().keySet();
        for (String key : paths) {
            boolean value = preferences.getBoolean(key, false);
            object.addProperty(key, value);
        }
        return object;
    }

    public void restoreFromJsonElement(JsonElement jsonElement) {
        // Null, JSON null, arrays and bare primitives are ignored, and the file is left unchanged.
        if (null != jsonElement
                && !jsonElement.isJsonNull()
                && jsonElement.isJsonObject()) {
            JsonObject object = jsonElement.getAsJsonObject();

            SharedPreferences preferences = context.getSharedPreferences(this.path,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            Set<Map.Entry<String, JsonElement>> properties = object.entrySet();
            for (Map.Entry<String, JsonElement> entry : properties) {
                String key = entry.getKey();
                JsonElement element = entry.getValue();
                // Only primitive members are written. Keys that are absent from the JSON keep
                // their current value, because the editor is never cleared.
                if (null != element
                        && !element.isJsonNull()
                        && element.isJsonPrimitive()) {
                    // Gson reads a non-boolean primitive by parsing its string, so only "true" in
                    // any letter case stores true. For example, the number 1 stores false.
                    editor.putBoolean(key, element.getAsBoolean());
                }
            }
            // commit writes synchronously, so the restore has been written by the time the method
            // returns.
            editor.commit();
        }
    }
}
