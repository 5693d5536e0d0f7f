package com.minovan;

/**
 * Type of the value handed to EditActivity.onPackSaved.
 */
public class Marker {
}
