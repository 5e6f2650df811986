/*
 * Wraps one CurrentConditions value in a final public field, so that it can be passed around as an
 * event object.
 */
package com.mivolia.sbg.morningnews.weather;

import com.mivolia.sbg.morningnews.model.*;

public class CurrentConditionsEvent {

	public final CurrentConditions currentConditions;

	public CurrentConditionsEvent(CurrentConditions currentConditions) {
		this.currentConditions = currentConditions;
	}
}
