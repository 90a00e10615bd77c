/*
 * Maps enum keys and integer codes to fully opaque libGDX Colors. Every call builds a new Color,
 * so a caller may change the returned object without affecting later lookups, and every switch has
 * a default branch, so no lookup returns null.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.graphics.Color;

public class ColorHelper {

    public static Color getBackgroundColor(BackgroundColor backgroundColor) {
        // Only LOGO has its own case; any other constant added to BackgroundColor falls through to
        // opaque black.
        switch (backgroundColor) {

            case LOGO:
                // Channels are written as 0-255 hex bytes divided by 255f, giving the 0 to 1 range
                // Color uses.
                return new Color(0x1a / 255f, 0x18 / 255f, 0x23 / 255f, 1f);
            default:
                return new Color(0f, 0f, 0f, 1f);
        }

    }

    /**
     * Codes 0 through 23 each have their own colour; any other value, negative or 24 and up, falls
     * back to the shared empty colour.
     */
    public static Color getElementColor(int value) {
        switch (value) {
            case 0:
                return new Color(0.47058824f, 0.9411765f, 0f, 1f);
            case 1:
                return new Color(0.31764707f, 0.4f, 0.8901961f, 1f);
            case 2:
                return new Color(1f, 0.8862745f, 0.2784314f, 1f);
            case 3:
                return new Color(0.69411767f, 0.10980392f, 0.23137255f, 1f);
            case 4:
                return new Color(0.3372549f, 0.7137255f, 0.56078434f, 1f);
            case 5:
                return new Color(0.67058825f, 0.34901962f, 0.8784314f, 1f);
            case 6:
                return new Color(0.87058824f, 0.47843137f, 0.050980393f, 1f);
            case 7:
                return new Color(0f, 0.42745098f, 0.4745098f, 1f);
            case 8:
                return new Color(0.42745098f, 0f, 0f, 1f);
            case 9:
                return new Color(0.3764706f, 0.047058824f, 0.33333334f, 1f);
            case 10:
                return new Color(0.5058824f, 0.6f, 0.08235294f, 1f);
            case 11:
                return new Color(0.09803922f, 0.14117648f, 0.39607844f, 1f);
            case 12:
                return new Color(0.40784314f, 0.21176471f, 0.078431375f, 1f);
            case 13:
                return new Color(0.68235296f, 0.7137255f, 0.9137255f, 1f);
            case 14:
                return new Color(0.9098039f, 0.5764706f, 0.8666667f, 1f);
            case 15:
                return new Color(0.52156866f, 0.6745098f, 0.46666667f, 1f);
            case 16:
                return new Color(0.57254905f, 0.61960787f, 0.38431373f, 1f);
            case 17:
                return new Color(0.43529412f, 0.9411765f, 0.93333334f, 1f);
            case 18:
                return new Color(0.08627451f, 0.17254902f, 0.07450981f, 1f);
            case 19:
                return new Color(0.92156863f, 0.2f, 1f, 1f);
            case 20:
                return new Color(0.2627451f, 0.11372549f, 0.19215687f, 1f);
            case 21:
                return new Color(0.14901961f, 0.08627451f, 0.0627451f, 1f);
            case 22:
                return new Color(0.6156863f, 0.5019608f, 0.1254902f, 1f);
            case 23:
                return new Color(0f, 0f, 0f, 1f);
            default:
                return getEmptyColor();
        }
    }


    /**
     * Fallback for unknown element codes, also built fresh on each call.
     */
    private static Color getEmptyColor() {
        return new Color(0.8784314f, 0.8784314f, 0.8784314f, 1f);
    }

    public static Color getFontColor(ColorType colorType) {
        // LIGHT_BLACK and the default branch give the same colour, so an unhandled ColorType
        // renders like LIGHT_BLACK.
        switch (colorType) {
            case LIGHT_BLACK:
                return new Color(0.13725491f, 0.13725491f, 0.13725491f, 1f);
            case LIGHT_YELLOW:
                return new Color(0.8666667f, 0.7921569f, 0.49019608f, 1f);
            case ORANGE:
                return new Color(0.63529414f, 0.4392157f, 0.20784314f, 1f);
            default:
                return new Color(0.13725491f, 0.13725491f, 0.13725491f, 1f);
        }
    }

    public enum BackgroundColor {
        LOGO;
    }

    /**
     * Keys for getFontColor; each of the three has its own case there.
     */
    public enum ColorType {
        LIGHT_YELLOW,
        LIGHT_BLACK,
        ORANGE
    }

}
