// Stand-in for the Matisse image picker (com.zhihu.matisse): the image types that may be picked.
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * Images only; Matisse also lists video types.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp");

    final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> allOf() {
        return EnumSet.allOf(MimeType.class);
    }
}
