package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageResizeHelper {

    public static void setHeightAndChangeWidthProportionally(final Image img, final float newHeight) {
        float k = img.getWidth() / img.getHeight();
        img.setHeight(newHeight);
        img.setWidth(newHeight * k);
    }

    public static void setWidthAndChangeHeightProportionally(final Image img, final float newWidth) {
        float k = img.getHeight() / img.getWidth();
        img.setWidth(newWidth);
        img.setHeight(newWidth * k);
    }
}
