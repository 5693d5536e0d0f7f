package com.minovan;

import base.app.BaseApplication;

import java.io.File;

public class App extends BaseApplication {
    private File file;

    public File getFile() {
        return file;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
