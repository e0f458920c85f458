// Stand-in for the Matisse image picker (com.zhihu.matisse): the Glide thumbnail loader for
// Matisse's gallery; the system picker draws its own thumbnails, so it holds nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
