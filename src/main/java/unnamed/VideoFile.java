package unnamed;

/**
 * A video file by its path: the source and the target of VideoDownloader's rename.
 */
final class VideoFile {
    String path;
}
