/*
 * Keeps a process-wide press count that starts at 0 and only rises through increment.
 */
package com.fennolor.videodownloader.allvideodownloader.downloader.AppContent;

/**
 * Counts back presses on the screens that leave through the ad manager.
 */
public class AdCounter {

    public static int count;

    public static void increment() {
        count++;
    }
}
