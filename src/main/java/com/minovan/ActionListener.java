/*
 * Callback with no arguments; confirmRemovePack calls it after the pack's files are deleted.
 */
package com.minovan;

/**
 * Called once a confirmed action is done.
 */
public interface ActionListener {
    void onAction();
}
