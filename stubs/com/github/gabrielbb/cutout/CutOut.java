// Stand-in for the cut-out library's result reader: the cut screen (com.minovan.CutActivity) returns
// the Uri of its PNG as the result's data.
package com.github.gabrielbb.cutout;

import android.content.Intent;
import android.net.Uri;

public class CutOut {
    public static Uri getUri(Intent data) {
        return data.getData();
    }
}
