/*
 * Produces the enemies to add for a given round and step.
 */
package eu.telridor.defender.components;

import eu.telridor.defender.items.Enemy;

import java.util.ArrayList;

public interface EnemyGenerator {

    ArrayList<Enemy> generate(int round, int step);
}
