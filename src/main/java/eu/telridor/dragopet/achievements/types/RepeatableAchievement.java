package eu.telridor.dragopet.achievements.types;

import eu.telridor.achievements.base.Description;
import eu.telridor.achievements.base.Reward;

/**
 * Achievement of the REPEATABLE type (the good-keep periods). It pays and stores like any
 * DragoAchievement; it can be earned again once its status is reset (Achievement.lock).
 */
public class RepeatableAchievement extends DragoAchievement {

	public RepeatableAchievement(String universalId, Description description,
			Reward reward) {
		super(universalId, description, reward);
	}
}
