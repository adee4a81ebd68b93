package cn.renvafen.stone;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
