/*
 * A FileFilter whose accept answer comes from the imported protect class, which is given the
 * filter and the candidate File.
 */
package com.baidu.liantian.thread;

import com.baidu.protect.sdk.A8d4ebf281b941b2040438b8ccbe7b16b45257878;

import java.io.File;
import java.io.FileFilter;

public class ThreadFileFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return A8d4ebf281b941b2040438b8ccbe7b16b45257878.z(-15452, this, pathname);
    }
}
