package com.ys.module;

/**
 * 服务器地址
 */
public class Config {
    // 指向应用服务器的设置（可用 -Dmmkpad.server 覆盖）；stubs/ 里的服务器替身就在这里监听
    public static final String SERVER = System.getProperty("mmkpad.server", "http://127.0.0.1:18866");
    // 接口根地址，调用处拼接以 "/" 开头的路径
    public static final String URL_ROOT = SERVER + "/api";
    // 验证码接口根地址
    public static final String CODE_ROOT = SERVER + "/code";
    // 游戏接口根地址
    public static final String GAME_URL_ROOT = SERVER + "/game";
    // 图片根地址，调用处拼接相对路径
    public static final String IMAGE_ROOT = SERVER + "/img/";
    // 使用帮助页面（服务手册、常见问题）所在的站点（可用 -Dmmkpad.help 覆盖），默认是服务器替身
    public static final String HELP_ROOT = System.getProperty("mmkpad.help", SERVER);
}
