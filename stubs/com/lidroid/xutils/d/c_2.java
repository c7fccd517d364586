package com.lidroid.xutils.d;

/**
 * Stand-in for the xUtils 2 type of Music.handler and MusicDownLoaded.handler, kept under the
 * name the app's beans use. Nothing is called on it, and DbUtils does not store it.
 */
public class c_2 {
}
