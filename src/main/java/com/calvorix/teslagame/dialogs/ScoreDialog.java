/*
 * Builds the end-of-round dialog: a header image and title, an offer to watch an ad to continue, a
 * framed table of score, stored high score and money earned, and menu and replay buttons. The
 * caller passes the round's score to setMoneyEarned, which keeps a tenth of it as money. show
 * resets a timer that act advances each frame, and updateScoreLabel uses it to count the money
 * label up from zero over DURATION seconds. The replay and menu buttons save the high score and
 * post the money before posting their navigation request.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.DialogEventRequestEvent;
import com.calvorix.teslagame.events.PlayAgainEvent;
import com.calvorix.teslagame.events.progresscontroller.AddMoneyEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.HighScoreHelper;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

public class ScoreDialog extends BaseDialog {
    /**
     * Length in seconds of the money count-up animation.
     */
    private static final int DURATION = 2;
    /**
     * score / 10 using integer division, set in setMoneyEarned. It is read by the count-up and
     * posted in AddMoneyEvent.
     */
    private int moneyEarned;
    private int popsElements;
    private int score;
    /**
     * Seconds since the last show call, summed from frame deltas in act.
     */
    private float timePassed;
    private Label moneyEarnedValue;
    private Label userScoreValue;



    ScoreDialog(String windowName, Skin skin, TextureAtlas gameTextureAtlas, NewAssetManager assetManager){
        super(windowName, skin, assetManager);
        getContentTable().row();
        Game.bus.register(this);
        getContentTable().padTop(54);

        Image gameOverHead = new Image(gameTextureAtlas.findRegion("gameOverHead"));
        // Scales the head image to 264 px tall while keeping its aspect ratio. The cell is then
        // sized from the image's resulting width and height, with 54 px between the image and the
        // title.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(gameOverHead,264);
        Table header = new Table();
        Label.LabelStyle labelStyleHeader = new Label.LabelStyle(assetManager.get("styles/LARGE.ttf", BitmapFont.class), ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));
        Label headerLabel = new Label("THE DREAM \n IS OVER",labelStyleHeader);
        header.align(Align.center);
        header.add(gameOverHead).size(gameOverHead.getWidth(),gameOverHead.getHeight()).padRight(54);
        header.add(headerLabel);
        getContentTable().add(header);
        getContentTable().row();

        Table watchTable = new Table();
        watchTable.align(Align.center);
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.background = new Image(gameTextureAtlas.findRegion("brownFrame"))
                .getDrawable();

        labelStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        labelStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);
        final Label watchAdLabel = new Label("Watch AN AD \n TO CONTINUE", labelStyle);
        // 9*60 = 540 px is the panel width shared by the ad label, its cell and the scores table,
        // so the framed boxes line up.
        watchAdLabel.setSize(9*60, watchAdLabel.getHeight());
        watchAdLabel.setAlignment(Align.center);
        // pack resizes the label to its preferred size for the two text lines and the frame. The
        // cell then forces the 540 width, while the watch button below is sized from the packed
        // width and height: width / 1.2 and height / 1.5.
        watchAdLabel.pack();
        watchTable.add(watchAdLabel).size(9*60, watchAdLabel.getHeight()).align(Align.center).pad(27).row();
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        // navigationTextureAtlas is inherited from BaseDialog.
        textButtonStyle.up = new Image(navigationTextureAtlas.findRegion("greenEmptyButton")).getDrawable();
        textButtonStyle.down = new Image(navigationTextureAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        textButtonStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        textButtonStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);
        final TextButton watchAdButton = new TextButton("WATCH", textButtonStyle);
        watchAdButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Only desktop skips the ad and posts PlayAgainEvent directly. Every other
                // platform asks Game.addsInterface for a video tagged with the PLAY_AGAIN reward
                // and the GAME screen.
                if (Gdx.app.getType() != Application.ApplicationType.Desktop) {
                    Game.addsInterface.showRequestVideoAdd(true, Constants.RewardType.PLAY_AGAIN, Constants.ScreenType.GAME);
                } else {
                    Game.bus.post(new PlayAgainEvent());
                }

            }
        });

        watchTable.add(watchAdButton).size(watchAdLabel.getWidth()/1.2f, watchAdLabel.getHeight()/1.5f).align(Align.center).padTop(27);
        getContentTable().add(watchTable).padTop(27);
        getContentTable().row();
        Table scores = new Table();
        scores.background(new Image(gameTextureAtlas.findRegion("brownFrame")).getDrawable());
        scores.setSize(9*60, watchAdLabel.getHeight());
        Label.LabelStyle labelStyleScores = new Label.LabelStyle(assetManager.get("styles/X_SMALL.ttf",BitmapFont.class), ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));
        Label scoreLabel = new Label("your score:",labelStyleScores);
        Label hScoreLabel = new Label("high score:",labelStyleScores);
        Label moneyEarnedLabel = new Label("money earned:",labelStyleScores);
        // Built while moneyEarned is still 0; updateScoreLabel rewrites it on every frame.
        moneyEarnedValue = new Label(String.valueOf(moneyEarned),labelStyleScores);
        // Stays empty until setMoneyEarned writes the raw score into it.
        userScoreValue = new Label("",labelStyleScores);
        scores.add(scoreLabel).align(Align.left).pad(9*1.5f);
        scores.add(userScoreValue).padLeft(9*1.5f).row();
        // The high score is read once here, from the first element of
        // PreferencesHelper.getHighScore(). The label keeps showing the value that was stored when
        // the dialog was built.
        Label hScoreValue = new Label(String.valueOf(PreferencesHelper.getHighScore()[0]),labelStyleScores);
        scores.add(hScoreLabel).align(Align.left).pad(9*1.5f);
        scores.add(hScoreValue).padLeft(9*1.5f).row();
        scores.add(moneyEarnedLabel).align(Align.left).pad(9*1.5f);
        scores.add(moneyEarnedValue).padLeft(9*1.5f).row();




        // pack gives the table its preferred height. The cell below forces the 540 width and
        // scales that height by 0.8.
        scores.pack();

        getContentTable().add(scores).size(9*60,scores.getHeight()*0.8f).padTop(9*7.5f).row();

        Label.LabelStyle buttonLabelStyle = new Label.LabelStyle();
        buttonLabelStyle.font = assetManager.get("styles/MEDIUM.ttf", BitmapFont.class);
        buttonLabelStyle.fontColor = ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW);

        Table menuTable = new Table();

        final Button replayButton = new Button(new Image(gameTextureAtlas.findRegion("replayButton")).getDrawable(),
                new Image(gameTextureAtlas.findRegion("replayButtonPressed")).getDrawable());
        replayButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // High score and money are recorded before the navigation request is posted, using
                // the values from setMoneyEarned. A click before that setter has run records 0 for
                // both.
                HighScoreHelper.updateHighScore(score);
                Game.bus.post(new AddMoneyEvent(moneyEarned));
                Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.PLAY_AGAIN));
            }
        });


        Button menuButton = new Button(new Image(gameTextureAtlas.findRegion("backToMenuButton")).getDrawable(),
                new Image(gameTextureAtlas.findRegion("backToMenuButtonPressed")).getDrawable());
        menuButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Same bookkeeping as replay; only the DialogRequests value differs.
                HighScoreHelper.updateHighScore(score);
                Game.bus.post(new AddMoneyEvent(moneyEarned));
                Game.bus.post(new DialogEventRequestEvent(Constants.DialogRequests.MENU));
            }
        });

        Label menuText = new Label("BACK TO MENU",buttonLabelStyle);
        // Both buttons are 12*11 = 132 px squares with their captions underneath. The menu column
        // is padded 13.5*12 = 162 px on the right to separate it from replay.
        menuTable.add(menuButton).size(12 * 11,12 * 11).align(Align.center).row();
        menuTable.add(menuText).align(Align.center);
        menuTable.pack();
        Table replayButtonTable = new Table();
        Label replayText = new Label("REPLAY",buttonLabelStyle);
        replayButtonTable.add(replayButton).size(12 * 11,12 * 11).align(Align.center).row();
        replayButtonTable.add(replayText).align(Align.center);
        replayButtonTable.pack();

        final Table buttonsTable = new Table();

        buttonsTable.add(menuTable).padRight(13.5f * 12);
        buttonsTable.add(replayButtonTable);

        getButtonTable().add(buttonsTable).pad(9*6);

    }

    private void updateScoreLabel(float scoreTimePassed){
        // counts the earned money up along an easing curve during the first seconds
        float timePassedChecked = scoreTimePassed / DURATION;
        int labelNumber = 0;
        if(scoreTimePassed < DURATION){
            // With t = elapsed / DURATION, -t(t-2) rises from 0 at t = 0 to 1 at t = 1 and
            // flattens toward the end. For example, with moneyEarned 50 at 1 s: t = 0.5, 0.5*1.5 =
            // 0.75, and 0.75*50 = 37.5, which the cast truncates to 37.
            labelNumber = (int)(-timePassedChecked*(timePassedChecked-2)*moneyEarned);
        }else {
            // From DURATION on, the exact amount is shown, so truncation by the cast never leaves
            // the final number short.
            labelNumber = moneyEarned;
        }

        moneyEarnedValue.setText(String.valueOf(labelNumber));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        timePassed += delta;
        updateScoreLabel(timePassed);

    }

    public int getPopsElements() {
        return popsElements;
    }

    /**
     * Takes the round's score despite the parameter name. Money is score / 10 rounded toward zero,
     * so 1234 gives 123 and 9 gives 0. The raw score goes to the score label and is kept for the
     * high-score update.
     */
    public void setMoneyEarned(int score) {

        moneyEarned = score/10;
        this.score = score;
        userScoreValue.setText(String.valueOf(this.score));
    }

    public void setPopsElements(int popsElements) {
        this.popsElements = popsElements;

    }

    @Override
    public Dialog show(Stage stage) {
        timePassed = 0;
        return super.show(stage);

    }
}
