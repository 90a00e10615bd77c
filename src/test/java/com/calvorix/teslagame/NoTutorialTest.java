package com.calvorix.teslagame;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.calvorix.teslagame.tutorial.TutorialStage;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.*;

public class NoTutorialTest extends GameHarness {

    @BeforeClass
    public static void startGame() throws Exception {
        startOnMainScreen("showTutorial", "false");
    }

    @Test
    public void aStartWithTheTutorialOffShowsNoBubble() throws Exception {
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
