// Stand-in for the plug-in host: the Application that loads the resource packages of the larger app
// (target/bundles/*.apk, built from src/main/bundles) beside the module's own, and starts the z.td library.
package com.huawei.it.xinsheng.stub;

import android.app.Application;
import android.content.res.AssetManager;

import java.io.File;

import z.td.component.utils.AppUtil;

public class HostApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtil.init(this);
        // listFiles gives null when the folder is absent, so a missing bundle folder stops startup
        // here.
        File[] bundles = new File(System.getProperty("news.bundles", "target/bundles")).listFiles();
        if (bundles == null) {
            throw new IllegalStateException("no resource bundles: build them with mvn generate-sources");
        }
        try {
            for (File bundle : bundles) {
                AssetManager.class.getMethod("addAssetPath", String.class)
                        .invoke(getAssets(), bundle.getAbsolutePath());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
