// Stand-in for the image-loading library's entry point: t.b().a(file) starts a request for that image file.
package com.squareup.picassos;

import java.io.File;

public class t {
    private static t instance;

    public static synchronized t b() {
        if (instance == null) {
            instance = new t();
        }
        return instance;
    }

    public x a(File file) {
        return new x(file);
    }
}
