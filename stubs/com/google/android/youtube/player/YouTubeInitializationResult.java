/*
 * Stand-in for the YouTube Android Player API, which no registry here serves: a video renderer that renders nothing.
 * Only its type is named; initialisation always succeeds.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
