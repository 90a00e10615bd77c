/*
 * Desktop entry point: main opens an LWJGL3 window for a Game built with its four Desktop objects,
 * passed in the order the Game constructor takes them.
 */
package com.calvorix.teslagame.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.calvorix.teslagame.Game;

public class DesktopLauncher {

    public static void main(String[] arg) {
        new Lwjgl3Application(createGame(), createConfiguration());
    }

    public static Game createGame() {
        return new Game(new DesktopAdds(), new DesktopHomeButton(), new DesktopMicrotransactions(), new DesktopFb());
    }

    public static Lwjgl3ApplicationConfiguration createConfiguration() {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Tesla");
        // Half of the 1080x1980 world.
        config.setWindowedMode(540, 990);
        // Aims for 60 frames a second while the window has focus.
        config.setForegroundFPS(60);
        return config;
    }
}
