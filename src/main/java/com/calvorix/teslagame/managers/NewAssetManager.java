/*
 * Wraps one libGDX AssetManager that loads assets either queued in the background or on demand.
 * TTF fonts are rendered through FreeType at a size chosen from the file path. Callers queue files
 * with loadAsync and call isAsyncLoadFinished repeatedly to drive the queue, using getLoadProgress
 * to show progress. They then fetch with get, which returns null for anything not yet loaded.
 * getSync instead blocks until one asset is ready.
 */
package com.calvorix.teslagame.managers;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.calvorix.teslagame.Constants;

public class NewAssetManager {

    private AssetManager am;





    public  NewAssetManager(){
        am = new AssetManager();

        Gdx.app.log("NewAssetManager", "creating assetManager Instance");

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // With these two loaders, a BitmapFont requested from a ".ttf" path is rendered by
        // FreeType, while other font files keep the default loader.
        am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // Registering the manager with Texture lets textures it owns be reloaded when the GL
        // context is recreated.
        Texture.setAssetManager(am);
    }

    /**
     * Matches exact path strings only, so "styles/MEDIUM.ttf" gets FONT_MEDIUM_SIZE, while
     * "fonts/MEDIUM.ttf" or a different letter case falls to the default size of 10.
     */
    private int resolveFontSize(String path){

        int result;

        switch (path){
            case "styles/LARGE.ttf":
                result = Constants.FONT_LARGE_SIZE;
                break;

            case "styles/X_LARGE.ttf":
                result = Constants.FONT_X_LARGE_SIZE;
                break;

            case "styles/MEDIUM.ttf":
                result = Constants.FONT_MEDIUM_SIZE;
                break;

            case "styles/X_SMALL.ttf":
                result = Constants.FONT_X_SMALL_SIZE;
                break;

            case "styles/XX_SMALL.ttf":
                result = Constants.FONT_XX_SMALL_SIZE;
                break;

            case "styles/CHALK.ttf":
                result = Constants.FONT_CHALK_SIZE;
                break;

            default:
                result = 10;
        }

        return(result);
    }

    /**
     *  Get already loaded asset
     */
    public <T> T get(String fileName, Class<T> type) {
        // The check is by file name only, not by type.
        if (!am.isLoaded(fileName)){
            Gdx.app.error("NewAssetManager", "Asset " + fileName + " was not asynchronously loaded!!");
            return null;
        }
        else
            return am.get(fileName, type);

    }

    public float getLoadProgress(){
        return (am.getProgress());
    }

    /**
     * Asset is loaded synchronously
     */
    public  <T> T getSync (String fileName, Class<T> type){

        // Here the check uses both name and type, and a hit skips loading entirely.
        if (!am.isLoaded(fileName, type)) {

            if (type != BitmapFont.class)   {
                am.load(fileName, type);
                // finishLoadingAsset blocks the calling thread until this asset is loaded, so
                // large files stall the frame.
                am.finishLoadingAsset(fileName);
            }
            else {
                // The parameter names the TTF to render and sets its pixel size from the path,
                // e.g. "styles/CHALK.ttf" gives FONT_CHALK_SIZE.
                FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
                param.fontFileName = fileName;
                param.fontParameters.size = resolveFontSize(fileName);
                am.load(fileName, BitmapFont.class, param);
                am.finishLoadingAsset(fileName);
            }
            return am.get(fileName, type);
        } else {
            return am.get(fileName, type);
        }
    }

    public boolean isAsyncLoadFinished(){
        // Each call advances the queue by one step and returns true only once every queued asset
        // is loaded, so it must be called repeatedly, for example once per frame.
        return(am.update());
    }

    /**
     * Queue loading asynchronously
     */
    public  <T> void loadAsync (String fileName, Class<T> type){

        // Files already fully loaded are skipped, checked by name only.
        if (am.isLoaded(fileName)) return;

        if (type != BitmapFont.class) {
            am.load(fileName, type);
            Gdx.app.log("NewAssetManager",  "Queueing asset loading"
                    + ", type: " + type.getSimpleName()
                    + ", path: " + "\"" + fileName + "\""
                    + " - OK");
            return;
        }

        FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        param.fontFileName = fileName;
        param.fontParameters.size = resolveFontSize(fileName);
        am.load(fileName, BitmapFont.class, param);
        Gdx.app.log("NewAssetManager",  "Queueing font loading"
                + ", path: " + "\"" + fileName + "\""
                + " - OK");
    }

    public void dispose () {
        // Releases every asset the manager holds, so objects fetched earlier must not be used
        // afterwards.
        am.dispose();
    }


    /**
     * When the game resumes all the textures need to be reloaded
     */
    public void resume () {
        // On Android only, the manager is registered with Texture again when the game resumes.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            Texture.setAssetManager(am);
    }
}
