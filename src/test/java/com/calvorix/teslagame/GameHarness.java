/*
 * Runs the real game for integration tests and lets test code act on it from outside. start writes
 * the preference pairs to an XML file, points the desktop configuration at it and launches the
 * application on its own thread. Every later call that reads or changes game objects is posted to
 * the render thread through onRender and waited for, so tests never touch scene or GL state from
 * the test thread. Reflection through field reaches private state, and tap, key, drag, pixel and
 * texts build on screenPoint, onRender and the label search to act and observe.
 */
package com.calvorix.teslagame;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ScreenUtils;
import com.calvorix.teslagame.desktop.DesktopLauncher;
import com.calvorix.teslagame.helpers.PreferencesHelper;
import com.calvorix.teslagame.minigame.MinigameState;
import com.calvorix.teslagame.states.State;
import org.junit.AfterClass;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.fail;

/**
 * Starts the real game as the desktop launcher does, in an Lwjgl3Application on its own thread,
 * with preferences in a folder of the build, and drives it on the render thread. One game per
 * JVM: each test class runs in a fresh fork.
 */
public class GameHarness {

    /**
     * Set by start and read by states through reflection on its private state manager.
     */
    public static Game game;
    /**
     * The thread inside which the application loop runs; stop joins it.
     */
    public static Thread loop;
    /**
     * A relative path, so it resolves against the test process's working directory.
     */
    public static final File PREFS_DIR = new File("target/prefs");

    /**
     * Starts the game with these preferences saved beforehand (key, value pairs).
     */
    public static void start(String... preferences) throws Exception {
        File file = new File(PREFS_DIR, PreferencesHelper.PREFERENCES_NAME);
        // Removing the old file first means keys from an earlier run cannot survive into this one.
        file.delete();
        PREFS_DIR.mkdirs();
        Properties properties = new Properties();
        // Arguments alternate key and value, so an odd count throws when preferences[i + 1] is
        // read; with none, an empty file is still written.
        for (int i = 0; i < preferences.length; i += 2) properties.setProperty(preferences[i], preferences[i + 1]);
        try (OutputStream out = new FileOutputStream(file)) {
            // Desktop libGDX preferences are XML property files, so the game loads these values
            // when it opens this name.
            properties.storeToXML(out, null);
        }
        final Lwjgl3ApplicationConfiguration config = DesktopLauncher.createConfiguration();
        // Redirects preferences from the default location into PREFS_DIR.
        config.setPreferencesConfig(PREFS_DIR.getAbsolutePath(), Files.FileType.Absolute);
        game = DesktopLauncher.createGame();
        // The Lwjgl3Application constructor runs the main loop and returns only when the
        // application exits, and its GL context belongs to that thread, which is why game work is
        // posted there.
        loop = new Thread(new Runnable() {
            @Override
            public void run() {
                new Lwjgl3Application(game, config);
            }
        });
        // Afterwards start polls every 10 ms until Gdx.app is set, after which postRunnable can be
        // used; the game itself may still be loading.
        loop.start();
        while (Gdx.app == null) Thread.sleep(10);
    }

    /**
     * Starts the game with these preferences and waits for its main screen.
     */
    public static State startOnMainScreen(String... preferences) throws Exception {
        start(preferences);
        // Polls on the render thread for up to 60 s until the top state reports it is initialized.
        waitUntil("the main screen", 60, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return top().isInitialized();
            }
        });
        return top();
    }

    /**
     * Taps PLAY on the main screen and waits for the minigame.
     */
    public static State play() throws Exception {
        // The PLAY button is looked up inside the top state's backgroundStage, in that stage's
        // extendedStage.
        tap(button((Stage) field(field(top(), "backgroundStage"), "extendedStage"), "PLAY"));
        waitUntil("the minigame", 30, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both checks are needed: the minigame state can be on top before it is
                // initialized.
                return top() instanceof MinigameState && top().isInitialized();
            }
        });
        return top();
    }

    /**
     * JUnit also runs this inherited public static method after each subclass's tests, closing
     * that class's game.
     */
    @AfterClass
    public static void stop() throws Exception {
        // Exit is posted only while the loop thread lives; join then waits at most 30 s and
        // returns whether or not the thread ended.
        if (loop.isAlive()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    Gdx.app.exit();
                }
            });
        }
        loop.join(30000);
    }

    /**
     * Runs call on the render thread and blocks the caller until it finishes, returning its result
     * or rethrowing what it threw.
     */
    public static <T> T onRender(final Callable<T> call) {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
        final CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    result.set(call.call());
                } catch (Throwable t) {
                    error.set(t);
                }
                // Reached whether the call returned or threw, so the waiting thread is always
                // released.
                done.countDown();
            }
        });
        try {
            // A render thread that ignores the runnable for 30 s fails the test rather than
            // hanging it.
            if (!done.await(30, TimeUnit.SECONDS)) fail("render thread did not answer");
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Anything thrown on the render thread, assertion failures included, reaches the test
        // wrapped in a RuntimeException with the original as cause.
        if (error.get() != null) throw new RuntimeException(error.get());
        return result.get();
    }

    public static void run(final Runnable runnable) {
        onRender(new Callable<Object>() {
            @Override
            public Object call() {
                runnable.run();
                return null;
            }
        });
    }

    public static void waitUntil(String what, float seconds, Callable<Boolean> condition) throws Exception {
        // The deadline is in milliseconds: for seconds of 0.6, end is now plus 600.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            // Each check runs on the render thread; a null or false answer just means another try
            // after 50 ms, and after the deadline the test fails naming what.
            if (Boolean.TRUE.equals(onRender(condition))) return;
            Thread.sleep(50);
        }
        fail("timed out waiting until " + what);
    }

    public static void sleep(float seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000));
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object owner, String name) {
        // Walks up from the runtime class, so the most derived declaration of that name wins;
        // primitive values come back boxed, and a wrong T fails with ClassCastException at the
        // caller.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
        // No class in the chain declares the name.
        throw new IllegalArgumentException(name);
    }

    /**
     * The states of the game's state manager, bottom first.
     */
    public static List<State> states() {
        return field(field(game, "gameStateManager"), "states");
    }

    public static State top() {
        List<State> states = states();
        // The last state is the one on top; an empty stack throws IndexOutOfBoundsException.
        return states.get(states.size() - 1);
    }

    /**
     * The screen point (y down) of an actor's point at the given alignment.
     */
    public static Vector2 screenPoint(Actor actor, int align) {
        // Aims 10% in from the named edge rather than at it, so the point stays inside the actor:
        // for a width of 200, Align.left gives x 20, Align.right 180 and neither gives 100.
        return screenPoint(actor, actor.getWidth() * ((align & Align.left) != 0 ? 0.1f : (align & Align.right) != 0 ? 0.9f : 0.5f),
                actor.getHeight() * ((align & Align.bottom) != 0 ? 0.1f : (align & Align.top) != 0 ? 0.9f : 0.5f));
    }

    /**
     * The screen point (y down) of a point in an actor's own coordinates.
     */
    public static Vector2 screenPoint(Actor actor, float x, float y) {
        // Stage coordinates are y up, but stageToScreenCoordinates returns y down, the same as the
        // touch events below.
        return actor.getStage().stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(x, y)));
    }

    /**
     * A tap at a screen point, through whatever input processor the game has set.
     */
    public static void tapScreen(final float x, final float y) {
        run(new Runnable() {
            @Override
            public void run() {
                // The processor is called directly, so events skip the platform input queue and
                // take effect at once; coordinates are truncated to whole pixels.
                InputProcessor input = Gdx.input.getInputProcessor();
                input.touchDown((int) x, (int) y, 0, 0);
                input.touchUp((int) x, (int) y, 0, 0);
            }
        });
    }

    public static void tap(final Actor actor) {
        // The actor's position is read on the render thread, then the tap is posted separately.
        Vector2 point = onRender(new Callable<Vector2>() {
            @Override
            public Vector2 call() {
                return screenPoint(actor, Align.center);
            }
        });
        tapScreen(point.x, point.y);
    }

    public static void key(final int keycode) {
        run(new Runnable() {
            @Override
            public void run() {
                // keyUp is sent only when an input processor is still set after keyDown.
                Gdx.input.getInputProcessor().keyDown(keycode);
                if (Gdx.input.getInputProcessor() != null) Gdx.input.getInputProcessor().keyUp(keycode);
            }
        });
    }

    /**
     * A finger put down, moved in steps to (toX, toY) and lifted, one event per frame.
     */
    public static void drag(final float fromX, final float fromY, final float toX, final float toY, float holdSeconds) throws Exception {
        run(new Runnable() {
            @Override
            public void run() {
                // Pointer 0 goes down first; sleeping on the test thread during the hold lets
                // frames keep running.
                Gdx.input.getInputProcessor().touchDown((int) fromX, (int) fromY, 0, 0);
            }
        });
        sleep(holdSeconds);
        // Each of the ten steps is posted and awaited separately, ending exactly on the target:
        // from 450 to 100, step 1 reaches 415 and step 10 reaches 100.
        for (int i = 1; i <= 10; i++) {
            final float x = fromX + (toX - fromX) * i / 10f, y = fromY + (toY - fromY) * i / 10f;
            run(new Runnable() {
                @Override
                public void run() {
                    Gdx.input.getInputProcessor().touchDragged((int) x, (int) y, 0);
                }
            });
        }
        run(new Runnable() {
            @Override
            public void run() {
                Gdx.input.getInputProcessor().touchUp((int) toX, (int) toY, 0, 0);
            }
        });
    }

    /**
     * The colour of a pixel of a frame drawn now, counted from the window's lower left corner.
     */
    public static Color pixel(final int x, final int y) {
        return onRender(new Callable<Color>() {
            @Override
            public Color call() {
                // A fresh frame is rendered first, so the buffer holds the current scene rather
                // than whatever was last drawn.
                game.render();
                byte[] rgba = ScreenUtils.getFrameBufferPixels(x, y, 1, 1, false);
                // Masking with 0xff turns the signed byte into 0..255, so byte -1 becomes 255 and
                // then 1.0; alpha is always set to 1.
                return new Color((rgba[0] & 0xff) / 255f, (rgba[1] & 0xff) / 255f, (rgba[2] & 0xff) / 255f, 1);
            }
        });
    }

    /**
     * The text of every visible label in a stage, one per line.
     */
    public static String texts(final Stage stage) {
        return onRender(new Callable<String>() {
            @Override
            public String call() {
                StringBuilder sb = new StringBuilder();
                collect(stage.getRoot(), sb);
                return sb.toString();
            }
        });
    }

    private static void collect(Actor actor, StringBuilder sb) {
        // A hidden actor hides its whole subtree, so labels under it are skipped.
        if (!actor.isVisible()) return;
        if (actor instanceof Label) sb.append(((Label) actor).getText()).append('\n');
        if (actor instanceof Group) for (Actor child : ((Group) actor).getChildren()) collect(child, sb);
    }

    /**
     * The button that shows this text, or the button beside the label that shows it.
     */
    public static Actor button(final Stage stage, final String text) throws Exception {
        // Waits up to 3 s for a visible label with this text to appear.
        waitUntil("a label " + text, 3, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return findLabel(stage.getRoot(), text) != null;
            }
        });
        return onRender(new Callable<Actor>() {
            @Override
            public Actor call() {
                Label label = findLabel(stage.getRoot(), text);
                if (label == null) throw new IllegalArgumentException("no label " + text);
                // A label placed inside the button returns that button.
                if (label.getParent() instanceof com.badlogic.gdx.scenes.scene2d.ui.Button) return label.getParent();
                // Otherwise the first Button among the label's siblings is taken.
                for (Actor child : label.getParent().getChildren())
                    if (child instanceof com.badlogic.gdx.scenes.scene2d.ui.Button) return child;
                throw new IllegalArgumentException("no button by " + text);
            }
        });
    }

    private static Label findLabel(Actor actor, String text) {
        if (!actor.isVisible()) return null;
        // Text is trimmed before the exact comparison; the first match depth-first in child order
        // wins, and hidden subtrees are never searched.
        if (actor instanceof Label && ((Label) actor).getText().toString().trim().equals(text)) return (Label) actor;
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                Label found = findLabel(child, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
