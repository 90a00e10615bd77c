/*
 * Wraps a BitmapFont together with a size and a path built as styles/<name>.ttf. The font
 * reference stays null until setFont supplies one, so setColor must not be called before setFont.
 */
package com.calvorix.teslagame.fonts;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class DefaultFont {
    private BitmapFont font;
    private int size;
    private String name;

    public DefaultFont(String name, int size) {
        this.size = size;
        this.name = "styles/" + name + ".ttf";
        initFont();
    }

    private void initFont() {
    }

    public BitmapFont getFont() {
        return font;
    }

    public void setColor(Color color) {
        this.font.setColor(color);
    }

    public void setFont(BitmapFont font) {
        this.font = font;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
