/*
 * Plays the game's sound effects and its two looping music tracks through one shared instance. The
 * first constructor call stores the instance; a second call throws, and getInstance throws if no
 * instance has been constructed yet. Assets are looked up by path in the asset manager on every
 * call. Sound effects are skipped when sound is muted, music is skipped when music is muted, and
 * pause and stop ignore both settings.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.calvorix.teslagame.managers.NewAssetManager;

public class MusicHelper {
	/** Handles the sound and music management. */

	private static MusicHelper musicHelperInstance = null;
	private NewAssetManager assetManager;

	public MusicHelper(final NewAssetManager assetManager) {
		this.assetManager = assetManager;

		// The instance is stored only after this check, so only the first construction succeeds.
		if (musicHelperInstance != null) {
			Gdx.app.error("MusicHelper", "You must not create many instances of MusiHelper!!");
			throw new RuntimeException("You must noc create many instances of MusiHelper!!");
		}
		musicHelperInstance = this;
	}

	private Sound getClickSoundInstance() {
		return assetManager.get("sounds/buttonPressed.wav", Sound.class);
	}

	private Sound getEatGemSoundInstance() {
		return assetManager.get("sounds/collectGemSound.wav", Sound.class);
	}

	public static MusicHelper getInstance() {
		if (musicHelperInstance == null) {
			Gdx.app.error("MusicHelper", "Object not initialized!!");
			throw new RuntimeException("MusicHelper object not initialized!!");
		}
		return musicHelperInstance;
	}

	private Music getMiniGameMusicInstance() {
		return assetManager.get("sounds/game.mp3", Music.class);
	}

	private Sound getSlideChangedSoundInstance() {
		return assetManager.get("sounds/slideChanged.wav", Sound.class);
	}

	private Music getThemeMusicInstance() {
		return assetManager.get("sounds/main.mp3", Music.class);
	}

	public boolean isPlayingMiniGameMusic() {
		return getMiniGameMusicInstance().isPlaying();
	}

	public boolean isPlayingThemeMusic() {
		return getThemeMusicInstance().isPlaying();
	}

	public void pauseMiniGameMusic() {
		getMiniGameMusicInstance().pause();
	}

	public void pauseThemeMusic() {
		getThemeMusicInstance().pause();
	}

	public void playClickSound() {
		if(!PreferencesHelper.getSoundMute())
			getClickSoundInstance().play();
	}

	public void playEatGemSound(){
		if(!PreferencesHelper.getSoundMute())
			getEatGemSoundInstance().play(0.5f);
	}
	
	public void playMiniGameMusic() {
		if (!PreferencesHelper.getMusicMute()) {
			// Starting only when the track is not already playing avoids restarting it from the
			// beginning.
			if (!isPlayingMiniGameMusic()) {
				if (isPlayingThemeMusic()) {
					// The error is only logged. The code then goes on to set looping and start the
					// track.
					Gdx.app.error("MusicHelper", "Theme music still playing, aborting minigame music play!");
				}
				getMiniGameMusicInstance().setLooping(true);
				getMiniGameMusicInstance().play();
			}
		}
	}

	public void playSlideChangedSound(){
		if(!PreferencesHelper.getSoundMute())
			getSlideChangedSoundInstance().play();
	}

	public void playThemeMusic() {
		if (!PreferencesHelper.getMusicMute()) {
			if (!isPlayingThemeMusic()) {
				if (isPlayingMiniGameMusic()) {
					// The same rule applies as in playMiniGameMusic: the error is logged and the
					// theme still starts looping.
					Gdx.app.error("MusicHelper", "Minigame music still playing, aborting theme music play!");
				}
				getThemeMusicInstance().setLooping(true);
				getThemeMusicInstance().play();
			}
		}
	}

	public void stopMiniGameMusic() {
		// Stopping resets the track, whereas pause keeps its position.
		getMiniGameMusicInstance().stop();
	}

	public void stopThemeMusic() {
		getThemeMusicInstance().stop();
	}
}
