/* Stand-in for youth Banner 1.4 Transformer: the page animations, handed on to the served viewpager transformers (only the members this app calls). */
package com.youth.banner;

import android.support.v4.view.ViewPager.PageTransformer;

import com.eftimoff.viewpagertransformers.DefaultTransformer;

public class Transformer {
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;
}
