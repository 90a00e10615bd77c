/*
 * Builds the settings dialog: a close button in the title bar, sound and music mute toggles, and
 * rate and sync buttons. Each toggle takes its checked state from PreferencesHelper when built. On
 * each click it reads the stored flag, saves its inverse and sets the checked state to match, so a
 * checked button stands for muted. MusicHelper plays click feedback and starts or stops the theme
 * music when the music flag changes. Closing reports Constants.SettingsReturnValue.CANCEL through
 * result before hiding.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class SettingsDialog extends BaseDialog {

    /**
     * Atlas with the sound and music toggle images, looked up from the asset manager by path in
     * the constructor.
     */
    private TextureAtlas settingsTextureAtlas;
    SettingsDialog(Skin skin, final NewAssetManager assetManager) {
        super("Settings", skin, assetManager);
        Game.bus.register(this);

        settingsTextureAtlas = assetManager.get("dialogs/settingsDialog.atlas",TextureAtlas.class);

        // navigationTextureAtlas is inherited from BaseDialog; the up and pressed images give the
        // close button its two looks.
        ImageButton closeButton = new ImageButton(new Image(navigationTextureAtlas.findRegion("xCloseButton")).getDrawable(),
                new Image(navigationTextureAtlas.findRegion("xCloseButtonPressed")).getDrawable());
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                MusicHelper.getInstance().playClickSound();
                // result runs before hide, the same order the question dialog's buttons use.
                result(Constants.SettingsReturnValue.CANCEL);
                hide();
            }
        });
        closeButton.align(Align.center).align(Align.right);
        getTitleTable().add(closeButton).padRight(13.5f*3.2f);

        Table musicSwitcherTable = new Table();

        // The top padding is an eighth of the dialog's height at this point in the constructor,
        // before the content below has been added.
        musicSwitcherTable.padTop(getHeight()/8);
        // The three drawables are up, down and checked; the checked image shows while the stored
        // sound flag says muted.
        final ImageButton soundMuteButton = new ImageButton(new Image(settingsTextureAtlas.findRegion("soundButton")).getDrawable(),
                new Image(settingsTextureAtlas.findRegion("soundButtonPressed")).getDrawable(),
                new Image(settingsTextureAtlas.findRegion("soundButtonChecked")).getDrawable());
        musicSwitcherTable.add(soundMuteButton).pad(54);
        // The initial checked state mirrors the saved flag and is set before the listener is
        // added.
        if(!PreferencesHelper.getSoundMute()){
            soundMuteButton.setChecked(false);
        }else{
            soundMuteButton.setChecked(true);
        }
        soundMuteButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The stored flag, not the button state, decides the new value. The click sound
                // plays only when sound is being switched back on, that is when the flag is
                // currently true.
                boolean currentValue = PreferencesHelper.getSoundMute();
                if(currentValue){
                    MusicHelper.getInstance().playClickSound();
                }
                PreferencesHelper.saveSoundMute(!currentValue);
                soundMuteButton.setChecked(!currentValue);

            }
        });

        final ImageButton musicMuteButton = new ImageButton(new Image(settingsTextureAtlas.findRegion("musicButton")).getDrawable(),
                new Image(settingsTextureAtlas.findRegion("musicButtonPressed")).getDrawable(),
                new Image(settingsTextureAtlas.findRegion("musicButtonChecked")).getDrawable());

        if(!PreferencesHelper.getMusicMute()){
            musicMuteButton.setChecked(false);
        }else{
            musicMuteButton.setChecked(true);
        }
        musicMuteButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike the sound toggle, this one plays the click sound on every press. The
                // theme music starts when the flag goes from muted to unmuted and stops when it
                // goes the other way.
                MusicHelper.getInstance().playClickSound();
                boolean currentValue = PreferencesHelper.getMusicMute();
                PreferencesHelper.saveMusicMute(!currentValue);
                if(currentValue){
                    MusicHelper.getInstance().playThemeMusic();
                }else{
                    MusicHelper.getInstance().stopThemeMusic();
                }
                musicMuteButton.setChecked(!currentValue);

            }
        });

        musicSwitcherTable.add(musicMuteButton).pad(54);
        getContentTable().add(musicSwitcherTable);
        getContentTable().row();
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new Image(navigationTextureAtlas.findRegion("greenEmptyButton")).getDrawable();
        textButtonStyle.down = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        textButtonStyle.font = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        textButtonStyle.fontColor = Color.BLACK;
        TextButton rateGame = new TextButton("RATE GAME", textButtonStyle);
        rateGame.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                // Android and iOS open their store pages with Gdx.net.openURI, and any exception
                // from it is caught and ignored. Both paths of the Android case end in break, so
                // it never falls through into the iOS case. Other platforms do nothing beyond the
                // click sound.
                switch(Gdx.app.getType()) {
                    case Android:
                        try {
                            Gdx.net.openURI("https://play.google.com/store/apps/details?id=com.example.app");
                            break;
                        } catch (Exception e) {
                            break;
                        }
                    case iOS:
                        try {
                            Gdx.net.openURI("https://itunes.apple.com/us/app/example-app/id0000000000");
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }




            }
        });










        // The cell is 496.8 px wide and 1.5 times the button's own height, with 13.5*4 = 54 px
        // above it. The sync button below uses the same sizing, so the two buttons stack evenly.
        getContentTable().add(rateGame).size(496.8f,rateGame.getHeight()*1.5f).padTop(13.5f*4);
        getContentTable().row();
        TextButton syncProgress = new TextButton("SYNC PROGRESS", textButtonStyle);
        syncProgress.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();

            }
        });

        getContentTable().add(syncProgress).size(496.8f,syncProgress.getHeight()*1.5f).padTop(13.5f*4);

    }
}
