package com.amirarcane.lockscreen.andrognito.pinlockview;

/**
 * Stand-in for the PIN keypad library's listener (no registry serves the library): told of each
 * change of the entered PIN, of a complete PIN and of an emptied entry.
 */
public interface PinLockListener {
    void onComplete(String pin);

    void onPinChange(int pinLength, String intermediatePin);

    void onEmpty();
}
