/* Stand-in for Matisse 0.5 GlideEngine: names Glide as the thumbnail loader; the stand-in's picker is the
   system's, which draws its own thumbnails (only the members this app calls). */
package com.zhihu.matisse.engine.impl;

/**
 * Empty here, unlike Matisse's GlideEngine, which implements ImageEngine and loads thumbnails and
 * images with Glide.
 */
public class GlideEngine {
}
