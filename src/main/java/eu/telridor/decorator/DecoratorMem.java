/*
 * Keeps boolean selection flags, keyed by item insert id, in the SharedPreferences file named by
 * path. Every method reopens that file, and writes are committed synchronously. ItemGroup writes
 * through selectInSingleGroup and saveBoolean, and the read methods return false for an absent key
 * unless given another default.
 */
package eu.telridor.decorator;

import android.content.Context;
import android.content.SharedPreferences;

import eu.telridor.decorator.items.Item;

import java.util.ArrayList;
import java.util.Map;

public class DecoratorMem {
	protected final Context context;
    protected final String path;

	public DecoratorMem(Context context, String path) {
		super();
		this.context = context;
		this.path = path;
	}

	/**
	 * Returns the first selected key that starts with "ins", or null.
	 */
	public String getSelectedValue() {
        SharedPreferences memory = context.getSharedPreferences(path,
                Context.MODE_MULTI_PROCESS);
        String selectedValue = null;
        Map<String, ?> prefs = memory.getAll();
        // When more than one "ins" key is true, the one returned depends on the iteration order of
        // the map from getAll, which is not defined.
        for (String key : prefs.keySet()) {
            if (!memory.contains(key)) {
                continue;
            }

            if (!key.startsWith("ins")) {
                continue;
            }

            boolean selected = memory.getBoolean(key, false);
            if (selected) {
                selectedValue = key;
                break;
            }

        }

        return selectedValue;
    }


	/**
	 * Selects only one item from a group
	 */
	public void selectInSingleGroup(ArrayList<Item> group, Item select) {
		SharedPreferences sp = context.getSharedPreferences(path,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		// All puts go into one editor and one commit, and the later put for select wins even when
		// select is also in group. Example: group a, b, c with b selected stores a=false, b=true,
		// c=false.
		for (Item item : group) {
			String id = item.getInsertId();
			editor.putBoolean(id, false);
		}
		String id = select.getInsertId();
		editor.putBoolean(id, true);
		editor.commit();
	}

    public boolean readBoolean(String id) {
		SharedPreferences sp = context.getSharedPreferences(path,
				Context.MODE_MULTI_PROCESS);
		return sp.getBoolean(id, false);
	}

    public boolean readBoolean(String id, boolean defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(path,
                Context.MODE_MULTI_PROCESS);
        return sp.getBoolean(id, defaultValue);
    }

	public void saveBoolean(String id, boolean value) {
		SharedPreferences sp = context.getSharedPreferences(path,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(id, value);
		editor.commit();
	}

	/**
	 * Removes every key in this preferences file, not just "ins" keys.
	 */
	public void reset() {
		SharedPreferences sp = context.getSharedPreferences(path,
				Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = sp.edit();
        editor.clear();
		editor.commit();
	}
}
