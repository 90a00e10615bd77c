package com.calvorix.teslagame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calvorix.teslagame.tutorial.TutorialStage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static com.calvorix.teslagame.GameHarness.*;
import static org.junit.Assert.*;

public class NoTutorialTest {

    @BeforeClass
    public static void startGame() throws Exception {
        start("showTutorial", "false");
    }

    @AfterClass
    public static void stopGame() throws Exception {
        stop();
    }

    @Test
    public void aStartWithTheTutorialOffShowsNoBubble() throws Exception {
        waitUntil("the main screen", 60, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top().isInitialized();
            }
        });
        sleep(1);
        Stage hud = field(top(), "hudStage");
        final TutorialStage tutorial = field(hud, "tutorialStage");
        assertTrue(onRender(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Actor bubble = field(tutorial, "questionBubble");
                return bubble == null && tutorial.getActors().size == 0;
            }
        }));
    }
}
