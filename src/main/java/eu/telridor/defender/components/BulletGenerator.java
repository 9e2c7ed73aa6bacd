package eu.telridor.defender.components;

import eu.telridor.defender.items.Bullet;
import eu.telridor.game.Sprite;

public interface BulletGenerator {

    /**
     * Creates a bullet centred on host that flies at the given angle in degrees.
     */
    Bullet generate(Sprite host, float speed);
}
