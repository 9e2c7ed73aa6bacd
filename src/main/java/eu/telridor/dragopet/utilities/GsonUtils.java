/*
 * Copies the primitive fields of a Gson JSON object into SharedPreferences and offers null-safe
 * type checks, which DPWallet also uses. writeToPreferences checks that the element is an object
 * and passes it to writeFromJsonObject. That method writes each primitive entry through one editor
 * and commits once at the end, skipping nested objects, arrays and null values.
 */
package eu.telridor.dragopet.utilities;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import eu.telridor.dragopet.DpDebug;

import java.util.Map;

public class GsonUtils {

	public static boolean isJsonObject(JsonElement element) {
		return element != null && !element.isJsonNull() && element.isJsonObject();
	}

	public static boolean isJsonPrimitive(JsonElement element) {
		return element != null && !element.isJsonNull() && element.isJsonPrimitive();
	}

	public static void writeToPreferences(SharedPreferences preferences, JsonElement element) {
		if (preferences == null) {
			DpDebug.printError("Preferences file is null");
			return;
		}
		if (isJsonObject(element)) {
			JsonObject jsonObject = element.getAsJsonObject();
			writeFromJsonObject(preferences, jsonObject);
		}
	}

	public static void writeFromJsonObject(SharedPreferences preferences, JsonObject jsonWallet) {
		if (preferences == null) {
			DpDebug.printError("Preferences file is null");
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		// A failing entry is printed and skipped, so the remaining entries are still written in
		// the same commit.
		for (Map.Entry<String, JsonElement> entry : jsonWallet.entrySet()) {
			JsonElement primitiveElement = entry.getValue();
			if (isJsonPrimitive(primitiveElement)) {
				try {
					writeFromJsonPrimitive(editor, entry.getKey(), primitiveElement.getAsJsonPrimitive());
				} catch (Exception e) {
					e.printStackTrace();
				} catch (Error e) {
					e.printStackTrace();
				}
			}
		}
		editor.commit();
	}

	private static void writeFromJsonPrimitive(SharedPreferences.Editor editor, String key, JsonPrimitive jsonPrimitive) {
		// Null and empty keys are skipped.
		if (TextUtils.isEmpty(key)) {
			return;
		}
		if (jsonPrimitive.isBoolean()) {
			editor.putBoolean(key, jsonPrimitive.getAsBoolean());
		} else if (jsonPrimitive.isString()) {
			editor.putString(key, jsonPrimitive.getAsString());
		} else if (jsonPrimitive.isNumber()) {
			Number number = jsonPrimitive.getAsNumber();
			// Only Float, Long and Integer instances are stored; any other Number class falls
			// through and leaves the key untouched.
			if (number instanceof Float) {
				editor.putFloat(key, number.floatValue());
			} else if (number instanceof Long) {
				editor.putLong(key, number.longValue());
			} else if (number instanceof Integer) {
				editor.putInt(key, number.intValue());
			}
		}
	}

}
