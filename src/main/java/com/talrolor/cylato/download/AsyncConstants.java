package com.talrolor.cylato.download;

import java.util.Hashtable;

/**
 * 异步加载常量
 */
public class AsyncConstants {

    /** 下载异步  Map*/
    public static Hashtable<String , ImageAsync> ImageAsyncMap = new Hashtable<String, ImageAsync>();

    /** 删除文件异步  Map*/
    public static Hashtable<String , ImageFileDeleteAsync> ImageAsyncDeleteMap = new Hashtable<String, ImageFileDeleteAsync>();

}
