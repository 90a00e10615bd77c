/*
 * Platform hooks to show or hide banners, request reward videos and load ads.
 */
package com.calvorix.teslagame.interfaces;

import com.calvorix.teslagame.Constants;

public interface AddsInterface {
    void showBannerAds(boolean show);
    void showRequestVideoAdd(boolean fromPause, Constants.RewardType rewardType, Constants.ScreenType screenType);
    void loadAds();
}
