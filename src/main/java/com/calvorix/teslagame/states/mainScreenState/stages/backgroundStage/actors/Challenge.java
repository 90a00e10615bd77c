/*
 * Row that shows one challenge: a framed title and description table on the left, and to its right
 * a framed progress counter in "done/total" form. The constructor stores the data, registers on
 * Game.bus and calls initChallenge to build the actors. When the counter reaches its total while
 * the challenge is unclaimed, updateAmountField lays a Claim button over the counter; clicking it
 * sets finished to 1 and lays a Claimed button on top. Getters expose the counter text, the
 * finished flag and the id.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.AddPointsToChallengeEvent;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.squareup.otto.Subscribe;

public class Challenge extends Group {

    private Image challengeAmountFrame;
    private TextureAtlas textureAtlas;
    private Label challengeDescriptionTitleLabel;
    private Label challengeDescriptionSubTitleLabel;
    private Label challengeAmountLabel;
    private Table challengeTable;
    private int id;

    NewAssetManager assetManager ;
    private String title;
    private String content;
    /**
     * Progress text of the form "done/total", such as "3/10"; updateAmountField parses and
     * rewrites it.
     */
    private String counter;
    /**
     * 0 while the challenge is unclaimed; set to 1 when the Claim button is clicked.
     */
    private int finished;
    /**
     * Category that this challenge counts; updateAmountField ignores amounts of any other type.
     */
    private String type;

    public Challenge(String title, String content, String counter,int finished,String type, int id,NewAssetManager assetManager){
        Game.bus.register(this);
        this.assetManager=assetManager;
        this.title=title;
        this.content=content;
        this.finished=finished;
        this.counter=counter;
        this.type=type;
        this.id=id;
        initChallenge();
    }

    /**
     * Covers the counter cell with a "Claimed" button of the same size and position. It is added
     * after the Claim button, so it draws over it.
     */
    private void initDoneButton(){
        // A fresh Skin wraps the navigation atlas so that the button drawables can be looked up by
        // region name.
        Skin skin = new Skin();

        TextureAtlas atlas = assetManager.get("navigation/navigation.atlas", TextureAtlas.class);
        skin.addRegions(atlas);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up= skin.getDrawable("greenEmptyButton");
        textButtonStyle.down= skin.getDrawable("greenEmptyButtonPressed");
        textButtonStyle.font= assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);

        TextButton claimedAmountButton = new TextButton("Claimed", textButtonStyle);
        claimedAmountButton.setSize(challengeAmountLabel.getWidth(),challengeAmountLabel.getHeight());
        claimedAmountButton.setPosition(challengeAmountLabel.getX(),challengeAmountLabel.getY());
        addActor(claimedAmountButton);
        claimedAmountButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            }
        });
    }

    /**
     * Lays a "Claim" button exactly over challengeAmountLabel, which hides the counter while the
     * label stays in place.
     */
    private void showClaimButton(){
        Skin skin = new Skin();
        TextureAtlas atlas = assetManager.get("navigation/navigation.atlas", TextureAtlas.class);

        skin.addRegions(atlas);

        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up= skin.getDrawable("greenEmptyButton");
        textButtonStyle.down= skin.getDrawable("greenEmptyButtonPressed");
        textButtonStyle.font= assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);

        TextButton claimButton = new TextButton("Claim", textButtonStyle);
        claimButton.setSize(challengeAmountLabel.getWidth(),challengeAmountLabel.getHeight());
        claimButton.setPosition(challengeAmountLabel.getX(),challengeAmountLabel.getY());
        addActor(claimButton);
        claimButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                MusicHelper.getInstance().playClickSound();
                // Marks the challenge claimed before adding the Claimed button, so getFinished
                // reports 1 from then on.
                finished=1;
                initDoneButton();
            }
        });
    }

    /**
     * Adds amount to the done part of counter when usedType matches type. With counter "3/10" and
     * amount 2, the label becomes "5/10". With amount 7 the sum is 10, which is not below 10, so
     * while finished is 0 the Claim button appears and counter stays "3/10". Once finished is
     * non-zero the counter is always updated, even past the total. A counter without '/' makes the
     * second parse throw StringIndexOutOfBoundsException.
     */
    private void updateAmountField(String usedType,int amount){
        if(usedType.equals(type)) {
            int amountOfChallenge=Integer.valueOf(counter.substring(counter.indexOf('/') + 1, counter.length()));
            int amountDone=Integer.valueOf(counter.substring(0,counter.indexOf('/')))+amount;
            if(amountOfChallenge > amountDone || finished!=0 ){
                counter=amountDone+"/"+amountOfChallenge;
                challengeAmountLabel.setText(counter);
            }else{
                showClaimButton();
            }
        }
    }

    public String getCounter() {
        return counter;
    }

    public int getFinished() {
        return finished;
    }

    public int getId() {
        return id;
    }

    @Subscribe
    public void getPoints(AddPointsToChallengeEvent event){
    }

    /**
     * Builds the row in group coordinates. The table sits at the origin and is 70% of
     * CHALLENGE_CONTAINER_WIDTH wide; the counter label is 20% of it wide; both are FIELD_HEIGHT
     * tall.
     */
    public void initChallenge(){
        //Init fonts style
        textureAtlas = assetManager.get("mainScreenState/hud/hud.atlas", TextureAtlas.class);
        Image titleFrame = new Image(new Sprite(textureAtlas.createSprite("brownTextFrame")));
        titleFrame.setSize(Constants.CHALLENGE_CONTAINER_WIDTH*0.7f,Constants.FIELD_HEIGHT);

        challengeTable = new Table(); // table where rows of labels appear
        challengeTable.setBackground(titleFrame.getDrawable());
        challengeTable.align(Align.top);

        BitmapFont font = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        // Dark brown shared by all three labels (RGB 67, 54, 23 scaled to 0 to 1).
        Color fontBrownColor = new Color(67f/255,54f/255, 23f/255,1);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, fontBrownColor);

        challengeDescriptionTitleLabel = new Label(title, labelStyle);
        challengeDescriptionTitleLabel.setAlignment(Align.topLeft);

        BitmapFont subTitleFont = assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle subTitleLabelStyle = new Label.LabelStyle(subTitleFont, fontBrownColor);

        challengeDescriptionSubTitleLabel = new Label(content, subTitleLabelStyle);
        challengeDescriptionSubTitleLabel.setAlignment(Align.center);

        // The title sits above the description, separated by a tenth of the field height.
        challengeTable.add(challengeDescriptionTitleLabel).align(Align.top).padBottom(Constants.FIELD_HEIGHT / 10).row();
        challengeTable.add(challengeDescriptionSubTitleLabel).align(Align.left);
        challengeTable.setSize(titleFrame.getWidth(),Constants.FIELD_HEIGHT);


        addActor(challengeTable);

        challengeAmountFrame=new Image(new Sprite(textureAtlas.createSprite("brownTextFrame")));
        challengeAmountFrame.setSize(Constants.CHALLENGE_CONTAINER_WIDTH*0.2f,Constants.FIELD_HEIGHT);

        BitmapFont amountFont = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle amountLabelStyle = new Label.LabelStyle(amountFont, fontBrownColor);
        // The frame becomes the label's own background, so the counter text is drawn inside the
        // frame at the frame's size.
        amountLabelStyle.background=challengeAmountFrame.getDrawable();
        challengeAmountLabel=new Label(counter,amountLabelStyle);
        challengeAmountLabel.setAlignment(Align.center);
        challengeAmountLabel.setSize(challengeAmountFrame.getWidth(),challengeAmountFrame.getHeight());

        // The table's x is still 0, so the counter starts one CHALLENGE_PADDING past the table's
        // right edge, on the same y.
        float challengeAmountLabelX=challengeTable.getX()+ challengeTable.getWidth()+Constants.CHALLENGE_PADDING;
        float challengeAmountLabelY=challengeTable.getY();
        challengeAmountLabel.setPosition(challengeAmountLabelX,challengeAmountLabelY);
        addActor(challengeAmountLabel);

        // The group reports the full container width and the field height so that a parent layout
        // can stack the rows.
        setSize(Constants.CHALLENGE_CONTAINER_WIDTH,Constants.FIELD_HEIGHT);
    }
}
