// Stand-in for AppLovin's mediated-network record shown by the mediation debugger: its name and its detail rows.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MediatedNetwork {

    public final String name;
    /** Detail rows: label and value. */
    public final List<String[]> details = new ArrayList<>();
    /** Integration instructions; null when there are none. */
    public String instructions;

    public MediatedNetwork(String name) {
        this.name = name;
    }
}
