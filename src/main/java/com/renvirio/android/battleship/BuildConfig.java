package com.renvirio.android.battleship;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
