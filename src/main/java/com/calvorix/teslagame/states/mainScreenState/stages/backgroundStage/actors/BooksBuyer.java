/*
 * Shop panel where the player picks a number of books with a slider or arrow buttons and pays
 * coins for them through the shared GameProgressController singleton. The constructor lays out a
 * paper frame, a "Get N / for M" table showing the chosen count and its price, a GET button, the
 * slider with its arrows, and a hidden pop-up for failed purchases. Slider changes pass through
 * sliderChanged, which keeps booksCount, coinsAmount and both labels in step; the arrows only move
 * the slider and let its listener do the rest. The group registers on Game.bus so that a
 * BooksChangedEvent can reset the slider's upper bound, and a successful purchase posts an
 * UpdateHudEvent. While the tutorial flag is set, slider changes are not applied, the arrows
 * ignore clicks and the GET button advances the tutorial.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.events.TutorialEvent;
import com.calvorix.teslagame.events.dialogs.ShowBonusesDialogEvent;
import com.calvorix.teslagame.events.progresscontroller.BooksChangedEvent;
import com.calvorix.teslagame.events.progresscontroller.UpdateHudEvent;
import com.calvorix.teslagame.helpers.ColorHelper;
import com.calvorix.teslagame.helpers.GameProgressController;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.helpers.MusicHelper;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.managers.NewAssetManager;
import com.calvorix.teslagame.states.mainScreenState.stages.hudStage.HudStage;
import com.calvorix.teslagame.tutorial.TutorialHelper;
import com.squareup.otto.Subscribe;

public class BooksBuyer extends Group {
    private static final String TAG = BooksBuyer.class.getSimpleName();

    //////////////////////////
    ////// BOOKS BUYER
    //////////////////////////

    //Size and padding
    private static final float BOOK_BUYER_PADDING=72;

    //Error message variables
    private static final String NO_MONEY_STRING="You dont have \n that money! \n Play the game  \nand earn some coins!";
    /**
     * Shown in the same pop-up as the money message when the maximum number of books that can be
     * bought is zero.
     */
    private static final String NO_SPACE_STRING="You dont have \n enough space! \n wait or buy\n some space!";

    //Data holders
    private Label sliderInfoLabel;
    /**
     * Hidden pop-up shared by both failure messages; its text lives in sliderInfoLabel, which
     * callers set before they make the pop-up visible.
     */
    private Table noMoneyContainer;

    /**
     * Shared progress singleton; it supplies the purchase limit and the price of a count, and it
     * performs the purchase.
     */
    GameProgressController gameProgressController;

    private NewAssetManager assetManager;
    private TextureAtlas hudAtlas;
    private TextureAtlas iconAtlas;
    private TextureAtlas navigationAtlas;
    private Image paperFrame;
    private Image smallFrame;
    private BitmapFont amountFont;
    private Label booksLabel;
    private Label coinsLabel;
    private Table booksCoinsTable;
    private TextButton getBooksButton;
    private Slider booksSlider;
    private Image sliderBackground;
    private Button arrowLeft;
    private Button arrowRight;

    /**
     * Number of books currently selected and its price; sliderChanged rewrites both, and a
     * purchase zeroes them.
     */
    private int booksCount;
    private int coinsAmount;


    public BooksBuyer(NewAssetManager assetManager) {
        this.assetManager = assetManager;
        // Registering on the bus lets booksChanged receive BooksChangedEvent posts.
        Game.bus.register(this);

        gameProgressController =GameProgressController.getInstance();

        // Load the atlases used for the labels and buttons
        hudAtlas = assetManager.get("mainScreenState/hud/hud.atlas", TextureAtlas.class);
        iconAtlas=assetManager.get("icons/icons.atlas", TextureAtlas.class);
        navigationAtlas=assetManager.get("navigation/navigation.atlas", TextureAtlas.class);

        //Background image
        paperFrame= new Image(new Sprite(hudAtlas.createSprite("paperBackground")));
        paperFrame.setSize(Constants.PAPER_FRAME_WIDTH,Constants.PAPER_FRAME_HEIGHT);
        // Places the frame toward the right edge, leaving 15% of its own width as a margin, and
        // raises it by 7.5% of its height; getY is still 0 here, so the y value is that fraction
        // alone.
        paperFrame.setPosition(Constants.GAME_SIZE_WIDTH-paperFrame.getWidth()*1.15f, paperFrame.getY() + paperFrame.getHeight() * 0.075f);
        addActor(paperFrame);

        //Small background for books and coins table
        smallFrame=new Image(hudAtlas.createSprite("brownTextFrame"));
        // Only this image's drawable is used, as the background of booksCoinsTable; the image is
        // never added to the group, so only its size matters below.
        smallFrame.setSize(paperFrame.getWidth()/2,Constants.SMALL_FRAME_HEIGHT);
        smallFrame.setPosition(54.0f,162.0f);

        //Images of books and coins
        Image booksIcon=new Image(iconAtlas.createSprite("bookIcon"));
        // Both icons are 79 units high, and their width is scaled to keep the sprite's aspect
        // ratio.
        ImageResizeHelper.setHeightAndChangeWidthProportionally(booksIcon,100*0.79f);

        Image coinsIcon=new Image(iconAtlas.createSprite("moneyIcon"));
        ImageResizeHelper.setHeightAndChangeWidthProportionally(coinsIcon,100*0.79f);

        //Fonts and styles for books buyer labels
        BitmapFont font = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        amountFont= assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));
        Label.LabelStyle amountLabelStyle = new Label.LabelStyle(amountFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));

        // booksCount is still 0 here, so the labels start at 0 and at the price of 0 books until
        // sliderChanged below replaces them.
        booksLabel=new Label(String.valueOf(booksCount),amountLabelStyle);
        coinsLabel=new Label(String.valueOf(gameProgressController.priceForBooks(booksCount)),amountLabelStyle);

        //Set proper formating for books and coins table
        booksCoinsTable=new Table();
        booksCoinsTable.background(smallFrame.getDrawable());

        // Two rows of three cells, "Get N [book]" over "for M [coin]", with 54 units between each
        // word and its number and 27 units before each icon.
        booksCoinsTable.add(new Label("Get",labelStyle)).padRight(BOOK_BUYER_PADDING*0.75f);
        booksCoinsTable.add(booksLabel);
        booksCoinsTable.add(booksIcon).size(booksIcon.getWidth(),booksIcon.getHeight()).padLeft(BOOK_BUYER_PADDING*0.375f);

        booksCoinsTable.row();

        booksCoinsTable.add(new Label("for",labelStyle)).padRight(BOOK_BUYER_PADDING*0.75f);
        booksCoinsTable.add(coinsLabel);
        booksCoinsTable.add(coinsIcon).size(coinsIcon.getWidth(),coinsIcon.getHeight()).padLeft(BOOK_BUYER_PADDING*0.375f);

        //Set position
        booksCoinsTable.pack();
        // pack runs the layout first; the table is then forced to the small frame's size and
        // centred vertically at 60% of the paper frame's height.
        booksCoinsTable.setSize(smallFrame.getWidth(),smallFrame.getHeight());
        booksCoinsTable.setPosition(paperFrame.getX()+BOOK_BUYER_PADDING,paperFrame.getY()+paperFrame.getHeight()*0.6f-booksCoinsTable.getHeight()/2);
        addActor(booksCoinsTable);

        //Set books buy button color and actions
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up= new Image(navigationAtlas.findRegion("greenEmptyButton")).getDrawable();
        textButtonStyle.down= new Image(navigationAtlas.findRegion("greenEmptyButtonPressed")).getDrawable();
        textButtonStyle.font= assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        textButtonStyle.fontColor=ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK);

        getBooksButton = new TextButton("GET", textButtonStyle);
        // The button is about 308.6 by 154.3 units (72 times 4.2857 and 2.1429), sits 36 units
        // right of the table and is centred on the table vertically.
        getBooksButton.setSize(BOOK_BUYER_PADDING*4.2857142857142857142857142857143f,BOOK_BUYER_PADDING*2.1428571428571428571428571428571f);
        getBooksButton.setPosition(booksCoinsTable.getX()+booksCoinsTable.getWidth()+BOOK_BUYER_PADDING*0.5f,booksCoinsTable.getY()+booksCoinsTable.getHeight()/2-getBooksButton.getHeight()/2);
        getBooksButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // In tutorial mode the click disables this button and advances the tutorial step,
                // then still falls through to the purchase check below.
                if(PreferencesHelper.getTutorialValue()){
                    getBooksButton.setTouchable(Touchable.disabled);
                    TutorialHelper.finishStep();
                    Game.bus.post(new TutorialEvent(TutorialEvent.TutorialStates.STEP_START,TutorialHelper.getCurrentStep()));
                }
                // A limit of zero means no book can be bought, so the pop-up shows the space
                // message instead of attempting the purchase.
                if(gameProgressController.returnMaxAmountOfBooksToBuy()!=0) {
                    getBooksClick();
                }else{
                    sliderInfoLabel.setText(NO_SPACE_STRING);
                    showNoMoneyDialog();
                }
                MusicHelper.getInstance().playClickSound();
            }
        });
        addActor(getBooksButton);

        //Set books slider and arrow navigation
        Skin skin = new Skin(Gdx.files.internal("styles/slider/testslider.json"));
        // The slider steps by whole books from 0 to the current purchase limit.
        booksSlider = new Slider(0, gameProgressController.returnMaxAmountOfBooksToBuy(), 1, false, skin);
        // The change listener is only added further down, so setValue cannot reach sliderChanged
        // here; calling it directly puts the count, the price and the labels at the maximum to
        // match the slider's starting position.
        sliderChanged(gameProgressController.returnMaxAmountOfBooksToBuy());
        booksSlider.setValue(gameProgressController.returnMaxAmountOfBooksToBuy());
        booksSlider.setRange(0,gameProgressController.returnMaxAmountOfBooksToBuy());

        booksSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // In tutorial mode the handle still moves, but the count, the price and the labels
                // stay unchanged.
                if(!PreferencesHelper.getTutorialValue()) {
                    sliderChanged((int) booksSlider.getValue());
                }
            }
        });

        // The container scales the slider into a box of 475.2 by about 121.8 units (72 times 6.6
        // and 1.6923), centred horizontally and 36 units above the frame's bottom.
        Container<Slider> sliderContainer = new Container<>(booksSlider);
        sliderContainer.setDebug(true);
        sliderContainer.setTransform(true);
        sliderContainer.width(BOOK_BUYER_PADDING*6.6f).height(BOOK_BUYER_PADDING*1.692307692f);
        sliderContainer.pack();
        sliderContainer.setPosition(paperFrame.getX()+paperFrame.getWidth()/2-sliderContainer.getWidth()/2,paperFrame.getY()+BOOK_BUYER_PADDING/2);

        sliderBackground=new Image(assetManager.get("styles/slider/sliderBackground.png", Texture.class));
        // The background is 20% wider and 15% lower than the slider box and shares its y. It is
        // added after the container, so it draws on top, and touches are disabled on it so they
        // still reach the slider.
        sliderBackground.setSize(sliderContainer.getWidth()*1.2f,sliderContainer.getHeight()*0.85f);
        sliderBackground.setPosition(paperFrame.getX()+paperFrame.getWidth()/2-sliderBackground.getWidth()/2,sliderContainer.getY());
        sliderBackground.setTouchable(Touchable.disabled);

        addActor(sliderContainer);
        addActor(sliderBackground);


        arrowLeft=new Button(new Image(navigationAtlas.findRegion("leftNavigationArrow")).getDrawable(),new Image(navigationAtlas.findRegion("leftNavigationArrowPressed")).getDrawable());
        // Both arrows are about 109.6 units square (95 times 1.1538).
        arrowLeft.setSize(95*1.153846154f,95*1.153846154f);
        // The left arrow sits just left of the slider background and is centred on the slider
        // box's height; dividing by 1.9 instead of 2 places it slightly lower.
        arrowLeft.setPosition(sliderBackground.getX()-48.097164f,sliderContainer.getY()+sliderContainer.getHeight()/2-arrowLeft.getHeight()/1.9f);

        arrowLeft.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // During the tutorial the arrows do nothing at all, not even the click sound.
                if(!PreferencesHelper.getTutorialValue())
                {MusicHelper.getInstance().playClickSound();
                    leftArrowClick();}
            }
        });
        addActor(arrowLeft);

        arrowRight=new Button(new Image(navigationAtlas.findRegion("rightNavigationArrow")).getDrawable(),new Image(navigationAtlas.findRegion("rightNavigationArrowPressed")).getDrawable());
        arrowRight.setSize(95*1.153846154f,95*1.153846154f);
        // The right arrow starts at the background's left edge plus the slider box's width plus
        // 20% of the arrow's own width, and is centred on the background's height; dividing by 2.1
        // lifts it a little.
        arrowRight.setPosition(sliderBackground.getX()+sliderContainer.getWidth()+arrowRight.getWidth()*0.2f,sliderBackground.getY()+sliderBackground.getHeight()/2-arrowRight.getHeight()/2.1f);

        arrowRight.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(!PreferencesHelper.getTutorialValue())
                {MusicHelper.getInstance().playClickSound();
                    rightArrowClick();}
            }
        });
        addActor(arrowRight);

        // Gives the group the paper frame's size. initShowErrorPopUp must run after this, because
        // it centres the pop-up using getWidth and getHeight.
        setSize(paperFrame.getWidth(),paperFrame.getHeight());
        initShowErrorPopUp();
    }

    /**
     * Tries to buy the selected count; a false result from buyBooks is treated as a lack of coins.
     */
    private void getBooksClick(){
        if(!gameProgressController.buyBooks(booksCount)){
            sliderInfoLabel.setText(NO_MONEY_STRING);
            showNoMoneyDialog();
        }else {
            // The bought amount is sent to the HUD before the counters are cleared.
            Game.bus.post(new UpdateHudEvent(booksCount,PreferencesHelper.getMoney()));
            booksCount = 0;
            coinsAmount = 0;
            booksLabel.setText(String.valueOf(0));
            coinsLabel.setText(String.valueOf(0));
            // A purchase can change the limit, so the range is updated first. sliderChanged then
            // sets the count, the price and the labels to the new maximum, and setValue moves the
            // handle there.
            booksSlider.setRange(0, gameProgressController.returnMaxAmountOfBooksToBuy());
            sliderChanged(gameProgressController.returnMaxAmountOfBooksToBuy());
            booksSlider.setValue(gameProgressController.returnMaxAmountOfBooksToBuy());
            gameProgressController.onResume();
        }
    }

    /**
     * Builds the failure pop-up. The first row holds the message label and a close button pinned
     * top-right; the second row holds a button that asks for the bonus dialog. The table is sized
     * from the label's preferred size: twice its width, and its height plus the bonus button's
     * height. It is placed at the top centre of the group's bounds and stays hidden until
     * showNoMoneyDialog.
     */
    private void initShowErrorPopUp() {
        noMoneyContainer=new Table();
        Image noMoneyPaper=new Image(hudAtlas.createSprite("paperBackground"));
        noMoneyContainer.background(noMoneyPaper.getDrawable());
        BitmapFont font = assetManager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle infoLabelStyle = new Label.LabelStyle(font, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_YELLOW));

        // The label starts with the money message; callers overwrite it with setText before each
        // showing.
        sliderInfoLabel = new Label(NO_MONEY_STRING, infoLabelStyle);
        sliderInfoLabel.setAlignment(Align.center);
        ImageButton noMoneyCrossButton=new ImageButton(new Image(navigationAtlas.findRegion("xCloseButton")).getDrawable(),new Image(navigationAtlas.findRegion("xCloseButtonPressed")).getDrawable());
        noMoneyCrossButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Closing only hides the table, and the same instance is reused for the next
                // failure.
                noMoneyContainer.setVisible(false);
                MusicHelper.getInstance().playClickSound();
            }
        });

        noMoneyContainer.add(sliderInfoLabel);
        // Both buttons are sized from the label's height: a third of it for the close button and a
        // half for the bonus shop button.
        noMoneyContainer.add(noMoneyCrossButton).size(sliderInfoLabel.getHeight()/3).align(Align.topRight).row();

        ImageButton goToBonusShopButton=new ImageButton(new Image(hudAtlas.findRegion("bonusShopButton")).getDrawable(),new Image(hudAtlas.findRegion("bonusShopButtonPressed")).getDrawable());
        goToBonusShopButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Requests the bonus dialog with HudStage's static bonuses value; the pop-up
                // itself stays open.
                Game.bus.post(new ShowBonusesDialogEvent(HudStage.bonuses));
                MusicHelper.getInstance().playClickSound();
            }
        });
        noMoneyContainer.add(goToBonusShopButton).size(sliderInfoLabel.getHeight()/2);

        noMoneyContainer.setSize(sliderInfoLabel.getWidth()*2,sliderInfoLabel.getHeight()+goToBonusShopButton.getHeight());
        noMoneyContainer.setPosition(getX()+getWidth()/2-noMoneyContainer.getWidth()/2,getY()+getHeight()-noMoneyContainer.getHeight());
        noMoneyContainer.setVisible(false);
        addActor(noMoneyContainer);
    }

    private void leftArrowClick(){
        // Stops at 0, so a click with booksCount 0 is ignored. Otherwise setValue fires the slider
        // listener, which runs sliderChanged with the new value.
        if(booksCount-1<0)return;
        booksCount--;
        booksSlider.setValue(booksCount);
    }
    private void rightArrowClick(){
        // Stops at the current purchase limit; with a limit of 5 and booksCount 5, a click is
        // ignored.
        if(booksCount+1>gameProgressController.returnMaxAmountOfBooksToBuy())return;
        booksCount++;
        booksSlider.setValue(booksCount);
    }
    private void showNoMoneyDialog(){
        noMoneyContainer.setVisible(true);
    }

    private void sliderChanged(int booksCount) {
        // Within the limit the coins label also gets a fresh light-black style before its text is
        // set; above the limit only the text changes, and the label keeps its current style.
        if (booksCount<=gameProgressController.returnMaxAmountOfBooksToBuy()) {
            this.booksCount = booksCount;
            coinsAmount = gameProgressController.priceForBooks(this.booksCount);

            Label.LabelStyle labelStyle = new Label.LabelStyle(amountFont, ColorHelper.getFontColor(ColorHelper.ColorType.LIGHT_BLACK));

            coinsLabel.setStyle(labelStyle);
            coinsLabel.invalidate();
            booksLabel.setText(String.valueOf(this.booksCount));
            coinsLabel.setText(String.valueOf(coinsAmount));
        }else{
            this.booksCount = booksCount;
            coinsAmount = gameProgressController.priceForBooks(this.booksCount);
            booksLabel.setText(String.valueOf(this.booksCount));
            coinsLabel.setText(String.valueOf(coinsAmount));
        }
    }

    @Subscribe
    public void booksChanged(BooksChangedEvent event){
        // Moves the slider's upper bound to the limit carried by the event.
        booksSlider.setRange(0,event.getMaxBooksToBuy());
    }

    public TextButton getGetBooksButton() {
        return getBooksButton;
    }
}
