package com.ixlerel.dev613753.app820148;

/**
 * Told when a thumbnail of the photo index is tapped.
 */
public interface PhotoIndexListener {

    /**
     * position is the tapped cell's index into the photo list. The content page reads it back as
     * index_position.
     */
    void openContentPage(int position);
}
