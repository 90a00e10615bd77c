/*
 * Shows a multiple-choice question as a wrapped, centred label above four stacked answer buttons
 * that share one style. The constructor leaves every text blank, so setQuestion should fill the
 * question, the four answers and the correct-answer value before the dialog is shown. Clicking any
 * of the four buttons schedules a one-shot task on libGDX's Timer. One second later that task
 * reports Constants.QuestionsReturnValue.CANCEL through result and then hides the dialog, so every
 * button ends the dialog the same way.
 */
package com.calvorix.teslagame.dialogs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.calvorix.teslagame.Constants;
import com.calvorix.teslagame.managers.NewAssetManager;

public class QuestionDialog extends BaseDialog {

    private static final String TAG = QuestionDialog.class.getSimpleName();
    private TextButton answerButton1;
    private TextButton answerButton2;
    private TextButton answerButton3;
    private TextButton answerButton4;
    /**
     * Copied as given from the last argument of setQuestion, with no range check.
     */
    private int correctAnswer;
    private Label questionLabel;

    public QuestionDialog(Skin skin, final NewAssetManager manager) {
        super("Question", skin, manager);


        BitmapFont font = manager.get("styles/X_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle labelStyle = new Label.LabelStyle(font, Color.BROWN);
        labelStyle.fontColor = Color.BROWN;
        // Starts as a single space; setQuestion replaces it with the real question.
        questionLabel = new Label(" ",labelStyle);
        questionLabel.setAlignment(Align.center);
        questionLabel.setWrap(true);
        // The same fixed width goes to the label and to its table cell. Wrapping then breaks lines
        // at this width instead of widening the dialog, and pad(54) spaces the question from the
        // buttons and the dialog edges.
        float questionLabelWidth = 907.19995f;
        questionLabel.setWidth(questionLabelWidth);
        getContentTable().add(questionLabel).pad(54).width(questionLabelWidth);

        // The button background is built from a new Texture loaded straight from the file, not
        // taken from the asset manager. Each dialog instance therefore creates its own copy.
        TextureRegionDrawable buttonDrawable = new TextureRegionDrawable(
                new TextureRegion(new Texture("dialogs/pop-up-big-button.png")));

        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.up = buttonDrawable;
        // Same font asset as the question label, looked up again from the manager.
        style.font = manager.get("styles/X_SMALL.ttf", BitmapFont.class);
        style.fontColor = Color.BLACK;
        // Each row() call before a button puts every answer on its own line below the question.
        getContentTable().row();
        answerButton1 = new TextButton("", style);
        answerButton1.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(TAG, "answ1 click");

                // Timer.schedule takes its delay in seconds and runs the task once when no repeat
                // count is given. The dialog therefore stays on screen for one second after the
                // click before result and hide run.
                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        result(Constants.QuestionsReturnValue.CANCEL);
                        hide();
                    }
                }, 1);
            }
        });
        getContentTable().add(answerButton1).pad(27);
        getContentTable().row();

        answerButton2 = new TextButton("", style);
        answerButton2.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(TAG, "answ2 click");

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        result(Constants.QuestionsReturnValue.CANCEL);
                        hide();
                    }
                }, 1);
            }
        });
        getContentTable().add(answerButton2).pad(27);
        getContentTable().row();

        answerButton3 = new TextButton("", style);
        // Unlike the other three buttons, this one is added to the table before its listener is
        // attached. Either order gives the same layout and click handling.
        getContentTable().add(answerButton3).pad(27);
        answerButton3.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(TAG, "answ3 click");

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        result(Constants.QuestionsReturnValue.CANCEL);
                        hide();
                    }
                }, 1);
            }
        });
        getContentTable().row();

        answerButton4 = new TextButton("", style);
        answerButton4.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                Gdx.app.log(TAG, "answ4 click");

                Timer.schedule(new Timer.Task() {
                    @Override
                    public void run() {
                        result(Constants.QuestionsReturnValue.CANCEL);
                        hide();
                    }
                }, 1);
            }
        });
        getContentTable().add(answerButton4).pad(27);

    }

    /**
     * Replaces all five visible texts in one call and stores correctAnswer unchanged. The label
     * wraps long questions at its fixed width, but the buttons get no wrapping.
     */
    public void setQuestion(String question, String answer1, String answer2, String answer3, String answer4, int correctAnswer) {
        questionLabel.setText(question);
        answerButton1.setText(answer1);
        answerButton2.setText(answer2);
        answerButton3.setText(answer3);
        answerButton4.setText(answer4);
        this.correctAnswer = correctAnswer;
    }
}
