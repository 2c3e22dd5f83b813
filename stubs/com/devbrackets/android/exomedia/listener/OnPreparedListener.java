// Stand-in for ExoMedia's prepared listener: called when the video address has been opened.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
