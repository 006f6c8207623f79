package com.talrolor.library.base.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 应用的Glide模块，Glide的注解处理器据此生成 GlideApp
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
    /**
     * Returning false stops Glide from looking for modules declared in the manifest, so only this
     * annotated module is used.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
