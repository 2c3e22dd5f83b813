// Stand-in for ExoMedia's error listener: called when the video address cannot be opened.
package com.devbrackets.android.exomedia.listener;

public interface OnErrorListener {
    boolean onError(Exception e);
}
