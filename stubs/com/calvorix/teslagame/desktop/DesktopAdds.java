/*
 * Logs banner and load calls; a video request posts its reward on Game.bus at once: 50 money, 100
 * exp or a replay.
 */
package com.calvorix.teslagame.desktop;

import com.badlogic.gdx.Gdx;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.PlayAgainEvent;
import com.calvorix.teslagame.events.progresscontroller.AddExpEvent;
import com.calvorix.teslagame.events.progresscontroller.AddMoneyEvent;
import com.calvorix.teslagame.interfaces.AddsInterface;

/**
 * Desktop stand-in for the ad service: there is no banner and no video. A requested video counts
 * as watched to the end, and its reward is granted.
 */
public class DesktopAdds implements AddsInterface {

    private static final String TAG = DesktopAdds.class.getSimpleName();

    @Override
    public void showBannerAds(boolean show) {
        Gdx.app.log(TAG, "banner " + (show ? "shown" : "hidden"));
    }

    @Override
    public void showRequestVideoAdd(boolean fromPause, Constants.RewardType rewardType, Constants.ScreenType screenType) {
        Gdx.app.log(TAG, "video watched, reward " + rewardType);
        switch (rewardType) {
            case FIFTY_MONEY:
                Game.bus.post(new AddMoneyEvent(50));
                break;
            case HUNDRED_EXP:
                Game.bus.post(new AddExpEvent(100));
                break;
            case PLAY_AGAIN:
                Game.bus.post(new PlayAgainEvent());
                break;
            default:
                Gdx.app.log(TAG, "no reward for " + rewardType);
        }
    }

    @Override
    public void loadAds() {
        Gdx.app.log(TAG, "loadAds");
    }
}
