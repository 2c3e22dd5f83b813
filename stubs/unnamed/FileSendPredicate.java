// Stand-in for the analytics SDK's file-upload decision interface (Fabric EventsStrategy).
package unnamed;

import java.io.File;
import java.util.List;

public interface FileSendPredicate {
    boolean shouldUpload(List<File> files);
}
