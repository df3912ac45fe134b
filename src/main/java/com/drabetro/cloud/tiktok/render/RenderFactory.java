/*
 * Supplies the player's render factory; it is always the TextureView-based one.
 */
package com.drabetro.cloud.tiktok.render;

import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderViewFactory;

public class RenderFactory {
    public static RenderViewFactory create() {
        return TextureRenderViewFactory.create();
    }
}
