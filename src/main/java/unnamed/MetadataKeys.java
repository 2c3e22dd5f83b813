package unnamed;

public final class MetadataKeys {
  // Resolves appropriate metadata key based on media type and available metadata
  public static String resolveMetadataKey(MetadataHolder metadataHolder) {
    // Default to SUBTITLE key
    String key = "com.google.android.gms.cast.metadata.SUBTITLE";
    // An existing subtitle always wins, whatever the media type.
    boolean hasSubtitle = metadataHolder.containsKey("com.google.android.gms.cast.metadata.SUBTITLE");
    
    // If no subtitle, select key based on media type
    if (!hasSubtitle) {
      int mediaType = metadataHolder.mediaType;
      // Media types other than 1 to 4 keep the SUBTITLE key even though it is absent.
      if (mediaType != 1) {
        if (mediaType != 2) {
          if (mediaType != 3) {
            // Type 4 takes ARTIST without checking that the key exists.
            if (mediaType == 4) {
              // Type 4 - use ARTIST key
              key = "com.google.android.gms.cast.metadata.ARTIST";
            }
          } else {
            // Type 3 - try ARTIST, then ALBUM_ARTIST, then COMPOSER
            boolean hasArtist = metadataHolder.containsKey("com.google.android.gms.cast.metadata.ARTIST");
            if (!hasArtist) {
              boolean hasAlbumArtist = metadataHolder.containsKey("com.google.android.gms.cast.metadata.ALBUM_ARTIST");
              if (!hasAlbumArtist) {
                boolean hasComposer = metadataHolder.containsKey("com.google.android.gms.cast.metadata.COMPOSER");
                // If none of the three keys exists, type 3 also falls back to the SUBTITLE key.
                if (hasComposer) {
                  key = "com.google.android.gms.cast.metadata.COMPOSER";
                }
              } else {
                key = "com.google.android.gms.cast.metadata.ALBUM_ARTIST";
              }
            } else {
              key = "com.google.android.gms.cast.metadata.ARTIST";
            }
          }
        } else {
          // Type 2 - use SERIES_TITLE key
          key = "com.google.android.gms.cast.metadata.SERIES_TITLE";
        }
      } else {
        // Type 1 - use STUDIO key
        key = "com.google.android.gms.cast.metadata.STUDIO";
      }
    }
    
    // Get and return the string value for the selected key
    return metadataHolder.getString(key);
  }
}
