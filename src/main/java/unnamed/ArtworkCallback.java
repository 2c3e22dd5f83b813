package unnamed;

import android.graphics.Bitmap;

// Passes loaded bitmaps on to the artwork controller
final class ArtworkCallback implements BitmapCallback {
  // Controller that receives the loaded bitmap
  private final ArtworkController artworkController;

  /**
   * Every bitmap loaded through this callback goes to this same controller instance.
   */
  ArtworkCallback(ArtworkController artworkController) {
    this.artworkController = artworkController;
  }

  // When bitmap is loaded
  @Override
  public final void onBitmapLoaded(Bitmap bitmap) {
    // Hand the bitmap to the controller with type 3
    ArtworkController.applyArtwork(artworkController, bitmap, 3);
  }
}
