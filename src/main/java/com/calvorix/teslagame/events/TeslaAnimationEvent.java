/*
 * Carries one AnimationHelper.AnimationType, set in the constructor and returned by getType; no
 * setter exists to change it.
 */
package com.calvorix.teslagame.events;

import com.calvorix.teslagame.states.mainScreenState.animations.AnimationHelper;

public class TeslaAnimationEvent {

    private AnimationHelper.AnimationType type;

    public TeslaAnimationEvent(AnimationHelper.AnimationType type){
        this.type = type;
    }

    public AnimationHelper.AnimationType getType(){
        return type;
    }
}
