package com.dorvodex.splashlight;

import android.app.Application;

import java.io.File;

public class App extends Application {

    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Set in onCreate, so it is null only before the application has been created.
     */
    public static App getInstance() {
        return instance;
    }

    /**
     * The file for fileName in the app's own music folder. The folder is created when missing;
     * the file itself is not.
     */
    public static File proceMusicFile(String fileName) {
        File musicDir = new File(instance.getFilesDir(), "music");
        if (!musicDir.exists()) {
            musicDir.mkdirs();
        }
        return new File(musicDir, fileName);
    }

}
