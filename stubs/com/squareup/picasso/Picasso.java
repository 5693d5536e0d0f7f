// Stand-in for the image-loading library's (Picasso's) entry point: Picasso.get().load(file) starts a request for that image file.
package com.squareup.picasso;

import java.io.File;

public class Picasso {
    private static Picasso instance;

    public static synchronized Picasso get() {
        if (instance == null) {
            instance = new Picasso();
        }
        return instance;
    }

    public RequestCreator load(File file) {
        return new RequestCreator(file);
    }
}
