package unnamed;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.cast.framework.media.uicontroller.zza;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;

import java.util.ArrayList;
import java.util.List;

// UI controller for seek bar - manages progress display and break markers
public final class SeekBarController extends UIController implements RemoteMediaClient.ProgressListener {
  private final CastSeekBar seekBar;
  private final long updateIntervalMs;
  private final zza positionHelper;

  // Constructor - creates seek bar controller
  public SeekBarController(CastSeekBar seekBar, zza positionHelper) {
    this.seekBar = seekBar;
    // Used as the interval when registering for progress updates in a().
    this.updateIntervalMs = 1000L; // Update every second
    this.positionHelper = positionHelper;
    // Initialize break markers display
    updateAdBreaks();
  }

  // Registers for progress updates and refreshes the seek bar
  @Override
  public final void a(SessionConnection session) {
    super.a(session);
    if (this.a_4 != null) {
      // Register for progress updates
      this.a_4.a(this, this.updateIntervalMs);
    }
    updateAdBreaks();
  }

  // Unregisters from progress updates and refreshes the seek bar
  @Override
  public final void b() {
    if (this.a_4 != null) {
      // Unregister from progress updates
      this.a_4.a(this);
    }
    super.b();
    updateAdBreaks();
  }

  // Refreshes the seek bar and its break markers
  @Override
  public final void c() {
    updateAdBreaks();
  }

  // Called on progress updates - update seek bar
  @Override
  public final void a() {
    updateSeekBar();
  }

  // Updates break markers display on seek bar
  private final void updateAdBreaks() {
    updateSeekBar();
    RemoteMediaClient remoteMediaClient = this.a_4;
    // Null is what the seek bar receives whenever no marker list is built.
    List<CastSeekBar.zza> adBreakList = (List<CastSeekBar.zza>) null;
    
    if (remoteMediaClient != null) {
      MediaInfo mediaInfo = this.a_4.m();
      // s() being true hides all markers even when break points exist.
      if (this.a_4.w() && !this.a_4.s() && mediaInfo != null) {
        CastSeekBar castSeekBar = this.seekBar;
        List<BreakPoint> adBreaks = mediaInfo.a();
        
        // Build marker list if break points exist
        if (adBreaks != null) {
          adBreakList = new ArrayList();
          for (BreakPoint adBreak : adBreaks) {
            // Null entries are skipped rather than failing the loop.
            if (adBreak == null) {
              continue;
            }
            
            // Calculate marker position on seek bar
            long breakPosition = adBreak.playbackPosition;
            int markerX;
            // -1000 is a sentinel and is not offset by h().
            if (breakPosition == -1000L) {
              // Special position -1000 maps to the helper's b() value
              markerX = this.positionHelper.b();
            } else {
              // Offset by the helper's h() value, capped at its b() value
              long position = breakPosition - this.positionHelper.h();
              markerX = Math.min((int) (position), this.positionHelper.b());
            }
            
            // Add marker if position is valid
            if (markerX >= 0) {
              adBreakList.add(new CastSeekBar.zza(markerX));
            }
          }
        }
        
        // If every entry was skipped, an empty list is passed, not null.
        castSeekBar.a(adBreakList);
        return;
      }
    }
    
    // Clear markers if not ready
    this.seekBar.a(adBreakList);
  }

  // Updates seek bar with current playback position
  private final void updateSeekBar() {
    RemoteMediaClient remoteMediaClient = this.a_4;
    boolean enabled = false;
    
    // Enable seek bar if a client exists, w() is true and x() is false
    if (remoteMediaClient != null && remoteMediaClient.w() && !remoteMediaClient.x()) {
      this.seekBar.setEnabled(true);
    } else {
      this.seekBar.setEnabled(false);
    }
    
    // Build progress data
    CastSeekBar.zzb progressData = new CastSeekBar.zzb();
    
    progressData.a = getStreamDuration();
    
    progressData.b = this.positionHelper.b();
    
    // This is the negated helper offset, so h() = 5000 gives -5000.
    progressData.c = (int) (0 - this.positionHelper.h());
    
    // Range start from the helper when w() and t() hold, else the helper's c() value
    if (this.a_4 != null && this.a_4.w() && this.a_4.t()) {
      progressData.d = this.positionHelper.f();
    } else {
      progressData.d = getStreamDuration();
    }
    
    // Range end from the helper when w() and t() hold, else the helper's c() value
    if (this.a_4 != null && this.a_4.w() && this.a_4.t()) {
      progressData.e = this.positionHelper.g();
    } else {
      progressData.e = getStreamDuration();
    }
    
    // Flag set when w() and t() hold
    if (this.a_4 != null && this.a_4.w() && this.a_4.t()) {
      enabled = true;
    }
    // The flag is true only when a client exists and both w() and t() hold.
    progressData.f = enabled;
    
    seekBar.a(progressData);
  }

  // Returns the helper's c() value; o() is still called on the client first
  private final int getStreamDuration() {
    RemoteMediaClient remoteMediaClient = this.a_4;
    if (remoteMediaClient != null) {
      remoteMediaClient.o();
    }
    return this.positionHelper.c();
  }
}
