/*
 * Carries a single Constants.RewardType value, set at construction and read back through getType.
 */
package com.calvorix.teslagame.events;

import com.calvorix.teslagame.Constants;

public class AddModificatorsPoints {
    Constants.RewardType type;

    public AddModificatorsPoints(Constants.RewardType type) {
        this.type = type;
    }

    public Constants.RewardType getType() {
        return type;
    }
}
