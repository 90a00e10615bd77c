/*
 * Resizes an Image along one axis and scales the other axis so the aspect ratio stays the same.
 */
package com.calvorix.teslagame.helpers;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class ImageResizeHelper {

    public static void setHeightAndChangeWidthProportionally(final Image img, final float newHeight) {
        // The ratio is read before resizing, because the following setHeight call changes the
        // height it is based on.
        float ratio = img.getWidth() / img.getHeight();
        img.setHeight(newHeight);
        img.setWidth(newHeight * ratio);
    }

    public static void setWidthAndChangeHeightProportionally(final Image img, final float newWidth) {
        float ratio = img.getHeight() / img.getWidth();
        img.setWidth(newWidth);
        img.setHeight(newWidth * ratio);
    }
}
