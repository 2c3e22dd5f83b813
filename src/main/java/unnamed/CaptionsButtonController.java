package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;

import java.util.Iterator;
import java.util.List;

// UI controller for captions button - updates enabled state based on available tracks
public final class CaptionsButtonController extends UIController {
  private final View captionsButton;
  private final String captionsLabel;
  private final String unavailableLabel;

  // Constructor - sets up button with captions and unavailable labels
  public CaptionsButtonController(View captionsButton, Context context) {
    this.captionsButton = captionsButton;
    // Both labels are read once, here, from the given context.
    this.captionsLabel = context.getString(CastResources.string.cast_closed_captions);
    this.unavailableLabel = context.getString(CastResources.string.cast_closed_captions_unavailable);
    // Disabled until a session is passed in
    this.captionsButton.setEnabled(false);
  }

  // Enables the button and refreshes its state
  @Override
  public final void a(SessionConnection session) {
    super.a(session);
    // Enabled first, but the refresh below may turn the button off again.
    captionsButton.setEnabled(true);
    updateCaptionsButton();
  }

  // Disables the button before handing on to the superclass
  @Override
  public final void b() {
    // b() does not refresh, so the button stays disabled after the superclass runs.
    captionsButton.setEnabled(false);
    super.b();
  }

  // Refreshes the button state
  @Override
  public final void c() {
    updateCaptionsButton();
  }

  // Disables the button
  @Override
  public final void d() {
    captionsButton.setEnabled(false);
  }

  // Updates button state based on the tracks of the current media
  private final void updateCaptionsButton() {
    // The client is read once so every check below uses the same instance.
    RemoteMediaClient remoteMediaClient = this.a_4;
    boolean hasTextTracks = false;
    
    if (remoteMediaClient != null && remoteMediaClient.w()) {
      // Get media info and check its tracks
      MediaInfo mediaInfo = remoteMediaClient.m();
      if (mediaInfo != null) {
        List<MediaTrack> tracks = mediaInfo.e;
        if (tracks != null && !tracks.isEmpty()) {
          int textTrackCount = 0;
          for (MediaTrack track : tracks) {
            // Tracks [2] leave the button disabled; [2, 2] enable it; [2, 1] enable it at the type
            // 1 track.
            if (track.b == 2) {
              // Type 2 tracks only count when there is more than one
              if (++textTrackCount > 1) {
                hasTextTracks = true;
                break;
              }
            } else if (track.b == 1) {
              // A single type 1 track is enough
              hasTextTracks = true;
              break;
            }
          }
        }
      }
      
      // Enable button if such tracks exist and x() is false
      if (hasTextTracks && !remoteMediaClient.x()) {
        captionsButton.setEnabled(true);
        captionsButton.setContentDescription(captionsLabel);
        return;
      }
    }
    
    // Otherwise disable the button
    captionsButton.setEnabled(false);
    // Also reached with no client, w() false, no media info, or a null or empty track list.
    captionsButton.setContentDescription(unavailableLabel);
  }
}
