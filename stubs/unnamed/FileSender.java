// Stand-in for the analytics SDK's file sender (Fabric FilesSender) interface.
package unnamed;

import java.io.File;
import java.util.List;

public interface FileSender {
    boolean send(List<File> files);
}
