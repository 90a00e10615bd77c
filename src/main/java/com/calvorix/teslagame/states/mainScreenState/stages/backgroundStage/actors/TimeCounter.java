/*
 * Counts down the seconds left until the next local midnight and shows them as h:mm:ss under a
 * "time left:" caption on a frame image. calculateTime sets timeLeft from the calendar. A libGDX
 * Timer task, scheduled by startTimer to fire every second after a one-second delay, decrements
 * that value and rewrites the counter label. When the count reaches zero, the task recomputes it
 * for the following midnight. The constructor builds the frame and the labels before it computes
 * the time and starts the timer, because the task writes to counter.
 */
package com.calvorix.teslagame.states.mainScreenState.stages.backgroundStage.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.calvorix.teslagame.Game;
import com.calvorix.teslagame.helpers.ImageResizeHelper;
import com.calvorix.teslagame.managers.NewAssetManager;

import java.util.Calendar;

public class TimeCounter extends Group {

    private long timeLeft;

    /**
     * The task uses counter, which is assigned in the constructor before startTimer schedules it.
     */
    public Timer.Task timerTask = new Timer.Task() {
        @Override
        public void run() {
            // Zero means midnight has come; that tick recomputes the time instead of updating the
            // text.
            boolean finished = timeLeft <= 0;

            if (!finished) {
                timeLeft--;

                // The decrement comes first; for example, 3726 becomes 3725, which gives 1 hour, a
                // remainder of 125, 2 minutes and 5 seconds.
                int hours = (int)timeLeft/3600;
                int remainder = (int)(timeLeft - hours * 3600);
                int mins = remainder / 60;
                remainder = remainder - mins * 60;
                int secs = remainder;

                // Hours are not padded, while minutes and seconds always have two digits, so 3725
                // shows as "1:02:05".
                String text = String.format("%d:%02d:%02d", hours, mins, secs);
                counter.setText(text);
            } else {
                // On this tick the label keeps its old text; the new count first appears on the
                // next tick, a second later.
                calculateTime();
            }
        }
    };

    private Label counter;

    public TimeCounter(float width, float x, float y, NewAssetManager assetManager) {
        Game.bus.register(this);

        Image timeCounterFrame = new Image(new Sprite(assetManager.get("bigAssets/timeCounterLabel.png", Texture.class)));
        // The frame is set to the given width, and its height is scaled to keep the image's aspect
        // ratio; the group takes that size.
        ImageResizeHelper.setWidthAndChangeHeightProportionally(timeCounterFrame, width);
        timeCounterFrame.setPosition(0, 0);
        setSize(width, timeCounterFrame.getHeight());
        setPosition(x, y);

        addActor(timeCounterFrame);

        Table table = new Table();

        Color colorBrown = new Color((float) 67 / 255, (float) 54 / 255, (float) 23 / 255, 1);
        // first counter label
        BitmapFont font = assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle timeLeftStyle = new Label.LabelStyle(font, colorBrown);
        Label timeLeftLabel = new Label("time left:", timeLeftStyle);


        // second counter formatting
        BitmapFont font2 = assetManager.get("styles/XX_SMALL.ttf", BitmapFont.class);
        Label.LabelStyle timerStyle = new Label.LabelStyle(font2, colorBrown);

        // The label reads "0" until the first timer tick, one second after startTimer.
        counter = new Label("0", timerStyle);

        table.add(timeLeftLabel).row();
        table.add(counter);

        // The table is anchored at 1/2.75 of the frame width and, on the stage, at 1.55 times the
        // y argument; the group already stands at y.
        table.setPosition(timeCounterFrame.getX() + timeCounterFrame.getWidth() / 2.75f, y * 0.55f);
        addActor(table);
        calculateTime();
        startTimer();
    }

    @Override
    public void act(float delta) {
        // Only delegates, so child actions and actors update as usual.
        super.act(delta);
    }

    public void calculateTime() {
        Calendar c = Calendar.getInstance();
        // Moving to tomorrow and then zeroing the time fields gives the next midnight in the
        // default time zone.
        c.add(Calendar.DATE, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long millis = c.getTimeInMillis() - System.currentTimeMillis();
        // millis to seconds
        timeLeft = millis / 1000;
    }

    public void setText(String text) {
        counter.setText(text);
    }

    public void startTimer () {
        // The first run comes after 1 second and then repeats every second until the task is
        // cancelled.
        Timer.schedule(timerTask, 1, 1);
    }
}
