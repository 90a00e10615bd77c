package de.tomgrill.gdxdialogs.core;

import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.ReflectionException;

/**
 * Stand-in for the gdx-dialogs library, which is not on Maven Central: on the desktop there are
 * no native dialogs, so a dialog is written to the log.
 */
public class GDXDialogsSystem {

    public static GDXDialogsSystem install() {
        return new GDXDialogsSystem();
    }

    public <T> T newDialog(Class<T> type) {
        try {
            return ClassReflection.newInstance(type);
        } catch (ReflectionException e) {
            throw new RuntimeException(e);
        }
    }
}
