/*
 * Entry component names and bundle asset file names for the two React Native apps;
 * XPTReactNativeHost reads the bundle names.
 */
package com.valtavan.app.react;

public interface ReactNativeConstants {
    String XPT_MAIN_COMPONENT_NAME = "xinfang";  //RN项目的入口文件（名字根据上面的入口文件设置）
    String XPT_BUNDLE_ASSET = "zenrorex.android.bundle";  //向RN设置js文件位置（bundle）req: 打包结果的输出文件名
    String BROKER_MAIN_COMPONENT_NAME = "BrokerApp";  //RN项目的入口文件（名字根据上面的入口文件设置）
    String BROKER_BUNDLE_ASSET = "broker.android.bundle";
}
