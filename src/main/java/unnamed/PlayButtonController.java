package unnamed;

import android.view.View;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.cast.framework.media.uicontroller.UIController;
import com.google.android.gms.cast.framework.media.uicontroller.zza;

// UI controller that enables a control view depending on the media client state
public final class PlayButtonController extends UIController implements RemoteMediaClient.ProgressListener {
  private final View controlView;
  private final zza positionHelper;

  // Constructor - initializes control view with reference
  public PlayButtonController(View controlView, zza positionHelper) {
    this.controlView = controlView;
    this.positionHelper = positionHelper;
    // Disabled until a session is passed in
    this.controlView.setEnabled(false);
  }

  // Registers for progress updates and refreshes the enabled state
  @Override
  public final void a(SessionConnection session) {
    super.a(session);
    if (this.a_4 != null) {
      // Register for progress updates every 1 second
      this.a_4.a(this, 1000L);
    }
    // Update enabled state based on current status
    updateEnabled();
  }

  // Unregisters from progress updates and refreshes the enabled state
  @Override
  public final void b() {
    if (this.a_4 != null) {
      // Unregister from progress updates
      this.a_4.a(this);
    }
    // updateEnabled() runs after super.b(), so the final state depends on what the client reports
    // at that point.
    controlView.setEnabled(false);
    super.b();
    // Update enabled state
    updateEnabled();
  }

  // Refreshes the enabled state
  @Override
  public final void c() {
    updateEnabled();
  }

  // Disables the button
  @Override
  public final void d() {
    controlView.setEnabled(false);
  }

  // Called on progress updates - refresh enabled state
  @Override
  public final void a() {
    updateEnabled();
  }

  // Updates button enabled state based on media status
  private final void updateEnabled() {
    // The client is read once so all the checks below use the same instance.
    RemoteMediaClient remoteMediaClient = this.a_4;
    boolean enabled;
    
    // These checks take precedence: x() true disables the view whatever o() or t() report.
    if (remoteMediaClient == null || !remoteMediaClient.w() || remoteMediaClient.x()) {
      // Disabled without a client, when w() is false or when x() is true
      enabled = false;
    } else if (!remoteMediaClient.o()) {
      // Enabled when o() is false
      enabled = true;
    } else if (remoteMediaClient.t() && !this.positionHelper.e()) {
      // Otherwise enabled only when t() holds and the helper's e() is false
      enabled = true;
    } else {
      // Disabled otherwise
      enabled = false;
    }
    
    controlView.setEnabled(enabled);
  }
}
