/*
 * Starts Picasso's provider before App.onCreate, as a device would.
 */
package com.minovan;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The app as a device starts it: Android creates the manifest's providers, Picasso's among them,
 * before Application.onCreate, while Robolectric creates a provider only when it is first asked for.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        // The authority is the package name followed by Picasso's provider suffix.
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
        super.onCreate();
    }
}
