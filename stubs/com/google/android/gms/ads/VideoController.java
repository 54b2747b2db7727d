// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads never
// load. Only the members this app calls are present.
package com.google.android.gms.ads;

/**
 * Playback control of a native ad's video. Only an ad supplies one, and the stand-in never
 * creates ads.
 */
public abstract class VideoController {

    public abstract void pause();
}
