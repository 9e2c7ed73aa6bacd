/*
 * Gathers a list of skills into one ItemGroup named by the section and exposes it through
 * getGroups as decorator data; the group is built once, in the constructor.
 */
package eu.telridor.defender.memory;

import android.app.Activity;

import eu.telridor.decorator.DecoratorData;
import eu.telridor.decorator.DecoratorMem;
import eu.telridor.decorator.MessagesProvider;
import eu.telridor.decorator.items.ItemGroup;
import eu.telridor.decorator.items.ItemSkill;

import java.util.ArrayList;

public class UpgradesData implements DecoratorData {
    protected final ArrayList<ItemGroup> groups = new ArrayList<>();
    protected final ArrayList<ItemSkill> skills;

    public UpgradesData(Activity activity, DecoratorMem memory, final ArrayList<ItemSkill> skills, String sectionName, MessagesProvider messagesProvider) {
        // Assigned before createData runs, since createData reads this field.
        this.skills = skills;
        createData(activity, memory, sectionName, messagesProvider);
    }

    private void createData(Activity activity, DecoratorMem memory, String name, MessagesProvider messagesProvider) {
        // A null list leaves groups empty rather than null, so getGroups still returns a list.
        if (skills == null) {
            return;
        }
        ItemGroup itemGroup = new ItemGroup(activity, memory, null, name, messagesProvider);
        for(ItemSkill skill : skills) {
            itemGroup.addItem(skill);
        }
        groups.add(itemGroup);
    }

    @Override
    public ArrayList<ItemGroup> getGroups() {
        return groups;
    }
}
