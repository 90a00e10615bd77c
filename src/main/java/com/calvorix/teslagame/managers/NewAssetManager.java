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

public class NewAssetManager {

    private AssetManager am;





    public  NewAssetManager(){
        am = new AssetManager();

        Gdx.app.log("NewAssetManager", "creating assetManager Instance");

        InternalFileHandleResolver resolver = new InternalFileHandleResolver();
        // FreeType loaders are registered up front. The BitmapFont loader applies only to ".ttf"
        // names, so other font files keep the default loader.
        am.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        am.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // Managed textures are tied to this manager so they can be reloaded after the GL context
        // is lost.
        Texture.setAssetManager(am);
    }

    /**
     * Maps a font path to a pixel size; the path must match exactly. For example
     * "styles/MEDIUM.ttf" gives 99, and any other path falls back to 10.
     */
    private int resolveFontSize(String patch){

        int result;

        switch (patch){
            case "styles/LARGE.ttf":
                result = 132;
                break;

            case "styles/X_LARGE.ttf":
                result = 198;
                break;

            case "styles/MEDIUM.ttf":
                result = 99;
                break;

            case "styles/X_SMALL.ttf":
                result = 56;
                break;

            case "styles/XX_SMALL.ttf":
                result = 39;
                break;

            case "styles/CHALK.ttf":
                result = 79;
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
        // Returns null and logs an error rather than blocking when the asset is still queued.
        if (!am.isLoaded(fileName)){
            Gdx.app.error("NewAssetManager", "Asset " + fileName + " was not asynchronously loaded!!");
            return null;
        }
        else
            return type.cast(am.get(fileName, type));

    }

    /**
     * Fraction from 0 to 1 of queued assets already loaded.
     */
    public float getLoadProgress(){
        return (am.getProgress());
    }

    /**
     * Asset is loaded synchronously
     */
    public  <T> T getSync (String fontFileName, Class<T> type){

        if (!am.isLoaded(fontFileName, type)) {

            if (type != BitmapFont.class)   {
                am.load(fontFileName, type);
                am.finishLoadingAsset(fontFileName);
            }
            else {
                FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
                param.fontFileName = fontFileName;
                param.fontParameters.size = resolveFontSize(fontFileName);
                am.load(fontFileName, BitmapFont.class, param);
                am.finishLoadingAsset(fontFileName);
            }
            return am.get(fontFileName, type);
        } else {
            return am.get(fontFileName, type);
        }
    }

    /**
     * Each call advances the queue by one step, so it must be polled, for example once per frame.
     * It returns true when the queue is empty.
     */
    public boolean isAsyncLoadFinished(){
        return(am.update());
    }

    /**
     * Queue loading asynchronously
     */
    public  <T> void loadAsync (String fontFileName, Class<T> type){

        if (am.isLoaded(fontFileName)) return;

        if (type != BitmapFont.class) {
            am.load(fontFileName, type);
            Gdx.app.log("NewAssetManager",  "Queueing asset loading"
                    + ", type: " + type.getSimpleName()
                    + ", patch: " + "\"" + fontFileName + "\""
                    + " - OK");
            return;
        }

        FreetypeFontLoader.FreeTypeFontLoaderParameter param = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        param.fontFileName = fontFileName;
        param.fontParameters.size = resolveFontSize(fontFileName);
        am.load(fontFileName, BitmapFont.class, param);
        Gdx.app.log("NewAssetManager",  "Queueing font loading"
                + ", patch: " + "\"" + fontFileName + "\""
                + " - OK");
    }

    public void dispose () {
        am.dispose();
    }


    /**
     * When the game resumes all the textures need to be reloaded
     */
    public void resume () {
        // Android only, where resuming can recreate the GL context.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            Texture.setAssetManager(am);
    }
}
