/*
 * Dialog button listener that captures a TracksChooserDialogFragment and two zzbc values when it
 * is built. On any button it passes all three to TracksChooserDialogFragment.a, whatever dialog
 * and which-index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.google.android.gms.cast.framework.media.TracksChooserDialogFragment;
import com.google.android.gms.cast.framework.media.zzbc;

public final class TrackSelectionClickListener implements DialogInterface.OnClickListener {
  private final TracksChooserDialogFragment fragment;
  private final zzbc firstTrack;
  private final zzbc secondTrack;

  public TrackSelectionClickListener(TracksChooserDialogFragment fragment, zzbc firstTrack, zzbc secondTrack) {
    this.fragment = fragment;
    this.firstTrack = firstTrack;
    this.secondTrack = secondTrack;
  }

  @Override
  public final void onClick(DialogInterface anInterface, int i) {
    TracksChooserDialogFragment.a(fragment, firstTrack, secondTrack);
  }
}
