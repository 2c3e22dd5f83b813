/*
 * Plays the camera stream picked by the saved menu selection, locally through a MediaPlayer
 * drawing into a TextureView or through a VideoView, or on a cast receiver, and drives snapshots,
 * clip downloads, status labels and full-screen or picture-in-picture modes. selectCamera chooses
 * a primary or backup URL, loadStream checks network rules, and fetchStreamUrl's retriever
 * callback starts a PlaylistTask, a CastLoadTask or the downloader. PlaylistTask parses variants
 * into streamUrls, fills the resolution spinner and starts a player, and startPlayback then
 * updates controls and polling. Failures pass through onPlaybackError, handleVideoUnavailable and
 * showPlaybackError, which retry, switch to backups or drop resolutions, while isActive gates late
 * callbacks.
 */
package unnamed;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Rational;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.devbrackets.android.exomedia.listener.OnBufferUpdateListener;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.talnotor.iss.R;
import com.talnotor.iss.activies.MainActivity;
import com.talnotor.iss.application.IssHdLiveApplication;
import com.talnotor.iss.cast.CastUtil;
import com.talnotor.iss.exceptions.VideoUnavailableException;
import com.talnotor.iss.exceptions.WeakReferenceException;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.talnotor.iss.receivers.ConnectivityReceiver;
import com.talnotor.iss.util.ZoomLayout;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that plays the selected camera stream, locally or through cast.
 */
public final class VideoFragment extends Fragment implements TextureView.SurfaceTextureListener, apa.b, ConnectivityReceiver.ConnectivityReceiverListener {

  /**
   * Set by selectCamera when the chosen camera has no stored URL yet. In that case it shows the
   * progress bar and returns without touching cameraIndex or starting playback.
   */
  public boolean configPending;
  /** Set by MainActivity while the chat or map fills the screen and the video frame is hidden. */
  public boolean chatOrMapFullScreen;
  /** A stream has started playing; MainActivity restarts the camera on leaving chat/map full screen otherwise. */
  public boolean streamStarted;
  String lastMessage = "";
  /**
   * URL of the camera being played. selectCamera sets it to the primary or backup address, the
   * retriever callback in fetchStreamUrl replaces it with the resolved address, extractUrlFromM3u
   * parses it as a variant playlist, and handleVideoUnavailable looks for "geoLock" in it.
   */
  String currentUrl;
  /**
   * Used only on the MediaPlayer path. createMediaPlayer builds it, and releasePlayer releases it
   * and sets it back to null, so code that can run after a stop checks it for null first.
   */
  MediaPlayer mediaPlayer;
  /**
   * Wraps the TextureView's SurfaceTexture. While it is null on the MediaPlayer path, loadStream
   * only reveals the frame and returns. onSurfaceTextureAvailable later creates it and loads the
   * stream again.
   */
  private Surface surface;
  private SurfaceTexture surfaceTexture = null;

  /**
   * Maps a resolution label to its variant URL. It comes from M3u8Parser, with the "audio" entry
   * taken out. reloadPlayer and PlaylistTask read it, and it stays null until the first parse.
   */
  private Map<String, String> streamUrls;
  private Map<String, String> cachedUrls = new HashMap<>();
  /**
   * Counts playback failures since the last selectCamera. onPlaybackError reloads while it is at
   * most 3, and playWithMediaPlayer retries while it is at most 2. selectCamera and the error
   * display in showPlaybackError reset it to 0.
   */
  private int retryCount = 0;
  /**
   * Labels removed from the spinner after an error. PlaylistTask skips them when it rebuilds the
   * list and leaves out the auto entry while the list is non-empty. Only selectCamera clears it,
   * so a reload through loadStream keeps them excluded.
   */
  private List<String> failedResolutions = new ArrayList<>();
  /**
   * Lets extractUrlFromM3u reload once after a general parse failure. A second failure in a row
   * goes to handleVideoUnavailable. A successful parse sets it back to 0.
   */
  private int urlRetryCount;

  VideoView videoView;

  private TextureView textureView;
  private Handler retryHandler;
  private Runnable retryRunnable;
  /**
   * Created lazily in playWithMediaPlayer. cancelTimeout removes everything posted to it, which is
   * how the playback watchdog is stopped.
   */
  private Handler timeoutHandler;
  private Runnable timeoutRunnable;
  /**
   * Posts the delayed start of camera status polling. startPlayback and releasePlayer remove any
   * pending runnable, so polling cannot begin after playback has stopped or restarted.
   */
  private final Handler pollStartHandler = new Handler();
  private Runnable pollStartRunnable;

  AdHelper adHelper;
  private volatile boolean firstLaunch;
  private volatile boolean warningShown;
  private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

  /**
   * Holds either autoResolutionLabel or a key of streamUrls, and is persisted as
   * "selected_resolution". The auto value makes reloadPlayer and extractUrlFromM3u play currentUrl
   * itself rather than one variant.
   */
  private String selectedResolution;
  boolean playInHd;

  private RelativeLayout errorLayout;
  TextView errorText;

  private CastUtil castUtil;
  private CastLoadTask castTask;
  public FrameLayout controlsOverlay;
  /**
   * Cast items indexed like ChannelUrlRetriever.channels. onCastStarted and CastLoadTask read
   * titles from it, and CastLoadTask stores the resolved URL in an item's mediaId.
   */
  private List<CastItem> cameras;
  private PlaylistTask playlistTask;
  private ImageButton rotateButton;
  /**
   * Flipped on each tap of the rotate button. updateRotateForCamera uses it to decide whether the
   * video has to be animated back to rotation 0 when a camera without rotation is chosen.
   */
  private boolean rotated;
  private boolean pausedFlag = false;
  /**
   * Index of the camera being played. It starts from the saved selection and is updated by
   * selectCamera only after a URL was found. It indexes cameras, liveStatusList, the Firebase
   * channel flags and ChannelUrlRetriever.channels.
   */
  private int cameraIndex;
  private int lastMenuSelection = -1;
  /**
   * Last status passed to updateStatusLabel. isCameraLive reads it, and it stays null until the
   * first status report arrives.
   */
  private StreamStatus currentStatus;

  private TextView predictionText;
  private TextView predictionLabel;

  ProgressBar progressBar;
  private ProgressBar loadingSpinner;

  RatePrompt controlsHelper;

  public FrameLayout controlsFrame;
  public ZoomLayout zoomLayout;
  private FrameLayout snapshotOverlay;
  private ImageButton snapshotButton;
  private ImageButton playButton;
  private ImageButton pauseButton;
  private ImageButton downloadButton;

  ImageButton fullscreenButton;
  ImageButton exitFullscreenButton;

  private Spinner resolutionSpinner;
  private TextView statusLabel;
  /**
   * True after the user pressed pause. onStart and onNetworkChanged then do not resume on their
   * own, and releasePlayer shows the idle label. The play button, selectCamera and startPlayback
   * clear it.
   */
  public boolean manualPlayback;
  private ShimmerFrameLayout loadingShimmer;
  private FrameLayout thumbnailLayout;
  private Snackbar snackbar;
  private String tempImagePath;

  /**
   * While true, selectCamera still chooses the URL and index but returns before loading the stream
   * or resetting the retry counters.
   */
  public boolean reloadRequested;
  boolean restartPending;
  private VideoDownloader downloader;
  private FileDownloader feedbackHelper;
  private ImageButton volumeOnButton;
  private ImageButton volumeOffButton;

  /**
   * Set in onStop and cleared in onStart. isActive returns its negation, so timers, tasks and
   * listeners that fire while the fragment is stopped do nothing.
   */
  private boolean isStopped = false;
  private boolean isPaused = false;

  private ArrayAdapter<CharSequence> resolutionAdapter;
  /**
   * The first connected notification that arrives while active is swallowed. A disconnect with no
   * network available also clears it, so the reconnect that follows resumes playback.
   */
  private boolean skipFirstNotify = true;
  private ChannelUrlRetriever urlRetriever;
  public InterstitialAdManager interstitialAd;
  private String lastPlayedUrl;
  private String audioUrl;
  private boolean useAlternativePlayer;
  private CameraStatusChecker statusMonitor;

  /**
   * One of the PlayState values. updateViewState maps it to the thumbnail, spinner, shimmer and
   * download button.
   */
  private int playState;
  private StreamStatus previousStatus = StreamStatus.LIVE;
  private String autoResolutionLabel;
  /**
   * Set by reloadPlayer and cleared at the end of startPlayback. While set, the status callback
   * ignores reports, and startPlayback keeps the status label and the zoom.
   */
  private boolean playbackCompleted = false;
  /**
   * The first error after each successful start only reloads the player, without counting a retry.
   * startPlayback sets it back to true.
   */
  private boolean firstError = true;
  private RateChannelDatabase firebaseMenuWatcher;
  private LiveChannelDatabase firebaseAdWatcher;
  private int launchCount = -1;
  private int interstitialCount = -1;
  /**
   * Weak reference to the activity's canvas_color frame, because this retained fragment outlives
   * the activity's views. Status warnings are shown only while that frame is visible.
   */
  private WeakReference<FrameLayout> activityLayout;
  /**
   * Per-camera live flags from LiveChannelDatabase. updateLiveLabel indexes it with cameraIndex
   * after checking its size, so it starts empty.
   */
  private List<Boolean> liveStatusList = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Keeps this instance, and with it the players, tasks and counters, across configuration
    // changes such as the switch to landscape in full screen. Only the view is recreated.
    setRetainInstance(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_video, container, false);
  }

  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);

    // Devices not recognised as alternative-player devices, and "is_xpc" installs, get the
    // preference forced off, so they use the MediaPlayer and TextureView path.
    if (!AlternativePlayerChecker.isAlternativePlayerDevice(getContext())) {
      PreferencesHelper.saveBoolean(getContext(), "use_alternative_player", false);
    }

    if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
      PreferencesHelper.saveBoolean(getContext(), "use_alternative_player", false);
    }

    // Snapshot of the player choice. onStart compares it with the stored preference and restarts
    // the app when it differs, because the player view is chosen only once here.
    useAlternativePlayer = PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true);
    readLaunchSettings();

    zoomLayout = v.findViewById(R.id.videoFrame);
    errorLayout = v.findViewById(R.id.videoErrorLayout);
    errorText = v.findViewById(R.id.videoErrorText);
    errorMessage = v.findViewById(R.id.videoInfoText);
    predictionText = v.findViewById(R.id.predictionText);
    predictionLabel = v.findViewById(R.id.predictionLabel);
    controlsFrame = v.findViewById(R.id.controlsFrame);
    controlsOverlay = v.findViewById(R.id.controlOverlay);
    snapshotOverlay = v.findViewById(R.id.snapshotOverlay);
    progressBar = v.findViewById(R.id.progressBar);
    loadingSpinner = v.findViewById(R.id.loadingSpinner);
    // Tints the loading spinner's indeterminate drawable white.
    loadingSpinner.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

    snapshotButton = v.findViewById(R.id.snapshotButton);
    snapshotButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        takeSnapshot();
      }
    });

    fullscreenButton = v.findViewById(R.id.fullscreenButton);
    fullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Entering full screen swaps to the exit button, hides the picture-in-picture button and
        // locks landscape. It then passes the current configuration to the activity so the
        // activity relays out.
        fullscreenButton.setVisibility(View.GONE);
        exitFullscreenButton.setVisibility(View.VISIBLE);
        pipButton.setVisibility(View.GONE);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        Configuration newConfig = getResources().getConfiguration();
        IssHdLiveApplication.activate();

        getActivity().onConfigurationChanged(newConfig);
        Singleton.getInstance();
        getContext();
        // Controls are hidden 200 ms later, after the activity has handled the orientation and
        // layout change.
        new Handler().postDelayed(new Runnable() {
          public void run() {
            hideControls();
          }
        }, 200L);
      }
    });

    exitFullscreenButton = v.findViewById(R.id.exitFullscreenButton);
    exitFullscreenButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Leaving full screen may first show an interstitial. fullscreenMode, despite its name,
        // restores the portrait-capable layout.
        showAdThenFullscreen();
      }
    });

    pipButton = v.findViewById(R.id.pipButton);
    pipButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Does nothing unless isPipSupported. Without the picture-in-picture app op, it opens the
        // system picture-in-picture settings for this package instead.
        if (!isPipSupported()) return;

        if (isPipPermitted()) {
          MainActivity activity = (MainActivity) getActivity();
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity.videoStreamFragment != null) {
            try {
              // Asks for a 16:9 window, since 1280/720 reduces to 16/9.
              Rational aspectRatio = new Rational(1280, 720);
              PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();

              activity.enterPictureInPictureMode(pipBuilder.setAspectRatio(aspectRatio).build());
              activity.enterPipLayout();

              FrameLayout canvasColorFrame = activity.findViewById(R.id.canvas_color);
              canvasColorFrame.setVisibility(View.GONE);
              // While this application flag is set, toggleControls only hides the controls.
              IssHdLiveApplication.setEnabled(true);
            } catch (Exception ex) {
              ErrorReporter2.logException(ex);
              // Records the current surface size with the failure, and a short toast tells the
              // user picture-in-picture could not start.
              ErrorReporter2.setString("Pip resolution", "Pip failed. Width: " + activity.videoStreamFragment.getVideoSurface().getWidth() + " Height: " + activity.videoStreamFragment.getVideoSurface().getHeight());
              Toast toast = Toast.makeText(activity, activity.getString(R.string.exception_cannot_pip), Toast.LENGTH_SHORT);
              toast.show();
            }
          }
        } else {
          Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS", Uri.parse("package:" + getContext().getPackageName()));
          getContext().startActivity(intent);
        }
      }
    });

    updatePipButton();

    playButton = v.findViewById(R.id.playButton);
    playButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        // Play reloads the saved camera through selectCamera, which resets retry counters and
        // failed resolutions.
        selectCamera(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);
        manualPlayback = false;
      }
    });

    pauseButton = v.findViewById(R.id.pauseButton);
    pauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        // manualPlayback is set before stopPlayback because the UI runnable that releasePlayer
        // posts reads it to show the idle label.
        manualPlayback = true;
        stopPlayback();
      }
    });

    volumeOnButton = v.findViewById(R.id.volumeOnButton);
    volumeOnButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        // The mute state is persisted, so updateVolumeIcons can reapply it after each start and
        // after onActivityCreated.
        PreferencesHelper.saveBoolean(getContext(), "media_player_volume_off", true);
        volumeOnButton.setVisibility(View.GONE);
        volumeOffButton.setVisibility(View.VISIBLE);
        mute();
      }
    });

    volumeOffButton = v.findViewById(R.id.volumeOffButton);
    volumeOffButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        PreferencesHelper.saveBoolean(getContext(), "media_player_volume_off", false);
        volumeOnButton.setVisibility(View.VISIBLE);
        volumeOffButton.setVisibility(View.GONE);
        unmute();
      }
    });

    playState = PlayState.IDLE;

    loadingShimmer = getView().findViewById(R.id.shimmer_view_container);
    downloadButton = v.findViewById(R.id.downloadButton);
    downloadButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The button starts a download only while playing. While a download runs (SHIMMER), the
        // same button cancels it through resetPlayState. In other states it does nothing.
        if (playState == PlayState.PLAYING) {
          startDownload();
          return;
        }

        if (playState == PlayState.SHIMMER) {
          resetPlayState();
        }
      }
    });

    rotateButton = getView().findViewById(R.id.rotateButton);
    rotateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Singleton.getInstance();
        getContext();
        animateRotation(200);
      }
    });

    updateRotateButton();
    thumbnailLayout = v.findViewById(R.id.layoutThumbnail);
    thumbnailLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Tapping the download thumbnail also cancels the running download.
        resetPlayState();
      }
    });

    // Defaults to camera 1 when no selection has been saved.
    cameraIndex = PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1);

    trackingHelper = new SunsetCountdown(getActivity(), predictionText, predictionLabel);
    //will determine is hd or sd should play
    playInHd = PreferencesHelper.getBoolean2(getActivity(), "play_in_hd", true);
    selectedResolution = PreferencesHelper.getSelectedResolution(getContext());

    videoView = v.findViewById(R.id.videoPlayer);
    videoView.setVisibility(View.VISIBLE);
    textureView = v.findViewById(R.id.videoTexture);
    textureView.setVisibility(View.VISIBLE);
    textureView.setSurfaceTextureListener(this);

    // Only one player view stays visible, matching the stored preference. getVideoSurface,
    // saveSnapshot and animateRotation use the same preference to pick their view.
    if (PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
      videoView.setVisibility(View.VISIBLE);
      textureView.setVisibility(View.GONE);
    } else {
      videoView.setVisibility(View.GONE);
      textureView.setVisibility(View.VISIBLE);
    }

    zoomLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        toggleControls();
        // A tap toggles the controls. When not zoomed in (scale of 1 or less), it also dismisses
        // the rate prompt.
        if (!(zoomLayout.scale > 1.0F)) {
          if (controlsHelper != null)
            controlsHelper.dismiss();
        }
      }
    });

    if (AlternativePlayerChecker.useAlternativePlayer(getActivity()))
      zoomLayout.setChild(1);
    else
      zoomLayout.setChild(0);

    zoomLayout.setOnZoomModeListener(new ZoomLayout.ZoomModeListener() {
      @Override
      public void onZoomStart() {
        if (controlsHelper != null)
          controlsHelper.dismiss();
      }

      @Override
      public void onZoomEnd() {
        if (controlsHelper != null)
          controlsHelper.dismiss();
      }
    });

    autoResolutionLabel = getString(R.string.label_video_res_auto);
    resolutionSpinner = v.findViewById(R.id.resolutionSpinner);

    String[] resolutionArray = {""};
    new ArrayList<>(Arrays.asList(resolutionArray));
    // The adapter starts empty. PlaylistTask fills it after each playlist parse.
    resolutionAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item);

    resolutionAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
    resolutionSpinner.setAdapter(resolutionAdapter);
    resolutionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String resolution;

        // Spinner.setSelection calls from PlaylistTask and showPlaybackError also reach this
        // listener. Returning when the item already equals selectedResolution stops those calls
        // from restarting the stream.
        if (resolutionSpinner.getSelectedItem() != null && resolutionSpinner.getSelectedItem().equals(selectedResolution))
          return;

        // The auto entry is recognised by its label, since it is left out once a resolution failed.
        if (autoResolutionLabel.contentEquals(resolutionAdapter.getItem(position)))
          resolution = autoResolutionLabel;
        else
          resolution = resolutionAdapter.getItem(position).toString();

        selectedResolution = resolution;
        Singleton.getInstance();
        getContext();
        // The choice is saved before selectCamera runs, and selectCamera then reloads from a fresh
        // retry budget.
        PreferencesHelper.saveString(getContext(), "selected_resolution", selectedResolution);
        selectCamera(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));
      }

      public void onNothingSelected(AdapterView<?> parent) {
      }
    });

    if (PreferencesHelper.isXcpFlBl(getContext()))
      resolutionSpinner.setVisibility(View.INVISIBLE);

    statusLabel = v.findViewById(R.id.statusLabel);

    // Held weakly because this retained fragment can outlive the activity that owns the frame.
    activityLayout = new WeakReference<>((FrameLayout) getActivity().findViewById(R.id.canvas_color));
    firstLaunch = PreferencesHelper.getInt2(getContext(), "number_of_launches", 0) <= 0;

    adHelper = new AdHelper(getContext(), zoomLayout);
    loadLaunchConfig();

    // With an interstitial count of 1, this only logs when no ad session exists yet.
    if (PreferencesHelper.getInt2(getContext(), "count_before_show_interstitial_menu", 3) == 1) {
      if (!InterstitialAdManager.hasAdSessions(getContext())) {
        Logger.log("LynxDebug", "Interstitial requested in VideoFragment, getCountBeforeShowInterstitialMenu == 1");
      }
    }
  }

  ImageButton pipButton;

  /**
   * Shows the picture-in-picture button only when isPipSupported holds. onViewCreated and onStart
   * call this, so a preference change takes effect on the next start.
   */
  public void updatePipButton() {
    if (isPipSupported()) {
      pipButton.setVisibility(View.VISIBLE);
    } else {
      pipButton.setVisibility(View.GONE);
    }
  }

  public boolean isPipSupported() {
    // Picture-in-picture needs the "pip_enabled" preference, API 26 or later, the system feature
    // and a non-"is_xpc" install. The preference is checked first, so a disabled feature skips the
    // package manager query.
    boolean pipEnabled = PreferencesHelper.getBoolean2(getContext(), "pip_enabled", false);
    if (!pipEnabled) return false;

    // Support only devices with API 26 and above
    PackageManager pm = getContext().getPackageManager();
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
            !PreferencesHelper.getBoolean2(getContext(), "is_xpc", false));
  }

  public boolean isPipPermitted() {
    // Reads the picture-in-picture app op for this uid and package. It returns true only for
    // MODE_ALLOWED, and false below API 26 or when the check throws.
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false;

      AppOpsManager appOpsManager = (AppOpsManager) getContext().getSystemService(Context.APP_OPS_SERVICE);
      int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, android.os.Process.myUid(),
              getContext().getPackageName());
      return mode == AppOpsManager.MODE_ALLOWED;
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }

    return false;
  }

  private void readLaunchSettings() {
    // Caches the launch count and reads the video ad frequency stored as text.
    int nbOfLaunches = PreferencesHelper.getInt2(getContext(), "number_of_launches", 0);
    launchCount = nbOfLaunches;

    try {
      interstitialCount = Integer.parseInt(PreferencesHelper.getShowVideoAdsFreq(getContext()));
    } catch (Exception e) {
      // Any parse failure, such as a missing or non-numeric value, falls back to a frequency of 3.
      interstitialCount = 3;
    }
  }

  public void stopPlayback() {
    // Cancels tasks and releases the player, then switches the controls to the stopped look with
    // play showing and the progress bar hidden.
    stopAllTasks();

    if (videoView != null) {
      videoView.stopPlayback();
    }

    pauseButton.setVisibility(View.GONE);
    playButton.setVisibility(View.VISIBLE);
    progressBar.setVisibility(View.GONE);
  }

  private void resetPlayState() {
    // The downloader is asked to stop through its stopRequested flag. RESTARTING shows the loading
    // spinner until a later state change.
    if (downloader != null)
      downloader.stopRequested = true;

    playState = PlayState.RESTARTING;
    refreshUi();
  }

  private void updateSnapshotButton() {
    if (snapshotButton == null)
      return;

    try {
      // Snapshots are allowed only while a player reports that it is playing.
      if (isPlaying())
        snapshotButton.setEnabled(true);
      else
        snapshotButton.setEnabled(false);
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  private void updateViewState() {
    // A null download button means the view has not been created yet, so there is nothing to
    // update.
    if (downloadButton == null)
      return;

    try {
      if (playState == PlayState.IDLE) {
        thumbnailLayout.setVisibility(View.GONE);
        resolutionSpinner.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        loadingShimmer.stopShimmerAnimation();
        downloadButton.setVisibility(View.GONE);
      } else if (playState == PlayState.PLAYING && isPlaying()) {
        thumbnailLayout.setVisibility(View.GONE);
        resolutionSpinner.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        loadingShimmer.stopShimmerAnimation();

        if (!TextUtils.isEmpty(PreferencesHelper.getEncC(getContext()))) {
          downloadButton.setVisibility(View.VISIBLE);
          downloadButton.setEnabled(true);
        }
      } else if (playState == PlayState.SHIMMER) {
        thumbnailLayout.setVisibility(View.VISIBLE);
        resolutionSpinner.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.GONE);
        downloadButton.setVisibility(View.VISIBLE);
        downloadButton.setEnabled(true);
        loadingShimmer.setAngle(ShimmerFrameLayout.MaskAngle.CW_90);
        loadingShimmer.startShimmerAnimation();
      } else if (playState == PlayState.RESTARTING || playState == PlayState.LOADING) {
        thumbnailLayout.setVisibility(View.GONE);
        resolutionSpinner.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);
        loadingShimmer.stopShimmerAnimation();
        downloadButton.setVisibility(View.GONE);
      }
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  public void refreshUi() {
    updateSnapshotButton();
    updateViewState();
  }

  private void downloadVideo() {
    try {
      // The first-time notice is shown without blocking. The download continues at once, and
      // confirming only stops the notice from showing again.
      if (PreferencesHelper.getBoolean2(getContext(), "first_time_downloading_video", true)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.AlertDialogTheme);

        builder.setTitle(getString(R.string.download_dialog_title));
        builder.setMessage(getString(R.string.download_dialog_message));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            PreferencesHelper.saveBoolean(getContext(), "first_time_downloading_video", false);
          }
        });
        builder.show();
      }

      Context context = getContext();
      // Queries the free space of the public Pictures directory and logs it formatted.
      File counterPath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString());
      String freeSpace = Formatter.formatFileSize(context, counterPath.getFreeSpace());
      Logger.log("FreeSpace", freeSpace);
      Formatter.formatFileSize(context, counterPath.getFreeSpace());

      Bitmap watermark = BitmapFactory.decodeResource(getResources(), R.drawable.ic_play_circle_outline_white_48px);

      Bitmap sourceBitmap;

      if (PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
        sourceBitmap = videoView.getBitmap();
      } else {
        sourceBitmap = textureView.getBitmap();
      }

      // A mutable copy of the frame is kept as the clip thumbnail before the source is recycled
      // below.
      final Bitmap thumbnailBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

      Context mainContext = getContext();
      Bitmap tempBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
      Canvas tempCanvas = new Canvas(tempBitmap);

      tempCanvas.drawBitmap(sourceBitmap, new Matrix(), null);
      // Centres the play icon on the frame. For a 1280×720 frame and a 96×96 icon, it is drawn at
      // (592, 312).
      tempCanvas.drawBitmap(watermark, (sourceBitmap.getWidth() - watermark.getWidth()) / 2, (sourceBitmap.getHeight() - watermark.getHeight()) / 2, new Paint());

      // Both source bitmaps can be recycled here, because thumbnailBitmap and tempBitmap are
      // separate copies.
      sourceBitmap.recycle();
      watermark.recycle();

      tempImagePath = ThumbnailSaver.saveBitmap(mainContext, tempBitmap, "temp_image");
      final String videoTemp = ThumbnailSaver.saveBitmap(getContext(), thumbnailBitmap, "temp_thumbnail");

      downloader = new VideoDownloader(getActivity());
      downloader.listener = new VideoDownloader.DownloadListener() {

        @Override
        public void onStarted() {
          // The downloader reports its start, and the UI switches to the shimmer thumbnail with a
          // cancel button.
          playState = PlayState.SHIMMER;
          refreshUi();
        }

        @Override
        public void onFinished(String path) {
          try {
            // The thumbnail is named after the clip, so a file "clip.mp4" gets a thumbnail
            // "clip.jpg".
            ThumbnailSaver.saveThumbnail(BitmapFactory.decodeFile(videoTemp), new File(path).getName().replace(".mp4", ".jpg"));

            new MediaScanOpener(getActivity(), new File(path), "video/mp4");

            // After the download, the state returns to PLAYING or IDLE depending on whether a
            // player is still running.
            if (isPlaying())
              playState = PlayState.PLAYING;
            else
              playState = PlayState.IDLE;

            refreshUi();
          } catch (Exception ex) {
            ErrorReporter2.logException(ex);
          }
        }
      };

      // 302: fetch the stream url for a download
      fetchStreamUrl(302);
      // LOADING shows the spinner until the retriever delivers a URL and the downloader calls
      // onStarted.
      playState = PlayState.LOADING;
      refreshUi();
    } catch (Exception ex) {
      // Any failure while preparing the download puts the state back to PLAYING and shows a
      // snackbar.
      playState = PlayState.PLAYING;
      Snackbar.make(getView(), getString(R.string.exception_video_download), Snackbar.LENGTH_LONG).show();
      ErrorReporter2.logException(ex);
    }
  }

  public void toggleControls() {
    // Does nothing while stopped. In picture-in-picture, indicated by the application flag, it
    // only hides the controls.
    if (!isActive())
      return;

    if (IssHdLiveApplication.isEnabled()) {
      hideControls();
      return;
    }

    AnimatorListenerAdapter animatorListener = new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);

        // Visibility follows the alpha read at callback time. A fade-in starts at alpha 0, so the
        // views become visible first. A fade-out ends at 0, so the views are then removed from
        // layout.
        if (controlsFrame.getAlpha() == 0f) {
          controlsFrame.setVisibility(View.VISIBLE);
          controlsOverlay.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        if (controlsFrame.getAlpha() == 0f) {
          controlsFrame.setVisibility(View.GONE);
          controlsOverlay.setVisibility(View.GONE);
        }
      }
    };

    // An alpha of exactly 0 counts as hidden, so each tap fades both views to the opposite state.
    if (controlsFrame.getAlpha() == 0f) {
      controlsFrame.animate().alpha(1f).setListener(animatorListener);
      controlsOverlay.animate().alpha(1f).setListener(animatorListener);
    } else {
      controlsFrame.animate().alpha(0f).setListener(animatorListener);
      controlsOverlay.animate().alpha(0f).setListener(animatorListener);
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    adg.a.d_3 = new MediaSourceProvider();

    // Applies the persisted mute state to the buttons and to any player.
    updateVolumeIcons();
    cameras = new ArrayList<>();

    // Items are added in ChannelUrlRetriever.channels order 0 to 8, because cameraIndex and the
    // saved selection index both this list and that array.
    cameras.add(new CastItem(ChannelUrlRetriever.channels[0].id, getString(R.string.app_live), getString(R.string.video_title_camera_hd),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[1].id, getString(R.string.app_live), getString(R.string.video_title_camera_sd),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[2].id, getString(R.string.app_live), getString(R.string.video_title_camera_abc),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[3].id, getString(R.string.app_live), getString(R.string.video_title_camera_bbc),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[4].id, getString(R.string.app_live), getString(R.string.video_title_camera_jsc),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[5].id, getString(R.string.app_live), getString(R.string.video_title_camera_kcs),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[6].id, getString(R.string.app_live), getString(R.string.video_title_camera_iss),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[7].id, getString(R.string.app_live), getString(R.string.video_title_camera_space_x),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    cameras.add(new CastItem(ChannelUrlRetriever.channels[8].id, getString(R.string.app_live), getString(R.string.video_title_camera_hubble),
            "http://i.stack.imgur.com/Hkrny.png",
            "http://lh3.googleusercontent.com/jH2eM7IBPavINW1fl-orKW6PaAwNpCqdeBVpsxqZokx9v4liS4ea74wLemlJq6WZEs4"));

    castUtil = new CastUtil(getContext());
    // Once a cast session is ready, local playback stops, the casting message appears and the URL
    // is fetched for cast (301). A disconnect reloads currentUrl locally.
    castUtil.readyListener = new CastUtil.OnCastReadyListener() {
      @Override
      public void onCastReady() {
        onCastStarted();
        fetchStreamUrl(301);
      }
    };

    castUtil.disconnectedListener = new CastUtil.OnCastDisconnectedListener() {
      @Override
      public void onCastDisconnected() {
        loadStream(currentUrl);
      }
    };

    getActivity();
    controlsHelper = new RatePrompt(getActivity(), getView(), this);
    statusMonitor = new CameraStatusChecker(getActivity());
    statusMonitor.callback = new CameraStatusChecker.StatusCallback() {
      @Override
      public void onStatus(StreamStatus status) {
        Logger.log("CameraStatus", status.toString() + " isPlaying: " + isPlaying());

        // Status reports are ignored while stopped, while a reload after completion is pending, or
        // when no player is playing.
        if (!isStopped && !playbackCompleted && isPlaying()) {
          try {
            // The live label is shown only for selection 0 with the camera 1 flag or selection 1
            // with the camera 2 flag. The recorded flags below override the reported status with
            // RECORDED in the same way.
            if ((PreferencesHelper.getBoolean2(getContext(), "should_show_live_label_camera_1", false)
                    && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 0)
                    || (PreferencesHelper.getBoolean2(getContext(), "should_show_live_label_camera_2", false)
                    && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 1)
                    ) {
              statusLabel.setVisibility(View.VISIBLE);
            } else {
              statusLabel.setVisibility(View.GONE);
            }

            if ((PreferencesHelper.getBoolean2(getContext(), "should_show_recorded_label_camera_1", false)
                    && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 0)
                    || (PreferencesHelper.getBoolean2(getContext(), "should_show_recorded_label_camera_2", false)
                    && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 1)
                    ) {
              status = StreamStatus.RECORDED;
            }

            if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
              statusLabel.setVisibility(View.GONE);
            }
          } catch (Exception ex) {
            ErrorReporter2.logException(ex);
          }

          updateStatusLabel(status);
        }
      }
    };

    // When the helper completes while the fragment is active, the UI returns to PLAYING.
    feedbackHelper = new FileDownloader(getContext(), "abc", PreferencesHelper.getEncSrc(getActivity()));
    feedbackHelper.listener = new FileDownloader.CompletionListener() {

      @Override
      public void onComplete() {
        try {
          if (isActive()) {
            canRefreshDownloadState();
            playState = PlayState.PLAYING;
            refreshUi();
          }
        } catch (Exception ex) {
          ErrorReporter2.logException(ex);
        }
      }
    };

    firebaseMenuWatcher = new RateChannelDatabase();
    firebaseMenuWatcher.listener = new RateChannelDatabase.OnChannelsLoadedListener() {
      @Override
      public void onChannelsLoaded(List<Boolean> channels) {
        try {
          // The flag list is indexed by cameraIndex, so with 9 entries, cameras 0 to 8 are
          // covered. A true flag shows the rate prompt unless "never_rate" is set or playback
          // stopped. A false flag dismisses it.
          if (controlsHelper != null && isPlaying() && channels != null && channels.size() - 1 >= cameraIndex) {
            if (channels.get(cameraIndex)) {
              RatePrompt ratePrompt = controlsHelper;
              if (!PreferencesHelper.getBoolean2(ratePrompt.context, "never_rate", false) && ratePrompt.host.get().isPlaying()) {
                ratePrompt.show();
              }
              return;
            }

            controlsHelper.dismiss();
          }
        } catch (Exception ex) {
          ErrorReporter2.logException(ex);
        }
      }
    };

    firebaseAdWatcher = new LiveChannelDatabase();
    firebaseAdWatcher.listener = new LiveChannelDatabase.ChannelListener() {
      @Override
      public void onChannelsLoaded(List<Boolean> channels) {
        try {
          // The whole list is replaced, and the live label is refreshed for the current camera.
          liveStatusList = channels;
          updateLiveLabel();
        } catch (Exception ex) {
          ErrorReporter2.logException(ex);
        }
      }
    };
  }


  private void animateRotation(int duration) {
    View video;
    if (PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
      video = videoView;
    } else {
      video = textureView;
    }

    // Rotates the visible player view by a further 90 degrees on each call, relative to its
    // current rotation, using a hardware layer while the animation runs.
    video.animate()
            .withLayer()
            .rotationBy(90)
            .setDuration(duration);

    if (!rotated) {
      rotated = true;
    } else {
      rotated = false;
    }
  }

  /** Called by MainActivity after each layout pass of the main screen. */
  public void refreshLayout() {
    updateRotateButton();
  }

  /** The video frame is hidden while the chat or map fills the screen, so playback stops. */
  public void onChatOrMapFullScreen() {
    stopPlayback();
    streamStarted = false;
  }

  public void updateRotateButton() {
    if (rotateButton == null)
      return;

    // In landscape the rotate button is hidden. In portrait it is shown for selections 0 and 1,
    // and other selections leave its visibility as updateRotateForCamera set it.
    if (isLandscape()) {
      rotateButton.setVisibility(View.GONE);
      return;
    }

    int currentPlayerSelection = PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1);
    if (currentPlayerSelection == 0 || currentPlayerSelection == 1)
      rotateButton.setVisibility(View.VISIBLE);

  }

  private boolean isLandscape() {
    int orientation = getResources().getConfiguration().orientation;
    return orientation == Configuration.ORIENTATION_LANDSCAPE;
  }

  private void onCastStarted() {
    // Local playback stops before the casting message replaces the video frame.
    resetPlayer();

    if (videoView != null)
      videoView.reset();

    // Uses the subtitle of the cameras entry at cameraIndex in the message.
    String message = getString(R.string.text_casting_started) + " " + cameras.get(cameraIndex).subtitle;
    showInfoMessage(message);
  }

  private void loadStream(String streamUrl) {
    currentUrl = streamUrl;

    // isNotTv is true on the MediaPlayer path. Without a surface there is nothing to draw into, so
    // loading resumes in onSurfaceTextureAvailable.
    if (isNotTv() && surface == null) {
      zoomLayout.setVisibility(View.VISIBLE);
      return;
    }

    if (NetworkUtils.isNetworkAvailable(getContext())) {

      // While casting, the URL is fetched for the receiver and no local player is prepared.
      if (isCastConnected()) {
        fetchStreamUrl(301);
        return;
      }

      // The VideoView is reset with audio focus handling off. On the MediaPlayer path a player is
      // created only if none exists.
      if (AlternativePlayerChecker.useAlternativePlayer(getContext())) {
        getView();
        videoView.reset();
        videoView.setHandleAudioFocus(false);
      } else {
        if (mediaPlayer == null)
          createMediaPlayer();
      }

      // With "play_only_with_wifi" set and no Wi-Fi, an error is shown instead of loading.
      if (shouldWaitForWifi()) {
        handleWifiOnly();
        return;
      }

      zoomLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.GONE);
      errorText.setVisibility(View.GONE);
      pauseButton.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.GONE);
      // Download and snapshot stay disabled until the stream has had time to start.
      downloadButton.setEnabled(false);
      snapshotButton.setEnabled(false);
      statusLabel.setVisibility(View.INVISIBLE);

      // If the fragment is still active 2744 ms later, download is enabled again and the UI is
      // refreshed from playState.
      new Handler().postDelayed(new Runnable() {
        public void run() {
          if (!isActive())
            return;

          downloadButton.setEnabled(true);
          refreshUi();
        }
      }, 2744);

      // 300: fetch the stream url for local playback
      fetchStreamUrl(300);
    } else {
      handleNoInternet();
    }
  }

  private boolean hasStoredUrl(int cameraIndex) {
    // True for a non-null, non-empty stored URL for that camera index.
    String url = PreferencesHelper.getInputUrlCamera(getActivity(), cameraIndex);
    return (url != null && !url.isEmpty());
  }

  public void selectCamera(int index) {
    // Uses the server clock, the same clock handleVideoUnavailable records when it switches a
    // camera to its backup URL.
    long difference = ServerClock.getInstance().getServerCalendar().getTimeInMillis() - PreferencesHelper.getLastTimeSwitchedToVideoUrlBackup(getActivity());
    long hourInMilliseconds = 3600000L;

    // One hour is 3600000 ms. A stored 0 means no switch to a backup is recorded. The timestamp
    // and every camera's backup flag are cleared, so the primary URLs are used again.
    if (difference > hourInMilliseconds && PreferencesHelper.getLastTimeSwitchedToVideoUrlBackup(getActivity()) != 0) {
      for (int i = 0; i < ChannelUrlRetriever.channels.length; ++i) {
        PreferencesHelper.setLastTimeSwitchedToVideoUrlBackup(getActivity(), 0L);
        PreferencesHelper.saveBoolean(getActivity(), "video_url_has_bkp" + i, false);
      }
    }

    // Auto does not carry over to another camera. Switching cameras while on auto stores the 720p
    // value, and reselecting the same camera keeps auto.
    if (selectedResolution.equals(autoResolutionLabel)) {
      if (cameraIndex != index) {
        selectedResolution = VideoResolution.RESOLUTION_720p.getValue();
        PreferencesHelper.saveString(getContext(), "selected_resolution", selectedResolution);
      }
    }

    // Rotation follows the saved selection, not the index passed in.
    updateRotateForCamera(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));

    if (!hasStoredUrl(index)) {
      progressBar.setVisibility(View.VISIBLE);
      Logger.log("UrlRetriever", "Waiting remote config");
      configPending = true;
      return;
    }

    // The backup URL is used only when the camera's backup flag is set and a non-empty backup
    // exists. Otherwise the primary is used.
    if (PreferencesHelper.isVideoUrlHasBackup(getActivity(), index) && !PreferencesHelper.getInputUrlCameraBackup(getActivity(), index).isEmpty()) {
      currentUrl = PreferencesHelper.getInputUrlCameraBackup(getActivity(), index);
    } else {
      currentUrl = PreferencesHelper.getInputUrlCamera(getActivity(), index);
    }

    cameraIndex = index;

    // cameraIndex and currentUrl are already updated when a pending reload request stops the load
    // here.
    if (reloadRequested)
      return;

    // A new selection starts with a fresh retry budget and every resolution offered again.
    retryCount = 0;
    failedResolutions.clear();

    loadStream(currentUrl);
    reloadRequested = false;
    manualPlayback = false;
  }

  /**
   * Rotation is offered only for menu selections 0 and 1. lastMenuSelection starts at −1, so the
   * first call always applies and repeats for the same selection change nothing. Leaving 0 or 1
   * while rotated turns the video back upright.
   */
  private void updateRotateForCamera(int someCamera) {
    if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
      rotateButton.setVisibility(View.GONE);
      return;
    }

    if (lastMenuSelection == someCamera)
      return;

    lastMenuSelection = someCamera;
    if (someCamera == 0 || someCamera == 1) {
      rotateButton.setVisibility(View.VISIBLE);
    } else {
      if (rotated) {
        getVideoSurface().animate().withLayer().rotation(0).setDuration(100);
        rotated = false;
      }

      rotateButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
    this.surfaceTexture = surfaceTexture;
    // The Surface wraps the new texture. createMediaPlayer attaches it to a new player before the
    // stream loads.
    surface = new Surface(surfaceTexture);

    if (shouldWaitForWifi()) {
      handleWifiOnly();
      return;
    }

    createMediaPlayer();

    if (NetworkUtils.isNetworkAvailable(getContext())) {
      loadStream(currentUrl);
    } else {
      handleNoInternet();
    }
  }

  private void createMediaPlayer() {
    // Returns at once on the alternative-player path, where the VideoView plays instead.
    if (AlternativePlayerChecker.useAlternativePlayer(getActivity()))
      return;

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setSurface(surface);
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    mediaPlayer.setScreenOnWhilePlaying(true);
    // Keeps the screen on and holds a partial wake lock while playing.
    mediaPlayer.setWakeMode(getContext(), PowerManager.PARTIAL_WAKE_LOCK);

    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        Trace prepareTrace = FirebasePerformance.startTrace("onPreparedMediaPlayer");

        // Preparation is asynchronous, so startPlayback runs on this callback. It is timed with a
        // performance trace.
        startPlayback(mp);
        prepareTrace.stop();
      }
    });

    mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        return onPlaybackError(mp, what, extra);
      }
    });

    mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
      @Override
      public void onVideoSizeChanged(MediaPlayer mp, int i, int i1) {
        mediaPlayer = mp;
        // The player is recorded before adjustAspectRatio reads its video size to fit the frame
        // into the texture view.
        adjustAspectRatio(textureView.getWidth(), textureView.getHeight());
      }
    });

    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        // Reaching the end of a live stream reloads the same URL through reloadPlayer.
        reloadPlayer(mp);
      }
    });
  }

  boolean onPlaybackError(MediaPlayer mp, int what, int extra) {
    // The first error after a successful start only reloads the current URL and reports it as
    // handled.
    if (firstError) {
      reloadPlayer(mp);
      firstError = false;
      return true;
    }

    final AsyncTask task = new AsyncTask() {
      @Override
      protected Object doInBackground(Object[] params) {
        return null;
      }
    };

    AsyncTask.execute(new Runnable() {
      @Override
      public void run() {
        task.execute();
      }
    });

    Logger.log("UrlRetriever", "Failed to play video. What:  " + what + " extra: " + extra);
    cancelRetry();

    // On the MediaPlayer path, stopAllTasks releases the failing player and cancels the watchdog
    // before a new one is built.
    if (!AlternativePlayerChecker.useAlternativePlayer(getActivity())) {
      mediaPlayer = mp;
      stopAllTasks();
    }

    retryCount++;

    // Returning false when stopped leaves the error unhandled. For MediaPlayer this leads to its
    // completion callback.
    if (!isActive())
      return false;

    createMediaPlayer();
    // With retryCount starting at 0, the second, third and fourth errors in a row reload the
    // stream. The fifth goes to handleVideoUnavailable, counting the first free reload.
    if (retryCount <= 3) {
      loadStream(currentUrl);
    } else {
      handleVideoUnavailable();
    }

    return true;
  }

  private void startPlayback(MediaPlayer mp) {
    updateRotateForCamera(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));
    Logger.log("UrlRetriever", "Media player prepared");

    try {
      // Preparation is asynchronous, so being active, Wi-Fi and network are checked again before
      // starting.
      if (!isActive())
        return;

      if (shouldWaitForWifi()) {
        handleWifiOnly();
        return;
      }

      if (!NetworkUtils.isNetworkAvailable(getContext())) {
        handleNoInternet();
        return;
      }

      if (!AlternativePlayerChecker.useAlternativePlayer(getActivity())) {
        mediaPlayer = mp;
        mp.start();
        // The stream started, so the load watchdog posted in playWithMediaPlayer is removed.
        cancelTimeout();
      } else {
        videoView.start();
      }

      progressBar.setVisibility(View.GONE);
      pauseButton.setVisibility(View.VISIBLE);
      playButton.setVisibility(View.GONE);
      streamStarted = true;

      if (!playbackCompleted)
        statusLabel.setVisibility(View.INVISIBLE);

      // Only IDLE moves to PLAYING. A running download keeps its SHIMMER state.
      if (playState == PlayState.IDLE)
        playState = PlayState.PLAYING;

      refreshUi();
      warningShown = false;
      if (pollStartRunnable != null)
        pollStartHandler.removeCallbacks(pollStartRunnable);

      // Cameras other than HD and SD are not polled. Their label comes from liveStatusList
      // instead.
      if (cameraIndex != CameraView.CAMERA_HD.getValue() && cameraIndex != CameraView.CAMERA_SD.getValue()) {
        statusMonitor.stopPolling();

        if (!playbackCompleted)
          statusLabel.setVisibility(View.INVISIBLE);

        updateLiveLabel();
      } else {
        statusMonitor.stopPolling();

        // Start polling the camera status once the stream has settled
        pollStartRunnable = new Runnable() {
          @Override
          public void run() {
            CameraStatusChecker checker = statusMonitor;
            int camera = cameraIndex;
            View view = getVideoSurface();
            checker.handler = new Handler();
            checker.pollRunnable = new CameraStatusChecker.CameraStatusPoller(checker, camera, view);
            checker.pollRunnable.run();
          }
        };
        // A new handler and poller are built for the current camera and view on each start. The
        // first poll runs 3000 ms after playback begins.
        pollStartHandler.postDelayed(pollStartRunnable, 3000L);
      }

      manualPlayback = false;

      // Zoom and pan go back to the identity transform on a fresh start. A restart after
      // completion keeps the user's view.
      if (!playbackCompleted) {
        ZoomLayout layout = zoomLayout;
        layout.scale = 1.0F;
        layout.lastScaleFactor = 0.0F;
        layout.panStartX = 0.0F;
        layout.panStartY = 0.0F;
        layout.translateX = 0.0F;
        layout.translateY = 0.0F;
        layout.savedTranslateX = 0.0F;
        layout.savedTranslateY = 0.0F;
        layout.applyTransform(true);
      }

      updateVolumeIcons();

      // Clears the completion flag and restores the free reload for the next error.
      playbackCompleted = false;
      firstError = true;
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  private void updateLiveLabel() {
    try {
      if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
        statusLabel.setVisibility(View.INVISIBLE);
        return;
      }

      // The size check allows an empty or short list, such as before the first database result. A
      // true entry shows the green live label.
      if (liveStatusList.size() > cameraIndex && liveStatusList.get(cameraIndex)) {
        statusLabel.setVisibility(View.VISIBLE);
        String statusText = getString(R.string.status_live);
        int backgroundColor = ResourcesCompat.getColor(getResources(), R.color.live_green, null);

        statusLabel.setText(statusText);
        statusLabel.setBackgroundColor(backgroundColor);
        return;
      }

      // For HD and SD the label is left to status polling. For other cameras it is hidden.
      if (cameraIndex != CameraView.CAMERA_HD.getValue() && cameraIndex != CameraView.CAMERA_SD.getValue()) {
        statusLabel.setVisibility(View.INVISIBLE);
      }
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  private void reloadPlayer(MediaPlayer mp) {
    Logger.log("UrlRetriever", "Warning! onCompletionCalled");
    playbackCompleted = true;

    try {
      String selectedUrl;
      // On auto the master URL itself is replayed. Otherwise the chosen variant is read from
      // streamUrls.
      if (selectedResolution.equals(autoResolutionLabel)) {
        selectedUrl = currentUrl;
      } else {
        selectedUrl = streamUrls.get(selectedResolution);
      }

      if (!AlternativePlayerChecker.useAlternativePlayer(getContext())) {
        // A null player, as passed from VideoView callbacks, is skipped on the MediaPlayer path.
        // reset is needed before setDataSource can be called again.
        if (mp != null) {
          mp.reset();
          mp.setDataSource(getContext(), Uri.parse(selectedUrl));
          mp.prepareAsync();
        }
      } else {
        videoView.setVideoURI(Uri.parse(selectedUrl));
        videoView.start();
      }
    } catch (Exception ex) {
      // Any failure, such as streamUrls not yet filled, restarts the saved camera through
      // selectCamera.
      selectCamera(PreferencesHelper.getInt2(getActivity(), "last_menu_selection", 1));
      ErrorReporter2.logException(ex);
    }
  }

  public void updateVolumeIcons() {
    if (PreferencesHelper.getBoolean2(getContext(), "media_player_volume_off", false)) {
      volumeOffButton.setVisibility(View.VISIBLE);
      volumeOnButton.setVisibility(View.GONE);
      mute();
    } else {
      unmute();
      volumeOffButton.setVisibility(View.GONE);
      volumeOnButton.setVisibility(View.VISIBLE);
    }
  }

  public void mute() {
    // MediaPlayer takes left and right gains from 0 to 1, so 0, 0 silences both channels.
    if (mediaPlayer != null)
      mediaPlayer.setVolume(0, 0);

    if (videoView != null)
      videoView.setVolume(0f);
  }

  public void unmute() {
    if (mediaPlayer != null)
      mediaPlayer.setVolume(1, 1);

    if (videoView != null)
      videoView.setVolume(100f);
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    Logger.log("Texture changed", "texture size changed");
    adjustAspectRatio(width, height);
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (this.surface != null)
      this.surface.release();
    // Returning true lets the TextureView release the SurfaceTexture itself. The fields are
    // cleared so loadStream waits for a new surface.
    this.surface = null;
    this.surfaceTexture = null;
    return true;
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  public void adjustAspectRatio(int viewWidth, int viewHeight) {
    try {
      if (AlternativePlayerChecker.useAlternativePlayer(getContext()))
        return;

      // Returns while the video size is still unknown (width 0) or the view has no width, which
      // would divide by zero in the scale.
      if (mediaPlayer == null || (mediaPlayer != null && mediaPlayer.getVideoWidth() == 0 || viewWidth == 0))
        return;

      TextureView textureView = this.textureView;

      int videoWidth;
      int videoHeight;
      if (AlternativePlayerChecker.useAlternativePlayer(getContext())) {
        videoWidth = videoView.getWidth();
        videoHeight = videoView.getHeight();
      } else {
        videoWidth = mediaPlayer.getVideoWidth();
        videoHeight = mediaPlayer.getVideoHeight();
      }

      // Height over width of the video. A 1280×720 stream gives 0.5625.
      double aspectRatio = (double) videoHeight / videoWidth;

      int newWidth, newHeight;

      // A portrait 1080×1920 view with that ratio gives 1080×607, offset 656 down. A 2000×900 view
      // gives 1600×900, offset 200 across.
      if (viewHeight > (int) (viewWidth * aspectRatio)) {
        // limited by narrow width; restrict height
        newWidth = viewWidth;
        newHeight = (int) (viewWidth * aspectRatio);
      } else {
        // limited by short height; restrict width
        newHeight = viewHeight;
        newWidth = (int) (viewHeight / aspectRatio);
      }

      int xOffset = (viewWidth - newWidth) / 2;
      int yOffset = (viewHeight - newHeight) / 2;

      Matrix txform = new Matrix();
      textureView.getTransform(txform);
      // Scales the content to the fitted size, then centres it with the offsets, so letterbox bars
      // appear on the free sides.
      txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
      txform.postTranslate(xOffset, yOffset);
      textureView.setTransform(txform);
    } catch (Exception ex) {
      Logger.log("Exception", "DebugException: " + ex.getMessage());

      String info = "adjustAspectRatio " + ex.getMessage();
      ErrorReporter2.logException(ex);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // handleNoInternet does not show its error while paused.
    isPaused = true;
  }

  @Override
  public void onStop() {
    super.onStop();
    isStopped = true;

    // Teardown order: tasks and player, any running download, the cast session listener, status
    // polling, both database listeners, the VideoView, the URL fetch and the countdown. onStart
    // re-adds the listeners.
    stopAllTasks();

    if (playState == PlayState.SHIMMER) {
      resetPlayState();
    }

    CastUtil util = castUtil;
    try {
      // Failures while detaching from the cast session manager are ignored, so the rest of the
      // teardown still runs.
      util.castContext.getSessionManager().removeSessionManagerListener(util.sessionManagerListener, CastSession.class);
    } catch (Exception ex) {

    }

    statusMonitor.stopPolling();

    RateChannelDatabase menuWatcher = firebaseMenuWatcher;
    if (menuWatcher != null && menuWatcher.reference != null) {
      menuWatcher.reference.removeEventListener(menuWatcher.valueListener);
    }

    LiveChannelDatabase adWatcher = firebaseAdWatcher;
    if (adWatcher != null && adWatcher.reference != null) {
      adWatcher.reference.removeEventListener(adWatcher.valueListener);
    }

    if (videoView != null) {
      videoView.stopPlayback();
    }

    cancelUrlFetch();
    if (trackingHelper != null) {
      trackingHelper.cancelCountdown();
    }
  }

  private SunsetCountdown trackingHelper;

  @Override
  public void onStart() {
    super.onStart();

    if (trackingHelper != null) {
      // Starts a SunsetCountdown.PredictionLoader on the thread pool executor with an empty
      // argument array.
      new SunsetCountdown.PredictionLoader(trackingHelper).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }

    // A changed player choice restarts the app. isStopped stays set, so onResume calls onStart
    // again, which passes this check the second time.
    if (useAlternativePlayer != PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
      useAlternativePlayer = PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true);

      MainActivity activity = (MainActivity) getActivity();
      activity.restartApp();
      return;
    }

    Logger.log("DebugTest", "onStart called");
    isStopped = false;

    SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
      }
    };

    defaultPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);

    CastUtil util = castUtil;
    try {
      // The cast listener is re-added, and the playback location is set from the current
      // connection.
      util.castContext.getSessionManager().addSessionManagerListener(util.sessionManagerListener, CastSession.class);

      if (util.isCastConnected()) {
        util.setPlaybackLocation(CastUtil.PlaybackLocation.REMOTE);
      } else {
        util.setPlaybackLocation(CastUtil.PlaybackLocation.LOCAL);
      }
    } catch (Exception ex) {

    }

    if (isCastConnected()) {
      onCastStarted();
    } else {
      // Without casting and without a user pause, "auto_play" (default on) selects the saved
      // camera. Otherwise playback is stopped.
      if (!isCastConnected() && !manualPlayback) {
        if (PreferencesHelper.getBoolean2(getContext(), "auto_play", true)) {
          selectCamera(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));
        } else {
          stopPlayback();
        }
      }
    }

    refreshUi();

    if (firebaseMenuWatcher != null) {
      // Database references are rebuilt and their listeners re-added on every start, matching the
      // removal in onStop.
      firebaseMenuWatcher.database = FirebaseDatabase.getInstance();
      firebaseMenuWatcher.reference = firebaseMenuWatcher.database.getReference(firebaseMenuWatcher.path);
      firebaseMenuWatcher.reference.addValueEventListener(firebaseMenuWatcher.valueListener);
    }

    if (firebaseAdWatcher != null) {
      firebaseAdWatcher.database = FirebaseDatabase.getInstance();
      firebaseAdWatcher.reference = firebaseAdWatcher.database.getReference(firebaseAdWatcher.path);
      firebaseAdWatcher.reference.addValueEventListener(firebaseAdWatcher.valueListener);
    }

    updatePipButton();
  }

  @Override
  public void onResume() {
    super.onResume();

    isPaused = false;
    // Receives connectivity changes through a static listener slot while resumed.
    ConnectivityReceiver.listener = this;

    if (PreferencesHelper.getBoolean2(getContext(), "show_prediction_text", true)) {
      predictionText.setVisibility(View.VISIBLE);
    } else {
      predictionText.setVisibility(View.GONE);
    }

    if (isStopped) {
      // Covers an onStart that returned early before clearing isStopped.
      onStart();
    }
  }

  private void stopAllTasks() {
    if (castTask != null) {
      // Both tasks are cancelled with interruption before the player is released and the watchdog
      // removed.
      castTask.cancel(true);
    }

    if (playlistTask != null) {
      playlistTask.cancel(true);
    }

    releasePlayer();
    cancelTimeout();
  }

  private void releasePlayer() {
    if (AlternativePlayerChecker.useAlternativePlayer(getContext())) {
      if (videoView != null) {
        videoView.stopPlayback();
      }
    }

    // The MediaPlayer is released and set to null. Later playback needs createMediaPlayer first.
    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }

    cancelUrlFetch();

    try {
      // UI changes are posted to the UI thread because this can run from a background thread, for
      // example from extractUrlFromM3u through handleVideoUnavailable and stopAllTasks.
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          pauseButton.setVisibility(View.GONE);
          playButton.setVisibility(View.VISIBLE);
          progressBar.setVisibility(View.GONE);

          if (manualPlayback) {
            statusLabel.setVisibility(View.VISIBLE);
            statusLabel.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.player_idle, null));
            statusLabel.setText(getString(R.string.status_player_idle));
          } else {
            statusLabel.setVisibility(View.INVISIBLE);
          }

          statusMonitor.stopPolling();
          if (pollStartRunnable != null)
            pollStartHandler.removeCallbacks(pollStartRunnable);

          // Only PLAYING drops to IDLE, so a running download keeps its SHIMMER state.
          if (playState == PlayState.PLAYING) {
            playState = PlayState.IDLE;
            refreshUi();
          }

          if (PreferencesHelper.getBoolean2(getContext(), "is_xpc", false)) {
            statusLabel.setVisibility(View.INVISIBLE);
          }
        }
      });
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  public boolean isPlaying() {
    try {
      // The VideoView answers on the alternative path. Otherwise the answer comes from the
      // MediaPlayer, false when there is none.
      if (AlternativePlayerChecker.useAlternativePlayer(getContext()) && videoView != null) {
        return videoView.isPlaying();
      }

      return (mediaPlayer != null && mediaPlayer.isPlaying());
    } catch (Exception ex) {
      Logger.log("Exception", "DebugException: " + ex.getMessage());
      ErrorReporter2.logException(ex);
      String info = "isPlaying " + ex.getMessage();
    }

    return false;
  }

  private TextView errorMessage;

  private void saveSnapshot() {
    Bitmap bitmap;
    if (PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
      bitmap = videoView.getBitmap();
    } else {
      bitmap = textureView.getBitmap();
    }

    // Saves the frame on a background thread with SnapshotTask. A null bitmap takes no snapshot.
    if (bitmap != null)
      new SnapshotTask().execute(bitmap);

    Singleton.getInstance();
    getContext();
  }

  private void takeSnapshot() {
    if (Build.VERSION.SDK_INT >= 23 && !hasStoragePermission()) {
      // Request code 786 routes the permission result back to saveSnapshot in
      // onRequestPermissionsResult.
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 786);
      return;
    }

    saveSnapshot();
  }

  private void startDownload() {
    // "download_only_with_wifi" defaults to on. Without Wi-Fi an indefinite snackbar explains why,
    // and no download starts.
    boolean onlyWifi = PreferencesHelper.getBoolean2(getContext(), "download_only_with_wifi", true);

    if (onlyWifi && !NetworkUtils.isWifiConnected(getContext())) {
      Snackbar.make(getView(), getString(R.string.download_only_with_wifi_message), Snackbar.LENGTH_INDEFINITE)
              .setAction(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
              }).show();
      return;
    }

    if (Build.VERSION.SDK_INT >= 23 && !hasStoragePermission()) {
      // Request code 787 routes the permission result back to downloadVideo.
      requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 787);
      return;
    }

    downloadVideo();
  }

  public View getVideoSurface() {
    if (PreferencesHelper.getBoolean2(getContext(), "use_alternative_player", true)) {
      return videoView;
    } else {
      return textureView;
    }
  }

  public void showAdThenFullscreen() {
    // The ad is shown only when a manager is set and no ad session exists. Closing or failing
    // finishes the full-screen exit and unmutes unless the user muted. Opening mutes the stream.
    if (interstitialAd != null && !InterstitialAdManager.hasAdSessions(getActivity())) {
      interstitialAd.closeListener = new InterstitialAdManager.CloseListener() {
        @Override
        public void onClosed() {
          Logger.log("InterstitialTrack", "VideoFragment onAdClosed called");

          if (isActive()) {
            fullscreenMode();

            if (!PreferencesHelper.getBoolean2(getContext(), "media_player_volume_off", false)) {
              unmute();
            }
          }
        }
      };

      interstitialAd.failedListener = new InterstitialAdManager.FailedListener() {
        @Override
        public void onFailed() {
          Logger.log("InterstitialTrack", "VideoFragment onAdFailed called");

          if (isActive()) {
            fullscreenMode();

            if (!PreferencesHelper.getBoolean2(getContext(), "media_player_volume_off", false)) {
              unmute();
            }
          }
        }
      };

      interstitialAd.openedListener = new InterstitialAdManager.OpenedListener() {
        @Override
        public void onOpened() {
          Logger.log("InterstitialTrack", "VideoFragment onsAdOpened called");
          mute();
        }
      };

      interstitialAd.show();
    } else {
      fullscreenMode();
    }
  }

  private void fullscreenMode() {
    // Restores the buttons for the normal layout and lets orientation follow the user setting
    // again. The activity then gets the current configuration.
    fullscreenButton.setVisibility(View.VISIBLE);
    exitFullscreenButton.setVisibility(View.GONE);

    if (isPipSupported()) {
      pipButton.setVisibility(View.VISIBLE);
    }

    MainActivity activity = (MainActivity) getActivity();
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

    Configuration newConfig = getResources().getConfiguration();
    IssHdLiveApplication.deactivate();

    activity.onConfigurationChanged(newConfig);

    Singleton.getInstance();
    getContext();
  }

  private void handleVideoUnavailable() {
    try {
      if (getActivity() == null)
        return;

      cancelRetry();
      stopAllTasks();

      final int lastCameraIndex = PreferencesHelper.getInt2(getActivity(), "last_menu_selection", 1);

      // A camera switches to its backup URL at most once until selectCamera's one-hour reset. A
      // primary failure marks the backup and reloads, and a backup failure falls through to the
      // error.
      if (!PreferencesHelper.getInputUrlCameraBackup(getActivity(), lastCameraIndex).isEmpty()
              && !PreferencesHelper.isVideoUrlHasBackup(getActivity(), lastCameraIndex)) {
        PreferencesHelper.setVideoUrlHasBackup(getActivity(), lastCameraIndex);
        // Server time of the switch. selectCamera compares it with the server clock to restore
        // primary URLs after an hour.
        PreferencesHelper.setLastTimeSwitchedToVideoUrlBackup(getActivity(), ServerClock.getInstance().getServerCalendar().getTimeInMillis());

        // selectCamera runs on the UI thread because this may be called from a background task.
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            selectCamera(lastCameraIndex);
          }
        });
      } else {
        String message;

        // URLs containing "geoLock" get a region-specific message instead of the generic one.
        if (currentUrl.contains("geoLock")) {
          message = getString(R.string.failed_to_connect_geolock);
        } else {
          message = getString(R.string.video_unavailable);
        }

        showPlaybackError(message);
      }
    } catch (Exception ex) {
      Logger.log("Exception", "DebugException: " + ex.getMessage());
      ErrorReporter2.logException(ex);

      String info = "handleVideoUnavailableException " + ex.getMessage();
    }
  }

  void handleNoInternet() {
    try {
      if (getActivity() == null)
        return;

      // Shows the error only while active and not paused.
      if (isActive() && !isPaused) {
        stopAllTasks();
        String message = getString(R.string.no_internet_connection);
        showPlaybackError(message);
      }
    } catch (Exception ex) {
      Logger.log("Exception", "DebugException: " + ex.getMessage());
      ErrorReporter2.logException(ex);

      String info = "handleNoInternetConnection " + ex.getMessage();
    }
  }

  private void handleWifiOnly() {
    try {
      if (getActivity() != null) {
        stopAllTasks();
        String message = getString(R.string.toast_config_play_only_with_wifi);
        showPlaybackError(message);
      }
    } catch (Exception ex) {
      Logger.log("Exception", "DebugException: " + ex.getMessage());
      ErrorReporter2.logException(ex);
    }
  }

  private void showPlaybackError(final String message) {
    try {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // With network, the auto entry and the current resolution are dropped and recorded as
          // failed. If entries remain, the first is tried. For example, Auto, 1080p, 720p, 360p
          // with 720p failing leaves 1080p, 360p and loads 1080p.
          if (NetworkUtils.isNetworkAvailable(getContext())) {
            resolutionAdapter.remove(autoResolutionLabel);
            failedResolutions.add(autoResolutionLabel);
            resolutionAdapter.remove(selectedResolution);
            failedResolutions.add(selectedResolution);
            resolutionAdapter.notifyDataSetChanged();

            // An "undefined" or null URL skips the fallback and goes straight to the error text.
            if (resolutionAdapter.getCount() > 0 && currentUrl != null && !currentUrl.equals("undefined")) {
              resolutionSpinner.setSelection(0);
              String item = resolutionAdapter.getItem(0).toString();
              PreferencesHelper.saveString(getContext(), "selected_resolution", item);
              selectedResolution = item;
              loadStream(currentUrl);
              return;
            }
          }

          // Final error display: the video frame and progress bar are hidden, polling stops and
          // the retry budget is reset.
          errorLayout.setVisibility(View.GONE);
          errorText.setVisibility(View.VISIBLE);
          errorText.setText(message);
          zoomLayout.setVisibility(View.GONE);
          progressBar.setVisibility(View.GONE);
          statusMonitor.stopPolling();
          retryCount = 0;
        }
      });
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  private void showInfoMessage(final String message) {
    try {
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {

          // Used for the casting message. The video frame is hidden and the info text takes its
          // place.
          errorLayout.setVisibility(View.VISIBLE);
          errorText.setVisibility(View.GONE);
          zoomLayout.setVisibility(View.GONE);
          errorMessage.setVisibility(View.VISIBLE);
          errorMessage.setText(message);
          progressBar.setVisibility(View.GONE);
        }
      });
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the countdown and any remaining tasks and player when the fragment is destroyed.
    trackingHelper.cancelCountdown();
    stopAllTasks();
  }

  private void resetPlayer() {
    try {
      if (mediaPlayer != null) {
        try {
          // Pause and stop run only while playing, and are guarded because a MediaPlayer throws in
          // states where they are not allowed. reset then returns it to idle for a new data
          // source.
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.stop();
          }
        } catch (Exception ex) {

        }

        mediaPlayer.reset();
      }

      if (videoView != null)
        videoView.stopPlayback();
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  public boolean isCastConnected() {
    try {
      // False before onActivityCreated builds castUtil, or when the check throws.
      if (castUtil == null) {
        return false;
      }

      return castUtil.isCastConnected();
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }

    return false;
  }

  @Override
  public void onNetworkChanged(boolean isConnected) {
    if (isConnected && isActive()) {

      if (!isActive() || getActivity() == null) {
        return;
      }

      // The first connected notice while active is swallowed.
      if (skipFirstNotify) {
        skipFirstNotify = false;
        return;
      }

      try {
        // If remote config never loaded, the app is restarted so it can load again.
        boolean configLoaded = PreferencesHelper.getBoolean2(getActivity(), "config_loaded", false);

        if (!configLoaded) {
          MainActivity mainActivity = (MainActivity) getActivity();
          mainActivity.restartApp();
        }
      } catch (Exception ex) {

      }

      // After a user pause, a reconnect only restores the frame with play showing and does not
      // resume.
      if (manualPlayback) {
        zoomLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        errorText.setVisibility(View.GONE);
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        if (playState == PlayState.PLAYING) {
          playState = PlayState.IDLE;
          refreshUi();
        }
        return;
      }

      // Two seconds later, if still active, the error text is cleared and the play button's click
      // reloads the saved camera through selectCamera.
      new Handler().postDelayed(new Runnable() {
        public void run() {

          if (!isActive() || getActivity() == null) {
            return;
          }

          if (errorText.getVisibility() != View.GONE)
            errorText.setVisibility(View.GONE);

          playButton.performClick();
        }
      }, 2000);
      return;
    }

    // A disconnect shows the no-internet error only when no network is available at all.
    if (!NetworkUtils.isNetworkAvailable(getContext())) {
      handleNoInternet();
      skipFirstNotify = false;
    }
  }

  private String extractUrlFromM3u(final String resolution) {
    String resolutionUrl = "";

    try {
      // Runs on PlaylistTask's worker thread. The SD camera also turns playInHd off.
      if (cameraIndex == CameraView.CAMERA_SD.getValue())
        playInHd = false;

      // Parses currentUrl into a resolution-to-URL map. A separate "audio" entry moves into
      // audioUrl, so it is not offered as a resolution.
      streamUrls = M3u8Parser.parseVariants(currentUrl);
      audioUrl = "";
      audioUrl = streamUrls.get("audio");
      streamUrls.remove("audio");

      int nbAvailableStreams = streamUrls.isEmpty() ? 0 : 1;

      // For cameras other than 0 that have a separate audio entry, the selection is forced to the
      // value passed in, which PlaylistTask passes as auto.
      if (cameraIndex != 0 && hasAlternateUrls()) {
        selectedResolution = resolution;
      }

      if (hasAlternateUrls()) {
        isNotTv();
      }

      // An empty map throws VideoUnavailableException, which is then handled by the catch blocks
      // below.
      if (nbAvailableStreams == 0) {
        getContext();
        throw new VideoUnavailableException();
      }

      urlRetryCount = 0;
      // Auto returns the master URL. Otherwise the saved variant is returned, and a missing
      // variant, such as a saved "480p" not offered now, falls back to auto and the master URL.
      resolutionUrl = selectedResolution.equals(resolution) ? currentUrl : streamUrls.get(selectedResolution);

      if (resolutionUrl == null) {
        selectedResolution = resolution;
        resolutionUrl = currentUrl;
      }

      PreferencesHelper.saveString(getContext(), "selected_resolution", selectedResolution);
    } catch (IllegalStateException e) {
      Logger.log("Exception", "DebugException: " + e.getMessage());
      ErrorReporter2.logException(e);
      String info = "extractUrlFromM3u IllegalStateException " + e.getCause() + " " + e.getMessage();
      handleVideoUnavailable();
    } catch (Exception e) {
      Logger.log("Exception", "DebugException: " + e.getMessage());
      String info = "extractUrlFromM3u Exception " + e.getCause() + " " + e.getMessage();

      // The first general failure reloads through loadStream on the UI thread. A second failure in
      // a row, with urlRetryCount at 1, goes to handleVideoUnavailable. On failure the method
      // returns "", and PlaylistTask then plays nothing.
      if (urlRetryCount <= 0) {
        urlRetryCount++;

        try {
          getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
              loadStream(currentUrl);
            }
          });
        } catch (Exception ex) {

        }
      } else {
        handleVideoUnavailable();
      }
    }

    return resolutionUrl;
  }

  private class MediaSourceProvider implements adg.b {
    private bbi sourceFactory;

    @Override
    public bba.a a(String url) {
      // The first call creates one bbi with that call's url and the arguments null and true. Every
      // later call returns the same instance, whatever url it receives.
      if (sourceFactory == null) {
        sourceFactory = new bbi(url, null, true);
      }

      return sourceFactory;
    }
  }

  private boolean isNotTv() {
    return !AlternativePlayerChecker.useAlternativePlayer(getContext());
  }

  private boolean hasAlternateUrls() {
    return (audioUrl != null && !audioUrl.isEmpty());
  }

  private boolean isAlternativePlayerRunning = false;

  @Override
  public void a_(int playbackState) {
    // Only case 3 marks the alternative player running and, while active, starts playback. Case 4
    // reloads with no MediaPlayer. Case 2 shows the progress bar and case 1 hides it.
    switch (playbackState) {
      case 1:
        progressBar.setVisibility(View.GONE);
        isAlternativePlayerRunning = false;
        break;
      case 2:
        progressBar.setVisibility(View.VISIBLE);
        isAlternativePlayerRunning = false;
        break;
      case 3:
        progressBar.setVisibility(View.GONE);
        isAlternativePlayerRunning = true;

        if (isActive())
          startPlayback(null);

        break;
      case 4:
        isAlternativePlayerRunning = false;
        reloadPlayer(null);
        break;
    }
  }

  @Override
  public void d_() {
    // Sends this callback through onPlaybackError with no player and zero codes.
    onPlaybackError(null, 0, 0);
  }

  @Override
  public void j() {
  }

  @Override
  public void a(apg error) {
  }

  @Override
  public void h() {
  }

  @Override
  public void g() {
  }

  @Override
  public void i() {
  }

  @Override
  public void e() {

  }

  @Override
  public void f() {

  }

  private String resolveStreamUrl() {
    try {
      // Used by CastLoadTask on a worker thread. It returns currentUrl as is, and the SD camera
      // turns playInHd off.
      if (cameraIndex == CameraView.CAMERA_SD.getValue())
        playInHd = false;

      urlRetryCount = 0;
      return currentUrl;
    } catch (Exception e) {
      if (e instanceof VideoUnavailableException) {
        Logger.log("Exception", "DebugException: " + e.getMessage());
        ErrorReporter2.logException(e);

        if (urlRetryCount < 3) {
          try {
            getActivity().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                loadStream(currentUrl);
              }
            });
          } catch (Exception ex) {

          }
        } else {
          handleVideoUnavailable();
        }
      } else {
        Logger.log("Exception", "DebugException: " + e.getMessage());
        ErrorReporter2.logException(e);

        try {
          if (getActivity() != null) {
            cancelRetry();
            stopAllTasks();
            final String message = getString(R.string.temporary_error);
            showPlaybackError(message);
          }
        } catch (Exception ex) {
          Logger.log("Exception", "DebugException: " + ex.getMessage());
          ErrorReporter2.logException(ex);
          String newInfo = "handleGeneralExecption " + ex.getMessage();
        }
      }
    }

    return "";
  }

  public void setSnackbarVisible(boolean isVisible) {
    if (snackbar == null)
      return;

    // true hides the warning snackbar and the rate prompt. false shows both again. It does nothing
    // before the first snackbar exists.
    if (isVisible) {
      snackbar.getView().setVisibility(View.GONE);

      if (controlsHelper != null) {
        controlsHelper.hide();
      }
    } else {
      snackbar.getView().setVisibility(View.VISIBLE);

      if (controlsHelper != null) {
        controlsHelper.reveal();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // An empty result, as when the request is interrupted, changes nothing.
    if (grantResults == null || grantResults.length == 0)
      return;

    // 786 continues a snapshot, 787 a download and 788 sends a report. Any denial or unknown code
    // stores the permission as not granted.
    if (requestCode == 786 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", true);
      saveSnapshot();
    } else if (requestCode == 787 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", true);
      downloadVideo();
    } else if (requestCode == 788 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", true);
      ErrorReporter.getInstance().sendReport(getActivity(), "Report");
    } else {
      PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", false);
    }
  }

  public boolean hasStoragePermission() {
    return getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
  }

  private boolean shouldWaitForWifi() {
    // True only when "play_only_with_wifi" is on (default off) and Wi-Fi is not connected.
    return PreferencesHelper.getBoolean2(getContext(), "play_only_with_wifi", false)
            && !NetworkUtils.isWifiConnected(getContext());
  }

  public boolean isCameraLive() {
    // For selections other than 1 while "should_ignore_status_camera_1" is on (default on), live
    // means playing. Otherwise a NIGHT, NO_SIGNAL, RECORDED or missing status is not live, and
    // otherwise the live-label flags decide.
    if (PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) != 1
            && PreferencesHelper.getBoolean2(getContext(), "should_ignore_status_camera_1", true)) {
      return isPlaying();
    } else if (currentStatus == null) {
      return false;
    } else if (currentStatus.equals(StreamStatus.NIGHT) || currentStatus.equals(StreamStatus.NO_SIGNAL) || currentStatus.equals(StreamStatus.RECORDED)) {
      return false;
    } else if (shouldShowLiveLabel()) {
      return isPlaying();
    }

    return false;
  }

  private boolean shouldShowLiveLabel() {
    // True for selection 0 with the camera 1 flag or selection 1 with the camera 2 flag. Other
    // selections return false.
    return (
            (
                    PreferencesHelper.getBoolean2(getContext(), "should_show_live_label_camera_1", false)
                            && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 0
            )
                    || (
                    PreferencesHelper.getBoolean2(getContext(), "should_show_live_label_camera_2", false)
                            && PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1) == 1
            )
    );
  }

  // requestType: 300 local playback, 301 cast, 302 download
  private void fetchStreamUrl(final int requestType) {
    // Local playback resets the current player before the URL arrives. Cast and download fetches
    // leave it playing.
    if (requestType == 300)
      resetPlayer();

    // A download fetch neither stops nor replaces the running retriever, so local playback carries
    // on and later cancels still reach its poller.
    if (requestType != 302)
      cancelUrlFetch();

    final ChannelUrlRetriever retriever = new ChannelUrlRetriever(getActivity());
    if (requestType != 302)
      urlRetriever = retriever;
    retriever.listener = new ChannelUrlRetriever.UrlListener() {

      @Override
      public void onUrl(String url) {
        // Results that arrive after onStop are dropped. Otherwise currentUrl takes the resolved
        // URL, including for downloads.
        if (!isActive())
          return;

        currentUrl = url;

        if (requestType == 302) {
          try {
            // Installs flagged by isXcpFlBl never start the downloader.
            if (PreferencesHelper.isXcpFlBl(getContext()))
              return;
          } catch (Exception ex) {

          }

          downloader.start(PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1));
          return;
        }

        // Local playback replaces any running PlaylistTask. Cast cancels it and runs a
        // CastLoadTask.
        if (requestType == 300) {
          if (playlistTask != null) {
            playlistTask.cancel(true);
          }

          playlistTask = new PlaylistTask(VideoFragment.this);
          playlistTask.execute();
        } else {
          if (playlistTask != null) {
            playlistTask.cancel(true);
          }

          castTask = new CastLoadTask();
          castTask.execute();
        }
      }
    };

    // Fetches by the saved selection rather than cameraIndex, so the two must agree for the URL to
    // match the camera named in messages.
    int sourceIndex = PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1);

    retriever.retrieveChannel(sourceIndex, requestType);
  }

  private void cancelUrlFetch() {
    if (urlRetriever != null) {
      urlRetriever.stop();
    }
  }

  private void cancelRetry() {
    // Removes every pending callback on the retry handler once both fields are set.
    if (retryHandler != null && retryRunnable != null) {
      retryHandler.removeCallbacksAndMessages(null);
      retryHandler.removeCallbacksAndMessages(retryRunnable);
    }
  }

  public boolean isActive() {
    return !isStopped;
  }

  private void cancelTimeout() {
    try {
      // Removes the playback watchdog posted by playWithMediaPlayer.
      if (timeoutHandler != null && timeoutRunnable != null) {
        timeoutHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(timeoutRunnable);
      }
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  public void hideControls() {
    // Hides controls at once without animation, along with the snackbar and the rate prompt.
    controlsOverlay.setVisibility(View.GONE);
    controlsFrame.setVisibility(View.GONE);

    if (snackbar != null)
      snackbar.dismiss();

    if (controlsHelper != null) {
      controlsHelper.dismiss();
    }
  }

  private boolean checkAppState() {
    getActivity();
    if (IssHdLiveApplication.isEnabled()) {
      return false;
    }

    getContext();
    return false;
  }

  public boolean loadLaunchConfig() {
    // Settings are read once. -1 marks the ad frequency as not read yet.
    if (interstitialCount == -1) {
      readLaunchSettings();
    }

    getContext();
    return false;
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();

    // Polling stops and the label hides under memory pressure. startPlayback starts polling again
    // on the next start.
    if (statusMonitor != null) {
      statusMonitor.stopPolling();
      statusLabel.setVisibility(View.GONE);
    }
  }

  private void updateStatusLabel(StreamStatus status) {
    try {
      Context context = getContext();
      int warningPending = 0;

      // "is_xpc" installs keep no status and show no label or warnings.
      if (PreferencesHelper.getBoolean2(context, "is_xpc", false)) {
        return;
      }

      currentStatus = status;
      boolean isLive = status.equals(StreamStatus.LIVE);
      String labelText = "";
      int snackbarDuration = -2;
      int backgroundColor;
      String warningText;

      if (isLive) {
        labelText = getString(R.string.status_live);
        backgroundColor = ResourcesCompat.getColor(getResources(), R.color.live_green, null);

        // The live label hides itself after 10000 ms if the fragment is still active then.
        if (isActive()) {
          new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
              if (isActive())
                statusLabel.setVisibility(View.INVISIBLE);
            }
          }, 10000L);
        }

        warningText = getString(R.string.warning_live);
        snackbarDuration = -1;
      } else if (status.equals(StreamStatus.NIGHT)) {
        labelText = getString(R.string.status_night);
        backgroundColor = ResourcesCompat.getColor(getResources(), R.color.player_idle, null);
        warningText = getString(R.string.warning_night);

        // A night, no-signal or recorded status dismisses the rate prompt.
        if (controlsHelper != null) {
          controlsHelper.dismiss();
        }

        checkAppState();
      } else if (status.equals(StreamStatus.NO_SIGNAL)) {
        labelText = getString(R.string.status_no_signal);
        backgroundColor = ResourcesCompat.getColor(getResources(), R.color.player_idle, null);
        warningText = getString(R.string.warning_no_signal);

        if (controlsHelper != null) {
          controlsHelper.dismiss();
        }

        checkAppState();
      } else if (status.equals(StreamStatus.RECORDED)) {
        labelText = getString(R.string.status_recorded);
        backgroundColor = ResourcesCompat.getColor(getResources(), R.color.player_idle, null);
        warningText = getString(R.string.warning_recorded);

        if (controlsHelper != null) {
          controlsHelper.dismiss();
        }
      } else {
        warningText = "";
        backgroundColor = 0;
        snackbarDuration = -1;
      }

      // Warnings appear only on a status change while the canvas frame is visible, and at most
      // once per status kind, tracked by a stored flag. The snackbar shows only when
      // shouldShowLiveLabel also holds.
      if (previousStatus != null && !previousStatus.equals(status)) {
        if (activityLayout.get() != null && activityLayout.get().getVisibility() == View.VISIBLE) {
          if (status.equals(StreamStatus.NO_SIGNAL) && !PreferencesHelper.getBoolean2(getContext(), "is_no_signal_warning_shown", false)) {
            PreferencesHelper.saveBoolean(getContext(), "is_no_signal_warning_shown", true);
            warningShown = true;
            warningPending = 1;
          } else if (status.equals(StreamStatus.NIGHT) && !PreferencesHelper.getBoolean2(getContext(), "is_night_warning_shown", false)) {
            PreferencesHelper.saveBoolean(getContext(), "is_night_warning_shown", true);
            warningShown = true;
            warningPending = 1;
          } else if (status.equals(StreamStatus.LIVE) && !PreferencesHelper.getBoolean2(getContext(), "is_live_warning_shown", false)) {
            PreferencesHelper.saveBoolean(getContext(), "is_live_warning_shown", true);
            warningShown = true;
            warningPending = 1;
          } else if (status.equals(StreamStatus.RECORDED) && !PreferencesHelper.getBoolean2(getContext(), "is_recorded_warning_shown", false)) {
            PreferencesHelper.saveBoolean(getContext(), "is_recorded_warning_shown", true);
            warningShown = true;
            warningPending = 1;
          }

          if (shouldShowLiveLabel() && warningPending != 0) {
            snackbar = Snackbar.make(getView(), warningText, snackbarDuration).addCallback(new Snackbar.Callback() {
              @Override
              public void onDismissed(Snackbar transientBottomBar, int event) {
                warningShown = false;
              }
            });
            snackbar.show();
          }
        }
      } else {
        warningShown = false;
      }

      // previousStatus starts as LIVE, so a first LIVE report is not treated as a change.
      previousStatus = status;

      // After a user pause the idle label from releasePlayer is kept.
      if (!manualPlayback) {
        statusLabel.setAllCaps(true);
        statusLabel.setText(labelText);
        statusLabel.setBackgroundColor(backgroundColor);
      }
    } catch (Exception ex) {
      ErrorReporter2.logException(ex);
    }
  }

  private boolean isFirstCamera() {
    return cameraIndex == 0;
  }

  private void sortResolutions() {
    resolutionAdapter.sort(new Comparator<CharSequence>() {
      @Override
      public int compare(CharSequence o1, CharSequence o2) {
        // Auto sorts first. Other labels sort by number with "p" removed, highest first, so 1080p
        // comes before 720p because 720 − 1080 is negative.
        if (o1.equals(autoResolutionLabel)) {
          return -1;
        } else if (o2.equals(autoResolutionLabel)) {
          return 1;
        }

        // Empty labels count as 10000 and come before numbered ones. An unparseable label is
        // logged and compared as smaller.
        int res1 = 10000;
        int res2 = 10000;

        try {
          if (o1 != null && !o1.toString().isEmpty()) {
            res1 = Integer.parseInt(o1.toString().replace("p", ""));
          }

          if (o2 != null && !o2.toString().isEmpty()) {
            res2 = Integer.parseInt(o2.toString().replace("p", ""));
          }
        } catch (NumberFormatException e) {
          ErrorReporter2.logException(e);
          return -1;
        }
        return res2 - res1;
      }
    });
  }

  private void prepareAlternativePlayback() {
    getContext();
  }

  private void playWithAlternativePlayer(String url) {
    // Listeners are set before the URI: prepared starts playback, an error goes through
    // onPlaybackError, and completion reloads.
    videoView.setOnPreparedListener(new OnPreparedListener() {
      @Override
      public void onPrepared() {
        startPlayback(null);
      }
    });

    videoView.setOnErrorListener(new OnErrorListener() {
      @Override
      public boolean onError(Exception exception) {
        return onPlaybackError(null, 0, 0);
      }
    });

    videoView.setOnBufferUpdateListener(new OnBufferUpdateListener() {
      @Override
      public void onBufferingUpdate(int percent) {

      }
    });

    videoView.setOnCompletionListener(new OnCompletionListener() {
      @Override
      public void onCompletion() {
        reloadPlayer(null);
      }
    });

    videoView.setVideoURI(Uri.parse(url));
  }

  private void playWithMediaPlayer(String selectedUrl) {
    // Does nothing when no MediaPlayer exists, for example when loadStream found one missing on
    // the alternative path.
    if (mediaPlayer != null) {
      cancelTimeout();

      if (timeoutHandler == null) {
        timeoutHandler = new Handler();
      }

      // Watchdog that runs reloadPlayer after the network's timeout plus 3000 ms. With the
      // defaults that is 20000 + 3000 = 23000 ms on Wi-Fi and 30000 + 3000 = 33000 ms otherwise.
      // It is removed only by cancelTimeout, here, in stopAllTasks and once playback starts.
      timeoutRunnable = new Runnable() {
        @Override
        public void run() {
          reloadPlayer(mediaPlayer);
        }
      };

      Handler handler = timeoutHandler;
      Runnable runnable = timeoutRunnable;
      long wi = Long.valueOf(PreferencesHelper.getString2(getContext(), "url_retriever_wifi_timeout", "20000"));
      long ce = Long.valueOf(PreferencesHelper.getString2(getContext(), "url_retriever_cellular_timeout", "30000"));
      // Uses the cellular timeout when not on Wi-Fi, and the stored values are read as text.
      handler.postDelayed(runnable, (!NetworkUtils.isWifiConnected(getContext()) ? ce : wi) + 3000L);

      try {
        // The player is reset before setting the new source, because setDataSource is valid only
        // in the idle state.
        resetPlayer();
        mediaPlayer.setDataSource(getContext(), Uri.parse(selectedUrl));
        mediaPlayer.prepareAsync();

        Logger.log("UrlRetriever", "Media player playing: ".concat(String.valueOf(selectedUrl)));
        Logger.log("UrlRetriever", "Media player prepare async...");
        lastPlayedUrl = selectedUrl;
      } catch (Exception ex) {
        String newInfo = "playLocalMediaPLayer " + ex.getMessage();

        Logger.log("UrlRetriever", "Exception in mediaplayer: " + ex.getMessage());
        ErrorReporter2.logException(ex);

        if (ex.getMessage() != null) {
          ErrorReporter2.log("Failed to play video " + ex.getMessage());
        }

        cancelRetry();
        retryCount++;
        // A fresh player replaces the failing one. The second and third failures in a row reload,
        // and a third counted retry goes to handleVideoUnavailable.
        releasePlayer();
        createMediaPlayer();

        if (retryCount <= 2) {
          loadStream(currentUrl);
          return;
        }

        handleVideoUnavailable();
      }
    }
  }

  private static boolean canRefreshDownloadState() {
    return true;
  }

  private static void onPlaylistError() {
  }

  class SnapshotTask extends AsyncTask<Bitmap, Void, Void> {
    String savedPath;

    @Override
    protected Void doInBackground(Bitmap... lastBitmap) {
      // Writes the frame as JPEG off the UI thread. The path comes back empty or null when saving
      // failed.
      savedPath = ThumbnailSaver.saveToGallery(lastBitmap[0], Bitmap.CompressFormat.JPEG, ".jpg");
      return null;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // Disables the button, then flashes a white overlay that fades from 1 to 0 over 500 ms while
      // a shutter sound plays.
      snapshotButton.setEnabled(false);
      snapshotOverlay.setVisibility(View.VISIBLE);

      Animation fadeOut = new AlphaAnimation(1f, 0f);
      fadeOut.setDuration(500);
      fadeOut.setAnimationListener(new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
          MediaPlayer shutterPlayer = MediaPlayer.create(getContext(), R.raw.camera_shutter_sound);

          if (shutterPlayer == null)
            return;

          try {
            shutterPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
              @Override
              public void onCompletion(MediaPlayer mp) {
                // Each shutter player releases itself when its sound ends.
                if (mp != null) {
                  try {
                    mp.reset();
                    mp.release();
                  } catch (Exception ex) {
                    Logger.log("Exception", "DebugException: " + ex.getMessage());
                    ErrorReporter2.logException(ex);
                  }
                }
              }
            });

            shutterPlayer.start();
          } catch (Exception ex) {
            ErrorReporter2.logException(ex);
          }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
          snapshotOverlay.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
      });

      snapshotOverlay.startAnimation(fadeOut);
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      super.onPostExecute(aVoid);
      // The button is enabled again even if the fragment stopped meanwhile.
      snapshotButton.setEnabled(true);

      if (!isActive())
        return;

      if (savedPath != null && !savedPath.isEmpty()) {
        // A saved file proves write access. The media scan makes the image visible in the gallery.
        PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", true);
        new MediaScanOpener(getActivity(), new File(savedPath), "image/jpeg");
        return;
      }

      // A null or empty path is taken as missing storage permission. takeSnapshot then asks again,
      // but only while the permission is really missing, so a failed write is not retried forever.
      PreferencesHelper.saveBoolean(getContext(), "permission_to_write_granted", false);
      if (!hasStoragePermission())
        takeSnapshot();
    }
  }

  static final class PlaylistTask extends AsyncTask<Void, Void, Void> {
    String resolution = "";
    /**
     * Holds the fragment weakly. onPostExecute reports a WeakReferenceException and stops when the
     * fragment has been collected.
     */
    WeakReference<VideoFragment> fragmentReference;

    public PlaylistTask(VideoFragment fragment) {
      fragmentReference = new WeakReference<>(fragment);
    }

    @Override
    protected Void doInBackground(Void... params) {
      // Parsing runs on the worker thread, and the result is the URL to play or an empty string.
      resolution = fragmentReference.get().extractUrlFromM3u(fragmentReference.get().autoResolutionLabel);
      fragmentReference.get().loadLaunchConfig();
      return null;
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();

      if (fragmentReference != null && fragmentReference.get() != null) {
        fragmentReference.get().progressBar.setVisibility(View.GONE);
      }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
      Logger.log("UrlRetriever", "Extracted M3U file... ");

      if (fragmentReference.get() == null) {
        try {
          ErrorReporter2.log(SunsetCountdown.class.getName());
        } catch (Exception ex) {
          ErrorReporter2.logException(ex);
        }

        ErrorReporter2.logException(new WeakReferenceException());
        return;
      }

      if (fragmentReference.get().isActive() && fragmentReference.get().getActivity() != null) {
        if (resolution != null && !resolution.isEmpty()) {
          try {
            fragmentReference.get().resolutionAdapter.clear();
            // The auto entry is offered only while no resolution has failed.
            if (fragmentReference.get().failedResolutions.isEmpty()) {
              fragmentReference.get().resolutionAdapter.add(fragmentReference.get().autoResolutionLabel);
            }

            // Variants are listed for camera 0, for streams without separate audio, or on the
            // MediaPlayer path. Otherwise only auto is offered.
            if (fragmentReference.get().isFirstCamera() || !fragmentReference.get().hasAlternateUrls() || fragmentReference.get().isNotTv()) {
              for (Map.Entry<String, String> entry : fragmentReference.get().streamUrls.entrySet()) {
                String resolutionStr = String.valueOf(entry.getKey());

                if (!fragmentReference.get().failedResolutions.contains(resolutionStr)) {
                  fragmentReference.get().resolutionAdapter.add(resolutionStr);
                }
              }
            }

            fragmentReference.get().sortResolutions();
            fragmentReference.get().resolutionAdapter.notifyDataSetChanged();

            String currentResolution;
            // Reloads the stored choice, which extractUrlFromM3u may have changed. The selection
            // below then equals selectedResolution, so the spinner listener returns without
            // reloading.
            fragmentReference.get().selectedResolution = PreferencesHelper.getSelectedResolution(fragmentReference.get().getContext());

            if (fragmentReference.get().selectedResolution.equals(fragmentReference.get().autoResolutionLabel)) {
              // Auto sorts first, so it sits at position 0.
              fragmentReference.get().resolutionSpinner.setSelection(0);
              currentResolution = "Auto";
            } else {
              int position = fragmentReference.get().resolutionAdapter.getPosition(fragmentReference.get().selectedResolution);
              fragmentReference.get().resolutionSpinner.setSelection(position);
              currentResolution = fragmentReference.get().selectedResolution;
            }

            String message = ChannelUrlRetriever.channels[fragmentReference.get().cameraIndex].name + " - " + currentResolution;
            fragmentReference.get().getActivity();
            Singleton.getInstance();
            fragmentReference.get().getContext();

            Logger.log("UrlRetriever", "Calling media player local");

            // Hands the chosen URL to the VideoView on the alternative path, or to the MediaPlayer
            // otherwise.
            if (AlternativePlayerChecker.useAlternativePlayer(fragmentReference.get().getContext())) {
              if (fragmentReference.get().checkAppState()) {
                fragmentReference.get().prepareAlternativePlayback();
              }

              fragmentReference.get().playWithAlternativePlayer(resolution);
              return;
            }

            fragmentReference.get().playWithMediaPlayer(resolution);
            return;
          } catch (IllegalStateException e) {
            Logger.log("Exception", "DebugException: " + e.getMessage());
            ErrorReporter2.logException(e);
            fragmentReference.get();
            String info = "ExtractUrlFromM3uAsyncTask " + e.getMessage();
            onPlaylistError();
            return;
          }
        }

        return;
      }

      cancel(true);
      // If the fragment stopped or detached while parsing, onStop runs its teardown again.
      fragmentReference.get().onStop();
    }
  }

  private class CastLoadTask extends AsyncTask<Void, Void, Void> {
    String resolution = "";

    @Override
    protected Void doInBackground(Void... params) {
      resolution = resolveStreamUrl();
      return null;
    }

    @Override
    protected void onPreExecute() {
      super.onPreExecute();
      // The HD preference is read again before each cast load.
      playInHd = PreferencesHelper.getBoolean2(getContext(), "play_in_hd", true);
      String resolutionLabel = "SD";

      if (playInHd)
        resolutionLabel = "HD";

      Singleton.getInstance();
      getContext();

      String message = "Casting - " + ChannelUrlRetriever.channels[cameraIndex].name + " - " + resolutionLabel;
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(Void aVoid) {

      try {
        // The cast item's mediaId becomes the resolved URL for the saved selection, and the
        // playback location follows the current connection.
        PreferencesHelper.saveString(getActivity(), "selected_resolution", selectedResolution);

        int videoIndex = PreferencesHelper.getInt2(getContext(), "last_menu_selection", 1);

        cameras.get(videoIndex).mediaId = resolution;

        CastUtil util = castUtil;
        CastItem out = cameras.get(videoIndex);

        if (util.isCastConnected()) {
          util.setPlaybackLocation(CastUtil.PlaybackLocation.REMOTE);
        } else {
          util.setPlaybackLocation(CastUtil.PlaybackLocation.LOCAL);
        }

        if (util.castSession != null) {
          RemoteMediaClient remoteMediaClient = util.castSession.getRemoteMediaClient();
          if (remoteMediaClient != null) {
            dkm.a builder = new dkm.a();
            builder.a = true;
            builder.b = 0L;
            dkm options = new dkm(builder.a, builder.b, builder.c, builder.d, builder.e, builder.f, builder.g, (byte) 0);

            MediaInfo.Builder mediaInfoBuilder = new MediaInfo.Builder(out.mediaId);
            mediaInfoBuilder.a.a = 2;
            // The content type is the standard HLS playlist MIME type, and metadata comes from the
            // cast item.
            mediaInfoBuilder.a.b = "application/vnd.apple.mpegurl";
            mediaInfoBuilder.a.c = out.mediaInfo;
            remoteMediaClient.load(mediaInfoBuilder.a, options);
          }
        }

        String message = getString(R.string.text_casting_started) + " " + cameras.get(videoIndex).subtitle;
        showInfoMessage(message);
      } catch (Exception ex) {
        Logger.log("Exception", "DebugException: " + ex.getMessage());
        ErrorReporter2.logException(ex);
        // A failed cast load goes through the same backup and error handling as local playback.
        handleVideoUnavailable();
      }
    }
  }

}
