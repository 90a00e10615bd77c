/*
 * Runs as the libGDX application: the constructor puts the platform interfaces into static fields,
 * and create builds the asset manager, sprite batch, loading screen and state manager, pushes the
 * main screen state and asks the ads interface to load. Later render, resize, pause and resume
 * calls are forwarded to the state manager.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.interfaces.AddsInterface;
import com.calvorix.teslagame.interfaces.FbInterface;
import com.calvorix.teslagame.interfaces.HomeButtonInterface;
import com.calvorix.teslagame.interfaces.MicrotransactionsInterface;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.LoadingScreen;
import com.calvorix.teslagame.states.mainScreenState.MainScreenState;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class Game extends ApplicationAdapter{

	private LoadingScreen loadingScreen;

	private NewAssetManager assetManager;
	private GameStateManager gameStateManager;
	private SpriteBatch batch;
	private MusicHelper musicHelper;

	/**
	 * Otto bus with ThreadEnforcer.ANY, so events can be posted and handlers registered from any
	 * thread; being static, one bus is shared by all code.
	 */
	public static Bus bus = new Bus(ThreadEnforcer.ANY);
	//Interfaces
	public static HomeButtonInterface homeButtonInterface;
	public static AddsInterface addsInterface;
	public static MicrotransactionsInterface microtransactionsInterface;
	public static FbInterface fbInterface;

	/**
	 * Must run before create, which calls addsInterface.loadAds; a second Game instance would
	 * overwrite these static fields.
	 */
	public Game(AddsInterface addsInterface, HomeButtonInterface homeButtonInterface, MicrotransactionsInterface microtransactionsInterface, FbInterface fbInterface) {
		Game.homeButtonInterface = homeButtonInterface;
		Game.addsInterface = addsInterface;
		Game.microtransactionsInterface = microtransactionsInterface;
		Game.fbInterface = fbInterface;

	}

	/**
	 * Resets progress to level 1, 60 money and 2 upgrade points; the timeout is stored in whole
	 * seconds, so 12,345,678 ms becomes 12,345.
	 */
	private void clearPreferences() {
		PreferencesHelper.saveLevel(1);
		PreferencesHelper.saveBooks(0f);
		PreferencesHelper.saveProgress(0f);
		PreferencesHelper.saveUpgradePoints(2);
		PreferencesHelper.saveMoney(60);
		PreferencesHelper.saveExp(0f);
		PreferencesHelper.saveLastTimeout(System.currentTimeMillis() / 1000);
		PreferencesHelper.saveSoundMute(true);
		PreferencesHelper.saveMusicMute(true);
	}
	
	@Override
	public void create () {
		Gdx.app.setLogLevel(Constants.GLOBAL_LOG_LEVEL);

		assetManager = new NewAssetManager();
		batch = new SpriteBatch();

		loadingScreen = new LoadingScreen(batch, assetManager);


		// Built last because it takes the loading screen, which in turn needs the batch and asset
		// manager.
		gameStateManager = new GameStateManager(assetManager, loadingScreen);
		musicHelper = new MusicHelper(assetManager);

		gameStateManager.push(new MainScreenState(gameStateManager, assetManager));
		// Ładujemy pierwszy banner
		addsInterface.loadAds();

		// Tutorial content is generated when the tutorial preference is set
		if (PreferencesHelper.getTutorialValue()) {
			TutorialHelper.generateTutorialContent();
		}
	}

	@Override
	public void dispose() {
		batch.dispose();
		assetManager.dispose();
	}

	@Override
	public void pause() {
		super.pause();
		this.gameStateManager.pause();
	}

	@Override
	public void render() {
		// Only the colour buffer is cleared before the states draw, with the delta time in seconds
		// since the last frame.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gameStateManager.render(Gdx.graphics.getDeltaTime(), batch);
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);

		gameStateManager.resize(width, height);
	}

	@Override
	public void resume() {
		// The asset manager resumes before the states do.
		assetManager.resume();
		super.resume();
		this.gameStateManager.resume();
	}
}
